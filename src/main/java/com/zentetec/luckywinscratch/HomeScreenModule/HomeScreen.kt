/*
 * Runs the home screen: it shows the cash and coin balances, a horizontal tab strip whose taps
 * swap screens into the fragment_cashout container, and a force-update prompt. On view creation it
 * injects the view model factory, checks connectivity and calls ApiCall. ApiCall fetches user
 * details through LuckyWinScratchViewModel, and its observer copies them into Session through
 * setSessionDetails. It then redraws the balances, animates the change and sends tracking and
 * Pushwoosh in-app events, which compare the balances before and after that copy. The static flags
 * in the companion let other screens ask for a win overlay and shake, which play on the next
 * successful fetch. EventBus UpdateDetailsEvent posts and RESULT_OK activity results start new
 * fetches; the EventBus subscription lasts from onResume to onStop.
 */
package com.zentetec.luckywinscratch.HomeScreenModule

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.Activities.ReferActivity2
import com.zentetec.luckywinscratch.Adapters.TabAdapter
import com.zentetec.luckywinscratch.Ads.Response.AdsDataResponse
import com.zentetec.luckywinscratch.AdsSDK.AdMobSdk
import com.zentetec.luckywinscratch.AdsSDK.TappJoySdk
import com.zentetec.luckywinscratch.AdsSDK.TappxInterstitialSDK
import com.zentetec.luckywinscratch.AdsSDK.UnityAdsSdk
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.ForceUpdate.ForceUpdatechekerClass
import com.zentetec.luckywinscratch.Fragments.ComingSoon
import com.zentetec.luckywinscratch.HomeScreenModule.Response.UserData
import com.zentetec.luckywinscratch.Models.TabModel
import com.zentetec.luckywinscratch.PlayCardModule.FreeToPlayCardsFregment
import com.zentetec.luckywinscratch.PlayCardModule.VIPCardsFregment
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.loginModule.Referredactivity
import com.zentetec.luckywinscratch.networkModule.ApiResponse
import com.zentetec.luckywinscratch.networkModule.Resource
import com.zentetec.luckywinscratch.networkModule.Status
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.Loader
import com.pushwoosh.Pushwoosh
import com.pushwoosh.inapp.PushwooshInApp
import com.pushwoosh.tags.TagsBundle
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements OnUpdateNeededListener so that the ForceUpdatechekerClass check started in
 * onViewCreated can call back onUpdateNeeded.
 */
