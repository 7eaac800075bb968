package com.zentetec.luckywinscratch.ScratchModule

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.google.gson.Gson
import com.renrezo.event_tracker.events.TrackableEvent
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.response.BackgroundImagesList
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Collections
import timber.log.Timber

/**
 * Screen that runs one scratch card; ApiCall decides between the Diamond card flow and the regular
 * scratch flow.
 */
@SuppressLint("SetJavaScriptEnabled")
class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {

    companion object

    private val CHANNEL_ID: String = "channelid"
    private val CHANNEL_NAME: String = "AnchorFree"

    lateinit var card_type: String
    private lateinit var scratch_percentage: String

    private var token: String? = null
    lateinit var session: Session
    var card_id: Int? = null
    var win_amount: String? = null
    private var restart: Boolean = false
    val myFormatter: DecimalFormat = DecimalFormat()
    var cash_win: Double = 0.0
    var coin_win: Long = 0
    var temp_text: String? = null
    private lateinit var imageLayout: FrameLayout
    lateinit var card_name: String
    private var isScratchCardStart: Boolean = true
    private var num: Double = 0.0
    var adDekhi: Int = 0

    private var adUrl: String? = null
    private lateinit var adLink: String

    lateinit var backgroundImages: ArrayList<BackgroundImagesList>
    var scratch_count = 0
    lateinit var builder: AlertDialog.Builder
    lateinit var list: ArrayList<BackgroundImagesList>

    var restart_app: Boolean = false

    var cat: String? = null
    private var i: Int = 0

    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var layout: ConstraintLayout


