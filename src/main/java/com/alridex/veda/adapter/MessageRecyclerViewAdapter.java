/*
 * Lists message strings as HTML-rendered rows, with an image loaded by Glide above the first
 * message only. The image URL is fixed at construction and applies to position 0 alone. Each row's
 * text is parsed through ParseHtml and made scrollable on its own.
 */
package com.alridex.veda.adapter;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.noble.R;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.helper.ParseHtml;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter
		.Message_ViewHolder> {
	/**
	 * The empty starting list is always replaced by the constructor argument, so getItemCount
	 * relies on the caller passing a non-null list.
	 */
	private List<String> messageList = new ArrayList<>();
	private String principalImageUrl;

	/**
	 * The list is kept by reference, so later changes made by the caller need a notify call on
	 * this adapter before they show.
	 */
	public MessageRecyclerViewAdapter(List<String> messageList, String imageUrl) {
		this.messageList = messageList;
		principalImageUrl = imageUrl;
	}

	@Override
	public Message_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_detail_row, parent, false);
		return new Message_ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(Message_ViewHolder holder, int position) {
		String message = messageList.get(position);
		// The image can show only at position 0; every other position hides it, as a recycled
		// holder may have shown it.
		if (position == 0) {
			// When the URL equals this fixed string, the image is hidden instead of loaded.
			// Because equals is called on principalImageUrl, it must be non-null.
			if (principalImageUrl.equals("http://www.app-vendor.example/school/assets/about/")) {
				holder.principalImage.setVisibility(View.GONE);
			} else {
				holder.principalImage.setVisibility(View.VISIBLE);
				// Glide is bound to the application instance rather than a screen, so the load is
				// not tied to an activity's lifecycle.
				Glide.with(MyApplication.getInstance()).load(principalImageUrl)
						.into(holder.principalImage);
			}
		} else {
			holder.principalImage.setVisibility(View.GONE);
		}
		// Empty or null messages clear the text, so a recycled row does not show older text.
		if (!TextUtils.isEmpty(message)) {
			// Markup in the message is rendered through ParseHtml rather than shown as raw tags.
			holder.messageTV.setText(ParseHtml.fromHtml(message));
			//making textView scrollable inside scrollView
			holder.messageTV.setMovementMethod(new ScrollingMovementMethod());
		} else {
			holder.messageTV.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return messageList.size();
	}

	class Message_ViewHolder extends RecyclerView.ViewHolder {
		TextView messageTV;
		ImageView principalImage;

		private Message_ViewHolder(View v) {
			super(v);
			messageTV = v.findViewById(R.id.messageTV);
			principalImage = v.findViewById(R.id.principal_image);
		}
	}

}
