/*
 * Shows an email sign-in screen that checks the typed address and sends it, with a random device
 * id and a push token, to the view model, then routes the user onward. onCreate builds the linked
 * consent text, starts the token fetch and push registration, replaces device_id with a generated
 * id, injects the view model factory and only then attaches the click listener. A valid submit
 * calls onSubmit, which fires the signup request and observes its result. On success it stores
 * login state in Session, requests intro screens and opens MainsScreen or WelcomeActivity
 * depending on whether the account already exists.
 */
package com.zentetec.luckywinscratch.loginModule

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import android.app.ProgressDialog

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.Loader
import com.zentetec.luckywinscratch.utils.Status
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.IntroFunnel.WelcomeActivity
import com.pushwoosh.Pushwoosh
import com.pushwoosh.exception.RegisterForPushNotificationsException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.location.PushwooshLocation
import com.pushwoosh.tags.Tags

import kotlinx.android.synthetic.main.newlogin.*

import java.io.Serializable
import java.security.SecureRandom
import java.util.regex.Pattern

import javax.inject.Inject

class Loginactivity : AppCompatActivity(), View.OnClickListener {

    private var device_id = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz"
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var loader: Loader
    lateinit var session: Session
    var progressDialog: ProgressDialog? = null

    /**
     * Set by injectRegister in onCreate, which runs before addListeners, so no submit click can
     * reach onSubmit while this is still uninitialized.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Filled asynchronously by fcmToken(); stays null until that task succeeds.
     */
    private var fcmToken: String? = null

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btn_submit -> {
                // Writes the trimmed text back into the field so the matcher and the request both
                // see the address without surrounding spaces.
                editEmail.setText(editEmail.text.toString().trim())
                if (editEmail.text.toString().trim().isNotEmpty()) {
                    // matches() requires the whole text to fit Patterns.EMAIL_ADDRESS, not just a
                    // part of it.
                    if (pattern.matcher(editEmail.text.toString()).matches()) {
                        onSubmit()
                    } else {
                        Toast.makeText(this, "Please Enter Valid Email", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "Please Enter Email", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard attached to the window that holds the given view.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    var pattern: Pattern = Patterns.EMAIL_ADDRESS
    var emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.newlogin)

        session = Session(this)
        // The span offsets below are tied to this exact sentence: "Privacy Policy" begins after 30
        // characters and runs 14, and "Terms and Conditions" ends at the string's length of 69, so
        // rewording it means recomputing them.
        val richTextString = "By continuing, you accept our Privacy Policy and Terms and Conditions"

        val ss = SpannableStringBuilder(richTextString)
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val linkIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://prizecards.example/Privacy_policy_eng.html")
                )
                // resolveActivity returns null when no installed app can open the URL, so the tap
                // then does nothing instead of throwing ActivityNotFoundException.
                if (linkIntent.resolveActivity(packageManager) != null) {
                    startActivity(linkIntent)
                }
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val linkIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://prizecards.example/terms&condtions.html")
                )
                if (linkIntent.resolveActivity(packageManager) != null) {
                    startActivity(linkIntent)
                }
            }
        }

        val myyellow1: Any =
            ForegroundColorSpan(resources.getColor(R.color.yellow_text))
        val myyellow2: Any =
            ForegroundColorSpan(resources.getColor(R.color.yellow_text))

        // Highlight and link "Privacy Policy" (30..44) and "Terms and Conditions" (49..69)
        ss.setSpan(myyellow1, 30, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(myyellow2, 49, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Each clickable range matches its colored range exactly, so the highlighted words are the
        // tappable ones.
        ss.setSpan(clickableSpan1, 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan2, 49, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_privacytext.text = ss
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tv_privacytext.movementMethod = LinkMovementMethod.getInstance()

        Log.e("DEVICE ID ", "LOGIn ACTIVITY")
        // Returns immediately; the token arrives later in the listener, possibly after the user
        // has already submitted.
        fcmToken()

        Pushwoosh.getInstance()
            .registerForPushNotifications(object :
                Callback<String, RegisterForPushNotificationsException> {
                override fun process(result: Result<String, RegisterForPushNotificationsException>) {
                    if (result.isSuccess) {
                        Log.d("Pushwoosh", "Successfully registered for push notifications with token: " + result.data)
                    } else {
                        Log.d("Pushwoosh", "Failed to register for push notifications:u " + result.exception?.message)
                    }
                }
            })
        PushwooshLocation.startLocationTracking()
        Pushwoosh.getInstance().sendTags(Tags.intTag("fav_number", 42))

        // android_id is only logged; the generated device_id is what gets sent to the server.
        val android_id= Settings.Secure.getString(contentResolver,
            Settings.Secure.ANDROID_ID)
        // With n = 15 the loop in getdeviceid runs 16 times, giving a 16-character id, and a new
        // one on each onCreate.
        device_id=getdeviceid(15)
        Log.e("deviceid", device_id)
        Log.e("DEVICE ID ", android_id)


        (application as App).component.injectRegister(this)
        addListeners()

    }

    private fun onSubmit() {
        // ViewModelProviders returns the same instance for this activity on every submit, so each
        // submit replaces the previous submit's observer of loginResponse.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)

        // fcmToken.toString() passes the text "null" if the token task has not finished or has
        // failed.
        viewModel.hitSignupApi(
            editEmail.text.toString(),
            device_id,
            this,
            fcmToken.toString()
        )
        viewModel.loginResponse().removeObservers(this)
        viewModel.loginResponse().observe(this, Observer {

            Log.e("Login","login "+it.status)
                if (it.status == Status.SUCCESS) {
                    Log.e("Login","login "+it.response?.success)
                    // response and success must be present here, since !! throws a
                    // NullPointerException otherwise.
                    if (it.response?.success!!) {
                        session.isLoggedIn = true
                        // Stores the token with a scheme prefix, so a token abc is saved as
                        // "Bearer abc", and that full string is what the intro request receives.
                        session.token = "Bearer " + it.response?.data!!.token.toString()

                        // Captured before the nested request so the inner observer can pick the
                        // destination once the intro data arrives.
                        val isExisting = it?.response?.data!!.is_existing!!
                        viewModel.hitIntroScreensApi(session.token.toString())
                        viewModel.executeIntroResponse().removeObservers(this@Loginactivity)
                        viewModel.executeIntroResponse()
                            .observe(this@Loginactivity, Observer { introRespone ->

                                if (introRespone.success) {
                                    // Existing accounts get tourShown = true and go to
                                    // MainsScreen; new accounts get tourShown = false and go to
                                    // WelcomeActivity, both receiving the intro data under
                                    // "mylist". The cast to Serializable throws if that data is
                                    // not Serializable.
                                    if (isExisting) {
                                        session.tourShown = true
                                        val intent = Intent(this@Loginactivity, MainsScreen::class.java)
                                        intent.putExtra("mylist", introRespone.data as Serializable)
                                        startActivity(intent)

                                    } else {
                                        session.tourShown = false
                                        val intent = Intent(this@Loginactivity, WelcomeActivity::class.java)
                                        intent.putExtra("mylist", introRespone.data as Serializable)
                                        startActivity(intent)
                                    }
                                }
                            })

                    } else {
                        // A response with success false is only logged; the user sees no message.
                        Log.e("Login","ERror")

                    }
                } else if (it.status == Status.ERROR) {
                    Log.e("Login","StatusERror")

                    // Only ERROR shows a toast; any other status falls through both branches and
                    // is ignored.
                    Toast.makeText(
                        this.applicationContext,
                        "Please try again " ,
                        Toast.LENGTH_LONG
                    ).show()
                }

        })
    }


    private fun addListeners() {
        // The submit button is the only view wired to this activity's onClick.
        btn_submit.setOnClickListener(this)
    }


    private fun fcmToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                // On failure fcmToken keeps its previous value, null unless set earlier.
                if (!task.isSuccessful) {
                    Log.e("FCM", "getInstanceId failed", task.exception)
                    return
                } else {
                    fcmToken = task.result?.token
                    Log.e("FCM", fcmToken)
                }

            }
        })

    }

    // Builds a random id of n + 1 characters picked from the alphabet held in device_id
    fun getdeviceid(n: Int): String {
        val AlphaNumericString = device_id
        // The capacity of n is a size hint only; the builder grows to hold the n + 1 characters
        // appended below.
        val sb = StringBuilder(n)
        val random = SecureRandom()
        for (i in 0..n) {
            // nextInt(length) returns an index from 0 to length - 1, each equally likely, so every
            // character of the alphabet can be chosen.
            val index = random.nextInt(AlphaNumericString.length)
            sb.append(
                AlphaNumericString[index]
            )
        }

        return sb.toString()
    }

}
