/*
 * Fragment that offers two cashout methods. A tap on either image opens Cashoutloginactivity with
 * "payment_method" set to "paypal" or "amazon", the same key that CashCoinCashoutActivity and
 * CashcoinAvailablity read.
 */
package com.zentetec.luckywinscratch.Cashout

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zentetec.luckywinscratch.R

class Cashoutactivity : Fragment(), View.OnClickListener {
    /**
     * Holds the layout returned from onCreateView. addListeners reaches the same root through
     * view.
     */
    private var views: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here, not in onCreateView, because view is non-null only after
        // onCreateView has returned.
        addListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        views = inflater.inflate(R.layout.cashout_frag,container,false)
        return views
    }

    override fun onClick(v: View?) {
        when (v?.id) {



            R.id.img_paypal -> {

                val intent = Intent(context, Cashoutloginactivity::class.java)
                intent.putExtra("payment_method", "paypal")
                startActivity(intent)
            }

 R.id.img_amazon -> {

            val intent = Intent(context, Cashoutloginactivity::class.java)
            intent.putExtra("payment_method", "amazon")
            startActivity(intent)
        }

        }

    }

    private fun addListeners() {

        // view!! holds here, because onViewCreated calls this only after the view exists.
        view!!.findViewById<ImageView>(R.id.img_paypal).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_amazon).setOnClickListener(this)
    }
}
