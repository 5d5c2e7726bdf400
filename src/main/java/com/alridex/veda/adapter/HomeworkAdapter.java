/*
 * Turns parallel lists into homework_row views, one homework item per shared index. Every row
 * shows the same date string after its own day. The row count comes from subjectList alone, so
 * each other list, including listOfList of file names, must be at least that long or getView
 * throws.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alridex.noble.R;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

/**
 * One row per assignment of a day's homework, read from index-aligned lists.
 */
public class HomeworkAdapter extends BaseAdapter {

	private Context context;
	private List<String> subjectList, titleList, hwContentList, dayList, statusList, obtainedPointsList,
			totalPointsList;
	private String date;
	private List<List<String>> listOfList;

	public HomeworkAdapter(Context context, List<String> subjectList, List<String> titleList, List<String>
			hwContentList, List<String> dayList, String date, List<String> statusList, List<List<String>>
			listOfList, List<String> obtainedPointsList, List<String> totalPointsList) {
		this.context = context;
		this.subjectList = subjectList;
		this.titleList = titleList;
		this.hwContentList = hwContentList;
		this.dayList = dayList;
		this.date = date;
		this.statusList = statusList;
		this.listOfList = listOfList;
		this.obtainedPointsList = obtainedPointsList;
		this.totalPointsList = totalPointsList;
	}

	@Override
	public int getCount() {
		// With 3 subjects and only 2 titles, drawing row 2 throws IndexOutOfBoundsException.
		return subjectList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the title, not the subject that the count is based on.
		return titleList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A recycled view is reused as it is, and every text below is overwritten, so nothing from
		// an earlier row is left. Day "Mon" with date "05 Mar" shows "Mon, 05 Mar"; points "8" and
		// "10" show "8/10", and a null shows as "null". Each file name goes on its own line.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.homework_row, viewGroup, false);
		}
		((TextView) view.findViewById(R.id.hwSubjectTV)).setText(subjectList.get(i));
		((TextView) view.findViewById(R.id.hwTitleTV)).setText(titleList.get(i));
		((TextView) view.findViewById(R.id.hwContentTV)).setText(ParseHtml.fromHtml(hwContentList.get(i)));
		((TextView) view.findViewById(R.id.hwDateTV)).setText(dayList.get(i) + ", " + date);
		((TextView) view.findViewById(R.id.hwStatusTV)).setText(statusList.get(i));
		((TextView) view.findViewById(R.id.hwPointsTV)).setText(obtainedPointsList.get(i) + "/" + totalPointsList.get(i));
		((TextView) view.findViewById(R.id.hwFilesTV)).setText(TextUtils.join("\n", listOfList.get(i)));
		return view;
	}
}
