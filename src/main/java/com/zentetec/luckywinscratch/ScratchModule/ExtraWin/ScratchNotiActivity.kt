package com.zentetec.luckywinscratch.ScratchModule.ExtraWin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.goibibo.libs.views.ScratchRelativeLayoutView
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.observeReply

import java.text.DecimalFormat
import java.text.NumberFormat

import javax.inject.Inject

/**
 * The "come back and win" card opened from a push: fetches the special card, lets the user scratch
 * it, claims it once most of it is scratched, then goes to MainsScreen, which reloads the
 * balances.
 */
class ScratchNotiActivity : AppCompatActivity() {

    var card_id: Int? = null
    var prize: String = ""
    /**
     * Set when the card passes the reveal threshold, so the claim is sent only once.
     */
    var isClaimed = false
    val myFormatter = DecimalFormat("#,###")

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scratch_noti)
        Log.e("PUSH_RECEIVE_EVENT", "${intent.getStringExtra("PUSH_RECEIVE_EVENT")}")

        session = Session(this)
        (application as App).getComponent().injectScratchNoti(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)

        val luckyScratchView = findViewById<ScratchRelativeLayoutView>(R.id.lytNotiScratch)
        luckyScratchView.setStrokeWidth(10)
        luckyScratchView.setScratchView(R.layout.bg)
        luckyScratchView.setRevealListener(object : ScratchRelativeLayoutView.IRevealListener {

            override fun onRevealed(view: ScratchRelativeLayoutView) {
            }

            override fun onRevealPercentChangedListener(view: ScratchRelativeLayoutView, percent: Float) {
                if (percent > 0.7 && !isClaimed) {
                    isClaimed = true
                    luckyScratchView.clear()
                    ScratchUpdateApiCall()
                }
            }
        })
        findViewById<ImageView>(R.id.img_noti_back).setOnClickListener { goToMain() }

        ApiCall()
    }

    /**
     * The card stays hidden until the server has dealt it, so it cannot be scratched without an
     * id. A refusal or an error means there is no card to play.
     */
    fun ApiCall() {
        observeReply(viewModel.executeScratchExtraResponse(), this, {
            viewModel.hitgetScratchExtraWinAPI(session.getToken().toString())
        }) { response ->
            val data = response.data
            if (response.success && data != null && data.id != null) {
                card_id = data.id
                prize = prizeText(data.coin_win, data.cash_win)
                findViewById<TextView>(R.id.txt_noti_prize).text = prize
                findViewById<View>(R.id.lytNotiScratch).visibility = View.VISIBLE
            } else {
                makeToast("No extra card is waiting for you right now")
                goToMain()
            }
        }
    }

    /**
     * Claims the card; whatever the answer, the user goes on to MainsScreen.
     */
    fun ScratchUpdateApiCall() {
        val id = card_id ?: return
        observeReply(viewModel.executeScratchExtraUpdateResponse(), this, {
            viewModel.hitUpdateExtraWinScratchAPI(session.getToken().toString(), id)
        }) { response ->
            if (response.success && prize != NO_WIN) {
                makeToast("$prize added to your balance")
            }
            goToMain()
        }
    }

    /**
     * For example 2500 coins and 1.5 cash give "2,500 Coins + $ 1.50".
     */
    private fun prizeText(coinWin: Long?, cashWin: Double?): String {
        val parts = ArrayList<String>()
        if (coinWin != null && coinWin > 0) {
            parts.add(myFormatter.format(coinWin) + " Coins")
        }
        if (cashWin != null && cashWin > 0) {
            val nf = NumberFormat.getNumberInstance()
            nf.minimumFractionDigits = 2
            nf.maximumFractionDigits = 2
            parts.add("$ " + nf.format(cashWin))
        }
        return if (parts.isEmpty()) NO_WIN else parts.joinToString(" + ")
    }

    private fun goToMain() {
        startActivity(Intent(this, MainsScreen::class.java))
        finish()
    }

    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val NO_WIN = "Better luck next time"
    }
}
