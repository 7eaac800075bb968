/*
 * Wraps a Tappx interstitial and a Tappx banner for one Activity and reports their outcomes to the
 * rest of the app as EventBus posts: Events for the interstitial and BannerEvents for the banner.
 * Setup in init creates the interstitial with auto-show turned off. Callers then run loadAd, check
 * isReady and call showAd. Dismissal posts Events(true, "null"), and a failed showAd posts
 * Events(false, ...). For banners, loadBannerAd must run first, because it stores the display time
 * and attaches the cached banner to the container that onBannerLoaded later tears down.
 */
package com.zentetec.luckywinscratch.AdsSDK

import android.app.Activity
import android.os.Handler
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.Events
import com.zentetec.luckywinscratch.R
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener

import org.greenrobot.eventbus.EventBus

class TappxInterstitialSDK(activity : Activity):
    TappxInterstitialListener, TappxBannerListener {
    lateinit var event: String
    var tappxBanner: TappxBanner? = null
    var bannerContainer: ConstraintLayout? = null
    /**
     * Banner display time in milliseconds, set only by loadBannerAd; onBannerLoaded unwraps it
     * with !!, so it throws if a banner loads before loadBannerAd has run.
     */
    var time: Int? = null
    var type:String? = null
    var activity:Activity = activity
    private var tappxInterstitial : TappxInterstitial? = null

    init{
        // The container comes from the activity's layout by id; if the layout has no such view it
        // stays null and loadBannerAd throws on its !!.
        bannerContainer = activity.findViewById(R.id.viewGroup)
        tappxInterstitial = TappxInterstitial(activity, AdKeys.AppIds.tappxAppId)
        tappxInterstitial?.setListener(this)
        // With auto-show off, a loaded interstitial appears only through an explicit showAd call
        // after isReady.
        tappxInterstitial?.setAutoShowWhenReady(false)
    }

    /**
     * Lazily recreates the interstitial but attaches no listener, so callers such as loadAd must
     * call setListener themselves.
     */
    fun getTappxInterstitialInstance(): TappxInterstitial {
        if (tappxInterstitial != null){
            return tappxInterstitial as TappxInterstitial
        }
        tappxInterstitial = TappxInterstitial(activity, AdKeys.AppIds.tappxAppId)
        tappxInterstitial?.setAutoShowWhenReady(false)
        return tappxInterstitial as TappxInterstitial
    }

     fun loadAd() {
        if (tappxInterstitial != null) {
            Log.e("TAPPX","loadingad")
            showAlert("Called loadAd")
            tappxInterstitial?.loadAd()
        } else {
            showAlert("showAd tappxInterstitial is not init")
            // This path rebuilds the instance and wires this object as listener before loading, so
            // load and dismiss callbacks still arrive.
            tappxInterstitial = getTappxInterstitialInstance()
            tappxInterstitial?.setListener(this)
            tappxInterstitial?.loadAd()
        }
    }

     fun isReady() : Boolean {
        // A null interstitial is rebuilt through getTappxInterstitialInstance rather than reported
        // as not ready, and that rebuilt instance has no listener attached.
        if(tappxInterstitial != null) return tappxInterstitial?.isReady()!!
        else{
            tappxInterstitial = getTappxInterstitialInstance()
            return tappxInterstitial?.isReady()!!
        }
    }
     fun showAd(placement: String) {
        if(tappxInterstitial!= null && tappxInterstitial?.isReady()!!){
            Log.e("TAPPX","showingad")
            showAlert("showAd")
            tappxInterstitial?.show()
        }else {
            // Not ready or missing reports failure with the placement in the text, e.g. placement
            // "home" gives "Ad not found . home".
            EventBus.getDefault().post(Events(false, "Ad not found . $placement"))
        }
    }



    fun getTappxBannerInstance(): TappxBanner {
        if (tappxBanner != null) {
            return tappxBanner!!
        }

        tappxBanner = TappxBanner(activity, AdKeys.AppIds.tappxAppId)
        tappxBanner?.setAdSize(TappxBanner.AdSize.BANNER_320x50)
        return tappxBanner!!
    }

    fun loadBannerAd(time:Int) {
        // Converts seconds to milliseconds, e.g. 30 becomes 30000, used as the hide delay in
        // onBannerLoaded.
        this.time = time * 1000
        Log.d("TAPPX ","loadBannerAd")
                val banner = getTappxBannerInstance();
                banner.setListener(this)
                // Clearing first keeps only the cached banner in the container, since the same
                // instance is re-added on every call.
                bannerContainer!!.removeAllViews()
                // The SDK's own refresh interval of 45 seconds is separate from the time value
                // used to hide the banner.
                banner.setRefreshTimeSeconds(45)
                bannerContainer!!.addView(banner)
                banner.loadAd()
    }


    override fun onBannerExpanded(banner: TappxBanner?) {
        Log.e("TAPPX ","onBannerExpanded")
    }

    override fun onBannerLoadFailed(banner: TappxBanner?, error: TappxAdError?) {
        Log.e("TAPPX ","onBannerLoadFailed")
        EventBus.getDefault().post(BannerEvents(false,"Banner Ad failed in   p0?.destroy"))
    }

    override fun onBannerLoaded(banner: TappxBanner?) {
        Log.e("TAPPX ","onBannerLoaded")
        EventBus.getDefault().post(BannerEvents(true,"null"))
        // Success is posted immediately, then after time milliseconds the banner is destroyed and
        // BannerEvents(false, ...) is posted, so loadBannerAd(30) shows it for 30000 ms.
        Handler().postDelayed(object: Runnable{
            override fun run() {
                banner!!.destroy()
                banner.removeAllViews()
                Log.d("LOAD Tap"," $time")
                EventBus.getDefault().post(BannerEvents(false,"load error Inmb"))
            }
        }, time!!.toLong()
        )
    }

    override fun onBannerCollapsed(banner: TappxBanner?) {
        Log.e("TAPPX ","onBannerCollapsed")
    }

    override fun onBannerClicked(banner: TappxBanner?) {
        Log.e("TAPPX ","onBannerClicked")
    }

    override fun onInterstitialLoaded(ad: TappxInterstitial?) {
        Log.d("TAPPX ","onInterstitialLoaded")
        showAlert("onInterstitialLoaded $ad")
    }

    override fun onInterstitialShown(ad: TappxInterstitial?) {
        Log.e("TAPPX ","onInterstitialShown")
        showAlert("onInterstitialShown $ad")
    }

    override fun onInterstitialDismissed(ad: TappxInterstitial?) {
        Log.e("TAPPX ","onInterstitialDismissed")
        showAlert("onInterstitialDismissed $ad")
        // Only dismissal posts Events(true, "null"); a shown or clicked interstitial posts
        // nothing.
        EventBus.getDefault().post(Events(true, "null"))

    }

    override fun onInterstitialLoadFailed(ad: TappxInterstitial?, error: TappxAdError?) {
        Log.e("TAPPX ","onInterstitialLoadFailed $error")
        showAlert("onInterstitialLoadFailed $ad -- $error")
    }

    override fun onInterstitialClicked(ad: TappxInterstitial?) {
        Log.e("TAPPX ","onInterstitialClicked")
        showAlert("onInterstitialClicked $ad")
    }

     fun showAlert(message: String) {
    }
}