class HomeScreen :
    Fragment(), ForceUpdatechekerClass.OnUpdateNeededListener {
    /**
     * Created in onViewCreated from the application context. ApiCall reads the balances it holds
     * as the "before" values, then overwrites them with the server's values.
     */
    lateinit var session: Session
    private var recyclerView: RecyclerView? = null
    private var tabAdapter: TabAdapter? = null
    /**
     * Assigned in onViewCreated only after injection has filled viewModelFactory, so ApiCall must
     * not run before that point.
     */
    lateinit var viewModel: LuckyWinScratchViewModel
    /**
     * The array order sets the tab positions 0 to 2 that openFragment switches on. The click
     * handler turns a tapped tab back into its position with indexOf on the name, so the names
     * must stay unique.
     */
    private val names =
        arrayOf(
            "GET OFFERS",
            "VIP CARDS",
            "PLAY CARDS"
        )

    /**
     * Parallel to names: list() pairs names[i] with images[i] for each index, so this array needs
     * at least as many entries as names.
     */
    private val images = intArrayOf(
        R.mipmap.get_offers_home,
        R.mipmap.cash_card,
        R.mipmap.free_card
    )
    lateinit var tappxInterstitialSDK: TappxInterstitialSDK
    lateinit var tappJoySdk: TappJoySdk
    lateinit var bannerDataResponse: ArrayList<AdsDataResponse>
    /**
     * Filled by injectHome on the App component inside onViewCreated; ViewModelProviders.of needs
     * it right after that.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Holds the cash string read from session at view creation; "0.00" is only its value before
     * that read.
     */
    var originalCash: String? = "0.00"
     /**
      * Written by the tab click handler with the position of the last tapped tab.
      */
     var previousPos:Int=0
    lateinit var admobSdk: AdMobSdk

    lateinit var unityAdsSdk: UnityAdsSdk

    var adBannerPriority: Int = 0
    /**
     * This is the coin balance saved just before the last session refresh. The increment event and
     * animateCoinTicker both measure from it.
     */
    private var previousCoinBalnce: Long = 0
    /**
     * The companion members are static, so a flag set from another screen survives until this
     * fragment's next successful fetch. ApiCall plays the matching overlay and shake and then
     * clears REQUIRED_CASH_SHAKE and REQUIRE_COIN_SHAKE, so each request plays once.
     */
    companion object {
        /**
         * Amount shown by fadeinFadeOutforcoins when the coin shake runs.
         */
        var coinWin: Long? = null
        private var REQUIRE_COIN_SHAKE = false
        private var REQUIRE_DOUBLECOIN_SHAKE = false
        /**
         * Amount shown by fadeinFadeOut when the cash shake runs.
         */
        var cashwin: Double? = null
        private var REQUIRED_CASH_SHAKE = false
        var doubleCoinWin: Long? = null
        /**
         * Stores the amount and arms the cash flag; nothing animates until ApiCall's success
         * branch runs next.
         */
        fun requiredCashShake(cashWin: Double) {
            Log.e("cashwin", "=====" + cashWin)
            this.cashwin = cashWin
            REQUIRED_CASH_SHAKE = true
        }

        /**
         * Stores the amount and arms the coin flag; the overlay and shake wait for the next
         * successful ApiCall.
         */
        fun requiredCoinShake(coinWin: Long) {
            this.coinWin = coinWin
            REQUIRE_COIN_SHAKE = true
        }

        fun requiredDoubleCoinShake(coinWin: Long) {
            this.doubleCoinWin = coinWin
            REQUIRE_DOUBLECOIN_SHAKE = true
        }
    }

    /**
     * Shows a dialog that cannot be closed by touching outside it. "Update" opens the store URL
     * through redirectStore, and "No, thanks" calls finishAffinity, which finishes this activity
     * and the ones below it in the same task.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        Log.e("updateDialog", "updateDialog")
        val dialog = AlertDialog.Builder(context!!)
            .setTitle("New version available")
            .setMessage("Please, update app to new version to continue Playing.")
            .setPositiveButton("Update",
                DialogInterface.OnClickListener { dialog, which -> redirectStore(updateUrl) }).setNegativeButton(
                "No, thanks",
                DialogInterface.OnClickListener { dialog, which -> activity?.finishAffinity() }).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task. startActivity throws ActivityNotFoundException
     * if no installed app handles the URI.
     */
    private fun redirectStore(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home, container, false)
    }


    private fun getTags() {
        Pushwoosh.getInstance().getTags { }
    }

    /**
     * Order matters here: session must exist before ApiCall reads the token, injection must come
     * before the view model is built, and the view model must exist before ApiCall observes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        session = Session(context!!.applicationContext)
        Log.e("checking", "oncreate")
        // reverseLayout is true, so adapter position 0 (GET OFFERS) sits at the end edge; in a
        // left-to-right layout it is rightmost and PLAY CARDS is leftmost.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        (context!!.applicationContext as App).getComponent().injectHome(this)
        // Starts the update check; if an update is needed, onUpdateNeeded shows the blocking
        // dialog on top of this screen.
        ForceUpdatechekerClass.with(context!!).onUpdateNeeded(this).check()

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LuckyWinScratchViewModel::class.java)

        tappJoySdk = TappJoySdk(context!!)
        tappJoySdk.getCurrency()
        // Reads the stored cash string and writes it back through a string template; a non-null
        // value is stored unchanged.
        originalCash = session.cashBal
        val total = originalCash
        session.cashBal="${total.toString()}"
        Log.e("cashbalnce", "====" + session.cashBal)
        // With no connection the fetch is skipped and only the dialog appears, so the balances
        // stay as stored in session until an update event or an activity result starts ApiCall.
        if (!isInternetAvailable()) {
            dialogshow()
        } else {

            if (isInternetAvailable()) {
                Log.e("response", "====ApiCall1")

                ApiCall()
            }

        }

        // totalScratches must be non-null here, because !! throws a NullPointerException
        // otherwise.
        showReferralScreen(session.totalScratches!!)

        val tabsList: ArrayList<TabModel> = list()


        tabAdapter = TabAdapter(activity, tabsList)
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setHasFixedSize(false)
        recyclerView!!.setAdapter(tabAdapter)
        // Example: tapping "VIP CARDS" gives indexOf 1, records it in previousPos, scrolls the
        // strip to position 1 and opens VIPCardsFregment.
        tabAdapter!!.onItemClick = { model ->
            val position = names.indexOf(model.name)
            previousPos=position
            recyclerView!!.smoothScrollToPosition(position)
            openFragment(position)
        }

        // Opens PLAY CARDS by default; openFragment skips the replace if FreeToPlayCardsFregment
        // already fills the container, for example after the view is recreated.
        openFragment(2)
    }



    /**
     * Uses activity!!, so it throws if the fragment has been detached.
     */
    private fun dialogshow() {
        showWithOk(activity!!,
            "Please check your Network Connection")
    }

    /**
     * The close icon is hidden, which leaves the OK button to dismiss the dialog.
     */
    fun showWithOk(context: Context, message: String) {
        val dialogLayout =
            LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val btn_ok = dialogLayout.findViewById<Button>(R.id.btn_dialog_ok)
        val img_back = dialogLayout.findViewById<ImageView>(R.id.img_close)
        val textView = dialogLayout.findViewById<TextView>(R.id.et_content)
        img_back.visibility = View.GONE
        textView.setText(message)
        val dialog = Dialog(context)
        dialog.setContentView(dialogLayout)
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        btn_ok.setOnClickListener {
            dialog.dismiss()
        }
        // The window attributes are applied after show(). The size is a share of the screen: on a
        // 1080 x 1920 screen the dialog becomes 864 x 480 pixels.
        dialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val layoutParams = dialog.getWindow()!!.attributes
        layoutParams.width = (0.8 * width).toInt()
        layoutParams.height = (0.25 * height).toInt()
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow()!!.setAttributes(layoutParams)
    }


    /**
     * Needs the fragment to be attached: with no activity, activity?. yields null and the cast to
     * ConnectivityManager throws. Returns true only when there is an active network and it reports
     * connected; it does not test whether the server can be reached.
     */
    private fun isInternetAvailable(): Boolean {
        val connectivityManager =
            activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected

    }


    /**
     * Builds one TabModel per name, in name order, so the adapter shows three tabs whose positions
     * match openFragment's cases.
     */
    private fun list(): ArrayList<TabModel> {
        val tabsList: ArrayList<TabModel> = ArrayList<TabModel>()
        for (i in names.indices) {
            val tab = TabModel()
            tab.name = names[i]
            tab.image = images[i]
            tabsList.add(tab)
        }
        return tabsList
    }

    /**
     * Cases 0, 1, 2 and 4 swap a new fragment into fragment_cashout, while case 3 starts
     * ReferActivity2 instead; any other value does nothing.
     */
    private fun openFragment(position: Int) {
        when (position) {

            0 -> {
                replaceFragment(OfferFunnelFreg(), position)


            }

            1 -> {
                replaceFragment(VIPCardsFregment(), position)

            }


            2 -> {
                // Checks what the activity's fragment manager currently has in fragment_cashout.
                // If it is already a FreeToPlayCardsFregment, no duplicate instance and back stack
                // entry are added.
                if (activity?.supportFragmentManager!!.findFragmentById(R.id.fragment_cashout) !is FreeToPlayCardsFregment) {
                    replaceFragment(FreeToPlayCardsFregment(), position)
                }
            }

            3 -> {

                val intent=Intent(context, ReferActivity2::class.java)
                context!!.startActivity(intent)



            }
            4 -> {
                replaceFragment(ComingSoon(), position)


            }
        }

    }

    /**
     * This replaces the content of fragment_cashout and pushes the change onto
     * the back stack, so Back returns to the previous tab's screen. The tag is the tab position as
     * text. commit() throws IllegalStateException if it runs after the activity state has been
     * saved.
     */
    public fun replaceFragment(fragment: Fragment, tag: Int) {
        // Uses the activity's fragment manager, not the child manager, so the swapped fragments
        // sit beside this one; manager!! throws if the fragment is detached.
        val manager: FragmentManager? = activity?.supportFragmentManager
        val trans: FragmentTransaction = manager!!.beginTransaction()
        trans.replace(R.id.fragment_cashout, fragment, tag.toString())
        trans.addToBackStack(null)
        trans.commit()

    }

    /**
     * Each call creates its own Loader. The observer shows it on LOADING and dismisses it on
     * SUCCESS or ERROR.
     */
    fun ApiCall() {
        val loader = Loader()

        // Removes earlier observers from the view lifecycle owner before adding a new one. Without
        // this, every call from onViewCreated, getMessage or onActivityResult would stack another
        // observer, and the success branch would run once per stacked observer.
        viewModel.getUserDetailResponse().removeObservers(getViewLifecycleOwner())
        viewModel.hitUserDetailApi(session.token.toString())
        viewModel.getUserDetailResponse().observe(
            getViewLifecycleOwner(),
            Observer<Resource<ApiResponse<UserData>>> {
                // data can be null, for example while loading or after an error, so it is read
                // only where the status allows.
                val response = it.data
                when (it.status) {
                    Status.LOADING -> {
                        context?.let { it1 -> loader.show(it1) }

                        Log.e("homeresponse", "====Loading ${it.status}")
                    }

                    Status.SUCCESS -> {
                        loader.dismiss()
                        // response?.success!! throws if the response or its success field is null.
                        // A false success only dismisses the loader and leaves session and the UI
                        // unchanged.
                        if (response?.success!!) {
                            Log.e("homeresponse", "==== ${it.status}" + "${response.success}")
                            // Copies the diamond card counters to the App instance; the
                            // "bonusUpdate" broadcast goes out only when the scratches left are
                            // exactly 0 or 100.
                            App.appInstance.appInstance.scratches_left =
                                response.data?.diamond_card_scratches_left
                            App.appInstance.appInstance.locked =
                                response.data?.diamond_card_locked
                            if(App.appInstance.appInstance.scratches_left==0 || App.appInstance.appInstance.scratches_left==100) {
                                activity?.sendBroadcast(Intent("bonusUpdate"))
                            }
                            // Snapshot the balances before setSessionDetails overwrites them.
                            // previousCoinBalnce and previousCash are the baselines that the
                            // coin and cash increment checks below compare against. Moving this
                            // after setSessionDetails would make every difference zero.
                            previousCoinBalnce=session.coins!!
                            Log.e("previousCoins","=====${previousCoinBalnce}")

                            var previouscashbal=session.cashBal
                            Log.e("previouscash",previouscashbal)
                            var previousCash=previouscashbal?.toDoubleOrNull() ?: 0.0


                            setSessionDetails(response.data!!)
                           val format1 : DecimalFormat
                           // DecimalFormat applies only the last grouping size, which is 3, so
                           // 1234567 becomes "1,234,567" and not an Indian-style grouping.
                           format1 = DecimalFormat("#,##,###")
                            val output: String = format1.format(session.coins!!)
                            Log.e( "doublecoin",
                                "outputcoinetotal  " + output + "useerdatacoin" + response.data!!.wallet!!.coins!!
                            )
                            // Shows the cash with exactly two decimals in the default locale, so
                            // 12.5 shows as "$ 12.50" in a US locale. The parse succeeds because
                            // setSessionDetails stored the text of a Double.
                            requireView().findViewById<TextView>(R.id.tv_cash).text =
                                "$ " + NumberFormat.getNumberInstance().apply {
                                    minimumFractionDigits = 2
                                    maximumFractionDigits = 2
                                }.format(session.cashBal!!.toDouble())
                            // Plays the cash overlay and shake once, then clears the flag so later
                            // fetches do not repeat it.
                            if (REQUIRED_CASH_SHAKE) {
                                fadeinFadeOut(cashwin)

                                shakeAnimationforCash()
                                REQUIRED_CASH_SHAKE = false
                            }
                            requireView().findViewById<TextView>(R.id.tv_txtcoins).text = output
                            // Passes the difference between the balances. Example: 1,000 coins
                            // before and 1,500 after gives 500; the ticker shows 1,000 and then
                            // rolls to 1,500 after three seconds.
                            animateCoinTicker(session.coins!! - previousCoinBalnce)
                            if (REQUIRE_COIN_SHAKE) {
                                fadeinFadeOutforcoins(coinWin)
                                shakeAnimationforCoins()
                                REQUIRE_COIN_SHAKE = false
                            }
                            // Both values hold the balances after setSessionDetails. The
                            // balances before it are previousCoinBalnce and previousCash.
                            var currentCoins=session.coins!!
                            var currentCash=session.cashBal!!.toDouble()
                            // These milestone events fire only when the balance equals one of
                            // these values exactly after a fetch. Because of the else-if chain, at
                            // most one fires per fetch; a jump from 99,000 to 101,000 sends none.
                            if(currentCoins.toInt()==100000){
                                val tagsBundle = TagsBundle.Builder()
                                    .putInt("User Coin Balance", 100000)
                                    .build()


                                PushwooshInApp.getInstance().postEvent("User Coin Balance", tagsBundle)

                            }
                            else if(currentCoins.toInt()==500000){
                                val tagsBundle = TagsBundle.Builder()
                                    .putInt("User Coin Balance", 500000)
                                    .build()


                                PushwooshInApp.getInstance().postEvent("User Coin Balance", tagsBundle)

                            }
                            else if(currentCoins.toInt()==1000000){
                                val tagsBundle = TagsBundle.Builder()
                                    .putInt("User Coin Balance", 1000000)
                                    .build()


                                PushwooshInApp.getInstance().postEvent("User Coin Balance", tagsBundle)

                            }
                            else if(currentCoins.toInt()==5000000){
                                val tagsBundle = TagsBundle.Builder()
                                    .putInt("User Coin Balance", 5000000)
                                    .build()
                                PushwooshInApp.getInstance().postEvent("User Coin Balance", tagsBundle)
                            }
                            else if(currentCoins.toInt()==10000000){
                                val tagsBundle = TagsBundle.Builder()
                                    .putInt("User Coin Balance", 10000000)
                                    .build()
                                PushwooshInApp.getInstance().postEvent("User Coin Balance", tagsBundle)
                            }

                            // Passes the new balance and the snapshot taken before
                            // setSessionDetails.
                            coinBalnceIncremenetEvent(currentCoins,previousCoinBalnce)
                            Log.e("previouscash","+++++"+currentCash)
                            Log.e("previousCoins","+++++"+currentCoins)

                            // Fires only for a difference of exactly 1.0. Example: 4.25 to 5.25
                            // sends the event, but 4.25 to 5.00 or 4.25 to 6.25 does not.
                            if(   currentCash-previousCash==1.0){
                                Log.e("previouscash","+++++"+currentCash+"==========="+previousCash)
                                Log.e("jordan","jordan")
                                App.tracker().send(
                                    TrackableEvent.CashBalanceIncrement(
                                        session.userId.toString(),
                                        "Cash balance Increase"
                                    )
                                )
                            }
                           // Fires on every successful fetch while the balance is at or above
                           // 10,000,000, not only when it first crosses that value.
                           if(currentCoins>= 10000000){
                                 App.tracker().send(
                                    TrackableEvent.DollarPlusCoinWIns(
                                        session.userId.toString(),
                                        "$1+ Coin wins"
                                    )
                                )
                            }
                            // Likewise sent on every successful fetch while the stored cash is 1.0
                            // or more.
                            if (session.cashBal!!.toDouble()>=1.0) {
                                App.tracker().send(
                                    TrackableEvent.DollarPlusCashWins(
                                        session.userId.toString(),
                                        "$1+ Cash wins"
                                    )
                                )
                            }


                        }

                    }
                    // On error only the loader is dismissed and the message is logged; the
                    // balances and session keep their previous values.
                    Status.ERROR -> {
                        loader.dismiss()
                        Log.e("homeresponse", "====Error ${it.message}")

                    }
                }

            })


    }
    /**
     * Starts Referredactivity only when the stored text equals "37" exactly; "36", "38" or "037"
     * do nothing.
     */
    private fun showReferralScreen(totalscratches: String) {

        if(totalscratches.equals("37")){
            val intent = Intent(context, Referredactivity::class.java)
            context!!.startActivity(intent)
        }

    }





    private fun setSessionDetails(userData: UserData) {
        session.totalscrathes = userData.total_card_scratched.toString()
        session.email = userData.email.toString()
        session.username = userData.name.toString()
        session.profilePic = userData.profile_pic.toString()
        session.userId = userData.id!!
        session.coins = userData.wallet?.coins!!
        session.coinBal = userData.wallet?.coin_balance!!
        session.cashBal = userData.wallet?.cash_balance!!.toDouble().toString()
        session.walletId = userData.wallet?.id!!
        session.referralCode = userData.referral_code.toString()
        session.watchearntodaywatch =
            userData.watch_earn_today_total_watched.toString()

        // Sent after all fields are written, so receivers that read Session see the new values.
        activity?.sendBroadcast(Intent("profileUpdate"))


    }

    /**
     * Posts the in-app event "lifetime #of gameplays" with the count plus one, where the argument
     * is the count stored before this game. "0" to "49" map to 1 to 50, and "99", "149" and so on
     * up to "499" map to 100, 150 up to 500; any other value posts nothing. A null argument throws
     * at the first !!. The first four checks are separate ifs, but the values differ, so at most
     * one event is posted.
     */
    private fun callingInapp(totalScratches: String?) {
        Log.e("totalscratcehs", "++++" + totalScratches)
        if (totalScratches?.equals("0")!!) {
            Log.e("5thgameplayed", "1st")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 1)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        }
        if (totalScratches.equals("1")) {
            Log.e("5thgameplayed", "2nd")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 2)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        }
        if (totalScratches.equals("2")) {
            Log.e("5thgameplayed", "3rd")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 3)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        }
        if (totalScratches.equals("3")) {
            Log.e("5thgameplayed", "4th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 4)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        }
        if (totalScratches.equals("4")) {
            Log.e("5thgameplayed", "5th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 5)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("5")) {
            Log.e("5thgameplayed", "6th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 6)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)


        } else if (totalScratches.equals("6")) {
            Log.e("5thgameplayed", "7th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 7)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("7")) {
            Log.e("5thgameplayed", "8th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 8)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("8")) {
            Log.e("5thgameplayed", "9th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 9)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("9")) {
            Log.e("5thgameplayed", "10th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 10)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("10")) {
            Log.e("5thgameplayed", "11th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 11)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("11")) {
            Log.e("5thgameplayed", "12th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 12)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("12")) {
            Log.e("5thgameplayed", "13th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 13)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("13")) {
            Log.e("5thgameplayed", "14th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 14)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("14")) {
            Log.e("5thgameplayed", "15th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 15)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("15")) {
            Log.e("5thgameplayed", "16th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 16)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("16")) {
            Log.e("5thgameplayed", "17th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 17)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("17")) {
            Log.e("5thgameplayed", "18th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 18)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("18")) {
            Log.e("5thgameplayed", "19th")
            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 19)
                .build()
            PushwooshInApp.getInstance().postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("19")) {
            Log.e("5thgameplayed", "20th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 20)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("20")) {
            Log.e("5thgameplayed", "21th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 21)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("21")) {
            Log.e("5thgameplayed", "22th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 22)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("22")) {
            Log.e("5thgameplayed", "23th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 23)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("23")) {
            Log.e("5thgameplayed", "24th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 24)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("24")) {
            Log.e("5thgameplayed", "25th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 25)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("25")) {
            Log.e("5thgameplayed", "26th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 26)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("26")) {
            Log.e("5thgameplayed", "27th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 27)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("27")) {
            Log.e("5thgameplayed", "28th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 28)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("28")) {
            Log.e("5thgameplayed", "29th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 29)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("29")) {
            Log.e("5thgameplayed", "30th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 30)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("30")) {
            Log.e("5thgameplayed", "31th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 31)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("31")) {
            Log.e("5thgameplayed", "32th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 32)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("32")) {
            Log.e("5thgameplayed", "33th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 33)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("33")) {
            Log.e("5thgameplayed", "34th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 34)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("34")) {
            Log.e("5thgameplayed", "35th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 35)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("35")) {
            Log.e("5thgameplayed", "36th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 36)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("36")) {
            Log.e("5thgameplayed", "37th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 37)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("37")) {
            Log.e("5thgameplayed", "38th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 38)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("38")) {
            Log.e("5thgameplayed", "39th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 39)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("39")) {
            Log.e("5thgameplayed", "40th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 40)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("40")) {
            Log.e("5thgameplayed", "41th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 41)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("41")) {
            Log.e("5thgameplayed", "42th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 42)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("42")) {
            Log.e("5thgameplayed", "43th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 43)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("43")) {
            Log.e("5thgameplayed", "44th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 44)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("44")) {
            Log.e("5thgameplayed", "45th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 45)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("45")) {
            Log.e("5thgameplayed", "46th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 46)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("46")) {
            Log.e("5thgameplayed", "47th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 47)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("47")) {
            Log.e("5thgameplayed", "48th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 48)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("48")) {
            Log.e("5thgameplayed", "49th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 49)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("49")) {
            Log.e("5thgameplayed", "50th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 50)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("99")) {
            Log.e("5thgameplayed", "100th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 100)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("149")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 150)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("199")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 200)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)

        } else if (totalScratches.equals("249")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 250)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        }
        else if (totalScratches.equals("299")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 300)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("349")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 350)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("399")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 400)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("449")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 450)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        } else if (totalScratches.equals("499")) {
            Log.e("5thgameplayed", "10th")

            val tagsBundle = TagsBundle.Builder()
                .putInt("lifetime #of gameplays", 500)
                .build()
            PushwooshInApp.getInstance()
                .postEvent("lifetime #of gameplays", tagsBundle)
        }

    }

    /**
     * Uses the TickerView digit list so the text rolls digit by digit. It first shows the old
     * balance and waits three seconds; the timer's onTick is empty, so it serves only as a delay.
     * Then it shows previousCoinBalnce + coinWin. Because ApiCall passes the current balance minus
     * that same field, the final number equals the session balance.
     */
    private fun animateCoinTicker(coinWin: Long) {
        val myFormatter = DecimalFormat("#,###")

        Log.e("previous",previousCoinBalnce.toString())

        requireView().findViewById<TickerView>(R.id.tk_txt_coins)
            .setCharacterLists(TickerUtils.provideNumberList())
        requireView().findViewById<TickerView>(R.id.tk_txt_coins).setText("" + myFormatter.format(previousCoinBalnce))
        val typeface = ResourcesCompat.getFont(
            context!!,
            R.font.cartwheel
        )!!

        requireView().findViewById<TickerView>(R.id.tk_txt_coins).typeface=typeface
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Reads previousCoinBalnce when the timer ends, not when it starts, so a second
                // successful fetch within the three seconds changes the baseline used here.
                val lFinal = previousCoinBalnce + coinWin
                // requireView throws IllegalStateException if the fragment's view has been
                // destroyed before the timer finishes.
                requireView().findViewById<TickerView>(R.id.tk_txt_coins).setText("" + myFormatter.format(lFinal))
                requireView().findViewById<TickerView>(R.id.tk_txt_coins).setAnimationDuration(500L)
                val typeface = ResourcesCompat.getFont(
                    context!!,
                    R.font.cartwheel
                )!!

                requireView().findViewById<TickerView>(R.id.tk_txt_coins).typeface=typeface
                requireView().findViewById<TickerView>(R.id.tk_txt_coins).setAnimationInterpolator(
                    OvershootInterpolator()
                )
                requireView().findViewById<TickerView>(R.id.tk_txt_coins).gravity=Gravity.START
                requireView().findViewById<TickerView>(R.id.tk_txt_coins).setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY)
            }


        }.start()

    }

    /**
     * Shows the win as " + 1,500" in bold white over the coin balance, then hides it after 2000
     * ms. Formatting a null amount with DecimalFormat throws IllegalArgumentException.
     */
    private fun fadeinFadeOutforcoins(coinWin: Long?) {

        requireView().findViewById<TextView>(R.id.coinwin_text).visibility = View.VISIBLE
        var outputFinal: String
        val myFormatterFinal = DecimalFormat("#,###")
        outputFinal = myFormatterFinal.format(coinWin)
        requireView().findViewById<TextView>(R.id.coinwin_text).text=" + ${outputFinal}"
        requireView().findViewById<TextView>(R.id.coinwin_text)
            .setTextColor(Color.parseColor("#FFFFFFFF"))
        requireView().findViewById<TextView>(R.id.coinwin_text).setTypeface(null, Typeface.BOLD);
        val animationInZoom = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val animationZoom = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        requireView().findViewById<TextView>(R.id.coinwin_text)
            .startAnimation(animationZoom)
        // startAnimation replaces any animation already running on the view, so the zoom_in
        // animation started second is the one that plays.
        requireView().findViewById<TextView>(R.id.coinwin_text)
            .startAnimation(animationInZoom)

        // The no-argument Handler posts to the current thread's looper, here the main thread, so
        // the hide runs two seconds later on the UI thread.
        Handler().postDelayed({
            requireView().findViewById<TextView>(R.id.coinwin_text).visibility = View.GONE
        }, 2000)
    }

    /**
     * Same overlay as the coin version, but it hides after a three-second CountDownTimer instead
     * of a two-second Handler delay.
     */
    private fun fadeinFadeOutforDoublecoins(coinWin: Int?) {
        requireView().findViewById<TextView>(R.id.coinwin_text).visibility = View.VISIBLE
        var outputFinal: String
        val myFormatterFinal = DecimalFormat("#,###")
        outputFinal = myFormatterFinal.format(coinWin)
        requireView().findViewById<TextView>(R.id.coinwin_text).text=" + ${outputFinal}"
        requireView().findViewById<TextView>(R.id.coinwin_text)
            .setTextColor(Color.parseColor("#FFFFFFFF"))
        requireView().findViewById<TextView>(R.id.coinwin_text).setTypeface(null, Typeface.BOLD);


        val animationInZoom = AnimationUtils.loadAnimation(context, R.anim.zoom_in)

        val animationZoom = AnimationUtils.loadAnimation(context, R.anim.zoomout)

        requireView().findViewById<TextView>(R.id.coinwin_text).startAnimation(animationZoom)
        requireView().findViewById<TextView>(R.id.coinwin_text).startAnimation(animationInZoom)
        animationZoom.duration = 3000
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.coinwin_text).visibility = View.GONE
            }


        }.start()


    }


    /**
     * Uses Double.toString with no fixed decimals, so a win of 0.5 shows as "+$0.5", unlike the
     * two-decimal format of tv_cash.
     */
    private fun fadeinFadeOut(cashwin: Double?) {

        requireView().findViewById<TextView>(R.id.cashwin_text).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.cashwin_text).text="+$${cashwin.toString()}"

        requireView().findViewById<TextView>(R.id.cashwin_text).setTypeface(null, Typeface.BOLD);
        requireView().findViewById<TextView>(R.id.cashwin_text)
            .setTextColor(Color.parseColor("#FFFFFFFF"))

        val animationInZoom = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        val animationZoom = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        requireView().findViewById<TextView>(R.id.cashwin_text).startAnimation(animationZoom)
        requireView().findViewById<TextView>(R.id.cashwin_text).startAnimation(animationInZoom)
        animationZoom.duration = 3000
        // Hides the overlay after 2000 ms, before the 3000 ms set on animationZoom would elapse.
        Handler().postDelayed({ requireView().findViewById<TextView>(R.id.cashwin_text).visibility = View.GONE }, 2000)
    }
    /**
     * The keyframes move the view 20 pixels each way and end at 0, so the balance text returns to
     * its layout position after 500 ms.
     */
    fun shakeAnimationforCoins() {
        val handler = Handler()
        // Shakes the coin balance sideways
        handler.post {
            ObjectAnimator.ofFloat(
                requireView().findViewById<TextView>(R.id.tv_txtcoins),
                "translationX", 0f, 20f, -20f, 20f, -20f, 0f
            ).setDuration(500).start()
        }

    }

    fun shakeAnimationforCash() {
        val handler1 = Handler()
        // Shakes the cash balance sideways
        handler1.post {
            ObjectAnimator.ofFloat(
                requireView().findViewById<TextView>(R.id.tv_cash),
                "translationX", 0f, 20f, -20f, 20f, -20f, 0f
            ).setDuration(500).start()
        }
    }
    /**
     * The parameter hides the field of the same name. The event fires only for a rise of exactly
     * 100,000: 250,000 to 350,000 sends it, but 250,000 to 360,000 does not.
     */
    private fun coinBalnceIncremenetEvent(newCoinBalance:Long,previousCoinBalnce:Long) {

        if (newCoinBalance - previousCoinBalnce == (100000).toLong()) {
            Log.e("previouccoins","+++++"+newCoinBalance+"==========="+previousCoinBalnce)
            Log.e("taylor","jordan")
            App.tracker().send(
                TrackableEvent.CoinBalanceIncrement(
                    session.userId.toString(),
                    "User Coin Balance"
                )
            )
        }
    }




    fun ApiCallBannerAds() {
    }

    /**
     * EventBus's default thread mode runs this on the posting thread, and it touches views, so
     * events must be posted from the main thread while the view exists. Any message other than
     * "hidethebackground" restores the home background.
     */
    @Subscribe
    fun getMessage(event: UpdateDetailsEvent) {

        if (event.message.equals("hidethebackground")) {
            requireView().findViewById<FrameLayout>(R.id.fragment_cashout)
                .setBackgroundResource(0)
        } else {
            requireView().findViewById<FrameLayout>(R.id.fragment_cashout)
                .setBackgroundResource(R.mipmap.ubg_home)
        }

        if (event.update) {
            Log.e("response", "====ApiCall2")
            ApiCall()
            // Posting from inside the handler delivers this new event back to this subscriber at
            // once. Since update is false and the message is not "hidethebackground", that second
            // pass only restores the background and does not fetch again.
            EventBus.getDefault().post(UpdateDetailsEvent(false, "null"))

        }

    }



    override fun onResume() {
        super.onResume()
        Log.e("checking", "resume")
        // The isRegistered guard stops a second registration, which would throw, when onResume
        // runs again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }


    override fun onStop() {
        super.onStop()
        // Events posted while the fragment is stopped are not delivered here, so a refresh request
        // sent during that time does not reach this screen.
        EventBus.getDefault().unregister(this)   // to unbind EventBus
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("morgan", "morgan")

        // Other result codes are ignored. ApiCall only starts the request, so callingInapp reads
        // the count stored in session before the new response arrives.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("response", "====ApiCall3")
            ApiCall()
            callingInapp(session.totalScratches)
        }


    }
    /**
     * Builds the same common_dialog as showWithOk but leaves the close icon as the layout defines
     * it and uses 40% of the screen height: 768 pixels on a 1920-pixel-tall screen.
     */
    public fun showEditDialog(context: Context, message: String) {


        val dialogLayout =
            LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val btnOk = dialogLayout.findViewById<TextView>(R.id.btn_dialog_ok)
        val textView = dialogLayout.findViewById<TextView>(R.id.et_content)

        textView.text = message
        val dialog = Dialog(context)
        dialog.setContentView(dialogLayout)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        btnOk.setOnClickListener {
            dialog.dismiss()
        }




        dialog.show()

        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val layoutParams = dialog.window!!.attributes


        layoutParams.width = (0.8 * width).toInt()
        layoutParams.height = (0.4 * height).toInt()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes = layoutParams
    }


}
