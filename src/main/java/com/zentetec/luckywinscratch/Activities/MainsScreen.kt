/*
 * Runs the app's main screen: a navigation drawer, ad SDK start-up, ad preloading and
 * profile-photo upload. onCreate must set the content view before setUpDrawer looks up the drawer
 * layout, and must inject the factory before it builds the view model. The view model serves both
 * the available-ads request and the photo upload. A cropped photo returns through
 * onActivityResult, is shown in the profile image and sent as a multipart part, and a successful
 * upload is posted as an UpdateDetailsEvent on the default EventBus. IronSource is told of each
 * resume and pause.
 */
package com.zentetec.luckywinscratch.Activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ironsource.mediationsdk.IronSource
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.Ads.Response.AdsResponse
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleSdk
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.Fragments.DrawerFragment
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.Setting.Response.UpdateSettingsResponse
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.pushwoosh.inapp.PushwooshInApp
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.vungle.warren.VungleNativeAd

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.util.ArrayList

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class MainsScreen : AppCompatActivity() {
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var drawerFragment: DrawerFragment? = null
    private var toolbar: Toolbar? = null

    /**
     * Filled by component.injectMain in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    var placementID: String = "MREC-2191415"
    lateinit var vungleNativeAd: VungleNativeAd
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    lateinit var session: Session
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var bannerDataResponse: ArrayList<AdsDataResponse>
    var adBannerPriority: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setUpDrawer()
        PushwooshInApp.getInstance().postEvent("Start Session")

        drawerFragment = supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as DrawerFragment
        val fab = findViewById<ImageView>(R.id.fab)
        fab.setOnClickListener {

            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)

        }
        VungleSdk(applicationContext, getString(R.string.app_id), placementID, 1, this, "video")


        tappxInterstitialSDK = TappxInterstitialSDK(this)
        session = Session(applicationContext)
        // Logs every extra as key, value and class name; a null value prints "null" in both slots
        // through the safe calls.
        val extras = intent.extras
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = extras.get(key);
                Log.d("DATA_SENT", String.format("%s %s (%s)", key, value?.toString(), value?.javaClass?.getName()));
            }
        }
        (application as App).component.injectMain(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LuckyWinScratchViewModel::class.java)
        // Both calls use viewModel and session, so they must stay after those are assigned above.
        ApiCallBannerAds()
        ApiCallAvailableAds()
    }


    fun ApiCallBannerAds(){
    }

    fun ApiCallAvailableAds(){

        Log.e("NETWORKNAME ", "ApiCallAvailableAds ")
        // The request is fired first, and the observer registered next is bound to this activity's
        // lifecycle, so it stops receiving once the activity is destroyed.
        viewModel.hitAvailableAdsNetworkApi(session.token.toString())
        viewModel.executeAvailableAdsNetworkResponse().observe(this, Observer<AdsResponse> { response ->
            if (response!!.success) {
                var adsDataResponse = response.data!!
                for (ad in adsDataResponse) {
                    // Calling toString on a nullable placement turns a missing placement into the
                    // text "null".
                    var placementname : String = ad.placement.toString()
                    // Entries whose network is null are skipped entirely.
                    ad.network?.let {
                        // Names are matched exactly and case-sensitively; an unknown name falls
                        // through with no action, and each SDK is asked to load only when App
                        // reports it initialised.
                        when{
                            it.network_name  == "Vungle" -> {
                                if (App.appInstance.appInstance.vungleInitilized()) {
                                    App.appInstance.appInstance.vungleSdk.loadAd(placementname)
                                }
                            }
                            it.network_name == "UnityAds" -> {
                                if (App.appInstance.appInstance.unityInitialized()) {
                                    App.appInstance.appInstance.unityAdsSdk.load(placementname)
                                }
                            }
                            it.network_name == "Tappx" -> {
                                if (App.appInstance.appInstance.tappxInitilized()) {
                                    // This load takes no placement, so placementname is not used
                                    // for this network.
                                    App.appInstance.appInstance.tappXSdk.loadAd()

                                }
                            }
                            it.network_name == "IronSource" -> {
                            }
                            it.network_name == "AppLovin" -> {

                                if (App.appInstance.appInstance.appLovinSdkInitialized()) {
                                    App.appInstance.appInstance.appLovinSdk.preloadRewardedAd(placementname, false)

                                }
                            }
                        }
                    }
                }


            }
        })

    }


    // Handle results of onActivityResult by handing to Fragments
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Every attached fragment receives the result before the crop handling below, whatever the
        // request code.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // Only crop results are handled here; any other request code is just logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                Log.d("onActivityResult", resultUri.toString())
                // NO_CACHE and NO_STORE make Picasso skip the memory cache both ways, so a new
                // crop at a reused Uri is not replaced by an older bitmap.
                Picasso.get().load(resultUri).memoryPolicy(
                    MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE
                ).into(findViewById<CircleImageView>(R.id.profile_image))
                uploadFile(resultUri!!)

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                Log.d("onActivityResult error", error.message)
            }
        } else {
            Log.d("onActivityResult error", "else" + requestCode.toString())
        }
    }


    private fun uploadFile(fileUri: Uri) {
        val realPath = getRealPathFromURIPath(fileUri, this)
        val file = File(realPath)
        Log.d("MEDIA", "filePath=$realPath")
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val body =
                MultipartBody.Part.createFormData("image", file.name, requestFile)
        val token = session.token.toString()

        viewModel.hitUpdatePic(token, body, this)
        viewModel.executeSettingResponse().observe(this,
                Observer<UpdateSettingsResponse> { response ->
                    if (response.success) {
                        // Posted only when the server reports success; a failed upload posts
                        // nothing.
                        EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))

                    }
                })


    }


    /**
     * With no cursor from the resolver, the Uri's own path is returned; otherwise the DATA column
     * of the first row is read as the file path.
     */
    private fun getRealPathFromURIPath(contentURI: Uri, activity: Activity): String? {
        val cursor = activity.contentResolver.query(contentURI, null, null, null, null)
        return if (cursor == null) {
            contentURI.path
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            cursor.getString(idx)
        }
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        IronSource.onPause(this)

    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }


    /**
     * Animated close of the start-side drawer, the same drawer the fab opens.
     */
    fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, true)
    }


    /**
     * The toggle reacts to the drawer opening and closing by invalidating the options menu, so the
     * menu is rebuilt for each state.
     */
    fun setUpDrawer() {
        mDrawerToggle = object : ActionBarDrawerToggle(this, findViewById<DrawerLayout>(R.id.drawer_layout), R.string.drawer_open, R.string.drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                invalidateOptionsMenu()
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                super.onDrawerClosed(drawerView)
                invalidateOptionsMenu()

            }
        }

        findViewById<DrawerLayout>(R.id.drawer_layout)!!.setDrawerListener(mDrawerToggle)
        // Posted so syncState runs after onCreate has returned and the drawer's state is settled,
        // keeping the toggle indicator in step with it.
        findViewById<DrawerLayout>(R.id.drawer_layout)!!.post { mDrawerToggle!!.syncState() }
    }

}
