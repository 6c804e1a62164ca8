package com.qualato.tomandjerry;

import com.qualato.lazy.NotificationParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the movie feed, a JSON array of objects with the fields of Movies.
 */
public class JsonParser {
	public static String url = "http://localhost/movies.json";

	public ArrayList<Movies> getMovies() throws JSONException {
		ArrayList<Movies> movies = new ArrayList<Movies>();
		try {
			JSONArray array = NotificationParser.read(url);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Movies movie = new Movies();
				movie.Title = object.getString("Title");
				movie.URL = object.getString("URL");
				movies.add(movie);
			}
		} catch (JSONException e) {
			// unreadable or malformed: tell the user, then let Main drop the download
			SysUtil.log("movie feed: " + e.getMessage());
			Main.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Main.instance.makeToast();
				}
			});
			throw e;
		}
		return movies;
	}
}
