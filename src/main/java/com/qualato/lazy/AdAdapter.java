/*
 * Builds each row of a notification list. ArrayAdapter inflates or reuses R.layout.menu_item, then
 * getView puts the notification's description in R.id.text and hands R.id.image to one ImageLoader
 * shared by all rows.
 */
package com.qualato.lazy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualato.tomandjerry.R;

import java.util.ArrayList;

/**
 * The exit dialog's list: a description and a lazily loaded thumbnail per notification.
 */
public class AdAdapter extends ArrayAdapter<Notification> {
	public ImageLoader imageLoader;

	public AdAdapter(Activity activity, ArrayList<Notification> notifications) {
		super(activity, R.layout.menu_item, R.id.text, notifications);
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter fills R.id.text with the item's toString(), and the next steps overwrite
		// it.
		View row = super.getView(position, convertView, parent);
		Notification notification = getItem(position);
		((TextView) row.findViewById(R.id.text)).setText(notification.description);
		// The thumbnail may come later from a worker thread, so the row is returned first.
		imageLoader.displayImage(notification.thumbnailURL, row.findViewById(R.id.image));
		return row;
	}
}
