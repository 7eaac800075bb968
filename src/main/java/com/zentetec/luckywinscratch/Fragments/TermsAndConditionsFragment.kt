/*
 * Shows the terms page in a WebView. onCreateView inflates the layout; onViewCreated enables
 * JavaScript, installs a plain WebViewClient and loads the terms URL. The nested MyBrowser client
 * logs each callback, sends every navigation to one fixed page and cancels pages with SSL errors.
 */
package com.zentetec.luckywinscratch.Fragments

import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.zentetec.luckywinscratch.R

class TermsAndConditionsFragment : Fragment() {
    private lateinit var views: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        views = inflater.inflate(R.layout.terms_conditions, container, false)

        return views
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.wv_terms).settings.javaScriptEnabled = true
        // With a client set, links open inside this WebView; without one, the WebView hands
        // navigations to an external app.
        requireView().findViewById<WebView>(R.id.wv_terms).setWebViewClient(
            WebViewClient()
        );
        requireView().findViewById<WebView>(R.id.wv_terms).loadUrl("https://terms-host.example/terms&condtions.html");
    }

    class MyBrowser : WebViewClient() {

        /**
         * Each navigation is replaced by a load of one fixed page. Returning true marks the
         * request as handled, so the requested URL itself never loads.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            Log.e("TnC onReceivedError", "shouldOverrideUrlLoading")
            view!!.loadUrl("http://www.tutorialspoint.com");
            return true;
        }
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Log.e("TnC onReceivedError", "onReceivedSslError")
            super.onReceivedSslError(view, handler, error)
            // Cancels the load of the page with the certificate error; a null handler throws
            // through !!.
            handler!!.cancel()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            Log.e("TnC onReceivedError", "ERR")
            // Only logs; the error page or blank view that the WebView shows is left as is.
            super.onReceivedError(view, request, error)

        }
    }
}
