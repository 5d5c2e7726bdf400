/*
 * Shows a complaint followed by its replies in one RecyclerView, with both kinds mixed in
 * dataList. getItemViewType returns TYPE_HEADER for Complaint items and 2 for everything else,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item according
 * to the holder type. addHeader and addChild do not notify, so items are added before the adapter
 * is attached, or the adapter is notified afterwards.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.noble.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.Reply;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;

	/**
	 * Public and mixed: Complaint items become headers, and any other item is cast to Reply when
	 * bound, so only those two types may be added.
	 */
	public List<Object> dataList = new ArrayList<>();
	/**
	 * Static but not final. The only other view type is the literal 2 returned by getItemViewType.
	 */
	private static int TYPE_HEADER = 1;

	public ReplyRecyclerAdapter(Context context){
		this.context = context;
	}

	public void addHeader(Complaint complaint) {
		dataList.add(complaint);
	}

	public void addChild(Reply reply) {
		dataList.add(reply);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v;
		if (viewType == TYPE_HEADER) {
			// Inflated with a null parent, so the RecyclerView does not supply layout params for
			// the row's root.
			v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
					.reply_header, null);
			return new HeaderViewHolder(v);
		} else {
			v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reply_row, null);
			return new ChildViewHolder(v);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder rView, int pos) {

		if (rView instanceof HeaderViewHolder) {
			Complaint complaint = (Complaint) dataList.get(pos);
			HeaderViewHolder headerProcess = (HeaderViewHolder) rView;
			headerProcess.titleTV.setText(complaint.getTitle());
			headerProcess.messageTV.setText(complaint.getDescription());
			headerProcess.fromTV.setText(complaint.getName());
			headerProcess.dateTV.setText(new Utilities(context).getDate(complaint.getDate()));
			// The poster's profile picture comes from getImage. The complaint's first attached
			// image is previewed separately below.
			Glide.with(context).load(complaint.getImage()).into(headerProcess.userIV);


			// Runs only when the complaint has attached images. The first one is previewed, and
			// all files and captions are copied into parallel lists, so index i in one matches
			// index i in the other for FullImage.
			if (complaint.getImageSuggestionModelList() != null && !complaint
					.getImageSuggestionModelList().isEmpty()) {

				headerProcess.imageView.setVisibility(View.VISIBLE);
				Glide.with(context).load(complaint.getImageSuggestionModelList().get(0)
						.getFile()).into(headerProcess.imageView);
				final List<String> imagesList = new ArrayList<>();
				final List<String> captionList = new ArrayList<>();
				for (int i = 0; i < complaint.getImageSuggestionModelList().size(); i++) {
					imagesList.add(complaint.getImageSuggestionModelList().get(i).getFile());
					captionList.add(complaint.getImageSuggestionModelList().get(i).getCaption());
				}

				headerProcess.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent i = new Intent(context, FullImage.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("imagePathList", (Serializable)
								imagesList);
						bundle.putSerializable("imageCaptionList", (Serializable)
								captionList);
						// The gallery always opens at the first image, the same one shown in the
						// preview.
						bundle.putInt("position", 0);
						bundle.putInt("albumId", 0);
						i.putExtras(bundle);
						context.startActivity(i);
					}
				});
			}
		} else {
			// Any item that is not a header is treated as a Reply.
			Reply reply = (Reply) dataList.get(pos);
			ChildViewHolder child = (ChildViewHolder) rView;
			child.fromTV.setText(reply.getReplyBy());
			child.replyMessageTV.setText(reply.getReplyMessage());
			child.dateTV.setText(new Utilities(context).getDayAndMonth2(reply
					.getReplyAddedDate()));
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: a list of [Complaint, Reply, Reply] gives types 1, 2, 2, so position 0 uses
		// reply_header and the rest use reply_row.
		if (dataList.get(position) instanceof Complaint)
			return TYPE_HEADER;

		return 2;
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleTV, dateTV, messageTV, fromTV;
		private ImageView userIV;
		private ImageView imageView;

		HeaderViewHolder(View itemView) {
			super(itemView);
			userIV = itemView.findViewById(R.id.profile_image);
			titleTV = itemView.findViewById(R.id.title);
			dateTV = itemView.findViewById(R.id.date);
			messageTV = itemView.findViewById(R.id.message);
			fromTV = itemView.findViewById(R.id.from);
			imageView = itemView.findViewById(R.id.imageView);

		}
	}

	private class ChildViewHolder extends RecyclerView.ViewHolder {

		private TextView fromTV, replyMessageTV, dateTV;

		ChildViewHolder(View itemView) {
			super(itemView);
			fromTV = itemView.findViewById(R.id.added_by);
			dateTV = itemView.findViewById(R.id.date);
			replyMessageTV = itemView.findViewById(R.id.replyMessage);
		}
	}

}
