package com.zentetec.luckywinscratch.ScratchModule

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.renrezo.event_tracker.events.TrackableEvent
import com.ironsource.mediationsdk.IronSource
import com.zentetec.luckywinscratch.Ads.Response.updateAdStatusResponse
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import java.text.NumberFormat
import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {
    private var doubleCoins = false
    private var network_id = 0
    private var request_id: Int? = null
    private var requestBanner_id: Int? = null
    private var adNetworkPriority: Int = 0
    private var adBannerPriority: Int = 0
    private var coin_win: Long = 0
    private var eventErrorMessage: String? = null
    private var previousAdEventErrorMessage: String? = null
    private var scratchAfterAd: Boolean = false
    private var onAdEnd: Boolean = false

    private var doubleCoinDialog: Dialog? = null

    lateinit var session: Session
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var layout: ConstraintLayout
    lateinit var builder: AlertDialog.Builder

    /**
     * Kept in the companion object, so the lock is shared by every instance of this activity and
     * survives its recreation.
     */
    companion object {
        private var adEventExecutionLocked: Boolean = false
    }

    /**
     * Differs for each instance, so the unregister log in onDestroy shows which instance was torn
     * down.
     */
    private val uuid: String = UUID.randomUUID().toString()
    private val backImageView by lazy { findViewById<View>(R.id.backImageView) }
    private val backImageProgressView by lazy { findViewById<View>(R.id.backImageProgressView) }


    private var isAlreadyScratched: Boolean = false

    private var alertDialog: AlertDialog? = null

    /**
     * The dialog is shown first and only then hidden if the stored flag is set. The checkbox
     * listener is attached after show().
     */
    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.donotshowdialog, null)
        val checkBox = view.findViewById<View>(R.id.checkBox) as CheckBox
        builder.setTitle("")
        builder.setMessage("Please make sure to complete the ad for continued winnings and free plays!")
        builder.setView(view)
        builder.setPositiveButton("OK", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        })
        alertDialog = builder.create()
        alertDialog?.show()
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val store = buttonView?.isChecked ?: throw NullPointerException()
            if (store) {
                storeDialogStatus(true)
            } else
                storeDialogStatus(false)
        }
        //checking the dialog status
        if (getDialogStatus()) {
            alertDialog?.hide()
        } else {
            alertDialog?.show()
        }
    }

    /**
     * Defaults to false, so the reminder keeps appearing until the checkbox has been ticked once.
     */
    private fun getDialogStatus(): Boolean {
        val CheckItem: SharedPreferences =
            getSharedPreferences("CheckItem", MODE_PRIVATE)
        return CheckItem.getBoolean("item", false)
    }

    //storing the status on or not
    private fun storeDialogStatus(isChecked: Boolean) {
        val CheckItem: SharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE)
        val editor = CheckItem.edit()
        editor.putBoolean("item", isChecked)
        editor.apply()
    }

    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * "null" marks success because callers pass eventErrorMessage.toString(), which turns a null
     * error into the text "null".
     */
    private fun test(message: String) {
        Log.e("EVENT  ", "getMessage test  " + message)
        val format = NumberFormat.getNumberInstance()
        format.setMinimumFractionDigits(2)
        format.setMaximumFractionDigits(2)
        if (message == "null") {
            AdRequestFilled(request_id ?: throw NullPointerException())
            Log.e("coinwinhalf", ">>>>>" + coin_win)
            // Doubling and then halving reports the original amount as the extra coins. For
            // example, 50 becomes 100 and "50" is sent as AdditionalCoins.
            coin_win *= 2
            val coin = (coin_win / 2).toString()
            App.tracker().send(TrackableEvent.TotalAdCounts("" + session.userId, "Total Ad Counts"))
            App.tracker()
                .send(TrackableEvent.AdditionalCoins("" + session.userId, coin, "Additional Coins"))
            Log.e("coinwinhalf", "===========" + (coin_win / 2).toString())
            // onAdEnd decides whether scratchAfterAd is passed on or replaced by false.
            if (onAdEnd) {
                ScratchUpdateApiCall(scratchAfterAd)
            } else {
                ScratchUpdateApiCall(false)
            }
        } else if (message == "Ad not completed" || message == "Cancel") {
            if (request_id != null) {
                AdRequestFilled(request_id ?: throw NullPointerException())
                App.tracker().send(
                    TrackableEvent.TotalAdCounts(
                        "" + session.userId,
                        "Total Ad Counts"
                    )
                )
            }
            frameScreen(false)
        } else {
            // Double-coin errors are stored with a "D" prefix, which keeps them apart from the
            // unprefixed values that onAdLoadResultAvailable compares. The same error twice in a
            // row does not move to the next network.
            if (previousAdEventErrorMessage.equals("D" + message)) {
                Log.e("ApiCallAvailableAds ", "getMessage equal" + previousAdEventErrorMessage)
            } else {
                previousAdEventErrorMessage = "D" + eventErrorMessage
                Log.e("ApiCallAvailableAds ", "getMessage adNetworkPriority" + previousAdEventErrorMessage)
                Log.e("InMobiSDK", "elsecase")
                adNetworkPriority += 1
                getAdnet(true)
            }
        }
        // This check is separate from the chain above, so it also runs after the else branch has
        // handled the same message.
        if (message == "Ad not found .") {
            Log.e("adstatus", "adfailed")
            adNetworkPriority += 1
            getAdnet(true)
        }
    }


    /**
     * Each image gets its own try block, so a missing or mistyped view stops only its own
     * animation.
     */
    private fun glow() {
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView1) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView1) as ImageView, "alpha", 1.0f, 1.58f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView2) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView2) as ImageView, "alpha", 1.0f, 1.5f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
        try {
            val alphaAni =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView3) as ImageView, "alpha", 0.5f, 0.1f)
            alphaAni.setDuration(450)
            val alphaAni1 =
                ObjectAnimator.ofFloat(findViewById(R.id.imageView3) as ImageView, "alpha", 1.0f, 1.5f)
            alphaAni1.setDuration(300)
            val mAnimationSet = AnimatorSet()
            mAnimationSet.play(alphaAni1).after(alphaAni)
            alphaAni1.repeatCount = ValueAnimator.INFINITE
            alphaAni.repeatCount = ValueAnimator.INFINITE
            mAnimationSet.start()
        } catch (e: Exception) {
            Timber.e(e.toString())
        }
    }

    private fun doubleCoins(placementId: String) {
        doubleCoins = true
        builder.create().cancel()
        // Resetting to 0 starts the double-coin request from the first network in priority order.
        adNetworkPriority = 0
        getAdnet(true)
    }

    private fun restart() {
        showWithOkCancel(
            this,
            "Your current cards have expired. Please restart the app for better winning experience!",
            true
        )
    }

    private fun unityAdCheck() {
        Log.e("EVENT  ", "getMessage unityAdCheck")
        scratchAfterAd = true
        Log.e("EVENT  ", "getMessage unityAdCheck " + doubleCoins)
        App.tracker().send(TrackableEvent.AdView("" + session.userId, "Lifetime of Ads"))
        if (doubleCoins) {
            Log.e("EVENT  ", "getMessage doubleCoins  " + doubleCoins)
            // Goes through the same path as a successful ad event with a null error.
            test("null")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdLoadResultAvailable(event: Events) {
        // While the lock is held, the event skips normal handling. It only restores the back
        // action and sends the scratch update.
        if (adEventExecutionLocked) {
            enableBackActionVisibility()
            ScratchUpdateApiCall(scratchAfterAd)
            return
        } else {
            adEventExecutionLocked = true
        }
        Timber.d("event.success " + event.message)
        Timber.d("event.errorMessage " + event.errorMessage)
        eventErrorMessage = event.errorMessage
        if (doubleCoins) {
            Timber.d("itsDoubleCoins; " + event.errorMessage)
            // A null errorMessage becomes the string "null" here, which test() treats as success.
            test(eventErrorMessage.toString())
            Log.e("adstatus", "doublecoins")
            adEventExecutionLocked = false
        } else {
            Timber.d("notDoubleCoins; " + event.errorMessage)
            if (event.message) {
                Timber.d("event.adRequestFilled because success=" + event.message)
                Log.e("errormessage", "" + event.message)
                scratchAfterAd = true
                Log.e("adstatus", "message " + adStatus)
                AdRequestFilled(request_id ?: throw NullPointerException())
                // The stored state moves from 1 to 2. A value of 0 stays 0 and any other value is
                // left unchanged.
                if (adStatus == 1) {
                    adStatus = 2
                } else if (adStatus == 0) {
                    adStatus = 0
                }
                if (isAlreadyScratched) {
                    goToDoubleCoin()
                }
                App.tracker().send(
                    TrackableEvent.AdView(
                        "" + session.userId,
                        "Lifetime of Ads"
                    )
                )
                App.tracker().send(
                    TrackableEvent.TotalAdCounts(
                        "" + session.userId,
                        "Total Ad Counts"
                    )
                )
                adEventExecutionLocked = false
                return
            } else {
                Timber.d("event.error because success=" + event.message)
                scratchAfterAd = false
                // An incomplete ad is still logged as filled, and no further network is requested.
                if (event.errorMessage == "Ad not completed") {
                    Timber.d("event.error adNotCompleted")
                    AdRequestFilled(request_id ?: throw NullPointerException())
                    Log.e("adstatus", "errormessage")
                    adEventExecutionLocked = false
                    return
                }
                Timber.d("'" + previousAdEventErrorMessage + "' =?= '" + eventErrorMessage + "'")
                // A repeat of the previous error is ignored, so the same failure cannot advance
                // adNetworkPriority twice in a row.
                if (previousAdEventErrorMessage.equals(eventErrorMessage)) {
                    adEventExecutionLocked = false
                    return
                }
                previousAdEventErrorMessage = eventErrorMessage
                Timber.d("updated previousAdEventErrorMessage with '" + previousAdEventErrorMessage + "'")
                adEventExecutionLocked = false
                Log.e("adstatus", "else")
                adNetworkPriority += 1
                Log.e("adNetworkPriority", "e " + adNetworkPriority)
                val thread = Thread.currentThread()
                Timber.d("requestingNextAd on thread " + thread.name)
                Timber.d("requestingNextAd for priority; adNetworkPriority='$adNetworkPriority', adBannerPriority='$adBannerPriority'")
                adEventExecutionLocked = false
                // Touch input stays blocked until a later AdRequestFilled or locked event calls
                // enableBackActionVisibility().
                disableBackActionVisibility()
                getAdnet(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBannerEvent(event: BannerEvents) {
        Log.e("banneradsstatus", "adrequestfilled")
        // A failed banner moves to the next network here. The increment below runs after both
        // outcomes.
        if (!event.message) {
            Log.e("banneradsstatus", "falsenextntwrk")
            adBannerPriority += 1
            getBannerAdnet()
        } else {
            Log.e("banneradsstatus", "adrequestfilled")
            Log.e("banneradsstatus", "filled")
            AdRequestFilled(requestBanner_id ?: throw NullPointerException())
        }
        if (event.errorMessage == "load error Inmob" ||
            event.errorMessage == "load error" ||
            event.errorMessage == "Banner Ad failed in   p0?.destroy" ||
            event.errorMessage == "Ad failure fyber"
        ) {
            Log.e("banneradsstatus", "netwrk")
        }
        adBannerPriority += 1
        getBannerAdnet()
    }

    override fun onResume() {
        // onResume runs on every return to the foreground, but unregistering happens only in
        // onDestroy. EventBus throws on a second register of the same subscriber, so the check
        // prevents that. Events are therefore still delivered while paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)
    }

    /**
     * The stored network_id is used only by the AdRequestFilled log that follows.
     */
    fun AdRequestLog(network_id: Int, placementId: String, isBanner: Boolean) {
        this.network_id = network_id
        viewModel.hitAdReqLog(session.token.toString(), network_id, placementId, this, isBanner)
        Log.d("AdRequestLog han", " " + network_id + " " + placementId)
    }

    /**
     * Reports filled and then served for the same id, and always re-enables the back action and
     * touch input afterwards.
     */
    fun AdRequestFilled(id: Int) {
        Log.e("AD AdRequestLog ", "success AdRequestFilled$id $network_id")
        viewModel.hitAdFilled(session.token.toString(), id, this)
        viewModel.executeAdFilledLogResponse().observe(this, Observer<updateAdStatusResponse> { })
        viewModel.hitAdServed(session.token.toString(), id, this)
        viewModel.executeAdFilledLogResponse().observe(this, Observer<updateAdStatusResponse> { })
        enableBackActionVisibility()
    }

    /**
     * Persisted in SharedPreferences, so the value survives process restarts. It reads as 0 until
     * it is first written.
     */
    private var adStatus: Int
        get() = getSharedPreferences("adWatched", MODE_PRIVATE).getInt("watchedState", 0)

        set(state) {
            val editor = getSharedPreferences("adWatched", MODE_PRIVATE).edit()
            editor.putInt("watchedState", state)
            editor.apply()
        }

    override fun onDestroy() {
        // Unregistering happens before super.onDestroy(), so no event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        Timber.e("#onDestroy unregistering $uuid")
        super.onDestroy()
        if (doubleCoinDialog != null) {
            doubleCoinDialog?.dismiss()
            doubleCoinDialog = null
        }

    }

    /**
     * The system back button is ignored entirely.
     */
    override fun onBackPressed() {}

    fun enableBackActionVisibility() {
        backImageView.visibility = View.VISIBLE
        backImageProgressView.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches. The same flag is used as value and
     * mask so that only that bit changes.
     */
    fun disableBackActionVisibility() {
        backImageView.visibility = View.GONE
        backImageProgressView.visibility = View.VISIBLE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

}
