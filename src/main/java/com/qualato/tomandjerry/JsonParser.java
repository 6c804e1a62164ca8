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
		JSONArray array;
		try {
			array = NotificationParser.read(url);
		} catch (JSONException e) {
			// tell the user, then let Main drop the download
			SysUtil.log("movie feed: " + e.getMessage());
			Main.test.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Main.test.makeToast();
				}
			});
			throw e;
		}
		ArrayList<Movies> movies = new ArrayList<Movies>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			Movies movie = new Movies();
			movie.Title = object.getString("Title");
			movie.URL = object.getString("URL");
			movies.add(movie);
		}
		return movies;
	}
}
