/*
 * Lists VIP card offers from CardList, each row showing the win amount, the coin cost, the cards
 * left and an image loaded with Glide. A lock layer is shown on every row when the adapter-wide
 * isLocked is true. Taps reach ItemListener with the bound item and that same flag. isLocked is
 * read at bind time, so changing it affects only rows bound afterwards unless the adapter is
 * notified.
 */
package com.zentetec.luckywinscratch.Adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.VIPCards.Response.CardList

import java.text.DecimalFormat
import java.text.NumberFormat

class VIPCardsRecyclerViewAdapter(
    var mContext: Context, var mValues: List<CardList>, protected var mListener: ItemListener?,
    var isLocked: Boolean
) :
    RecyclerView.Adapter<VIPCardsRecyclerViewAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mValues.get(position))
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.vip_card_set, parent, false)
        return ViewHolder(view)
    }

    /**
     * Inner so that it can read mContext, isLocked and mListener from the adapter.
     */
    inner class ViewHolder internal constructor(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        var item: CardList? = null
        var textView: TextView
        var textViewCardCoins: TextView
        var textViewLeft: TextView
        var imageView: ImageView
        var viplocked :ConstraintLayout

        init {
            v.setOnClickListener(this)
            textView = v.findViewById<View>(R.id.textViewCard) as TextView
            textViewCardCoins = v.findViewById<View>(R.id.textViewCardCoins) as TextView
            textViewLeft = v.findViewById<View>(R.id.textViewLeft) as TextView
            imageView = v.findViewById<View>(R.id.imageViewCard) as RoundedImageView
            viplocked = v.findViewById<View>(R.id.vip_set_hide) as ConstraintLayout
        }

        fun setData(item: CardList) {


            // Groups thousands and drops fractions: 12500 becomes "12,500" in a default locale
            // that groups with commas, and 12.6 rounds to "13".
            val df = DecimalFormat("#,###")

            val formatter = NumberFormat.getNumberInstance()
            formatter.minimumFractionDigits = 2
            formatter.maximumFractionDigits = 2

            val riskcoins = df.format(item.risk_coins)

            // Kept so that onClick reports the model this holder last showed.
            this.item = item
            // No space is inserted: a win_in_amount of 50 gives "Win$50".
            textView.text = ("Win$" + item.win_in_amount)
            textViewCardCoins.text = ("Costs $riskcoins Coins")
            textViewLeft.text = df.format(item.entry_left) + " Cards left"
            Glide.with(mContext).load(item.image_path).into(imageView)
            Log.e("vipimages",item.image_path)

            // Both branches set visibility, so a recycled row drops the lock state of its previous
            // item.
            if (isLocked){
                viplocked.visibility=View.VISIBLE
            }
            else{
                viplocked.visibility=View.GONE
            }

        }

        override fun onClick(view: View) {
            if (mListener != null) {
                // Passes the adapter's current isLocked, which can differ from what this row
                // showed if the flag changed after binding.
                mListener!!.onItemClick(item, isLocked)
            }
        }
    }

    interface ItemListener {
        fun onItemClick(item: CardList?, isLocked: Boolean)
    }
}
