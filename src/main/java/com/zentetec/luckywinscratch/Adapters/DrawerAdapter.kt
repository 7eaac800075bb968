/*
 * Shows DrawerModel entries in a RecyclerView, each row inflated from lv_item and filled with the
 * name and image resource of the entry at that index, and reports a tap as the row's position
 * through onItemClick. The list is read again on every bind, so changes to arrayList appear only
 * after the adapter is notified.
 */
package com.zentetec.luckywinscratch.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.zentetec.luckywinscratch.Models.DrawerModel
import com.zentetec.luckywinscratch.R

class DrawerAdapter(private val context: FragmentActivity?, internal var arrayList: ArrayList<DrawerModel>) :
    RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set by the owner after construction with the tapped row's position; while null, taps do
     * nothing.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve against it.
        val view = inflater.inflate(R.layout.lv_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = arrayList[position].getNames()
        holder.ivicon.setImageResource(arrayList[position].getImages())
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.name) as TextView
        var ivicon: ImageView = itemView.findViewById<View>(R.id.ivicon) as ImageView

        init {
            // The position is read when the row is tapped, not when it is bound, so it follows
            // rows that have moved.
            itemView.setOnClickListener { onItemClick?.invoke(adapterPosition) }
        }
    }

}
