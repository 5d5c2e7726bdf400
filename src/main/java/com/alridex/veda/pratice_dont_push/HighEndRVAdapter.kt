package com.alridex.veda.pratice_dont_push

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HighEndRVAdapter : RecyclerView.Adapter<HighEndRVAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Reports ten rows whatever the data.
     */
    override fun getItemCount(): Int = 10
    /**
     * The protected constructor means only subclasses of ViewHolder can create one.
     */
    class ViewHolder protected constructor(view: View) : RecyclerView.ViewHolder(view)
}
