/*
 * Shows the VIP card list in a two-column grid, lets the user reserve an unlocked card after a
 * confirmation dialog, and loads one banner ad from a ranked list of ad networks. onCreateView
 * injects dependencies, builds the view model and starts both the banner request and the card-list
 * request. The card-list observer builds the adapter, and that adapter sends card taps back to
 * onItemClick. A confirmed card goes through purchaseCard, and its result picks either the success
 * dialog or the not-enough-coins dialog through Alert. The banner choice shares adBannerPriority
 * between getBannerAdnet and the EventBus handler getMessage, which moves to the next network when
 * a banner reports failure and is only registered from onResume to onStop.
 */
package com.zentetec.luckywinscratch.PlayCardModule

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Adapters.VIPCardsRecyclerViewAdapter
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdBannerResponse
import com.zentetec.luckywinscratch.Ads.BannerResponse.AdsBannerDataResponse
import com.zentetec.luckywinscratch.AdsSDK.FyberSdk
import com.zentetec.luckywinscratch.AdsSDK.InMobiBannerSdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.VungleBanner
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.BannerEvents
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.VIPCards.Prchased.VIPPurchasedFregment
import com.zentetec.luckywinscratch.VIPCards.Response.CardList
import com.zentetec.luckywinscratch.VIPCards.Response.VIPPurchaseResponse
import com.zentetec.luckywinscratch.VIPCards.Response.VIPResponse
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the adapter's ItemListener, so each card tap arrives in onItemClick together with the
 * list-wide lock flag.
 */
class VIPCardsFregment : Fragment(), VIPCardsRecyclerViewAdapter.ItemListener {


