/*
 * Shows TabModel entries as tabs from top_item, each with a name and an icon image resource, and
 * hands the tapped TabModel itself, not its index, to onItemClick. The listener is installed once
 * per holder and looks the model up in arrayList at tap time, so replacing or editing the list
 * changes what a later tap reports.
 */
package com.zentetec.luckywinscratch.Adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.zentetec.luckywinscratch.Models.TabModel
import com.zentetec.luckywinscratch.R

class TabAdapter(private val context: FragmentActivity?, internal var arrayList: ArrayList<TabModel>) :
    RecyclerView.Adapter<TabAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Receives the model rather than a position; while it is null, a tap only writes the logs.
     */
    var onItemClick: ((TabModel) -> Unit)? = null
    var default = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.top_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0 && default) {
        } else {
            if (arrayList[position].isClicked) {

            } else {

            }
        }
        // Text and icon are set on every bind, so a recycled holder never keeps another tab's
        // values.
        holder.title.text = arrayList[position].getNames()
        holder.icon.setImageResource(arrayList[position].getImages())
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.tabName) as TextView
        var icon: ImageView = itemView.findViewById<View>(R.id.tabIcon) as ImageView

        init {
            itemView.setOnClickListener {
                // Both log lines run at error level on every tap, before the position check.
                Log.e("arraylistsize", "===${arrayList.size}")
                Log.e("arraylistsize", "adapterpos$adapterPosition")
                // adapterPosition is read at tap time, so the item matches the row's current place
                // even if rows moved since binding; a row being removed or not yet laid out has none.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(arrayList[adapterPosition])
            }
        }
    }

}
