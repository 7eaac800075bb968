/*
 * Runs LuckyWinScratchViewModel through the same Retrofit chain the app's UtilsModule provides,
 * pointed at a local backend through the luckywin.base_url system property. Every call goes
 * through reply. reply observes a LiveData from a started activity, triggers the matching hit…
 * method and pumps the main looper until a second value follows the first. The tests check three
 * cases: HTTP refusals, a stopped server and a gateway answering with an HTML page. In each case
 * they check that the ERROR status reaches the LiveData of that call.
 */
package com.zentetec.luckywinscratch.ViewModel

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.sun.net.httpserver.HttpServer
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.UtilsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubs.backend.StandInBackend
import java.net.InetSocketAddress

/** The view model as the screens use it (hit…, then observe), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LuckyWinScratchViewModelTest {
    /**
     * All three fields are rebuilt for each test in setUp, and the backend is stopped in tearDown.
     */
    private lateinit var backend: StandInBackend
    private lateinit var activity: AppCompatActivity
    private lateinit var viewModel: LuckyWinScratchViewModel

    @Before
    fun setUp() {
        // Port 0 lets the backend bind any free port, and baseUrl() then reports the one it chose.
        backend = StandInBackend.start(0)
        viewModel = viewModelAt(backend.baseUrl())
        // A started activity is the LifecycleOwner, so observers added in reply are active and
        // receive values.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** The chain that DaggerAppComponent builds from UtilsModule, against [baseUrl]. */
    private fun viewModelAt(baseUrl: String): LuckyWinScratchViewModel {
        // The property is set before the chain is built so provideRetrofit can use the URL.
        // tearDown clears it so it does not carry over into later tests.
        System.setProperty("luckywin.base_url", baseUrl)
        val m = UtilsModule()
        val repository = m.getRepository(m.getApiCallInterface(m.provideRetrofit(m.provideGson(), m.getRequestHeader())))
        return ViewModelFactory(repository).create(LuckyWinScratchViewModel::class.java)
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("luckywin.base_url")
    }

    /** Observes live, makes the call, and returns the value that follows the loading value. */
    private fun <T> reply(live: LiveData<T>, call: () -> Unit): T {
        // seen[0] is taken to be the loading value, so the answer is seen[1]. The loop polls every
        // 10 ms for up to 10 s and idles the main looper each time, so values posted from network
        // threads are delivered. On a timeout the failure lists the values seen.
        val seen = ArrayList<T>()
        live.observe(activity) { seen.add(it) }
        call()
        val deadline = System.currentTimeMillis() + 10_000
        while (seen.size < 2) {
            check(System.currentTimeMillis() < deadline) { "no reply after $seen" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return seen[1]
    }

    @Test
    fun aBadTokenTakesTheErrorPath() {
        // The backend rejects this token, so the ERROR value carries a Retrofit HttpException with
        // code 401.
        val details = reply(viewModel.getUserDetailResponse()) { viewModel.hitUserDetailApi("Bearer not-a-token") }
        assertEquals(Status.ERROR, details.status)
        assertEquals(401, (details.message as HttpException).code())
    }

    /** Each refused call reaches its own observer tagged ERROR, with the HTTP failure as its cause. */
    @Test
    fun aRefusedCallIsPostedAsAnErrorWithItsCause() {
        val bad = "Bearer not-a-token"
        // Each pair holds the status and error of one endpoint's reply to the same rejected token.
        val replies = listOf(
            reply(viewModel.scratchResponse()) { viewModel.hitScratchApi(bad, "1", "1", activity) }.run { status to error },
            reply(viewModel.executeAddPaymentEmailResponse()) { viewModel.hitAddPaymentEmail(bad, "a@example.com", "paypal", activity) }.run { status to error },
            reply(viewModel.freeCardApiResponse()) { viewModel.hitFreeCardApi(bad, activity) }.run { status to error },
            reply(viewModel.executeScratchExtraResponse()) { viewModel.hitgetScratchExtraWinAPI(bad) }.run { status to error },
            reply(viewModel.executeScratchExtraUpdateResponse()) { viewModel.hitUpdateExtraWinScratchAPI(bad, 1) }.run { status to error },
            reply(viewModel.executeVIPScratchResponse()) { viewModel.hitgetVIPScratchAPI(bad, 1) }.run { status to error },
            reply(viewModel.executeVIPPurchasedListResponse()) { viewModel.hitgetVIPPurchasedListAPI(bad) }.run { status to error },
            reply(viewModel.executeVIPResponse()) { viewModel.hitVIPCardListAPI(bad) }.run { status to error },
            reply(viewModel.executeWatchAndEarnResponse()) { viewModel.hitWatchEarnAPI(bad, "video") }.run { status to error })
        for ((status, error) in replies) {
            assertEquals(Status.ERROR, status)
            assertEquals(401, (error as HttpException).code())
        }
    }

    @Test
    fun aNetworkErrorOfReferralOrPurchaseReachesTheirObserversNotTheScratchOne() {
        // With the backend stopped, both calls fail at the connection instead of with an HTTP
        // code.
        backend.stop()
        val token = "Bearer any"
        assertEquals(Status.ERROR, reply(viewModel.executeReferResponse()) { viewModel.hitReferredByApi(token, "ABC") }.status)
        assertNotNull(reply(viewModel.executeVIPPurchaseResponse()) { viewModel.hitVIPPurchaseAPI(token, 1) }.error)
        // scratchResponse received no value, so it stays null: each error reached only its own
        // LiveData.
        assertNull(viewModel.scratchResponse().value)
    }

    @Test
    fun aReferralAnswerThatIsNotJsonIsPostedAsAnError() {
        // A JDK HttpServer on a free local port answers every path with status 502 and an HTML
        // page instead of JSON.
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        gateway.createContext("/") { ex ->
            val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
            ex.sendResponseHeaders(502, page.size.toLong())
            ex.responseBody.use { it.write(page) }
        }
        gateway.start()
        try {
            // A second view model is built against the gateway's port, while the field one stays
            // on the backend.
            val vm = viewModelAt("http://127.0.0.1:${gateway.address.port}/api/")
            assertEquals(Status.ERROR, reply(vm.executeReferResponse()) { vm.hitReferredByApi("Bearer any", "ABC") }.status)
        } finally {
            // stop(0) closes at once and runs even when the assertion fails.
            gateway.stop(0)
        }
    }
}
