/*
 * Runs at launch to create one wrapper for each ad network and store it on the shared App
 * instance, then open a session, report a splash event and route the user. A logged-in session
 * registers the username with FairBid and opens MainsScreen; otherwise Loginactivity opens.
 */
package com.zentetec.luckywinscratch

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fyber.fairbid.user.UserInfo
import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.AdsSDK.AdColonySDK
import com.zentetec.luckywinscratch.AdsSDK.InMobiSDK
import com.zentetec.luckywinscratch.AdsSDK.IronSourceSdk
import com.zentetec.luckywinscratch.AdsSDK.NewAppLovinSdk
import com.zentetec.luckywinscratch.AdsSDK.NewFyberSdk
import com.zentetec.luckywinscratch.AdsSDK.NewOgurySdk
import com.zentetec.luckywinscratch.AdsSDK.NewUnityAdsdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoyRewardedSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.Vunglenew
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.loginModule.Loginactivity

class Splash : AppCompatActivity() {


    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)


        // Each wrapper is built before the session and tracking steps and kept on App's instance,
        // so it stays reachable after this activity; Vungle alone receives the application
        // context.
        App.appInstance.appInstance.unityAdsSdk = NewUnityAdsdk(this, false)
        App.appInstance.appInstance.fyberAdsSdk = NewFyberSdk(this)
        App.appInstance.appInstance.appLovinSdk = NewAppLovinSdk(this)
        App.appInstance.appInstance.vungleSdk = Vunglenew(this.applicationContext)
        App.appInstance.appInstance.ironSourceSdk = IronSourceSdk(this)
        App.appInstance.appInstance.adColonySdk = AdColonySDK(this)
        App.appInstance.appInstance.ogurySdk = NewOgurySdk(this)
        App.appInstance.appInstance.inMobiSdk = InMobiSDK(this)
        App.appInstance.appInstance.tappXSdk = TappxInterstitialSDK(this)
        App.appInstance.appInstance.tapJoySdk = TappJoyRewardedSdk(this)
        session = Session(this)



        Log.e("DEVICE ID ", "LOGIn ACTIVITY")


        // The event carries the user id as text; if userId is null, toString() yields the word
        // null instead of failing.
        App.tracker().send(TrackableEvent.Splash(session.userId.toString(), "af_splash_screen"))


        // Only an exact true passes, so false or null both send the user to login.
        if (session.isLoggedIn == true) {

            UserInfo.setUserId(session.username.toString())

            startActivity(Intent(this, MainsScreen::class.java))
        } else {

            startActivity(Intent(this, Loginactivity::class.java))

        }


    }
}
