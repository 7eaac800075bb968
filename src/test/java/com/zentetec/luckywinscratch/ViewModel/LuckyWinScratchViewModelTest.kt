package com.zentetec.luckywinscratch.ViewModel

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.UtilsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubs.backend.StandInBackend

/** The view model as the screens use it (hit…, then observe), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LuckyWinScratchViewModelTest {
    private lateinit var backend: StandInBackend
    private lateinit var activity: AppCompatActivity
    private lateinit var viewModel: LuckyWinScratchViewModel

    @Before
    fun setUp() {
        backend = StandInBackend.start(0)
        System.setProperty("luckywin.base_url", backend.baseUrl())
        // The chain that DaggerAppComponent builds from UtilsModule.
        val m = UtilsModule()
        val repository = m.getRepository(m.getApiCallInterface(m.provideRetrofit(m.provideGson(), m.getRequestHeader())))
        viewModel = ViewModelFactory(repository).create(LuckyWinScratchViewModel::class.java)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("luckywin.base_url")
    }

    /** Observes live, makes the call, and returns the value that follows the loading value. */
    private fun <T> reply(live: LiveData<T>, call: () -> Unit): T {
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
        val details = reply(viewModel.getUserDetailResponse()) { viewModel.hitUserDetailApi("Bearer not-a-token") }
        assertEquals(Status.ERROR, details.status)
        assertEquals(401, (details.message as HttpException).code())
    }
}
