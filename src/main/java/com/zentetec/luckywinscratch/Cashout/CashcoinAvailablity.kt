/*
 * Handles withdrawal from the cash balance. onCreate creates the session, injects the factory and
 * shows the stored balance with two decimals. A tap on withdraw checks the typed amount against a
 * minimum of 50 and against that balance. A failed check opens a dialog through showWithOk. A
 * passing amount goes to callApi, which sends the request through the view model and observes the
 * reply. Only a reply whose success is true shows a toast and opens MainsScreen.
 */
package com.zentetec.luckywinscratch.Cashout

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.Cashout.Response.AddPaymentEmailResponse
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import java.text.NumberFormat
import javax.inject.Inject

class CashcoinAvailablity : AppCompatActivity(), View.OnClickListener {
   var payment_method:String?=null
    /**
     * This uses the default locale's number format, narrowed in onCreate to exactly two decimals.
     * In an English locale a balance of 1234.5 shows as 1,234.50.
     */
    val formatter = NumberFormat.getNumberInstance()
    /**
     * injectCashWithdraw fills this in onCreate. callApi reads it, so no request can be made
     * before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * This is assigned only inside callApi, so it stays uninitialized until the first withdrawal
     * that passes all checks.
     */
    lateinit var viewModel: LuckyWinScratchViewModel
    /**
     * Created at the start of onCreate, it supplies the auth token and the cash balance string.
     */
    lateinit var session: Session
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_cashcoin -> onBackPressed()
            R.id.btn_cash_withdrawal -> {
              Log.e("cashbalnce","====${session.getCashBal().toString()}")
                // The checks run in order: a number (an empty or lone "." amount is none), then at
                // least 50, then no more than the balance. Only the first failure is shown.
                if (findViewById<EditText>(R.id.edt_amount).text.toString() != null && findViewById<EditText>(R.id.edt_amount).text.toString().toDoubleOrNull() != null) {
                    // An amount of exactly 50 passes, while 49.99 shows the minimum-limit message.
                    if (findViewById<EditText>(R.id.edt_amount).text.toString().toDouble() == 50.0 || findViewById<EditText>(R.id.edt_amount).text.toString().toDouble() > 50) {
                        // A balance that is null or not numeric counts as 0.0, so every amount
                        // then fails as insufficient. With a balance of "120.00", an amount of 120
                        // passes and 120.01 fails.
                        if (findViewById<EditText>(R.id.edt_amount).text.toString().toDouble() <= (session.getCashBal()?.toDoubleOrNull() ?: 0.0)) {
                     callApi()

                        } else {
                            showWithOk(this@CashcoinAvailablity, "Insufficient Balance")
                        }
                        } else {
                        showWithOk(this@CashcoinAvailablity, "Minimum withdrawal limit is $50")
                    }
                } else {
                    showWithOk(this@CashcoinAvailablity, "Enter Balance")
                }

            }

        }

    }

    /**
     * Builds the same dialog as showWithOk but ignores message and shows a fixed success text. Its
     * OK button dismisses the dialog and then opens MainsScreen.
     */
    fun dialog(context: Context, message: String){
        val dialog1: Dialog
        val dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val dialogButton = dialogView.findViewById<View>(R.id.btn_dialog_ok) as Button
        val dialogIcon = dialogView.findViewById<View>(R.id.img_close) as ImageView
        val textContent = dialogView.findViewById<View>(R.id.et_content) as TextView
        textContent.setText("You 've successfully cashedout")
        dialogIcon.visibility = View.GONE
        dialog1 = Dialog(context)
        dialog1.setContentView(dialogView)
        dialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        dialogButton.setOnClickListener {
            dialog1.dismiss()
            val intent= Intent( this@CashcoinAvailablity,
            MainsScreen::class.java
        );
            startActivity(intent);

        }
        // Sizing comes after show() so that the attributes set below replace the size the dialog
        // took from its content. A 1080x1920 screen gives a dialog of 864x480.
        dialog1.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val layoutParams: WindowManager.LayoutParams = dialog1.window!!.getAttributes()
        layoutParams.width =
            (width * 0.8).toInt() // 80% of the screen width
        layoutParams.height =
            (height * 0.25).toInt() // 25% of the screen height
        // This blocks only taps outside the dialog. Cancelability is left at the Dialog default,
        // so the back key can still close it.
        dialog1.setCanceledOnTouchOutside(false)
        dialog1.window!!.setAttributes(layoutParams)
    }
    /**
     * Shows message with its OK button set only to dismiss. Each failed withdrawal check opens one
     * of these.
     */
    fun showWithOk(context: Context, message: String) {
        val dialog1: Dialog
        val dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val dialogButton = dialogView.findViewById<View>(R.id.btn_dialog_ok) as Button
        val dialogIcon = dialogView.findViewById<View>(R.id.img_close) as ImageView
        val textContent = dialogView.findViewById<View>(R.id.et_content) as TextView
        dialogIcon.visibility = View.GONE
        textContent.setText(message)
        dialog1 = Dialog(context)
        dialog1.setContentView(dialogView)
        dialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        dialogButton.setOnClickListener { dialog1.dismiss() }
        dialog1.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val layoutParams: WindowManager.LayoutParams = dialog1.window!!.getAttributes()
        layoutParams.width =
            (width * 0.8).toInt() // 80% of the screen width
        layoutParams.height =
            (height * 0.25).toInt() // 25% of the screen height
        dialog1.setCanceledOnTouchOutside(false)
        dialog1.window!!.setAttributes(layoutParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cashcoin_available_cashout)
        payment_method= intent.getStringExtra("payment_method")
        // The session is built before anything reads the balance or token, including the balance
        // text below.
        session= Session(applicationContext)
        (applicationContext as App).component.injectCashWithdraw(this)
        // Setting both bounds to 2 makes every balance show exactly two decimals, padding or
        // rounding as needed.
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        // session must already be assigned here, since it supplies the balance shown. The text
        // "null" that HomeScreen stores before its first details counts as 0, as it does there.
        findViewById<TextView>(R.id.txt_totalcash).text=formatter.format(session.getCashBal()?.toDoubleOrNull() ?: 0.0)
        addListeners()
    }
    private fun addListeners() {
        findViewById<ImageView>(R.id.fab_cashcoin).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cash_withdrawal).setOnClickListener(this)
        }
    fun callApi(){
        // ViewModelProviders returns the same instance for this activity on later calls, so
        // repeated withdrawals reuse one view model.
        viewModel=  ViewModelProviders.of(this,viewModelFactory).get(LuckyWinScratchViewModel::class.java)

        // The amount is parsed again from the field, which onClick has already checked is numeric.
        // payment_method!! requires the launching intent to have carried the "payment_method"
        // extra.
        viewModel.hitWithdrawCash(
            session.getToken().toString(), findViewById<EditText>(R.id.edt_amount).text.toString()
                .toDouble(),payment_method!!.toString(),this
        )
        // The observer is bound to this activity's lifecycle. A null reply, or one whose success
        // is not true, shows nothing.
        viewModel.executeAddPaymentEmailResponse().observe(this, object : Observer<AddPaymentEmailResponse> {
            override fun onChanged(t: AddPaymentEmailResponse?) {
                if (t?.success == true) {
                    Toast.makeText(
                        applicationContext,
                        "You have successfully CashedOut",
                        Toast.LENGTH_SHORT
                    ).show()
                    val intent= Intent( this@CashcoinAvailablity,
                            MainsScreen::class.java
                        );
                    startActivity(intent);
                }
            }
        })
    }
    private fun makeToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
