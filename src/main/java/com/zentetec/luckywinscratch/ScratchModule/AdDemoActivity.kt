/*
 * Runs an AdColony interstitial flow on one screen with two buttons. The showAd button calls
 * loadSdk to configure the SDK and build a listener; once a listener exists, the same button also
 * requests an interstitial for ZONE_ID. The listener keeps each filled ad in the shared ad field.
 * playAd shows that ad, and onResume requests a replacement when it is missing or expired.
 * Callbacks are echoed as log entries and long toasts.
 */
package com.zentetec.luckywinscratch.ScratchModule

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdOptions
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyUserMetadata
import com.adcolony.sdk.AdColonyZone
import com.zentetec.luckywinscratch.AdsSDK.Vunglenew
import com.zentetec.luckywinscratch.R

class AdDemoActivity : AppCompatActivity() {
    private var ad: AdColonyInterstitial? = null
    private var adOptions: AdColonyAdOptions? = null
    private var listener: AdColonyInterstitialListener? = null
    lateinit var vungle: Vunglenew

    private val APP_ID = "YOUR_ADCOLONY_APP_ID"
    private val ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"
    private val TAG = "AdColonyDemo"
    var placementId: String = "YOUR_PLACEMENT_ID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_demo)
        // On the first tap listener is still null, so the tap only configures the SDK. From the
        // second tap on, a request goes out with the existing listener before loadSdk runs again
        // and replaces it with a new one.
        findViewById<Button>(R.id.showAd).setOnClickListener(View.OnClickListener {
            if (listener != null) {
                Log.e(TAG, ZONE_ID)
                showAlert("Loading... " + ZONE_ID)
                AdColony.requestInterstitial(ZONE_ID, listener, adOptions)
            }

            loadSdk()
        })
        findViewById<Button>(R.id.playAd).setOnClickListener(View.OnClickListener { displayAd() })
    }

    private fun displayAd() {
        // Only onRequestFilled sets ad, so before any fill this tap just shows the alert.
        if (ad != null) ad!!.show()
        showAlert("displayAd " + ZONE_ID)
    }

    private fun loadSdk() {
        val appOptions = AdColonyAppOptions()
                .setUserID("1103")
                .setKeepScreenOn(true)
        AdColony.configure(this, appOptions, APP_ID, ZONE_ID)
        AdColonyUserMetadata()
                .setUserAge(26)
                .setUserGender("male")
        // Each callback reports its zone id. onRequestFilled is the only one that stores the ad,
        // which displayAd and onResume then read.
        listener = object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial) {
                this@AdDemoActivity.ad = ad
                Log.d(TAG, "onRequestFilled")
                showAlert("onRequestFilled " + ad.zoneID)
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                Log.d(TAG, "onRequestNotFilled")
                showAlert("onRequestNotFilled " + zone.zoneID)
            }

            override fun onOpened(ad: AdColonyInterstitial) {
                Log.d(TAG, "onOpened")
                showAlert("onOpened " + ad.zoneID)
            }

            override fun onExpiring(ad: AdColonyInterstitial) {
                // Passing this reuses the same listener, so the next fill overwrites the expiring
                // ad in the ad field.
                AdColony.requestInterstitial(ZONE_ID, this, adOptions)
                Log.d(TAG, "onExpiring")
                showAlert("onExpiring " + ad.zoneID)
            }
        }
    }

    fun showAlert(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onResume() {
        super.onResume()
        // Requests a new interstitial when no ad is held or the held one has expired, but only
        // once loadSdk has created listener.
        if (ad == null || ad!!.isExpired) {
            if (listener != null) {
                Log.e(TAG, ZONE_ID)
                AdColony.requestInterstitial(ZONE_ID, listener, adOptions)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
