package com.qualato.lazy;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the notification feed, a JSON array of objects with the fields of Notification.
 */
public class NotificationParser {
	public static String url = "http://localhost/notifications.json";

	public ArrayList<Notification> getNotifications() throws JSONException {
		JSONArray array = read(url);
		ArrayList<Notification> notifications = new ArrayList<Notification>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Notification notification = new Notification();
			notification.description = object.getString("description");
			notification.marketURL = object.getString("marketURL");
			notification.thumbnailURL = object.getString("thumbnailURL");
			notifications.add(notification);
		}
		return notifications;
	}

	/**
	 * Downloads a feed; one that can't be had fails as one that can't be parsed.
	 */
	public static JSONArray read(String address) throws JSONException {
		try {
			return new JSONArray(new String(ImageLoader.download(address), "UTF-8"));
		} catch (IOException e) {
			throw new JSONException(e.toString());
		}
	}
}
