/*
 * Lets the user pick the cash or coin balance for a cashout. onCreate reads the "payment_method"
 * extra it was started with, and onClick passes that same value on to CashcoinAvailablity or
 * CoinCashoutActivity, or goes back.
 */
package com.zentetec.luckywinscratch.Cashout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zentetec.luckywinscratch.R

class CashCoinCashoutActivity : AppCompatActivity(), View.OnClickListener {


    var payment_method: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cashcoin_activity)
        // This is null when the launching intent carries no such extra, and it is forwarded as it
        // is.
        payment_method= intent.getStringExtra("payment_method")

        // This must follow setContentView, because the lookups in addListeners search the inflated
        // layout and would find nothing before it.
        addListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_back_cashcoin -> onBackPressed()
            R.id.btn_cash_bal ->{

               val intent = Intent(baseContext, CashcoinAvailablity::class.java)
                intent.putExtra("payment_method",payment_method)
                startActivity(intent)
            }
            R.id.btn_coin_bal ->{

                val intent = Intent(this@CashCoinCashoutActivity, CoinCashoutActivity::class.java)
                intent.putExtra("payment_method",payment_method)
                startActivity(intent)
            }
        }

    }

    private fun addListeners() {
        findViewById<ImageView>(R.id.fab_back_cashcoin).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cash_bal).setOnClickListener(this)
        findViewById<Button>(R.id.btn_coin_bal).setOnClickListener(this)
        }
}
