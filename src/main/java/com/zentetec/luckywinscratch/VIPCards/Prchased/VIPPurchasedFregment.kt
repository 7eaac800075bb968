/*
 * Shows the user's purchased VIP cards in a two-column grid and lets them open, or buy, a card.
 * onCreateView injects the view model factory, builds the view model and calls callApi, which
 * requests the list and rebuilds the grid from each successful LiveData response. A tap on a card
 * either shows a "not available yet" dialog or opens VIPScratchActivity. An "updateList" broadcast
 * runs callApi again. purchaseCard answers through its own observer with an alert.
 */
package com.zentetec.luckywinscratch.VIPCards.Prchased

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zentetec.luckywinscratch.Adapters.VIPPurchasedCardsRVAdapter
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.VIPCards.Response.VIPPurchaseResponse
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import javax.inject.Inject

/**
 * The fragment is its own adapter ItemListener, so taps on grid cells arrive in onItemClick.
 */
class VIPPurchasedFregment : Fragment(), VIPPurchasedCardsRVAdapter.ItemListener {
    lateinit var recyclerView: RecyclerView
    lateinit var viewModel: LuckyWinScratchViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var cardAdapter: VIPPurchasedCardsRVAdapter? = null
    lateinit var session: Session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.vip_purchased_freg, container, false)
        recyclerView = view.findViewById(R.id.vip_purchased_card_recyclerview)
        // session must be set before callApi, since both callApi and purchaseCard read
        // session.token.
        session = Session(context!!.applicationContext)
        (context!!.applicationContext as App).component.injectVIPPuchasedCard(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)
        callApi()
        return view
    }

    private fun callApi() {

        viewModel.hitgetVIPPurchasedListAPI(
                session.token.toString())

        // Only successful responses touch the UI; a failed one leaves the current list as it is.
        // Each reload replaces the previous one's observer.
        viewModel.executeVIPPurchasedListResponse().removeObservers(this)
        viewModel.executeVIPPurchasedListResponse().observe(this, Observer<PurchasedListResponse> { response: PurchasedListResponse ->
            if (response.success) {
                if (response.data.isNotEmpty())
                    view!!.findViewById<TextView>(R.id.textNoData).visibility=View.GONE
                // An empty list shows textNoData and hides the grid. Three cards, for example,
                // hide the text and show the grid.
                if (response.data.size==0){
                        view!!.findViewById<TextView>(R.id.textNoData).visibility=View.VISIBLE
                        recyclerView.visibility=View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.textNoData).visibility=View.GONE
                    recyclerView.visibility=View.VISIBLE
                }
                Log.e("vip",Gson().toJson(response.data.size))
                if (response.data.isNotEmpty())
                    Log.e("VIPscratch",response.data[0].locked)
                // Each response builds a new adapter over the whole list instead of updating the
                // old one, so a reload fully replaces the grid's contents.
                cardAdapter = VIPPurchasedCardsRVAdapter((context!!), response.data, this)
                recyclerView.adapter = cardAdapter
                // The 2 sets the column count, so five cards fill three rows with the last one
                // alone.
                recyclerView.layoutManager = GridLayoutManager(context, 2)

            }
        })
    }

    /**
     * Buys the card with the given id and shows a success or insufficient-coin alert. It replaces
     * the previous purchase's observer, so each purchase answers once.
     */
    fun purchaseCard(cardId: Int) {
        viewModel.hitVIPPurchaseAPI(session.token.toString(), cardId)
        viewModel.executeVIPPurchaseResponse().removeObservers(this)
        viewModel.executeVIPPurchaseResponse()
                .observe(this, Observer<VIPPurchaseResponse> { response: VIPPurchaseResponse ->
                    if (response.success) {
                        // A successful response always shows the success alert, whatever its error
                        // field holds.
                        Alert(true)
                    } else if (response.error != null) {
                        Alert(false)
                        // With error cleared, a second delivery of the same response object
                        // matches neither branch, so the insufficient-balance alert appears once
                        // per failure.
                        response.error = null
                    }
                })
    }

    /**
     * The dialog can't be cancelled by back or outside touch, so only Ok closes it. The empty
     * listener is enough because an AlertDialog's positive button dismisses it by default.
     */
    private fun Alert(success: Boolean) {

        val message = if (success) "Successfully Purchased" else "Insufficient coin balance"

        val builder = AlertDialog.Builder(context!!)
        builder.setMessage(message)
                .setCancelable(false)

                .setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, id ->
                })
        builder.show()
    }

    override fun onItemClick(item: PurchasedResponseData) {
            // Only the exact string "Y" counts as locked. Any other value, null included, opens
            // the scratch screen.
            if (item.locked=="Y")
            {
                showWithOk(context!!,"This card is not available to play yet. You'll receive an alert to play by tomorrow 5 PM, or once all the remaining cards for this set have been reserved, whichever comes first.")
            }else
            {
                val intent = Intent(context, VIPScratchActivity::class.java)
                // VIPScratchActivity receives the card under the "id" extra.
                intent.putExtra("id", item.id)
                // For a result, so that MainsScreen hands the win's RESULT_OK on to HomeScreen,
                // which reloads the balance.
                startActivityForResult(intent, 101)
            }
    }

    // Reloads the purchased list when an "updateList" broadcast arrives
    private val receiver = object : BroadcastReceiver() {
        // The context and intent aren't read, so any broadcast matching the "updateList" filter
        // triggers a reload.
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.e("updaeList","called")
           callApi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each "updateList" broadcast received while registered calls callApi again to reload the
        // grid. It stays registered while paused, since VIPScratchActivity sends it from above this
        // screen, and is released in onDestroy (Android keeps one registration on a later resume).
        activity!!.registerReceiver(receiver, IntentFilter("updateList"));
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in onResume. The receiver therefore lives
        // from the first resume until the fragment is destroyed.
        activity!!.unregisterReceiver(receiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    /**
     * Builds a dialog from common_dialog with the close icon hidden and outside touches ignored,
     * so Ok is the only way to dismiss it.
     */
    fun showWithOk(context: Context, message: String) {
        val window: Window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val okButton = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val closeIcon = dialogView.findViewById<ImageView>(R.id.img_close)
        val textView = dialogView.findViewById<TextView>(R.id.et_content)
        closeIcon.visibility = View.GONE
        textView.text = message
        val dialog = Dialog(context)
        dialog.setContentView(dialogView)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        okButton.setOnClickListener { dialog.dismiss() }
        // The dialog is shown before its window attributes are changed. The size set below is then
        // applied to the window that is already on screen.
        dialog.show()
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val layoutParams = dialog.window!!.attributes
        // The width is 80% of the screen: a 1080-pixel-wide display gives (1080 * 0.8).toInt() =
        // 864 pixels.
        layoutParams.width = (width.toDouble() * 0.8).toInt()
        // The height is 30% of the screen: a 1920-pixel-high display gives 576 pixels, whatever
        // the message length.
        layoutParams.height = (height.toDouble() * 0.3).toInt()
        dialog.setCanceledOnTouchOutside(false)
        window = dialog.window!!
        window.attributes = layoutParams
    }

}
