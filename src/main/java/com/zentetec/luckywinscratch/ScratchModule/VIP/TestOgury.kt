/*
 * Screen with two buttons for trying an Ogury interstitial. The first button creates a NewOgurySdk
 * bound to this activity and starts loading an ad for the given unit id. The second button shows
 * that ad. Because ogury is lateinit, showing must come after loading; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.zentetec.luckywinscratch.ScratchModule.VIP

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.zentetec.luckywinscratch.AdsSDK.InMobiSDK
import com.zentetec.luckywinscratch.AdsSDK.NewOgurySdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoyRewardedSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.Vunglenew
import com.zentetec.luckywinscratch.R

class TestOgury: AppCompatActivity(){

    private var inMobi :InMobiSDK ?= null
    private var vungle :Vunglenew ?= null
    private var tappxInterstitialSDK : TappxInterstitialSDK?= null
    private var tapJoy :TappJoyRewardedSdk ?= null
    private lateinit var ogury:NewOgurySdk


    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_demo)


        findViewById<Button>(R.id.showAd).setOnClickListener {
            loadSdk()
        }

        findViewById<Button>(R.id.playAd).setOnClickListener {
            displayAd()
        }
    }

    private fun displayAd() {
       ogury.showInterstitial()
    }

    private fun loadSdk() {
        // Each tap builds a fresh NewOgurySdk and replaces the one used by displayAd, so a show
        // always targets the most recent load.
        ogury= NewOgurySdk(this)
        ogury.loadInterstitial("YOUR_OGURY_AD_UNIT_ID")
    }
}
