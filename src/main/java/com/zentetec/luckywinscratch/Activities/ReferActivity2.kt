/*
 * Shows the refer layout; its back image acts like the system back button, finishing the screen,
 * and logs a line on each tap.
 */
package com.zentetec.luckywinscratch.Activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.zentetec.luckywinscratch.R

class ReferActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer)
        val fab = findViewById<View>(R.id.fab_back) as ImageView
        fab.setOnClickListener {
        onBackPressed()
            Log.e("REFER __ ", "ACT")

        }
    }
}
