/*
 * Looks up the nine views of one notification row once, when the holder is built, and hands them
 * out through getters. An adapter can then bind each row without calling findViewById again. The
 * itemView must come from a layout that defines every one of these ids. A missing id leaves its
 * field null, and its getter then returns null.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;

/** One row of layout notification_list. */
public class NotificationListViewHolder extends RecyclerView.ViewHolder {
    /**
     * These two are typed as plain View, so callers must cast them before using any
     * widget-specific method.
     */
    private final View notificationBackground, imageLayout;
    private final TextView notificationTitleTV, notificationDetailTV, notificationYear, notificationDateTV, tvTeacherName;
    /**
     * The generic findViewById casts when the result is assigned. A view of another type under one
     * of these ids throws ClassCastException in the constructor, not later.
     */
    private final ImageView parentsAvailability, notificationImageView;

    /**
     * RecyclerView reuses holders, so these fields keep pointing at the same row views each time
     * the row is bound to another notification.
     */
    public NotificationListViewHolder(View itemView) {
        super(itemView);
        notificationBackground = itemView.findViewById(R.id.notificationBackground);
        imageLayout = itemView.findViewById(R.id.imageLayout);
        notificationTitleTV = itemView.findViewById(R.id.notificationTitleTV);
        notificationDetailTV = itemView.findViewById(R.id.notificationDetailTV);
        notificationYear = itemView.findViewById(R.id.notificationYear);
        notificationDateTV = itemView.findViewById(R.id.notificationDateTV);
        tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
        parentsAvailability = itemView.findViewById(R.id.parentsAvailability);
        notificationImageView = itemView.findViewById(R.id.notificationImageView);
    }

    public View getNotificationBackground() {
        return notificationBackground;
    }

    public View getImageLayout() {
        return imageLayout;
    }

    public TextView getNotificationTitleTV() {
        return notificationTitleTV;
    }

    public TextView getNotificationDetailTV() {
        return notificationDetailTV;
    }

    public TextView getNotificationYear() {
        return notificationYear;
    }

    public TextView getNotificationDateTV() {
        return notificationDateTV;
    }

    public TextView getTvTeacherName() {
        return tvTeacherName;
    }

    public ImageView getParentsAvailability() {
        return parentsAvailability;
    }

    public ImageView getNotificationImageView() {
        return notificationImageView;
    }
}
