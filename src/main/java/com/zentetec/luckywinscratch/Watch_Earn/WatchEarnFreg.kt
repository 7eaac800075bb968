package com.zentetec.luckywinscratch.Watch_Earn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.EventBus.WatchEarnEvent
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.Watch_Earn.Response.WatchEarnResponse
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Watch an ad, earn coins: AdMobSdk, used outside the scratch flow, posts WatchEarnEvent when an
 * ad has been watched, and the server is told with earnwatched. The coins and today's count then
 * come back with the user details that HomeScreen reloads.
 */
class WatchEarnFreg : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session
    lateinit var admobSdk: AdMobSdk
    /**
     * Type of a watched ad not yet reported. The ad runs in its own activity while this screen is
     * stopped, so the report waits until the screen is resumed, when HomeScreen listens again for
     * the details reload.
     */
    private var watchedType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole life of the fragment, not only while started, so the event
        // posted while the ad is in front is not lost.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_watch_earn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = Session(requireContext().applicationContext)
        (requireContext().applicationContext as App).getComponent().injectWatchEarn(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        admobSdk = AdMobSdk(requireActivity())
        showWatchedToday()

        view.findViewById<Button>(R.id.btn_watch_video).setOnClickListener {
            admobSdk.displayRewarded(false, REWARDED_AD_UNIT_ID)
        }

        // The loading value has neither success nor data, so it is passed over; a refusal carries
        // its reason in data.
        viewModel.executeWatchAndEarnResponse().observe(viewLifecycleOwner, Observer<WatchEarnResponse> { response ->
            if (response.success) {
                EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
                makeToast(response.data ?: "Coins added to your balance")
            } else if (response.data != null) {
                makeToast(response.data.toString())
            }
        })
    }

    @Subscribe
    fun getMessage(event: WatchEarnEvent) {
        if (event.isWatched) {
            watchedType = event.type
            if (isResumed) {
                reportWatched()
            }
        }
    }

    private fun reportWatched() {
        val type = watchedType ?: return
        watchedType = null
        viewModel.hitWatchEarnAPI(session.getToken().toString(), type)
    }

    private fun showWatchedToday() {
        val watched = session.getWatchearntodayWatch()
        view?.findViewById<TextView>(R.id.txt_watched_today)?.text =
            "Watched today: " + if (watched.isNullOrEmpty() || watched == "null") "0" else watched
    }

    /**
     * HomeScreen sends "profileUpdate" after every details reload, so the count follows the server.
     */
    private val profileReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showWatchedToday()
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().registerReceiver(profileReceiver, IntentFilter("profileUpdate"))
        showWatchedToday()
        reportWatched()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(profileReceiver)
    }

    private fun makeToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * AdMob rewarded unit for watch and earn, a placeholder like the app's other ad keys.
         */
        const val REWARDED_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID"
    }
}
