/*
 * Supplies a fixed list of ten rows, each a bare TextView showing its zero-based position.
 */
package com.alridex.veda.pratice_dont_push

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class HighEndRVAdapter : RecyclerView.Adapter<HighEndRVAdapter.ViewHolder>() {

    /**
     * The holder's constructor is protected, so each holder is made here as an anonymous subclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        object : ViewHolder(TextView(parent.context)) {}

    /**
     * The cast holds because onCreateViewHolder wraps every holder around a TextView.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = position.toString()
    }

    override fun getItemCount(): Int = 10
    open class ViewHolder protected constructor(view: View) : RecyclerView.ViewHolder(view)
}
