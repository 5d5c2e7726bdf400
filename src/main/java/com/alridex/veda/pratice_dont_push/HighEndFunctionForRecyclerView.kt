/*
 * Shows a screen with one vertical list, filled by HighEndRVAdapter with ten rows that each
 * display their own position.
 */
package com.alridex.veda.pratice_dont_push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alridex.noble.R

class HighEndFunctionForRecyclerView : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_high_end_function_for_recycler_view)
        initView()
    }

    private fun initView() {
        recyclerView=findViewById(R.id.recycler_view)
        // Without a layout manager the RecyclerView lays out no rows at all.
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter=HighEndRVAdapter()
    }
}
