/*
 * Runs one VIP scratch card. onCreate injects the factory, builds the view model, reads the card
 * id from the intent and calls ApiCall, whose observer stores the card's win_coins in coin_win and
 * shows the amount. Once more than 70% of the overlay is scratched, the overlay is cleared and
 * frameScreen shows the congratulation or sad frame based on coin_win. Either frame's button calls
 * ScratchUpdateApiCall, and that observer broadcasts a list refresh, sets RESULT_OK and closes the
 * screen. If the user finishes scratching before the card reply arrives, coin_win is still 0 and
 * the sad frame shows.
 */
package com.zentetec.luckywinscratch.ScratchModule.VIP

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.Status

import java.text.DecimalFormat
import java.text.NumberFormat

import javax.inject.Inject

class VIPScratchActivity : AppCompatActivity() {

    lateinit var layout : ConstraintLayout
    var doubleCoins = false
    /**
     * Set to false once the reveal threshold is crossed.
     */
    var isScratched = true
    var scratch_count = 0
    var card_id : Int? = null
    /**
     * Card winnings from the card reply; 0 until that reply arrives.
     */
    var coin_win : Long = 0
    var eventErrorMessage: String? = null
    var id : Int?=null
    /**
     * Groups thousands, e.g. 1234567 becomes "1,234,567".
     */
    val myFormatter = DecimalFormat("#,###")

    lateinit var lp: ConstraintLayout.LayoutParams

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    lateinit var builder : AlertDialog.Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_scratch_card)

        val luckyScratchView = findViewById<ScratchRelativeLayoutView>(R.id.lytVIPScratch)
        session=Session(this)
        builder = AlertDialog.Builder(this)

        (application as App).component.injectVIPScratch(this)

        // Needs viewModelFactory, so the injection above must run first.
        viewModel =
            ViewModelProviders.of(
                this,
                viewModelFactory
            ).get(LuckyWinScratchViewModel::class.java)

        // Defaults to 0 when the extra is absent. getIntExtra never returns null, so the id!! in
        // both API calls holds.
        id  = intent.getIntExtra("id", 0)

        findViewById<TextView>(R.id.txt_scratch_heading).text = "VIP Card"

        layout = findViewById<ConstraintLayout>(R.id.vip_scratch_card_layout)

        luckyScratchView.setStrokeWidth(10)
        // Inflates R.layout.bg as the layer the user scratches away.
        luckyScratchView.setScratchView(R.layout.bg)

        // Sent before the reveal listener is set, so the reply may land before or after the user
        // scratches.
        ApiCall()

        luckyScratchView.setRevealListener(object : ScratchRelativeLayoutView.IRevealListener {

            override fun onRevealed(view: ScratchRelativeLayoutView) {

            }

            override fun onRevealPercentChangedListener(
                view: ScratchRelativeLayoutView,
                percent: Float
            ) {

                // Show the result once most of the card has been scratched
                if (percent > 0.7) {
                    isScratched = false
                    // Removes the rest of the overlay so the whole card shows at once.
                    luckyScratchView.clear()
                    frameScreen()
                }

            }
        })

        // Both buttons record the scratch and hide their frame. The screen only closes when the
        // update observer gets a non-loading reply.
        findViewById<Button>(R.id.btn_vip_collect).setOnClickListener {
           ScratchUpdateApiCall()
            findViewById<FrameLayout>(R.id.vip_frame_congratulation).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_vip_next).setOnClickListener {
            ScratchUpdateApiCall()
            findViewById<FrameLayout>(R.id.vip_frame_sad).visibility = View.GONE

        }
        findViewById<ImageView>(R.id.img_vip_back).setOnClickListener {
            onBackPressed()

        }
    }

    /**
     * Picks the frame from coin_win: 500 shows the congratulation frame, while 0 shows the sad
     * frame.
     */
    fun frameScreen(){

            if(coin_win != 0L){
                findViewById<FrameLayout>(R.id.vip_frame_congratulation).visibility = View.VISIBLE
            }else{
                findViewById<FrameLayout>(R.id.vip_frame_sad).visibility = View.VISIBLE
            }

    }

    fun ApiCall(){
        val token = session.token.toString()
        viewModel.hitgetVIPScratchAPI(token ,id!!)
        // Observing with this activity limits updates to its lifecycle. Each call adds another
        // observer.
        viewModel.executeVIPScratchResponse().observe(this, object :
            Observer<VIPScratchResponse> {
            @SuppressLint("SetTextI18n")
            override fun onChanged(response: VIPScratchResponse) {
                if (response.success) {
                    // Both !! throw if a success reply lacks data or win_coins.
                    coin_win = response.data!!.win_coins!!
                    if (response.data!!.win_coins != null && response.data!!.win_coins == 0L) {
                            ContextCompat.getColor(this@VIPScratchActivity,R.color.scratch_reveal_bg)
                    }
                    // For example, 2500 is shown as "2,500 Coins".
                    findViewById<TextView>(R.id.tv_diamond).text = myFormatter.format(response.data!!.win_coins)+ " Coins"

                }
            }
        })
    }
    fun ScratchUpdateApiCall(){
        val token = session.token.toString()
        viewModel.hitgetVIPUpdateScratchAPI(token ,id!!)
        // Each button tap adds another observer to the update response.
        viewModel.executeVIPUpdateScratchResponse().observe(this, object :
            Observer<VIPUpdateScratchResponse> {
            override fun onChanged(response: VIPUpdateScratchResponse) {
                // The loading placeholder is no answer yet: closing on it would race the list reload with the update.
                if (response.status == Status.LOADING) return
                // Tells listening screens to reload. setResult comes before onBackPressed so the
                // caller receives RESULT_OK when the activity finishes.
                sendBroadcast(Intent("updateList"))
                setResult(RESULT_OK)
                onBackPressed()
                response.success
            }
        })
    }
    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Sets coins_txt only when message is the literal text "null" and coin_win is positive. For
     * example, 1500 gives "1,500 Coins from the Bonus Play". Any other case sets the text to null.
     * It then shows the matching result frame.
     */
    private fun showBonusCoinsText(message: String) {

        var coinWin: String?

        val nf = NumberFormat.getNumberInstance()
        nf.minimumFractionDigits = 2
        nf.maximumFractionDigits = 2
        coinWin= if (message == "null") {
            if (coin_win > 0) {

                myFormatter.format(coin_win) +" Coins from the Bonus Play"
            } else {
                null
            }
        } else {
            null
        }

        findViewById<TextView>(R.id.coins_txt).text =coinWin

        frameScreen()
    }

}
