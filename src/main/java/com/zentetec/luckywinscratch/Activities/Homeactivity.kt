/*
 * Displays the cashout_frag layout; tapping the back image runs the standard back action, which
 * normally closes this screen.
 */
package com.zentetec.luckywinscratch.Activities

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.zentetec.luckywinscratch.R

class Homeactivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cashout_frag)
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
    }
}
