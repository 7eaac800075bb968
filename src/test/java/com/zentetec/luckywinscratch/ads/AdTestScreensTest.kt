/*
 * Drives the app's two ad demo screens by tapping their buttons and checking what each reports.
 * The AdColony demo is checked through the options it hands the SDK and through its toasts. The
 * Ogury screen is checked through the Events it posts on EventBus. The main looper is idled after
 * each tap so that queued callbacks run before the checks.
 */
package com.zentetec.luckywinscratch.ads

import android.os.Looper
import android.view.View
import com.adcolony.sdk.AdColony
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.AdDemoActivity
import com.zentetec.luckywinscratch.ScratchModule.VIP.TestOgury
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J28: the ad test screens' buttons load and show an ad. */
@RunWith(RobolectricTestRunner::class)
class AdTestScreensTest {
    /**
     * Each Events is stored as "success errorMessage", and a null message shows as the text null,
     * so a clean success reads "true null".
     */
    private val events = ArrayList<String>()

    /**
     * This is called only after a test registers this instance with the default EventBus, and only
     * the Ogury test does.
     */
    @Subscribe
    fun on(event: Events) {
        events.add("${event.success} ${event.errorMessage}")
    }

    @Before
    fun setUp() = adsSetUp()

    @After
    fun tearDown() = adsTearDown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adColonyDemoLoadsAndPlaysAnAd() {
        val demo = Robolectric.buildActivity(AdDemoActivity::class.java).setup().get()
        // the first tap sets AdColony up, with the demo's options, the second requests the ad
        demo.findViewById<View>(R.id.showAd).performClick()
        val options = AdColony.getAppOptions()
        // Reads the private userId and keepScreenOn fields of the options by reflection, after the
        // first tap set them.
        assertEquals(listOf<Any>("1103", true), listOf("userId", "keepScreenOn").map { options.javaClass.getDeclaredField(it).apply { isAccessible = true }.get(options) })
        demo.findViewById<View>(R.id.showAd).performClick()
        idle()
        // The toast names the callback and the zone, so this proves the ad was filled before the
        // play button is tapped.
        assertEquals("onRequestFilled YOUR_ADCOLONY_ZONE_ID", ShadowToast.getTextOfLatestToast())
        demo.findViewById<View>(R.id.playAd).performClick()
        idle()
        assertEquals("onOpened YOUR_ADCOLONY_ZONE_ID", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oguryTestLoadsAndShowsAnInterstitial() {
        EventBus.getDefault().register(this)
        val screen = Robolectric.buildActivity(TestOgury::class.java).setup().get()
        screen.findViewById<View>(R.id.showAd).performClick()
        idle()
        screen.findViewById<View>(R.id.playAd).performClick()
        idle()
        // A single success and no failure means the load and show together posted exactly one
        // result.
        assertEquals(listOf("true null"), events)
    }
}