    private var cardAdapter: VIPCardsRecyclerViewAdapter? = null
    lateinit var recyclerView: RecyclerView
    lateinit var viewModel: LuckyWinScratchViewModel
/**
 * Built in onCreateView from the application context; its token is sent with all three API calls
 * this fragment makes.
 */
lateinit var session: Session
    /**
     * Filled by injectVIPCard in onCreateView; it must be set before ViewModelProviders reads it,
     * or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Set only when the banner API succeeds; getBannerAdnet checks isInitialized, so a failure
     * event that arrives before the list does nothing.
     */
    lateinit var bannerDataResponse: ArrayList<AdsBannerDataResponse>
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    /**
     * Index of the network being tried in bannerDataResponse; it is never reset, so once every
     * entry has been skipped or has failed, this instance requests no more banners.
     */
    var adBannerPriority = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RoundedImageView>(R.id.item_purchased_card).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getDefault().post(UpdateDetailsEvent(true, "hidethebackground"))
                val fragmentManager: FragmentManager = fragmentManager!!
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                // Replaces the shared frame_layout container without addToBackStack, unlike the
                // offers screen opened from showDialogForCashCard.
                transaction.replace(
                    R.id.frame_layout,
                    VIPPurchasedFregment(), "vippurchaseFragment"
                )
                transaction.commit()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.vip_freg, container, false)


        recyclerView = view.findViewById<RecyclerView>(R.id.vip_card_recyclerview)

        session = Session(requireContext().applicationContext)

        val scratchGuruApplication = requireContext().applicationContext as App
        // Injection has to run before the next statement, which reads viewModelFactory.
        scratchGuruApplication.getComponent().injectVIPCard(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LuckyWinScratchViewModel::class.java)
        // Both requests need viewModel and session, so they must come after those two assignments.
        ApiCallBannerAds()
        viewModel.hitVIPCardListAPI(session.token.toString())

        viewModel.executeVIPResponse().observe(viewLifecycleOwner, object : Observer<VIPResponse> {
            override fun onChanged(response: VIPResponse) {
                // A failed response leaves the grid as it was; on success, data, cards and
                // is_locked must all be non-null or the !! operators throw.
                if (response.success){
                    Log.e("VIP RES ", "${response.data!!.cards!!.getOrNull(0)?.winning_ods}")

                    // A new adapter is made for every emission and replaces the previous one;
                    // is_locked covers the whole list and comes back as onItemClick's second
                    // argument.
                    val cardAdapter: VIPCardsRecyclerViewAdapter =
                        VIPCardsRecyclerViewAdapter(
                            context!!,
                            response.data!!.cards!!,
                            this@VIPCardsFregment,
                            response.data!!.is_locked!!
                        )
                    recyclerView.adapter = cardAdapter
                    recyclerView.layoutManager = GridLayoutManager(context, 2)


                }
            }

        })
        return view
    }

    override fun onItemClick(item: CardList?, isLocked: Boolean) {
        Log.e("BUILDER --"," IN CHECK")

        // A locked list only shows an information dialog; no purchase can start from it.
        if (isLocked){
            showWithOk(requireContext(),"Play 20 Free Cards to unlock Cash Cards")
        }else{
            // The #,### pattern groups thousands and shows no fraction digits, so a cost of 25000
            // appears as 25,000 under a comma-grouping locale.
            val dpf : DecimalFormat = DecimalFormat("#,###")
            val nf : NumberFormat = NumberFormat.getNumberInstance()
            nf.setMinimumFractionDigits(2)
            nf.setMaximumFractionDigits(2)
            // Here item and its id must be non-null; only the id goes into the dialog, and its OK
            // button passes that id to purchaseCard.
            showWithOkCancel(
                requireContext(),
                "This card requires " +  "${dpf.format(item!!.risk_coins)}" + " coins to reserve.",
                item.id!!
            )
        }
    }

    /**
     * Replaces the previous purchase's observer, so each purchase answers once.
     */
    fun purchaseCard(id: Int) {
        // The request starts before the observer is attached, and the observer is tied to the
        // fragment's own lifecycle rather than the view's; LiveData still hands its latest value
        // to the new observer once the fragment is started.
        viewModel.hitVIPPurchaseAPI(session.token.toString(),id)
        viewModel.executeVIPPurchaseResponse().removeObservers(this)
        viewModel.executeVIPPurchaseResponse()
            .observe(this, object : Observer<VIPPurchaseResponse> {
                override fun onChanged(vipPurchaseResponse: VIPPurchaseResponse) {
                    // A response that is not successful and has no error shows nothing.
                    if (vipPurchaseResponse.success){
                        Alert(true)
                        Log.e("cashpurchased","success")
                    }else if (vipPurchaseResponse.error!=null){
                       Alert(false)
                       // Clearing the error on the held object means a later redelivery of this
                       // same response falls through both branches instead of showing the dialog
                       // again.
                       vipPurchaseResponse.error = null
                    }
                }

            })
    }

    /**
     * Maps the purchase result to a dialog: true gives the success message, false gives the dialog
     * with options for more coins.
     */
    private fun Alert(b: Boolean) {
        if (b){
            // The event is posted on the default EventBus before the success dialog appears.
            EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
            showWithOk(requireContext(),"VIP Card successfully Purchased.")
        }else{
            showDialogForCashCard(requireContext(), "You don't have enough coins. Get more coins by: ")
        }
    }
    /**
     * Offers two routes after a failed purchase, each of which also dismisses the dialog: opening
     * MainsScreen or opening the offers screen.
     */
    private fun showDialogForCashCard(context: Context, str_title_text: String) {
        val dialog: Dialog
        @SuppressLint("InflateParams") val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_forcashcard, null)
        val et_title: ImageView = view.findViewById(R.id.img_close)
        val iv_title: TextView = view.findViewById(R.id.tv_content)
        val btnScratchMore: Button = view.findViewById(R.id.btn_scratchmore)
        val btnGetOffers: Button = view.findViewById<Button>(R.id.btn_getoffers)
        iv_title.text = str_title_text
        dialog = Dialog(context)
        dialog.setContentView(view)
        dialog.getWindow()
            ?.setBackgroundDrawableResource(android.R.color.transparent)
        btnScratchMore.setOnClickListener {
            // Starts MainsScreen as a new activity; this fragment's own transaction state is left
            // untouched.
            val intent = Intent(context, MainsScreen::class.java)
            startActivity(intent)
            dialog.dismiss()
        }

        btnGetOffers.setOnClickListener {
            val fragment = OfferFunnelFreg()
            // The offers screen is added to the back stack, so Back returns to this list; the tag
            // is this fragment's tag as text, or "null" when it has none.
            val transaction: FragmentTransaction = (getActivity()?.getSupportFragmentManager())!!.beginTransaction()
            transaction.replace(R.id.frame_layout, fragment, this.getTag().toString())
            transaction.addToBackStack(null)
            transaction.commit()
            dialog.dismiss()
        }
        et_title.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()

        val displaymetrics = context.resources.displayMetrics
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        //get the dimensions of the dialog
        val window: Window = dialog.getWindow()!!
        val wlp: WindowManager.LayoutParams = window.getAttributes()
        // On a 1080 x 1920 screen the dialog becomes 864 x 480 pixels; the size is written to the
        // window after show().
        wlp.width = (width * 0.80).toInt()
        wlp.height = (height * 0.25).toInt()
        // Touching outside does not close it; the close icon, either button or Back does.
        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.attributes = wlp
    }

    /**
     * Creates the banner for one network; impTime is passed through to the network's class
     * unchanged.
     */
    private fun callBannernetwork(
        network_name: String?,
        android_app_id: String,
        placement: String,
        impTime: Int
    ) {
        Log.e("callBannernetwork ", "$android_app_id $placement")
        // Matches one of four names exactly; any other name, null included, requests no banner and
        // does not advance adBannerPriority.
        when (network_name) {
            "Vungle"-> {
                // The host context is cast to Activity here and for two other networks, so this
                // fragment must sit in an Activity or the cast throws.
                VungleBanner(
                    requireContext(),
                    android_app_id,
                    placement,
                    2,
                    requireContext() as Activity,
                    "banner",
                    impTime
                )
            }
            "Fyber" -> FyberSdk(requireContext(), placement, "banner", impTime)
            "InMobi" -> {
                // The placement string must parse as a Long, or toLong throws
                // NumberFormatException.
                InMobiBannerSdk(requireContext(), placement.toLong(),requireContext() as Activity,"banner",impTime)
                 }
            "TappX" -> {
                // This is the only network whose instance is kept in a field; the other networks'
                // objects are not stored.
                tappxInterstitialSDK = TappxInterstitialSDK(requireContext() as Activity)
                tappxInterstitialSDK.loadBannerAd(impTime)
            }
        }
    }


    fun ApiCallBannerAds() {
        viewModel.hitAvailableBannerAdsApi(session.token.toString())
        viewModel.executeAvailableBannerAdsNetworkResponse()
            .observe(viewLifecycleOwner, object : Observer<AdBannerResponse> {
                override fun onChanged(adBannerResponse: AdBannerResponse) {
                    if (adBannerResponse.success) {
                        // A new list replaces the old one but adBannerPriority is kept, so the
                        // search resumes at the current index.
                        bannerDataResponse = adBannerResponse.data!!
                        getBannerAdnet()
                    }
                }

            })
    }

    /**
     * Tries the network at adBannerPriority. If its cap_limit_available is false, it moves to the
     * next one at once. With three entries where the first is capped, it loads network 1. Once the
     * index reaches the list size, or while no network has arrived, no banner is requested.
     */
    fun getBannerAdnet() {
        if (::bannerDataResponse.isInitialized && adBannerPriority < bannerDataResponse.size) {
            Log.e(
                "Free --- ",
                bannerDataResponse[adBannerPriority].placement_type!! + " " + bannerDataResponse[adBannerPriority].network!!.network_name
            )
            if (bannerDataResponse[adBannerPriority].cap_limit_available!!) {
                callBannernetwork(
                    bannerDataResponse[adBannerPriority].network!!.network_name,
                    bannerDataResponse[adBannerPriority].network!!.android_app_id!!,
                    bannerDataResponse[adBannerPriority].placement!!,
                    bannerDataResponse[adBannerPriority].network!!.banner_impression_time!!
                )

            } else {
                // Each capped entry adds one recursive call, at most one for each remaining entry.
                adBannerPriority++
                getBannerAdnet()
            }
        }
    }

    /**
     * Only a failed banner event moves to the next network; a successful one leaves the current
     * choice in place.
     */
    @Subscribe
    fun getMessage(messageEvent: BannerEvents) {
        if (!messageEvent.success) {
            adBannerPriority++
            getBannerAdnet()
        }
    }

    override fun onResume() {
        // The check prevents a second registration, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        super.onResume()
    }



    override fun onStop() {
        // Pairs with onResume: between onStop and the next onResume, banner failure events are not
        // received.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


/**
 * Information dialog with a single OK button; the close icon is hidden, so OK or Back are the only
 * ways to close it.
 */
@SuppressLint("SetTextI18n")
fun showWithOk(context: Context, str_title_text: String) {
    lateinit var dialog: Dialog
    @SuppressLint("InflateParams") val view: View = LayoutInflater.from(context)
        .inflate(R.layout.common_dialog, null)
    val btnOk: Button
    val iv_cross: ImageView
    btnOk = view.findViewById(R.id.btn_dialog_ok)
    iv_cross = view.findViewById(R.id.img_close)
    val et_content: TextView = view.findViewById(R.id.et_content)
    iv_cross.visibility = View.GONE
    et_content.text = str_title_text
    dialog = Dialog(context)
    dialog.setContentView(view)
    dialog.getWindow()
        ?.setBackgroundDrawableResource(android.R.color.transparent)
    // The message is fixed at 16sp whatever size the layout declares.
    et_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
    btnOk.setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()

    val displaymetrics = context.resources.displayMetrics
    val width = displaymetrics.widthPixels
    val height = displaymetrics.heightPixels
    val window: Window = dialog.getWindow()!!
    val wlp: WindowManager.LayoutParams = window.getAttributes()
    // On a 1080 x 1920 screen this gives 864 x 480 pixels.
    wlp.width = (width * 0.8).toInt()
    wlp.height = (height * 0.25).toInt()
    dialog.setCanceledOnTouchOutside(false)

    dialog.window!!.attributes = wlp
}
    /**
     * Confirmation dialog for an unlocked card; cancel and the close icon only dismiss it, while
     * OK starts the purchase of the given id.
     */
    @SuppressLint("SetTextI18n")
    fun showWithOkCancel(context: Context, str_title_text: String, id: Int) {
        lateinit var dialog: Dialog
        @SuppressLint("InflateParams") val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_purchasedcardvip, null)
        val btnOk: Button
        var iv_cross: ImageView
        val btnCancel: Button
        btnOk = view.findViewById(R.id.btn_dialog_ok)
        iv_cross = view.findViewById(R.id.img_close)
        btnCancel = view.findViewById(R.id.btn_cancel)
        val et_content: TextView = view.findViewById(R.id.et_content)
        iv_cross.visibility = View.VISIBLE
        et_content.text = str_title_text
        dialog = Dialog(context)
        dialog.setContentView(view)
        dialog.getWindow()
            ?.setBackgroundDrawableResource(android.R.color.transparent)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        // The purchase starts before the dialog closes; its outcome appears later in a separate
        // dialog chosen by purchaseCard's observer.
        btnOk.setOnClickListener {
            purchaseCard(id)
            dialog.dismiss()
        }
        iv_cross.setOnClickListener {
            et_content.text.toString()
            dialog.dismiss()
        }
        dialog.show()

        val displaymetrics = context.resources.displayMetrics
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        //get the dimensions of the dialog
        val window: Window = dialog.getWindow()!!
        val wlp: WindowManager.LayoutParams = window.getAttributes()
        wlp.width = (width * 0.80).toInt()
        // 30% of the height is slightly taller than the other two dialogs: on a 1080 x 1920 screen
        // it is 864 x 576 pixels.
        wlp.height = (height * 0.30).toInt()
        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.attributes = wlp
    }
}
