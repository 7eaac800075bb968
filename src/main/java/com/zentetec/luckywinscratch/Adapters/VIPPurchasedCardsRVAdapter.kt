/*
 * Lists cards already bought, as PurchasedResponseData rows inflated from vip_purchased_item.
 * Coins risked and cards left come from the item itself, while the win amount and the image come
 * from its nested vipcard. Unlike the offer list, the lock layer is decided per row by each item's
 * locked field. Taps send the bound item to ItemListener.
 */
package com.zentetec.luckywinscratch.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.VIPCards.Prchased.PurchasedResponseData

import java.text.DecimalFormat
import java.text.NumberFormat

class VIPPurchasedCardsRVAdapter(
    var mContext: Context,
    var mValues: List<PurchasedResponseData>,
    protected var mListener: ItemListener?
) :
    RecyclerView.Adapter<VIPPurchasedCardsRVAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mValues.get(position))
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.vip_purchased_item, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var item: PurchasedResponseData? = null
        var textViewWin: TextView
        var textViewRisk: TextView
        var textViewPurchasedLeft: TextView
        var imageView: RoundedImageView
        var viplocked: ConstraintLayout

        init {
            v.setOnClickListener(this)
            textViewWin = v.findViewById<View>(R.id.textViewPurchasedCard) as TextView
            textViewRisk = v.findViewById<View>(R.id.textViewPurchasedRiskCoins) as TextView
            textViewPurchasedLeft = v.findViewById<View>(R.id.textViewPurchasedLeft) as TextView
            imageView = v.findViewById<View>(R.id.imageViewPurchasedCard) as RoundedImageView
            viplocked = v.findViewById<View>(R.id.vip_purchased_hide) as ConstraintLayout
        }

        fun setData(item: PurchasedResponseData) {

            // Same thousands grouping with no fraction digits: a coin_risked of 2500 reads "Costs
            // 2,500 Coins".
            val df = DecimalFormat("#,###")

            val formatter = NumberFormat.getNumberInstance()
            formatter.minimumFractionDigits = 2
            formatter.maximumFractionDigits = 2

            val riskcoins = df.format(item.coin_risked)

            this.item = item
            // vipcard must be present: !! throws NullPointerException here when it is null, before
            // the image load below runs.
            textViewWin.text = ("Win$" + item.vipcard!!.win_in_amount.toString())
            textViewRisk.text = ("Costs $riskcoins Coins")
            textViewPurchasedLeft.text = df.format(item.entry_left) + " Cards left"
            // into() on a recycled view replaces its earlier request, so the row does not end up
            // showing the previous card's image.
            Glide.with(mContext).load(item.vipcard!!.image_path).into(imageView)

            // Kotlin == calls equals, so only exactly "Y" shows the overlay; "y", null or any
            // other value hides it.
            if (item.locked == "Y") {
                viplocked.visibility = View.VISIBLE
            } else {
                viplocked.visibility = View.GONE
            }


        }

        override fun onClick(view: View) {
            if (mListener != null) {
                // item is set in setData, so a tap on a bound row passes the model that row last
                // showed.
                mListener!!.onItemClick(item!!)
            }
        }
    }

    interface ItemListener {
        fun onItemClick(item: PurchasedResponseData)
    }
}
