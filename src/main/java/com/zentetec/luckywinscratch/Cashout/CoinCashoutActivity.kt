/*
 * Shows the coin balance from the session and reads a dollar amount. A blank, non-numeric or
 * below-50 amount gets a dialog; otherwise the server is asked to withdraw it with the chosen
 * payment method. On success the screen toasts and opens MainsScreen, and on refusal it shows an
 * OK dialog.
 */
package com.zentetec.luckywinscratch.Cashout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.observeReply
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Cashes out a dollar amount from the coin balance. The amount is checked like on
 * CashcoinAvailablity (given, at least 50); whether the coins cover it is the server's rule, since
 * the coin rate is kept there.
 */
class CoinCashoutActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Read from the intent's payment_method extra and sent with each withdrawal.
     */
    var payment_method: String? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coin_cashout)
        payment_method = intent.getStringExtra("payment_method")
        session = Session(applicationContext)
        (applicationContext as App).getComponent().injectCoinWithdraw(this)
        // Must follow the injection, which is what sets viewModelFactory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        // For example 1234567 coins show as "1,234,567".
        findViewById<TextView>(R.id.txt_totalcoins).text = DecimalFormat("#,###").format(session.getCoins() ?: 0L)
        findViewById<Button>(R.id.btn_coin_withdrawal).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val amount = findViewById<EditText>(R.id.edt_coin_amount).text.toString().toDoubleOrNull()
        if (amount == null) {
            showWithOk("Enter Balance")
        } else if (amount < 50) {
            // 50 itself passes, as on CashcoinAvailablity.
            showWithOk("Minimum withdrawal limit is $50")
        } else {
            // Only amounts of 50 or more reach the server.
            callApi(amount)
        }
    }

    fun callApi(amount: Double) {
        observeReply(viewModel.executeAddPaymentEmailResponse(), this, {
            // The amount goes as a Double, for example 50.0 for the typed text "50".
            viewModel.hitWithdrawCoin(session.getToken().toString(), amount, payment_method.toString(), this)
        }) {
            if (it.success) {
                Toast.makeText(applicationContext, "You have successfully CashedOut", Toast.LENGTH_SHORT).show()
                // MainsScreen is started on top of this screen, and this activity is not finished
                // here.
                startActivity(Intent(this@CoinCashoutActivity, MainsScreen::class.java))
            } else {
                showWithOk("Cash out was refused. Please check your coin balance and try again.")
            }
        }
    }

    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    private fun showWithOk(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).show()
    }
}
