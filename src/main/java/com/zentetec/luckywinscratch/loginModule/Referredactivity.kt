/*
 * Shows a screen where the user can enter a referral code, sends that code through the view model
 * with the session token, and opens the main screen only when the reply reports success. An empty
 * code opens a confirmation dialog instead, and its Yes button just closes this screen, as the
 * close and skip controls do. The session, injected factory and view model are all set in
 * onCreate, before any click can reach onClick.
 */
package com.zentetec.luckywinscratch.loginModule

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.loginModule.response.ReferResonse
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.referred_by.*

class Referredactivity : AppCompatActivity(), View.OnClickListener {
    // Built in onCreate; its token goes with every referral request.
    lateinit var session: Session
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_refer -> {
                val i = Intent(this, MainsScreen::class.java)
                // CLEAR_TASK with NEW_TASK leaves the main screen as the only activity, so back
                // cannot return here after a successful referral.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                if (et_refer_code.text.length == 0) {
                    showWithOkCancel(this, "Are you sure you want to continue without Referral Code?"+" You will not be able to add the code later.")
                } else {
                    viewModel.hitReferredByApi(session.token.toString(), et_refer_code.text.toString())
                    // Observers this activity added earlier are dropped before it observes again,
                    // so repeated taps do not stack handlers that would each start the main
                    // screen.
                    viewModel.executeReferResponse().removeObservers(this)
                    viewModel.executeReferResponse().observe(this, Observer<ReferResonse> { resonse ->
                        if (resonse.success) {

                            startActivity(i)
                        } else if (resonse.error.equals("Invalid referral code."))
                            Toast.makeText(this, resonse.error, Toast.LENGTH_LONG).show()
                    })

                }
            }
        }

    }

    // Hides the soft keyboard for the window that the given view is attached to.
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Left empty so back does nothing. The user leaves through close, skip, the dialog or a
    // successful referral.
    override fun onBackPressed() {

    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.referred_by)
        // The session is created before any listener can fire, because onClick reads its token.
        session = Session(this)
        addListeners()
        val referText = getString(R.string.enter_referel)
        // Wraps each literal "$1.00" in the resource text in a coloured font tag so that
        // Html.fromHtml shows the amount highlighted. The match is case-sensitive, and text
        // without the amount is left as is.
        val referHtml = referText.replace("$1.00", "<font size=20   color=#f4ac1e><small>$1.00</small> </font>", ignoreCase = false)

        txt_static_refer.setText(Html.fromHtml(referHtml))

        (this.application as App).getComponent().injectReferActivity(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        img_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.e("robin", "robin")
                finish()
            }
        })

        btn_skip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun addListeners() {
        btn_refer.setOnClickListener(this)
    }

    // Shows a confirmation dialog with the given message. Yes closes this activity, while the
    // close icon only dismisses the dialog.
    fun showWithOkCancel(context: Context, message: String) {
        val i = Intent(this, MainsScreen::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val view = LayoutInflater.from(context).inflate(R.layout.new_dialog, null)
        val dialog = Dialog(context)
        dialog.setContentView(view)
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent)
        var yes = view.findViewById<View>(R.id.btn_dialog_ok) as Button
        var no = view.findViewById<View>(R.id.img_close) as ImageView
        var text = view.findViewById<View>(R.id.et_content) as TextView
        yes.text = "Yes"
        no.visibility = View.VISIBLE
        text.text = message

        yes.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                finish()
                dialog.dismiss()

            }
        })

        no.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()

            }
        })
        dialog.show()
        val displaymetrics = context.resources.displayMetrics
        val width = displaymetrics.widthPixels
        val height = displaymetrics.heightPixels
        // The size is set after show(). For example, a 1080×1920 screen gives an 864×576 dialog
        // (80% of the width, 30% of the height).
        val lp = dialog.getWindow().attributes

        lp.width = (width * 0.8).toInt()
        lp.height = (height * 0.3).toInt()

        // Touching outside does not close the dialog; it closes through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow().attributes = lp


    }


}
