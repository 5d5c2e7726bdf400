/*
 * Shows notifications as cards and opens a dialog with the full notice when a card is tapped. The
 * first newNotificationCount rows are outlined in the primary colour read from default
 * SharedPreferences and the rest in white, so the caller sets that count before rows bind. Each
 * card shows an image thumbnail, a PDF icon or no image, and the dialog repeats that choice with
 * the full image path. Tapping the dialog's image opens FullImage for pictures or ViewPDF for
 * paths containing ".pdf".
 */
package com.alridex.veda.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.noble.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.model.Notification;
import com.alridex.veda.viewHolder.NotificationListViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationRecycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context mContext;
	private List<Notification> notificationList;
	private List<Notification> newNotificationList = new ArrayList<>();
	/**
	 * Number of leading rows treated as new; 0 highlights none. It is read only while binding, so
	 * a new value shows after the rows rebind.
	 */
	private int newNotificationCount = 0;

	/**
	 * Colour string passed to Color.parseColor in the stroke, dialog title, date, icon and button.
	 * It stays null if the constructor got a null context. parseColor cannot read an empty or null
	 * value, so a valid colour must be stored under "primaryColor".
	 */
	private String primaryColor;

	public NotificationRecycler_Adapter(Context context, List<Notification> list) {
		mContext = context;
		notificationList = list;

		if (context != null) {
			SharedPreferences sp =
					PreferenceManager.getDefaultSharedPreferences(context);
			primaryColor = sp.getString("primaryColor", "");
		}
	}

	/**
	 * Only stores the count and does not notify, so it belongs before addData or another rebind.
	 */
	public void newNotificationCount(int count) {
		newNotificationCount = count;
	}

	/**
	 * Replaces the list reference and redraws every row.
	 */
	public void addData(List<Notification> list) {
		notificationList = list;
		notifyDataSetChanged();
	}

	@NonNull
	@Override

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);
		return new NotificationListViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NotificationListViewHolder notificationHolder = (NotificationListViewHolder) holder;

		// Example: with a count of 2, positions 0 and 1 get a 3-pixel stroke in the primary colour
		// and positions 2 onward get a white one. Both branches set the stroke, so a recycled card
		// never keeps the wrong outline.
		if (position < newNotificationCount) {
			// Assumes the row background is a GradientDrawable. It is mutated so that rows inflated
			// from the same layout do not share one stroke.
			GradientDrawable backgroundButton = (GradientDrawable) notificationHolder.getNotificationBackground().getBackground().mutate();
			backgroundButton.setStroke(3, Color.parseColor(primaryColor));
		} else {
			((GradientDrawable) notificationHolder.getNotificationBackground().getBackground().mutate()).setStroke(3, Color.WHITE);
		}
		Notification notification = notificationList.get(position);
		notificationHolder.getNotificationTitleTV().setText(notification.getHeader());
		notificationHolder.getNotificationDetailTV().setText(notification.getMessage());
		// The year and the day-month come from the same date string through separate Utilities
		// helpers, with a new Utilities built for each call.
		notificationHolder.getNotificationYear().setText(new Utilities(mContext).getYear(notification.getDate()));
		notificationHolder.getNotificationDateTV().setText(new Utilities(mContext).getDayAndMonth2(notification.getDate()));

		// An empty teacher name hides the label. Otherwise the label is filled and shown again,
		// because a recycled holder may have hidden it.
		if(notification.getTeacher_name().equalsIgnoreCase("")){
			notificationHolder.getTvTeacherName().setVisibility(View.GONE);
		}else{
			notificationHolder.getTvTeacherName().setText("Sent by: "+notification.getTeacher_name());
			notificationHolder.getTvTeacherName().setVisibility(View.VISIBLE);
		}

		// A canAttend value of "1" tints the availability icon red; any other value tints it
		// white.
		if (notification.getCanAttend().equals("1")) {
			notificationHolder.getParentsAvailability().setColorFilter(Color.RED);
		} else {
			notificationHolder.getParentsAvailability().setColorFilter(Color.WHITE);
		}
		String path = notification.getImageThumbPath();
		// A path containing ".pdf" anywhere shows the PDF icon. Any other non-empty path is loaded
		// as an image and leaves three lines for the detail, while an empty path hides the image
		// area and allows two lines.
		if (!path.contains(".pdf")) {
			if (!path.equals("")) {
				notificationHolder.getNotificationDetailTV().setMaxLines(3);
				notificationHolder.getImageLayout().setVisibility(View.VISIBLE);
				notificationHolder.getNotificationImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
				Glide.with(mContext).load(path).into(notificationHolder.getNotificationImageView());
			} else {
				notificationHolder.getNotificationDetailTV().setMaxLines(2);
				notificationHolder.getImageLayout().setVisibility(View.GONE);
			}
		} else {
			notificationHolder.getImageLayout().setVisibility(View.VISIBLE);
			// Clearing the Glide request first stops an earlier load for this recycled view from
			// replacing the PDF icon.
			Glide.with(mContext).clear(notificationHolder.getNotificationImageView());
			notificationHolder.getNotificationImageView().setImageResource(R.drawable.ic_pdf);
			notificationHolder.getNotificationImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// The dialog gets the full image path rather than the thumbnail, and a full date from
		// getDate rather than the card's separate year and day.
		notificationHolder.getNotificationBackground().setOnClickListener(view ->
				configureNotificationDetail(notification.getHeader(), notification.getMessage(),
						new Utilities(mContext).getDate(notification.getDate()), notification.getCanAttend(),
						notification.getImagePath(),notification.getTeacher_name()));
	}

	@Override
	public int getItemCount() {
		return notificationList.size();
	}

	private void configureNotificationDetail(String header, String message, String date,
											 String availability, String imagePath,String teacher_name) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the view becomes the dialog's whole content.
		View view = inflater.inflate(R.layout.notification_detail, null);
		Dialog dialog = new Dialog(mContext, androidx.appcompat.R.style
				.Theme_AppCompat_DayNight_Dialog_Alert);
		TextView title = view.findViewById(R.id.notificationTitle);
		TextView dateTV = view.findViewById(R.id.dateTV);
		TextView sentByTV=view.findViewById(R.id.tvSentBy);
		TextView detail = view.findViewById(R.id.notificationDetail);
		Button doneButton = view.findViewById(R.id.doneBtn);
		ImageView icon = view.findViewById(R.id.notificationIcon);
		ImageView notificationImageView = view.findViewById(R.id.notificationImageView);
		View titleView = view.findViewById(R.id.title_view);
		TextView parentAvailability = view.findViewById(R.id
				.parentAvaTV);
		LinearLayout parentsRequirement = view.findViewById(R.id.parentsRequirement);
		LinearLayout detailContainer = view.findViewById(R.id.detailContainer);
		ScrollView scrollView = view.findViewById(R.id.scrollView);
		// caps the detail scroll area height
		detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			// Runs on each layout pass. Once the scroll area grows past 700 pixels, its height is
			// fixed at 700, so long text scrolls inside the dialog instead of stretching it.
			if (scrollView.getHeight() > 700) {
				ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
				lp.height = 700;
				scrollView.requestLayout();
			}
		});
		dialog.setContentView(view);

		title.setText(header);
		detail.setText(message);
		dateTV.setText(date);
		dateTV.setTextColor(Color.parseColor(primaryColor));
		String parentsPresence = mContext.getResources().getString(R.string.parentsPresence)
				+ ": ";

		sentByTV.setText("Sent by: "+teacher_name);
		parentAvailability.setText(parentsPresence);
		customizeButton(doneButton);
		icon.setImageResource(R.mipmap.ic_calendar_day);

		titleView.setBackgroundColor(Color.parseColor(primaryColor));
		icon.setColorFilter(Color.parseColor(primaryColor));
		// The parents-presence row stays visible only when availability is "1".
		if (!availability.equals("1")) {
			parentsRequirement.setVisibility(View.GONE);
		}
		if (!imagePath.contains(".pdf")) {
			if (!imagePath.equals("")) {
				notificationImageView.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(imagePath).into(notificationImageView);
			} else {
				notificationImageView.setVisibility(View.GONE);
			}
		} else {
			notificationImageView.setVisibility(View.VISIBLE);
			notificationImageView.setImageResource(R.drawable.ic_pdf);
			notificationImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		dialog.show();
		// A picture opens FullImage as a one-item gallery captioned with the header. A PDF path
		// opens ViewPDF with the path in the "pdfPath" extra.
		notificationImageView.setOnClickListener(v -> {
			if (!imagePath.contains(".pdf")) {
				List<String> notificationImagePathList = new ArrayList<>();
				List<String> notificationImageTitleList = new ArrayList<>();
				notificationImagePathList.add(imagePath);
				notificationImageTitleList.add(header);
				viewFullImage(notificationImagePathList, notificationImageTitleList, 0, 0);
			} else {
				Intent i = new Intent(mContext, ViewPDF.class);
				i.putExtra("pdfPath", imagePath);
				mContext.startActivity(i);
			}
		});
		doneButton.setOnClickListener(v -> dialog.cancel());
	}

	/**
	 * Puts the path and caption lists into the Bundle as Serializable, so they must be
	 * serializable lists such as ArrayList, along with the start position and album id. This
	 * adapter passes 0 for both.
	 */
	private void viewFullImage(List<String> imagePathList, List<String> imageTitleList, int
			position, int categoryId) {
		Intent i = new Intent(mContext, FullImage.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("imagePathList", (Serializable) imagePathList);
		bundle.putSerializable("imageCaptionList", (Serializable) imageTitleList);
		bundle.putInt("position", position);
		bundle.putInt("albumId", categoryId);
		i.putExtras(bundle);
		mContext.startActivity(i);
	}

	/**
	 * Only a Button is recoloured. Its background is cast to GradientDrawable and given the
	 * primary colour directly.
	 */
	private void customizeButton(final View view) {
		if (view instanceof Button) {
			((GradientDrawable) view.getBackground()).setColor(Color.parseColor(primaryColor));
		}
	}
}
