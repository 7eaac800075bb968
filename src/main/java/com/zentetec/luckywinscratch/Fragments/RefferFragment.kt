/*
 * Shows the refer-a-friend screen and shares the user's referral code. onCreateView inflates the
 * layout and creates the Session, which onViewCreated and every click handler read the referral
 * code from, so that order must hold. onViewCreated highlights parts of the refer_text string with
 * HTML font tags, shows the code and registers this fragment as the click listener. A tap on the
 * code copies it to the clipboard. The share buttons build a text of the code plus the store link
 * and send it to WhatsApp, Facebook, Twitter or a Gmail-preferring mail intent, opening the
 * missing app's store page when a target app is absent.
 */
package com.zentetec.luckywinscratch.Fragments

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session

class RefferFragment : Fragment(), View.OnClickListener {
    private lateinit var session: Session
    /**
     * Store listing link appended after the referral code in every share text.
     */
    private var link = "https://play.google.com/store/apps/details?id=com.zentetec.luckywinscratch"
    private lateinit var views: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because addListeners calls requireView, which
        // throws before the view has been returned.
        addListeners()
        val text = getString(R.string.refer_text)

        // "$1" stays a literal here because a Kotlin template needs a name after the dollar sign.
        // Each replace hits every occurrence, so "90" is also wrapped where it sits inside a
        // longer number such as 190 or 900.
        var replacedString = text.replace(
            "$1",
            "<font size=20 img src=drawable/apple.png  color=#f4ac1e><big>$1</big> </font>"
        )
            .replace(
                "10%",
                "<font size=20 color=#f4ac1e><big>10%</big></font>"
            )
            .replace(
                "90",
                "<font size=20 color=#f4ac1e><big>90</big></font>"
            )
        requireView().findViewById<TextView>(R.id.txt_refer)
            .text = Html.fromHtml(replacedString)

        var user_refer_code = requireView().findViewById<TextView>(R.id.txt_user_refer_code)
        user_refer_code.text = session.getReferralCode().toString()
    }

    /**
     * Wraps sourceStr and applies a StyleSpan from start (inclusive) to end (exclusive), taking
     * only the style flags of the font at resId, so the span sets bold or italic rather than the
     * typeface. Exclusive-exclusive means text typed at either edge stays unstyled. A null context
     * or a font that fails to load throws through the !! operators.
     */
    fun setCustomFontTypeSpan(
        context: Context?,
        sourceStr: String,
        start: Int,
        end: Int,
        resId: Int
    ): SpannableString {
        val sp = SpannableString(sourceStr)
        val typeface = ResourcesCompat.getFont(context!!, resId)
        sp.setSpan(StyleSpan(typeface!!.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    /**
     * Routes every share button and the code text to onClick on this fragment.
     */
    private fun addListeners() {
        val view = requireView()
        view.findViewById<ImageView>(R.id.btn_whatsApp).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_fb).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_email).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.btn_twiter).setOnClickListener(this)
        view.findViewById<TextView>(R.id.txt_user_refer_code).setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        views = inflater.inflate(R.layout.refer_a_friend, container, false)
        // Created here so that the lateinit field is set before onViewCreated or any click reads
        // it.
        session = Session(requireContext())
        return views
    }


    private fun makeToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and matches no branch, so nothing happens; ids not listed
        // are ignored too.
        when (v?.id) {
            R.id.btn_whatsApp -> {
                viaWhatsApp()
            }

            R.id.btn_fb -> {
                sharetoFb()
            }
            R.id.btn_twiter -> {
                shareToTwiter()
            }
            R.id.btn_email -> {
                shareToGmail()
            }
            R.id.txt_user_refer_code -> {
                var refercode = session.getReferralCode().toString()
                val myClipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The first argument is only the clip's user-visible label; the referral code is
                // the copied content.
                val myClip = ClipData.newPlainText("Copied Text", refercode)
                myClipboard.setPrimaryClip(myClip)
                makeToast("Referral code copied to clickboard!")
            }
        }
    }

    private fun shareToGmail() {
        try {
            var subject = "Refer and Earn"
            var emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(
                Intent.EXTRA_TEXT, "Referal Code " + session.getReferralCode().toString()
                        + "\n" + "Link  " + link
            )
            emailIntent.setType("plain/text")
            var packageManager = requireContext().packageManager
            // Lists every activity that can handle this intent's action and MIME type, so the
            // Gmail search below only sees apps that accept it.
            var resolvedInfoList = packageManager.queryIntentActivities(emailIntent, 0)

            // PACKAGE NAME FOR G-MAIL
            var packageResolveInfo: ResolveInfo? = null
            // Does not break, so when several activities match, the last one in the list is the
            // one used.
            for (resolvedInfo in resolvedInfoList) {
                if (resolvedInfo.activityInfo.packageName.endsWith(".gm")
                    || resolvedInfo.activityInfo.name.toLowerCase().contains("gmail")
                ) {
                    packageResolveInfo = resolvedInfo
                }
            }
            // With no match the intent stays implicit and the system chooses the handler.
            if (packageResolveInfo != null) {
                emailIntent.setClassName(
                    packageResolveInfo.activityInfo.packageName,
                    packageResolveInfo.activityInfo.name
                )
            }
            startActivity(emailIntent)

        } catch (e: Exception) {
            makeToast("Application not found")
        }

    }

    private fun shareToTwiter() {
        var shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is missing, which leads to the store page below.
        shareIntent.setPackage("com.twitter.android")
        val text =
            "Referal Code " + session.getReferralCode().toString() + "\n" + "Link  " + link;
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            if (TextUtils.isEmpty(text)) "" else text
        )
        try {
            startActivity(shareIntent)
        } catch (ex: ActivityNotFoundException) {
            // Twitter app not installed, open its store page
            var appPackageName = "com.twitter.android"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
            ex.printStackTrace()
        }
    }

    private fun viaWhatsApp() {
        var mcontext = requireContext()
        val pm: PackageManager = mcontext.packageManager
        try {
            val waIntent = Intent(Intent.ACTION_SEND)
            waIntent.type = "text/plain"
            var value = "Referal Code " + session.getReferralCode().toString() + "\n" + "Link  " + link;
            //Check if package exists or not. If not then code in catch block will be called
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
            waIntent.setPackage("com.whatsapp")
            waIntent.putExtra(Intent.EXTRA_TEXT, value)
            // The chooser wraps an intent already limited to WhatsApp, so it offers only that
            // app's share targets.
            startActivity(
                Intent.createChooser(
                    waIntent,
                    "Share with"
                )
            )
        } catch (e: PackageManager.NameNotFoundException) {
            var appPackageName = "com.whatsapp"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun sharetoFb() {
        val appPackageName = "com.facebook.katana"
        val text = "Referal Code " + session.getReferralCode().toString() + "\n" + "Link  " + link;
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        var installed = false
        // Matches by package prefix over the activities that accept a plain-text send, lowercasing
        // the name first, and stops at the first hit.
        val resolveInfos: List<ResolveInfo> = requireContext().packageManager.queryIntentActivities(shareIntent, 0)
        for (info in resolveInfos) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                shareIntent.setPackage(info.activityInfo.packageName)
                installed = true
                break
            }
        }
        // Facebook app not installed redirect user to google play !
        if (!installed){
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
            startActivity(intent)
        }
        startActivity(shareIntent)
    }
}
