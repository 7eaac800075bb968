/*
 * Shows a stack of free scratch cards and a diamond card, and starts a banner ad network picked by
 * priority. onViewCreated builds the session and view model, then sends the settings, banner,
 * diamond card and free card requests and attaches an observer to each LiveData answer. Tapping
 * the top card of the stack opens ScratchActivity with request code 100. A RESULT_OK asks for the
 * next card, and getFutureCard's observer puts that card into the stack in place of the card just
 * played. Banner failures come back as BannerEvents over EventBus and move adBannerPriority to the
 * next network, while the lock image follows App's locked flag on view creation, on every resume
 * and on each "bonusUpdate" broadcast.
 */
package com.zentetec.luckywinscratch.PlayCardModule

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Adapters.PlayCardsRecyclerViewAdapter
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.AdsSDK.FyberOfferwallSdk
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.IronsourceOfferwallsdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoySdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleBanner
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.HomeScreenModule.Response.OfferwallData
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardDataList
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.observeReply
import com.squareup.picasso.Picasso

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Its fields are filled by the observers below, not in a constructor. Members that read the stack
 * or banner list must run after the matching response has arrived.
 */
class FreeToPlayCardsFregment : Fragment() {
    /**
     * Filled by injectPlayFreeCard in onViewCreated, which has to run before the view model is
     * built from this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to this fragment rather than its view, so its LiveData answers outlive a destroyed
     * view and are handed again to the observers of a new view.
     */
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var recyclerView: RecyclerView
    private var cardAdapter: PlayCardsRecyclerViewAdapter? = null
    lateinit var tappJoySdk: TappJoySdk
    lateinit var session : Session
    /**
     * Filled only by callOfferwallAPI from a successful offerwall response, and indexed by
     * adNetworkPriority.
     */
    lateinit var offerwallResponse:ArrayList<OfferwallData>
    /**
     * Banner networks in priority order, null until the banner response arrives. adBannerPriority
     * indexes into this list.
     */
    var bannerDataResponse: ArrayList<AdsBannerDataResponse>? = null
    var adNetworkPriority =0
    /**
     * Moves forward when a network has no capacity left or reports a failure. getBannerAdnet sets
     * it back to 0 once it runs past the end of the list.
     */
    var adBannerPriority =0
    /**
     * Built anew each time the TappX branch of callBannernetwork runs, so it holds the most recent
     * instance.
     */
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    /**
     * Java sees the setter of diamondCardId as setId.
     */
    @set:JvmName("setId")
    var diamondCardId:Int?=null
    /**
     * win_amount and card_type_id come from the first diamond card and travel with the diamond
     * card intent in bonusClick.
     */
    var win_amount:String? = null
    var card_type_id:Int? = null

