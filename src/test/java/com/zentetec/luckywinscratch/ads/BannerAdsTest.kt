/*
 * Checks the banners of the home screen's tabs, the special offers screen and the scratch screen
 * against BackendRule's backend. Each test signs up, opens the main screen through openMain, then
 * clicks tabs or drawer entries. After each click it waits on a count of laid-out banners in the
 * viewGroup container. The backend's private state is read by reflection to check ad logs, or
 * edited to empty the banner placement list before the offer screens ask for it.
 */
package com.zentetec.luckywinscratch.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.ads.InMobiBanner
import com.zentetec.luckywinscratch.Activities.Specialoffers
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.signUp
import com.zentetec.luckywinscratch.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J26: the screens that ask for banners show the first banner network that loads, and fall through on a failure. */
@RunWith(RobolectricTestRunner::class)
class BannerAdsTest {
    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() = adsSetUp()

    @After
    fun tearDown() = adsTearDown()

    /**
     * A child with no height is left out, so a banner view only counts once it has been laid out.
     */
    private fun banners(activity: Activity): List<View> {
        val container = activity.findViewById<ViewGroup>(R.id.viewGroup)
        return (0 until container.childCount).map { container.getChildAt(it) }.filter { it.height > 0 }
    }

    private fun inMobiBanners(activity: Activity) = banners(activity).count { it is InMobiBanner }

    @Test
    fun theFreeCardsShowTheFirstNetworksBannerThenTheNextOnceItEnds() {
        signUp("banner@example.com")
        val main = openMain()
        // Exactly one InMobi banner must be laid out before the clock is advanced.
        waitUntil("the InMobi banner") { inMobiBanners(main) == 1 }

        // InMobi's 30 s impression ends with a failed BannerEvents
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // The whole list must be just the Vungle banner, so the InMobi banner has to lose its
        // height as well. The Vungle banner is compared by class name.
        waitUntil("the Vungle banner") { banners(main).map { it.javaClass.name } == listOf("com.vungle.warren.VungleBanner") }
    }

    @Test
    fun everyScreenThatAsksForBannersShowsOne() {
        signUp("screens@example.com")
        val main = openMain()
        waitUntil("the free cards' banner") { inMobiBanners(main) == 1 }
        val tabs = main.findViewById<RecyclerView>(R.id.recyclerview)
        // Pairs of tab position and expected InMobi count: tab 1 brings the count to 2, then tab 0
        // to 3. Each screen therefore adds its own banner to the main activity's container rather
        // than replacing the one before.
        for ((tab, n) in listOf(1 to 2, 0 to 3)) {
            tabs.findViewHolderForAdapterPosition(tab)!!.itemView.performClick()
            waitUntil("the banner of tab $tab") { inMobiBanners(main) == n }
        }
        main.findViewById<View>(R.id.fab).performClick()
        // Drawer entry 3 opens the special offers screen, whose banner makes the fourth.
        main.findViewById<RecyclerView>(R.id.drawer_recyclerview).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil("the special offers' banner") { inMobiBanners(main) == 4 }

        // Returns to tab 2 so that tapTopCard can find the free-card stack.
        tabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val scratch = Robolectric.buildActivity(ScratchActivity::class.java, tapTopCard(main)).setup().get()
        // The scratch screen is a separate activity, so its container must hold exactly one
        // banner, an InMobi one.
        waitUntil("the scratch screen's banner") { banners(scratch).map { it.javaClass } == listOf(InMobiBanner::class.java) }
        // The backend must have logged that network 1 placement as both filled and served.
        assertTrue(adLogs(backend).contains(listOf(1, "1500000000101", true, true)))
    }

    @Test
    fun theOfferScreensTakeAnEmptyBannerList() {
        signUp("nobanners@example.com")
        val main = openMain()
        waitUntil("the free cards' banner") { inMobiBanners(main) == 1 }
        // Reads a private field by reflection. The next line chains it three times to reach the
        // seed's banner_placements list, which it then empties.
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        (field(field(field(backend.backend, "state"), "seed"), "banner_placements") as MutableList<*>).clear()
        // Takes the view model of whichever of the two offer fragments is in fragment_cashout. The
        // result is null while another fragment shows or before an answer has arrived.
        fun answer() = when (val shown = main.supportFragmentManager.findFragmentById(R.id.fragment_cashout)) {
            is OfferFunnelFreg -> shown.viewModel
            is Specialoffers -> shown.viewModel
            else -> null
        }?.executeAvailableBannerAdsNetworkResponse()?.value

        // each screen keeps the server's empty list; a crash in its handler turned it into an error
        main.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the offers' banner answer") { answer() != null }
        // An empty placement list must still come back as a success.
        assertTrue(answer()!!.success)
        main.findViewById<View>(R.id.fab).performClick()
        main.findViewById<RecyclerView>(R.id.drawer_recyclerview).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitUntil("the special offers' banner answer") { answer() != null }
        assertTrue(answer()!!.success)
        // The free cards' banner is still the only InMobi one, so neither offer screen added a
        // banner from the emptied list.
        assertEquals(1, inMobiBanners(main))
    }
}
