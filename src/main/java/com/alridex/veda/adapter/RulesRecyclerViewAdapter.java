/*
 * Shows each rule string as an HTML-rendered row that scrolls on its own in a RecyclerView. The
 * list is held by reference and the adapter has no update method, so changes the caller makes show
 * only after the caller notifies the adapter.
 */
package com.alridex.veda.adapter;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

public class RulesRecyclerViewAdapter extends RecyclerView.Adapter<RulesRecyclerViewAdapter.Rules_ViewHolder> {

	/**
	 * Must be non-null, because getItemCount reads its size directly.
	 */
	private List<String> ruleList;

	public RulesRecyclerViewAdapter(List<String> ruleList) {
		this.ruleList = ruleList;
	}

	@Override
	public Rules_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rules_detail_row, parent, false);
		return new Rules_ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(Rules_ViewHolder holder, int position) {
		String rules = ruleList.get(position);

		// Empty or null rules clear the text, so a recycled row does not keep the previous rule's text.
		if (!TextUtils.isEmpty(rules)) {
			// Markup in each rule is rendered through ParseHtml rather than shown as raw tags.
			holder.rulesTV.setText(ParseHtml.fromHtml(rules));
			//making textView scrollable inside scrollView
			holder.rulesTV.setMovementMethod(new ScrollingMovementMethod());
		} else {
			holder.rulesTV.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return ruleList.size();
	}

	class Rules_ViewHolder extends RecyclerView.ViewHolder {
		TextView rulesTV;

		private Rules_ViewHolder(View v) {
			super(v);
			rulesTV = v.findViewById(R.id.rulesTV);
		}
	}
}
