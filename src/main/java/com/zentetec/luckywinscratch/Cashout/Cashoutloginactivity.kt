/*
 * Checks two typed e-mails and sends the matching one, with the payment method and the session
 * token, to the server. On success it stores both in the session and opens CashCoinCashoutActivity
 * with the same method. Injection must run before the ViewModel is fetched, because the factory it
 * needs is injected.
 */
package com.zentetec.luckywinscratch.Cashout

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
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
import javax.inject.Inject

/**
 * Takes the payout e-mail for the payment method chosen on the cash-out screen, saves it on the
 * server and goes on to the choice of balance with the same method.
 */
class Cashoutloginactivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Null when the starting intent has no payment_method extra. The label then reads "PayPal
     * e-mail".
     */
    var payment_method: String? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cashout_login)
        // "paypal" or "amazon", set by Cashoutactivity.
        payment_method = intent.getStringExtra("payment_method")
        session = Session(applicationContext)
        (applicationContext as App).getComponent().injectCashoutLogin(this)
        // viewModelFactory is set only by the injection above, so this line must follow it or
        // reading the lateinit throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        // Any value other than "amazon", null included, shows the PayPal label.
        findViewById<TextView>(R.id.txt_payment_method).text =
            if (payment_method == "amazon") "Amazon e-mail" else "PayPal e-mail"
        findViewById<Button>(R.id.btn_cashout_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val email = findViewById<EditText>(R.id.edt_cashout_email).text.toString().trim()
        val confirmEmail = findViewById<EditText>(R.id.edt_cashout_confirm_email).text.toString().trim()
        // Format is checked before equality, so two identical invalid entries get the validity
        // message, not the mismatch one.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || !Patterns.EMAIL_ADDRESS.matcher(confirmEmail).matches()) {
            makeToast("Please enter a valid email")
        } else if (email != confirmEmail) {
            makeToast("Emails do not match")
        } else {
            callApi(email, confirmEmail)
        }
    }

    /**
     * Acts on the server's answer or an error only.
     */
    fun callApi(email: String, confirmEmail: String) {
        observeReply(viewModel.executeAddPaymentEmailResponse(), this, {
            // Only the first e-mail is sent. The confirmation is checked on the device and stored,
            // but never passed to the server.
            viewModel.hitAddPaymentEmail(session.getToken().toString(), email, payment_method.toString(), this)
        }) {
            // The session takes the e-mails only after the server accepts them, so a refused save
            // keeps the values stored before.
            if (it.success) {
                session.setCashoutEmail(email)
                session.setCashoutConfirmEmail(confirmEmail)
                // The payment_method extra is passed on, so the balance screen uses the same
                // method.
                val intent = Intent(this@Cashoutloginactivity, CashCoinCashoutActivity::class.java)
                intent.putExtra("payment_method", payment_method)
                startActivity(intent)
            } else {
                makeToast("Could not save the payment email, please try again")
            }
        }
    }

    /**
     * Every message on this screen uses the application context and a long toast.
     */
    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