    /**
     * Requires card_name, session and viewModel to be set, and for non-Diamond cards also cat and
     * card_type.
     */
    fun ApiCall()
    {

        // Diamond cards hide the regular scratch, frame and text layouts and show only
        // lytScratchDiamond.
        if (card_name.equals("Diamond"))
        {
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratch).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.frameView).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.win_max_static).visibility = View.INVISIBLE
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratchText).visibility = View.INVISIBLE
            findViewById<ScratchRelativeLayoutView>(R.id.lytScratchDiamond).visibility = View.VISIBLE
            viewModel.hitRequestDiamondScratchApi(token = session.token.toString())


       }
        else{

            // cat must be non-null here; the !! throws otherwise.
            viewModel.hitScratchApi(token = session.token.toString(),coin_scratch = cat!!,card_type = card_type,this)




        }
        // Both API calls are answered through this one scratchResponse stream.
        viewModel.scratchResponse().observe(this, { it ->
            if (it.success)
            {


                Log.e("backgroundimg", "----" +
                        Gson().toJson(it.data!!))

                Log.e(
                    "output 2", " Coins+ " + it.data!!.coin_win + " Coins"

                )
                if (card_name.equals("Diamond"))
                {
                    Log.e(
                        "output ", " Coins+ " + it.data!!.coin_win + " Coins and id " + it.data!!.id
                    )
                    findViewById<TextView>(R.id.tv_diamond).text =
                        myFormatter.format(it.data!!.coin_win) + " Coins"

                    // coins_txt set just below is replaced later by the cash/coin message, so only
                    // tv_diamond keeps this text.
                    cash_win = it.data!!.cash_win!!
                    coin_win = it.data!!.coin_win!!
                    card_id = it.data!!.id
                    temp_text =
                        "You' ve Won " + " " + myFormatter.format(it.data!!.coin_win) + " " +
                                "Coins from Diamond Card"
                    findViewById<TextView>(R.id.coins_txt).text = temp_text
                }
                Log.e("data","====${Gson().toJson(it)}")
                // get(3) needs at least four background images whenever the list is non-null.
                Log.e(
                    "pathhhh", "1st  ${
                        it.data!!.background_images?.get(0)?.image_path
                    }"
                            +"2nd  ${
                        it.data!!.background_images?.get(1)?.image_path
                    }"+"3rd  ${
                        it.data!!.background_images?.get(2)?.image_path
                    }"
                            +"4th  ${
                        it.data!!.background_images?.get(3)?.image_path
                    }"
                )

                Log.e("winamount", "====$win_amount===cashwin$cash_win")

                // For a "max" reward or any cash win, image 0 fills the first three slots so they
                // match, and images 2, 3 and 1 fill the rest. This needs at least four images.
                if (it.data?.reward.equals("max") || it.data?.cash_win!!>0)
                {

                    Log.e("backgroundimg", "----" +
                            Gson().toJson(it.data!!.background_images))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView1))
                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView2))
                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(0)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView3))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(2)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView4))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(3)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView5))

                    Glide.with(this@ScratchActivity)
                        .load(it.data!!.background_images?.get(1)!!.image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView6))

                }
                else {
                    // Otherwise a shuffled copy fills all six slots, so the response must carry at
                    // least six images.
                    backgroundImages = ArrayList()
                    backgroundImages.addAll(it.data!!.background_images!!)
                    Collections.shuffle(backgroundImages)
                    Log.e("backgroundimageselse", "----" +
                            Gson().toJson(backgroundImages))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(0).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView1))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(1).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView2))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(2).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView3))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(3).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView4))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(4).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView5))

                    Glide.with(this@ScratchActivity)
                        .load(backgroundImages.get(5).image_path).override(200, 200)
                        .into(findViewById<ImageView>(R.id.imageView6))



                }
                cash_win = it.data?.cash_win!!
                // stays null when neither cash nor coins were won
                var message: String? = null
                // Cash always shows two decimals; in a US locale, 1234.5 shows as 1,234.50.
                val fmt: NumberFormat = NumberFormat.getNumberInstance()
                fmt.minimumFractionDigits = 2
                fmt.maximumFractionDigits = 2

                // Cash and coins shows both amounts, cash alone or coins alone shows one. When
                // neither was won, message stays null and coins_txt is cleared.
                if (it.data?.cash_win!! > 0 && it.data?.coin_win!! > 0) {
                    temp_text = ("You' ve Won Cash & Coins! \n$"
                            + fmt.format(it.data?.cash_win!!) + "      " + myFormatter.format(
                        it.data!!.coin_win
                    ))
                    message = temp_text

                }else if(it.data?.cash_win!! > 0)
                {
                    temp_text = "You' ve Won Cash! $"+fmt.format(it.data?.cash_win!!)
                    message = temp_text
                }else if(it.data?.coin_win!! > 0)
                {
                    temp_text = "You' ve Won ! \n"+myFormatter.format(
                        it.data!!.coin_win
                    )
                    message = temp_text

                }


                findViewById<TextView>(R.id.coins_txt).text = message

                // A zero coin win swaps the hidden text background for zero_text_bg.
                if (it.data!!.coin_win!!.toInt() == 0) {
                    val drawable: Drawable? =
                        resources.getDrawable(R.drawable.zero_text_bg)
                    findViewById<ConstraintLayout>(R.id.hidden_txt_lyt_const).setBackgroundDrawable(
                        drawable)
                }

                // Sent on every successful response, carrying today's scratch count.
                App.tracker().send(
                    TrackableEvent.DailyCard(
                        session.userId.toString(),
                        it.data!!.today_scratches.toString(),
                        "af_daily_scratch"
                    )
                )


                // With the default locale pattern, 12000 coins show as 12,000.
                val result = myFormatter.format(it.data!!.coin_win)
                findViewById<TextView>(R.id.tv_scratch).text =
                    result + " Coins"

                // Set here for both card types, after the Diamond-only assignment above.
                cash_win = it.data!!.cash_win!!
                coin_win = it.data!!.coin_win!!
                card_id = it.data!!.id

                // scratch_count holds the server total, so the ad check below counts all
                // scratches, not just this session's.
                scratch_count = it.data!!.total_scratches!!
                restart_app = it.restart_app
                Log.e(
                    "output1", " Coins+ " + scratch_count + " -- " +
                            result + " Coins"
                )
                if (card_name.equals("Diamond"))
                {
                    Log.e(
                        "output ", " Coins+ " + result + " Coins")

                    findViewById<TextView>(R.id.tv_diamond).text =
                        result + " Coins"
                }

                // A restart request takes precedence: the ad check and ApiCallAvailableAds are
                // skipped.
                if (it.restart_app) {
                    restart()
                }

                else if(!card_name.equals("Diamond")){
                    // An ad is due on every ads_rate-th scratch, counting the current one. With
                    // scratch_count 4 and ads_rate 5, ads_dekhi is 5 and 5 % 5 == 0, so the dialog
                    // shows if getAdStatus() is 1. session.scratchCount must be non-null and
                    // non-zero for the modulo.
                    var ads_dekhi = scratch_count + 1
                    var ads_rate = session.scratchCount!!
                    Log.e("adDekhi", "" + getAdStatus())

                    // The ads_dekhi != 0 test only matters if scratch_count is -1.
                    if (ads_dekhi % ads_rate == 0 && ads_dekhi != 0 && getAdStatus() == 1) {
                        showAdDilaog(this, false, resources.getString(R.string.ad_alert_message))
                    }

                    // Runs after every non-Diamond scratch, whether or not the ad dialog was
                    // shown.
                    ApiCallAvailableAds()
                }

                // Milestone events fire only on these exact totals. Counts in between, or above
                // 500, send nothing.
                when(it.data!!.total_scratches!!)
                {
                    1->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"1st Game Play"))
                    }
                    5->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"5th Game Play"))

                    }
                    10->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"10th Game Play"))

                    }
                    15->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"15th Game Play"))
                    }
                    25->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"25th Game Play"))
                    }
                    50->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"50th Game Play"))
                    }
                    100->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"100th Game Play"))
                    }
                    500->{
                        App.tracker().send(TrackableEvent.GamePlay(session.userId.toString(),"500th Game Play"))
                    }

                }

            }
            else if (!it.success)
            {
                // A failed response only acts when the server asks for a restart; otherwise
                // nothing on screen changes.
                if (it.restart_app) {
                    restart()
                }
            }
            else
            {
                Timber.e(it.success.toString())
            }

        })


    }

}
