/*
 * Reads a coin amount the user types, checks that it is a positive whole number, and sends it to
 * the server through the view model, while showing the session's coin total with thousands
 * separators. onCreate has to create the session and run the injection before it builds the view
 * model. onClick checks the input and passes a valid amount to callApi. A refused conversion
 * writes its message to the same text view that reports bad input.
 */
package com.zentetec.luckywinscratch.Cashout

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.observeReply
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Converts coins into cash. A conversion the server accepts closes the screen with RESULT_OK, so
 * MainsScreen hands the result to HomeScreen, which reloads the balances.
 */
class CoinConversionActivity : AppCompatActivity(), View.OnClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coin_conversion)
        session = Session(applicationContext)
        (applicationContext as App).getComponent().injectCoinConversion(this)
        // viewModelFactory is set only by the injection just above, so reading it any earlier
        // would throw, because the lateinit is still unset.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        // A missing coin count shows as 0; 1234567 shows as 1,234,567 with English grouping.
        findViewById<TextView>(R.id.txt_conversion_coins).text = DecimalFormat("#,###").format(session.getCoins() ?: 0L)
        findViewById<Button>(R.id.btn_convert).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // toLongOrNull gives null for empty text, decimals such as 1.5, or values beyond the Long
        // range, so all of these end at Enter Coins.
        val coins = findViewById<EditText>(R.id.edt_convert_coins).text.toString().toLongOrNull()
        if (coins == null || coins <= 0) {
            showMessage("Enter Coins")
        } else {
            callApi(coins)
        }
    }

    /**
     * The view model takes a payment method that the conversion does not send, so none is given.
     */
    fun callApi(coins: Long) {
        observeReply(viewModel.executeAddPaymentEmailResponse(), this, {
            viewModel.hitCoinConversion(session.getToken().toString(), coins, "", this)
        }) {
            if (it.success) {
                Toast.makeText(applicationContext, "Coins converted to cash", Toast.LENGTH_SHORT).show()
                // The result has to be set before finish() so that the caller receives it.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showMessage("The conversion was refused. Please try again.")
            }
        }
    }

    private fun showMessage(message: String) {
        findViewById<TextView>(R.id.txt_conversion_message).text = message
    }
}
