package com.zentetec.luckywinscratch.offers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.BackendRule
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.signUp
import com.zentetec.luckywinscratch.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubs.backend.StandInBackend

/** Signs up a new user and opens MainsScreen once HomeScreen shows the empty wallet. */
fun mainAfterSignUp(email: String): ActivityController<MainsScreen> {
    signUp(email)
    return openMain("0")
}

/** Opens MainsScreen for the signed-in user once HomeScreen shows [coins]. */
fun openMain(coins: String): ActivityController<MainsScreen> {
    val app = RuntimeEnvironment.getApplication()
    val controller = Robolectric.buildActivity(MainsScreen::class.java, Intent(app, MainsScreen::class.java)).setup()
    waitUntil("the wallet") { controller.get().coinsShown() == coins }
    return controller
}

fun MainsScreen.coinsShown() = findViewById<TextView>(R.id.tv_txtcoins).text.toString()

/** Taps the row that shows [name] in the list [listId] (HomeScreen's tabs, or the drawer after the fab). */
fun MainsScreen.tapRow(listId: Int, name: String) {
    val list = findViewById<RecyclerView>(listId)
    val found = ArrayList<View>()
    waitUntil("the row $name") { list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
    list.findContainingItemView(found[0])!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun MainsScreen.openFromDrawer(name: String) {
    findViewById<View>(R.id.fab).performClick()
    tapRow(R.id.drawer_recyclerview, name)
}

/** The signed-in user's details as the backend now holds them. */
fun BackendRule.details(): JSONObject {
    val request = Request.Builder().url(backend.baseUrl() + "details")
        .header("Authorization", Session(RuntimeEnvironment.getApplication()).token.toString()).build()
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body()!!.string()).getJSONObject("data") }
}

/** The offer-wall credits the backend has recorded, as "offerwall:coins". */
fun BackendRule.offerWallCredits(): List<String> {
    val state = StandInBackend::class.java.getDeclaredField("state").apply { isAccessible = true }.get(backend)
    @Suppress("UNCHECKED_CAST")
    val journal = state.javaClass.getDeclaredField("journal").apply { isAccessible = true }.get(state) as List<Map<String, Any?>>
    return synchronized(state) { journal.filter { it["what"] == "offerwall" }.map { "${it["offerwall"]}:${it["coins"]}" } }
}

/** The coins of each "Offerwall Coins" event that reached the installed tracker. */
fun trackedOfferWallCoins(): List<String> = ShadowLog.getLogsForTag("BlankEventTracker")
    .filter { it.msg.contains("id=Offerwall Coins") }.map { Regex("coins=(\\d+)").find(it.msg)!!.groupValues[1] }
