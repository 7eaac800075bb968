package com.zentetec.luckywinscratch.ScratchModule

import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentetec.luckywinscratch.R

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {

    private var doubleCoinDialog: Dialog? = null
    private var doubleCoins = false
    lateinit var layout: ConstraintLayout

    /**
     * When exit is true, Ok ends the process, otherwise it calls doubleCoins with placementID.
     */
    fun showDoubleCoinDilaog(context: Context, message: String, exit: Boolean) {
        val inflater = LayoutInflater.from(context)
        var lp: WindowManager.LayoutParams? = null

        val dialogView: View = inflater.inflate(R.layout.double_coin_dialog, null)
        val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_dialog_skip)
        val img_bac = dialogView.findViewById<ImageView>(R.id.img_close)
        val txtView = dialogView.findViewById<TextView>(R.id.et_content)
        txtView.text = message


        // Each call replaces the stored dialog, and the listeners dismiss whatever
        // getDoubleCoinDialog() returns.
        doubleCoinDialog = Dialog(context)
        doubleCoinDialog?.setContentView(dialogView)

        doubleCoinDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

            btnOk.setOnClickListener {
                if (exit) {
                    System.exit(0)
                } else if (coin_win > 5000) {
                    doubleCoins(placementID)
                } else {
                    doubleCoins(placementID)
                }
                getDoubleCoinDialog()?.dismiss()
            }

            btnCancel.setOnClickListener {
                // The skip flags are set before ScratchUpdateApiCall(false) runs.
                skipbtn = "skipClicked"
                scratchUpdateAfterAdEnd = "false"
                ScratchUpdateApiCall(false)
                getDoubleCoinDialog()?.dismiss()


            }

        doubleCoinDialog?.show()

        val displayRectangle = context.resources.displayMetrics
        val deviceWidth = displayRectangle.widthPixels
        val deviceHeight = displayRectangle.heightPixels
        // Attributes are read after show() and written back at the end, so the size is applied to
        // a window that already exists. On a 1080x2340 screen this gives 864 by 514 pixels.
        lp = doubleCoinDialog?.window?.attributes

        lp?.width = (deviceWidth * 0.80).toInt()
        lp?.height = (deviceHeight * 0.22).toInt()

        doubleCoinDialog?.setCanceledOnTouchOutside(false)
        // Back and outside taps are both blocked, so only Ok or skip can close this dialog.
        doubleCoinDialog?.setCancelable(false)


        doubleCoinDialog?.window?.attributes = lp
    }



    // For 2  button
    fun showWithOkCancel(context: Context, message: String, exit: Boolean) {

        val inflater = LayoutInflater.from(context)
        var lp: WindowManager.LayoutParams? = null

        val dialogView: View = inflater.inflate(R.layout.new_dialog, null)
        val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val img_bac = dialogView.findViewById<ImageView>(R.id.img_close)
        val txtView = dialogView.findViewById<TextView>(R.id.et_content)

        img_bac.visibility = View.VISIBLE
        txtView.text = message

        val doubleCoinDialog = Dialog(context)
        // When exit is true the button reads "Ok" and ends the process, otherwise it reads "Yes"
        // and doubles the coins.
        if (exit){
            btnOk.text="Ok"
        }else{
            btnOk.text="Yes"
        }
        doubleCoinDialog.setContentView(dialogView)

        doubleCoinDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        btnOk.setOnClickListener {
            if (exit) {
                System.exit(0)
            } else if (coin_win > 5000) {
                doubleCoins(placementID)
            } else {
                doubleCoins(placementID)
            }
            doubleCoinDialog.dismiss()
        }

        img_bac.setOnClickListener {
            test("Cancel")
            doubleCoinDialog.dismiss()
        }
        doubleCoinDialog.show()

        val displayRectangle = context.resources.displayMetrics
        val deviceWidth = displayRectangle.widthPixels
        val deviceHeight = displayRectangle.heightPixels
        lp = doubleCoinDialog.window!!.attributes

        lp.width = (deviceWidth * 0.80).toInt()
        lp.height = (deviceHeight * 0.22).toInt()

        // Only outside taps are blocked here, so the back key can still close this dialog.
        doubleCoinDialog.setCanceledOnTouchOutside(false)

        doubleCoinDialog.window!!.attributes = lp
    }



    /**
     * Shown when the network check finds no connection.
     */
    private fun dialogshow() {
        val message = "Please check your Network Connection"


        showWithOk(this, message)

    }

      fun showWithOk(context: Context, message: String) {
            val inflater = LayoutInflater.from(context)
            var lp: WindowManager.LayoutParams? = null

            val dialogView: View = inflater.inflate(R.layout.common_dialog, null)
            val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
            val img_bac = dialogView.findViewById<ImageView>(R.id.img_close)
            val txtView = dialogView.findViewById<TextView>(R.id.et_content)
            // With the close image hidden, Ok is the only button on screen.
            img_bac.visibility = View.GONE
            txtView.text = message

            val doubleCoinDialog = Dialog(context)
            doubleCoinDialog.setContentView(dialogView)

            doubleCoinDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

               btnOk!!.setOnClickListener {
                  // Ok unlocks the session before the dialog closes.
                  session.setUnlocked(true)
                  doubleCoinDialog.dismiss()
               }


            doubleCoinDialog.show()
          val displayRectangle = context.resources.displayMetrics
          val deviceWidth = displayRectangle.widthPixels
          val deviceHeight = displayRectangle.heightPixels
          lp = doubleCoinDialog.window!!.attributes
          lp.width = (deviceWidth * 0.80).toInt()
          // This dialog is taller than the others. On a 2340-pixel-high screen it is 585 pixels.
          lp.height = (deviceHeight * 0.25).toInt()

          doubleCoinDialog.setCanceledOnTouchOutside(false)

         doubleCoinDialog.window!!.attributes = lp
      }


    private fun isInternetAvailable(): Boolean? {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        // A null networkInfo means no active network and gives false, so this never returns null
        // despite the Boolean? type.
        return networkInfo != null && networkInfo.isConnected
    }



    }
