/*
 * Application subclass that runs one-time setup when the process starts: it stores itself in a
 * static holder, registers force-update defaults and fetches remote config, starts crash reporting
 * and event tracking, builds the Dagger component, and initializes SoLoader. The ad SDK wrappers
 * are lateinit fields that this class never assigns, and the *Initialized helpers let callers
 * check some of them before reading. The scratch counter, card list and lock flag are public
 * mutable state kept on the application object.
 */
package com.zentetec.luckywinscratch

import android.app.Application
import android.util.Log
import com.crashlytics.android.Crashlytics
import com.facebook.soloader.SoLoader
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrezo.event_tracker.EventTracker
import com.renrezo.event_tracker.EventTrackerProvider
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
import com.zentetec.luckywinscratch.ForceUpdate.ForceUpdatechekerClass
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardDataList
import com.zentetec.luckywinscratch.di.component.AppComponent
import com.zentetec.luckywinscratch.di.component.DaggerAppComponent
import com.zentetec.luckywinscratch.di.module.AppModule
import com.zentetec.luckywinscratch.utils.UtilsModule
import io.fabric.sdk.android.Fabric

class App : Application() {
    /**
     * Assigned in onCreate, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    /**
     * This class assigns none of these, so check the matching *Initialized method, where one
     * exists, before reading, because an unset lateinit throws.
     */
    lateinit var tapJoySdk: TappJoyRewardedSdk
    lateinit var appLovinSdk: NewAppLovinSdk
    lateinit var vungleSdk: Vunglenew
    lateinit var unityAdsSdk: NewUnityAdsdk
    lateinit var inMobiSdk: InMobiSDK
    lateinit var fyberAdsSdk: NewFyberSdk
    lateinit var adColonySdk: AdColonySDK
    lateinit var ironSourceSdk: IronSourceSdk
    lateinit var tappXSdk: TappxInterstitialSDK
    lateinit var ogurySdk: NewOgurySdk

    /**
     * Null means no count has been stored yet.
     */
    var scratches_left: Int? = null
    var listCards: ArrayList<FreeCardDataList> = ArrayList()
    /**
     * Starts as true, but because it is nullable, callers must also handle null.
     */
    var locked: Boolean? = true

    private val TAG = App::class.java.simpleName


    /**
     * onCreate stores the running App in app; getAppInstance returns it, and constructs a plain
     * App() only if it is read before onCreate has run.
     */
    object appInstance {
        lateinit var app: App
        // Kotlin callers read the holder as a property: App.appInstance.appInstance.
        val appInstance: App
            /**
             * JvmName renames the property getter so it doesn't clash on the JVM with the
             * getAppInstance function below.
             */
            @JvmName("appInstanceValue") get() = getAppInstance()
        fun getAppInstance(): App {
            if (!::app.isInitialized) {
                app = App()
            }
            return app
        }
    }


    override fun onCreate() {
        super.onCreate()
        // Stored first, so the init steps that follow can already reach the instance through
        // appInstance.
        appInstance.app = this
        initForceUpdate()
        initCrashlytics()
        EventTrackerProvider.initAppsFlyerTracker(this)

        // Built last among the app-level services; component and getComponent throw until this
        // assignment runs.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .utilsModule(UtilsModule())
            .build()
        SoLoader.init(this, false)


    }

    // Kotlin callers read the component as a property: (application as App).component.
    val component: AppComponent
        /**
         * JvmName keeps this getter from clashing on the JVM with the getComponent function
         * declared below.
         */
        @JvmName("componentValue") get() = appComponent

    fun getComponent(): AppComponent {
        return appComponent
    }

    /**
     * The defaults apply until a fetch succeeds: no update required, the fixed default version
     * string, and the store URL.
     */
    private fun initForceUpdate() {
        Log.e("forceupdate", "forceupdate")

        // remote config instance holding the values from the server.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // declare the default values

        val defaultupdateValues = HashMap<String, Any>()
        defaultupdateValues[ForceUpdatechekerClass.KEY_UPDATE_REQUIRED] = false
        defaultupdateValues[ForceUpdatechekerClass.KEY_CURRENT_VERSION] = "1.5"
        defaultupdateValues[ForceUpdatechekerClass.KEY_UPDATE_URL] =
            "https://play.google.com/store/apps/details?id=com.zentetec.luckywinscratch"

        // registering the default values.

        mFirebaseRemoteConfig.setDefaults(defaultupdateValues)

        // fetching the server values with a cache expiration of 60 seconds.

        mFirebaseRemoteConfig.fetch(60).addOnCompleteListener { task: Task<Void?> ->
            if (task.isSuccessful) {
                Log.e("Updateurl", "remote config is fetched.")
                // Fetched values take effect only once activated, so a failed fetch leaves the
                // defaults or earlier activated values in use.
                mFirebaseRemoteConfig.activateFetched()
            }
        }
    }




    fun appLovinSdkInitialized(): Boolean {
        return this::appLovinSdk.isInitialized
    }

    /**
     * Initializes Crashlytics through Fabric to report application crashes
     */
    private fun initCrashlytics() {
        Log.e("FABRIC", "initilized")
        // Registers the Crashlytics kit with Fabric for this application context.
        Fabric.with(this, Crashlytics())
    }

    /**
     * Like appLovinSdkInitialized, this and the checks below only report whether the lateinit
     * field has been assigned.
     */
    fun oguryInitialized(): Boolean {
        return this::ogurySdk.isInitialized
    }

    fun vungleInitilized(): Boolean {
        return this::vungleSdk.isInitialized
    }

    fun tappxInitilized(): Boolean {
        return this::tappXSdk.isInitialized
    }

    fun unityInitialized(): Boolean {
        return this::unityAdsSdk.isInitialized
    }


    companion object {
        fun tracker(): EventTracker {
            // Returns whatever EventTrackerProvider holds; onCreate calls initAppsFlyerTracker
            // first.
            return EventTrackerProvider.tracker()
        }
    }

}
