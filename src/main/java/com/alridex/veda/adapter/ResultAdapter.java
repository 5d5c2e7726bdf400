/*
 * Fills a BaseAdapter with one row per exam type and its percentage, each marked by a circle
 * tinted with the stored primary colour. examTypeList and obtainedPercentageList are parallel: row
 * i reads index i of both. The count comes from examTypeList alone, so the percentage list needs
 * at least as many items.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.noble.R;

import java.util.List;

public class ResultAdapter extends BaseAdapter{

	private Context context;
	private List<String> examTypeList;
	private List<String> obtainedPercentageList;
	private String primaryColor;

	public ResultAdapter(Context context, List<String> examTypeList, List<String>
			obtainedPercentageList){
		this.context=context;
		this.examTypeList=examTypeList;
		this.obtainedPercentageList=obtainedPercentageList;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		primaryColor = prefs.getString("primaryColor", "");
	}

	@Override
	public int getCount() {
		return examTypeList.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View resultView=view;

		// Reuses the recycled row when one is given. The title, percentage and icon are all set
		// again below, so no old values survive.
		if(resultView==null){
			resultView=layoutInflater.inflate(R.layout.result_row,null);
		}

		ImageView circleIV=resultView.findViewById(R.id.circleIV);
		TextView examTitleTV=resultView.findViewById(R.id.examTitleTV);
		TextView resultPercentageTV=resultView.findViewById(R.id.resultPercentageTV);

		String examTitle=examTypeList.get(i);
		examTitleTV.setText(examTitle);

		String examsPercentage=obtainedPercentageList.get(i);
		// The stored string is shown with "%" appended as-is, with no parsing or rounding.
		resultPercentageTV.setText(examsPercentage + "%");

		circleIV.setImageResource(R.mipmap.ic_circle_holo);
		// Color.parseColor needs a valid colour string under "primaryColor"; the empty default
		// cannot be parsed.
		circleIV.setColorFilter(Color.parseColor(primaryColor));

		return resultView;
	}
}