    /**
     * Stack order: index 0 is added to the container first and drawn lowest, and the last index is
     * drawn on top and is the only card that can be opened.
     */
    lateinit var freecardImages: ArrayList<FreeCardDataList>
    /**
     * Only inflates the layout, without attaching it. Everything that needs requireView() waits
     * for onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.watch_earn, container, false)
        Log.e("oncreate", "oncreateview")
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)




        // The session has to exist before any request, because each request sends session.token as
        // text.
        session = Session(context!!.getApplicationContext())
        (context!!.getApplicationContext() as App).component.injectPlayFreeCard(this)
        // The view model is created here, after injection, and before any of the calls below,
        // which all use it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        callAPISettingApi()
        Log.e("oncreate","oncreated")
        ApiCallBannerAds()
        // locked is compared with true, so a null flag hides the lock image, the same as false.
        if(App.appInstance.appInstance.locked==true) {
            requireView().findViewById<ImageView>(R.id.locked_img).visibility = View.VISIBLE
        }
        else
            requireView().findViewById<ImageView>(R.id.locked_img).visibility = View.GONE

        Log.e("locked","=="+App.appInstance.appInstance.locked)

        // tappJoySdk is set here because callOfferwall calls init() on it in two of its branches.
        tappJoySdk = TappJoySdk(context!!)
        getDiamondCard()

        callFreeListAPi()


        bonusClick()
        // The observer is attached before any card has been scratched. The first future card only
        // arrives after onActivityResult requests one.
        getFutureCard()
    }
    /**
     * Sends the request, then observes the answer for as long as the view lives. A status other
     * than SUCCESS or ERROR matches no branch and does nothing.
     */
    private fun getDiamondCard() {
        viewModel.getDiamondCard(session.token.toString())
        viewModel.diamondCard().observe(viewLifecycleOwner, Observer {
            val response = it.data
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("SuccessDiamondCard", Gson().toJson(it.data))

                    // Only the first diamond card is used; an empty data list leaves them null.
                    diamondCardId = response?.data?.getOrNull(0)?.id
                    card_type_id = response?.data?.getOrNull(0)?.card_type_id
                    win_amount = response?.data?.getOrNull(0)?.win_amount
                }
                Status.ERROR -> {

                    Log.e("ErrorDiamondCard", it.message.toString())
                }
            }
        })
    }


    /**
     * Sends an offerwall credit for the given network name and coin amount, for example ("tapjoy",
     * 250), and reacts only to the reply to that request.
     */
    fun APICall(offerwall: String, coins: Long) {
        Log.e("Coins from Offerwall - ",coins.toString())
        // One observer at a time, on this credit's answer only. On success it posts
        // UpdateDetailsEvent and sends the coin amount as text to the tracker.
        observeReply(viewModel.executeOfferRewardResponse(), this, {
            viewModel.hitOfferwalReward(session.token.toString(),offerwall,coins)
        }) { response ->
            if (response.success) {
                UpdateDetailsEvent(true,"null").let { EventBus.getDefault().post(it) }
                App.tracker().send(
                    TrackableEvent.OfferwallCoins(
                        session.getUserId().toString(),
                        coins.toString(), "Offerwall Coins"
                    )
                )

            }
        }
    }
    /**
     * Swaps the played card out of the stack and redraws every card view from the new list.
     */
    private fun getFutureCard() {
        // A recreated view skips the answer it finds standing: that card was already applied.
        val applied = viewModel.futureCard().value
        viewModel.futureCard().observe(viewLifecycleOwner, Observer {
            if (it === applied) return@Observer
            val response = it.data
            Log.e("getFutureCard", "getFutureCard")
            when (it.status) {
                Status.SUCCESS -> {
                    if (response?.success!!) {
                        Log.e("SuccessDiamondCard", "${freecardImages.size}  --  ${Gson().toJson(response)}" )


                        // The new card goes on top and the last one in the stack is dropped
                        freecardImages.removeAt(freecardImages.size-1)
                        val newData = ArrayList<FreeCardDataList>()
                        if(response.data!=null)
                            newData.add(response.data!!)
                        newData.addAll(freecardImages)

                        // The field now points to a new list. The click listeners of the rebuilt
                        // views check against the size of newData, which is passed to addingViews.
                        freecardImages = ArrayList(newData)
                        val count = newData.size
                        val linearLayout = requireView().findViewById<FrameLayout>(R.id.linear_layout)
                        Log.e("viewChild","count "+count+" "+linearLayout.childCount)
                        if(requireView().findViewById<FrameLayout>(R.id.linear_layout)!=null) {
                            // All old card views are removed first, because addingViews only
                            // appends. Without this step, old and new cards would be stacked
                            // together with stale click listeners.
                            requireView().findViewById<FrameLayout>(R.id.linear_layout).removeAllViews()
                            addingViews(newData)
                        }

                    }

                }
                Status.ERROR -> {

                    Log.e("ErrorDiamondCard", it.message.toString())
                }
            }
        })
    }
    /**
     * Sets the diamond card tap handler once per view. It reads diamondCardId and the lock state
     * at tap time, not at setup.
     */
    private fun bonusClick(){

        requireView().findViewById<FrameLayout>(R.id.VIP_FrameLayout).setOnClickListener {
            // When locked is null, a tap does nothing. false opens the diamond card, and true
            // shows how many scratches remain, for example "You need to scratch 3 Cards to unlock
            // this card."
            if(App.appInstance.appInstance.locked!=null) {
                if (App.appInstance.appInstance.locked == false) {
                    val intent = Intent(context, ScratchActivity::class.java)
                    Log.e("catId", "${diamondCardId}")
                    // Until the diamond card response arrives, diamondCardId and card_type_id are
                    // null, and these extras carry the text "null".
                    intent.putExtra("cat", "${diamondCardId}")
                    intent.putExtra("card_type", "${card_type_id}")
                    intent.putExtra("card_name", "Diamond")
                    intent.putExtra("winamount", win_amount)
                    // Request code 200 has no branch in onActivityResult, so finishing the diamond
                    // card leaves the stack as it is.
                    startActivityForResult(intent, 200)
                } else if (App.appInstance.appInstance.locked == true) {
                    showWithOkbonus(
                        context!!,
                        "You need to scratch ${App.appInstance.appInstance.scratches_left} Cards to unlock this card."
                    )

                }
            }
        }
    }





    /**
     * Picks the entry at adNetworkPriority from the response and hands its name, appid and
     * placement to callOfferwall.
     */
    private fun callOfferwallAPI() {
        viewModel.hitOfferwallHomeAPi(session.token.toString())
        viewModel.offerwallResponseHomescreenResponse().observe(viewLifecycleOwner, Observer {
            if (it.success) {
                Log.e("offerwallresponse","==${Gson().toJson(it.data)}")
                offerwallResponse = it.data!!
                Log.e("offerwallresponse", "neww==${Gson().toJson(offerwallResponse)}")
                callOfferwall(offerwallResponse[adNetworkPriority].name,offerwallResponse[adNetworkPriority].appid,offerwallResponse[adNetworkPriority].placement)
            }
        })
    }
    /**
     * Matches the exact, case-sensitive name. Any other value, null included, falls through to the
     * tapjoy init.
     */
    private fun callOfferwall(name: String?, appid: String?, placement: String?) {
        Log.e("offerwalname","name${name}")
        when (name) {
            "ironsource" -> {
                IronsourceOfferwallsdk(context!!)
            }
            "tapjoy" -> {
                tappJoySdk.init()
            }
            "fyber" -> {
                FyberOfferwallSdk(context!!)

            }
            else -> {
                tappJoySdk.init()
            }
        }
    }






    private fun callFreeListAPi() {
        // With no connection, the offline dialog is shown and no request is sent. The observer
        // below is still attached.
        var isNetworkAvailable = isInternetAvailable()
        if(isNetworkAvailable== false)
        {
            dialogshow()
        }
        else if(isInternetAvailable()) {

            Log.e("tokkenn", "token loaded")

            viewModel.hitFreeCardApi(session.token.toString(), context!!)
        }
        // The observer is attached in both branches, offline included. It lives as long as this
        // view, so a recreated view draws the stack once.
        viewModel.freeCardApiResponse().observe(viewLifecycleOwner, { response ->
            if (response.success) {
                Log.e("freecardresponse", "==${Gson().toJson(response.data)}")
                Log.e("freecardresponse", "size${Gson().toJson(response.data!!.size)}")

                // Replaces whatever stack getFutureCard built with the server's list in server
                // order, so its last item becomes the top card.
                freecardImages = ArrayList()
                freecardImages.clear()
                freecardImages.addAll(response.data!!)
                Log.e("catId", "${diamondCardId}")

                addingViews(freecardImages)

            }
        })
    }

    /**
     * Same dialog layout as showWithOk, with the close icon shown, an empty heading and a "PLAY
     * MORE" button. Both buttons only dismiss it.
     */
    fun showWithOkbonus(context: Context, message: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null, false)
        val textViewHeading: TextView = view.findViewById(R.id.textViewHeading)
        val buttonOk: Button = view.findViewById(R.id.btn_dialog_ok)
        val buttonclose: ImageView = view.findViewById(R.id.img_close)
        val tvContent: TextView = view.findViewById(R.id.et_content)
        textViewHeading.visibility = View.VISIBLE
        buttonclose.visibility = View.VISIBLE
        tvContent.text = message
        textViewHeading.text = ""
        buttonOk.text = "PLAY MORE"
        textViewHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textViewHeading.setTextColor(Color.parseColor("#ffb000"))
        val alertDialog = Dialog(context)
        alertDialog.setContentView(view)
        alertDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        buttonOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()

            }
        })

        buttonclose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                alertDialog.dismiss()

            }
        })
        // The size is set after show(), from the display's pixel size. On a 1080 by 2340 screen
        // the window is 864 wide and 585 high.
        alertDialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val dialogWindow: Window? = alertDialog.window
        val layoutParams: WindowManager.LayoutParams = dialogWindow!!.attributes
        layoutParams.width = (width * 0.8).toInt() // 80% of the screen width

        layoutParams.height = (height * 0.25).toInt() // 25% of the screen height

        // Touches outside the window do not close it, but the back key still can, since the dialog
        // stays cancelable.
        alertDialog.setCanceledOnTouchOutside(false)
        dialogWindow.attributes = layoutParams

    }




    /**
     * Request codes other than 100, and any result other than RESULT_OK, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if(resultCode == Activity.RESULT_OK){
                // The stack cards start ScratchActivity with request code 100 (the diamond card
                // with 200, as it turns no stack card). Finishing with RESULT_OK asks for the next
                // card, and the observer set up in getFutureCard applies it.
                viewModel.getFutureCard(session.token.toString())
            }
        }
    }

    /**
     * Appends one inflated card view per list item to the container, in list order, so later cards
     * are drawn over earlier ones in the FrameLayout. Index 0 is tilted by -7 degrees with its
     * text at the top end, and index 1 is tilted by 8 degrees with its text at the top start.
     * Every later index lies flat, with its image filling the card inside margins of 10, 70, 10
     * and 7 pixels. With four cards, the two tilted ones peek out from under the flat third card,
     * and the fourth card lies flat on top.
     */
    private fun addingViews(freeCardImages: ArrayList<FreeCardDataList>) {
        // A missing first, second or last card is logged as null.
        Log.e("newlost","size "+"${freeCardImages.getOrNull(0)?.image_path}" +" --- "+"${freeCardImages.getOrNull(1)?.image_path}"+" and "+"${freeCardImages.lastOrNull()?.image_path}"+" "+freeCardImages.size)
        for (currentRotateIndex in 0 until freeCardImages.size){
            // The parent is given only so the inflated layout gets its layout parameters.
            // attachToRoot is false because addView adds the card further down.
            val cardView = LayoutInflater.from(activity).inflate(R.layout.layout_card, requireView().findViewById<FrameLayout>(R.id.linear_layout), false)
            val cardImage = cardView.findViewById<ImageView>(R.id.card_image)
            val cardText = cardView.findViewById<TextView>(R.id.card_text)
            // Example: a win_amount of "10" shows "Win $10". The setTextSize call below takes its
            // value in sp.
            cardText.text = "Win $"+freeCardImages[currentRotateIndex].win_amount
            cardText.setTextSize(10F)
            cardText.setTypeface(Typeface.DEFAULT_BOLD)
            Picasso.get().load(freeCardImages[currentRotateIndex].image_path)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder).into(cardImage)

            if(currentRotateIndex == 0){
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins takes raw pixels, so these offsets are not scaled for screen density.
                params.setMargins(0,30,100,0)
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                cardText.layoutParams = params
                cardText.rotation = -7F
                cardImage.rotation = -7F

            }
            else if(currentRotateIndex == 1){
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(100,30,0,0)
                params.addRule(RelativeLayout.ALIGN_PARENT_START)
                cardText.layoutParams = params
                cardText.rotation = 8F
                cardImage.rotation = 8F


            }
            else {
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.setMargins(10,70,10,7)
                cardImage.layoutParams = layoutParams

                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0,90,35,0)
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                cardText.layoutParams = params
            }

            cardView.setDuplicateParentStateEnabled(true);
            requireView().findViewById<FrameLayout>(R.id.linear_layout).addView(cardView);
            // Each card has its own lastClickTime, so the 3-second guard applies to each card view
            // separately.
            var lastClickTime: Long = 0

            cardImage.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    Log.e("fefd0",currentRotateIndex.toString()+" and "+(freeCardImages.size-1)+"  "+lastClickTime)

                    // Ignore taps within 3 seconds of the previous one
                    if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    Log.e("fefd1",lastClickTime.toString())
                    // Only the last added card (the top of the stack) can be opened
                    if(currentRotateIndex == freeCardImages.size-1 &&freeCardImages.size>currentRotateIndex){

                        val intent = Intent(context, ScratchActivity::class.java)
                        // Every extra is sent as text, and ScratchActivity gets the card id, type,
                        // name and win amount of the tapped card.
                        intent.putExtra("cat", freeCardImages[currentRotateIndex].id.toString())
                        intent.putExtra("card_type",freeCardImages[currentRotateIndex].card_type_id.toString())
                        intent.putExtra("card_name",freeCardImages[currentRotateIndex].name.toString())
                        intent.putExtra("winamount",freeCardImages[currentRotateIndex].win_amount)
                        // Request code 100 is what makes onActivityResult fetch the next card once
                        // the scratch finishes.
                        startActivityForResult(intent,100)

                    }
                }
            })

        }
    }

    /**
     * Shown only by callFreeListAPi when isInternetAvailable returns false.
     */
    private fun dialogshow() {
        showWithOk(activity!!, "Please check your Network Connection")
    }
    /**
     * The close icon is hidden, so the OK button or the back key is the only way to dismiss the
     * dialog. Its window is sized like showWithOkbonus, at 80 percent by 25 percent of the screen.
     */
    fun showWithOk(context: Context, message: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val buttonOk: Button = view.findViewById(R.id.btn_dialog_ok)
        val buttonclose: ImageView = view.findViewById(R.id.img_close)
        val tvContent: TextView = view.findViewById(R.id.et_content)
        buttonclose.visibility = View.GONE
        tvContent.text = message
        val alertDialog = Dialog(context)
        alertDialog.setContentView(view)
        alertDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        buttonOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()

            }
        })
        alertDialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val dialogWindow: Window? = alertDialog.window
        val layoutParams: WindowManager.LayoutParams = dialogWindow!!.attributes
        layoutParams.width = (width * 0.8).toInt() // 80% of the screen width

        layoutParams.height = (height * 0.25).toInt() // 25% of the screen height

        alertDialog.setCanceledOnTouchOutside(false)
        dialogWindow.attributes = layoutParams
    }

    /**
     * Returns true only when an active network exists and reports itself as connected.
     */
    private fun isInternetAvailable(): Boolean {
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }



    /**
     * On success, stores AD_AFTER_EVERY_N_GAMES in the session as an Int through setScratchCount.
     * A failed response leaves the stored count as it was.
     */
    private fun callAPISettingApi() {
        viewModel.hitAppSettingsApi(session.token.toString())
        viewModel.executeAppSettingsResponse().observe(viewLifecycleOwner, { response ->
            if (response.success) {
                session.setScratchCount(response.data!!.AD_AFTER_EVERY_N_GAMES!!.toInt())
                Log.e("AD_AFTER_EVERY_N_GAMES","${session.getScratchCount().toString()}")
            }
        })
    }
    /**
     * Starts the banner for an exact, case-sensitive network name. Any other name starts nothing
     * and does not move adBannerPriority, so no further network is tried unless a failure event
     * arrives.
     */
    private fun callBannernetwork(network_name: String?,app_id: String,placement: String,time: Int) {
        Log.e("callBannernetwork ",app_id+" "+placement)

        when (network_name) {

            "InMobi" -> {
                Log.e("bannerAd", "Inmobi")
                // placement.toLong() throws NumberFormatException if the InMobi placement is not a
                // whole number. The hosting context is cast to Activity for this call.
                InMobiBannerSdk(context!!,placement.toLong(),context as Activity,"banner",time)

            }

            "Vungle" -> {
                Log.e("bannerAd", "vungle")
                VungleBanner(context!!,app_id,placement,2,context as Activity,"banner",time)
            }

            "Fyber" -> {
                Log.e("bannerAd", "Fyber")
                FyberSdk(context!!,placement,"banner",time)
            }

            "TappX" -> {
                Log.e("bannerAd", "Tappx")
                tappxInterstitialSDK = TappxInterstitialSDK(context as Activity)
                tappxInterstitialSDK.loadBannerAd(time)
            }
        }
    }



    /**
     * Like showWithOkbonus, but it uses the scratch_dialog layout and a "CONGRATULATIONS" heading,
     * and the window is 35 percent of the screen high, 819 pixels on a 2340-pixel screen. Only the
     * OK button sets session.unlocked, and the close icon just dismisses.
     */
    fun showWithOkUnlock(context: Context, message: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.scratch_dialog, null)
        val textViewHeading: TextView = view.findViewById(R.id.textViewHeading)
        val buttonOk: Button = view.findViewById(R.id.btn_dialog_ok)
        val buttonclose: ImageView = view.findViewById(R.id.img_close)
        val tvContent: TextView = view.findViewById(R.id.et_content)
        textViewHeading.visibility = View.VISIBLE
        buttonclose.visibility = View.VISIBLE
        tvContent.text = message
        textViewHeading.text = "CONGRATULATIONS"
        buttonOk.text = "PLAY MORE"
        textViewHeading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textViewHeading.setTextColor(Color.parseColor("#ffb000"))
        val alertDialog = Dialog(context)
        alertDialog.setContentView(view)
        alertDialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        buttonOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                session.unlocked = true

                alertDialog.dismiss()

            }
        })

        buttonclose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                alertDialog.dismiss()

            }
        })
        alertDialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val dialogWindow: Window? = alertDialog.window
        val layoutParams: WindowManager.LayoutParams = dialogWindow!!.attributes
        layoutParams.width = (width * 0.8).toInt() // 80% of the screen width

        layoutParams.height = (height * 0.35).toInt() // 35% of the screen height

        alertDialog.setCanceledOnTouchOutside(false)
        dialogWindow.attributes = layoutParams

    }


    /**
     * Stores the network list on success and starts the walk at the current adBannerPriority,
     * which is 0 the first time.
     */
    fun ApiCallBannerAds(){
        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        viewModel.executeAvailableBannerAdsNetworkResponse().observe(viewLifecycleOwner, { response ->
            if (response.success) {
                bannerDataResponse = response.data!!
                getBannerAdnet()
            }
        })
    }



    /**
     * Worked example: for [X without capacity, Y with capacity, Z], index 0 is skipped and Y is
     * started at index 1. If no entry has capacity, the index runs past the end and is set back to
     * 0, and no banner starts. The recursion goes at most one level deeper for each entry in the
     * list.
     */
    fun getBannerAdnet(){
        // Walk the banner networks by priority until one still has capacity left
        if (bannerDataResponse != null && adBannerPriority < bannerDataResponse!!.size) {
            Log.e(
                "Free   --- ",
                "${bannerDataResponse!![adBannerPriority].placement_type!!} ${bannerDataResponse!![adBannerPriority].network!!.network_name}"
            )
            if (bannerDataResponse!![adBannerPriority].cap_limit_available!!)
                callBannernetwork(
                    bannerDataResponse!![adBannerPriority].network!!.network_name,
                    bannerDataResponse!![adBannerPriority].network!!.android_app_id!!,
                    bannerDataResponse!![adBannerPriority].placement!!,
                    bannerDataResponse!![adBannerPriority].network!!.banner_impression_time!!
                )
            else {
                adBannerPriority = adBannerPriority + 1
                getBannerAdnet()
            }
        } else {
            adBannerPriority = 0
        }

    }

    /**
     * Runs only for failures, since a success or a null success is ignored. Example with three
     * networks: a failure at index 1 moves to 2 and starts that entry. A failure at index 2 moves
     * to 3, and getBannerAdnet then sets the index back to 0 without starting anything.
     */
    @Subscribe
    fun getMessage(event: BannerEvents) {
        if(event.success==false){
            if (adBannerPriority < bannerDataResponse!!.size) {
                adBannerPriority = adBannerPriority + 1
                getBannerAdnet()
            }
        }
    }



    /**
     * The isRegistered check is needed because onResume runs again after each pause, and EventBus
     * throws when a subscriber is registered twice. Registration stays in place until onDestroy,
     * so banner events are handled even while the fragment is stopped.
     */
    override fun onResume() {

        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this)
        }
        super.onResume()

        // The lock image is checked again on every resume, by the same rule as in onViewCreated.
        if(App.appInstance.appInstance.locked==true) {
            requireView().findViewById<ImageView>(R.id.locked_img).visibility = View.VISIBLE
        }
        else
            requireView().findViewById<ImageView>(R.id.locked_img).visibility = View.GONE

        Log.e("apihit","==")


    }

    /**
     * Applies the lock image rule again each time a "bonusUpdate" broadcast arrives. It is
     * registered only between onStart and onStop, while the view exists.
     */
    private val BonusRec: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.e("rec",App.appInstance.appInstance.locked.toString())
            if(requireView().findViewById<ImageView>(R.id.locked_img)!=null) {
                if (App.appInstance.appInstance.locked == true) {
                    requireView().findViewById<ImageView>(R.id.locked_img).visibility =
                        View.VISIBLE
                } else
                    requireView().findViewById<ImageView>(R.id.locked_img).visibility =
                        View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so each register call has a matching
        // unregister.
        activity?.registerReceiver(
            BonusRec,
            IntentFilter("bonusUpdate")
        )

    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(BonusRec)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onResume. After this, BannerEvents no longer reach
        // getMessage.
        EventBus.getDefault().unregister(this)
    }

    private fun showReferralScreen() {}
}
