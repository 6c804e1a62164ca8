/*
 * Builds the main screen: when a network is reported, it fetches a movie list and a notification
 * list on two worker threads. Each worker hands its result to a Handler created in onCreate, which
 * runs it on the UI thread. The movie handler replaces movies and installs a DisplayAdapter, so
 * the list fills only once that fetch returns. Tapping a row, or choosing the random menu item,
 * sends a YouTube search for a title. The back key opens an exit dialog listing whatever
 * notifications have arrived so far; with no network, a retry screen restarts the activity.
 */
package com.qualato.tomandjerry;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.qualato.lazy.AdAdapter;
import com.qualato.lazy.Notification;
import com.qualato.lazy.NotificationParser;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public class Main extends Activity {

	/**
	 * Replaced wholesale by the list delivered to the movie handler; it starts empty, which is
	 * what the random menu item checks for.
	 */
	ArrayList<Movies> movies = new ArrayList<Movies>();
	Movies movie = new Movies();
	/**
	 * Set in onCreate, so it refers to the instance that ran onCreate most recently.
	 */
	static Main instance;
	/**
	 * Ten drawable ids filled in onCreate, from which DisplayAdapter picks one at random for each
	 * row.
	 */
	int imageArr[] = new int[10];
	JsonParser jsonParser = new JsonParser();
	private AdAdapter adAdapter;
	/**
	 * Replaced by the notifications handler; the exit dialog reads it when built, so it is empty
	 * if back is pressed before that fetch finishes.
	 */
	private ArrayList<Notification> arrNotifications = new ArrayList<Notification>();
	private NotificationParser notificationParser = new NotificationParser();
	private AdView adView;
	private ListView adListView;
	private ListView myListView;
	private Button yesButton;
	private Button noButton;
	private TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		imageArr[0] = R.drawable.image1;
		imageArr[1] = R.drawable.image2;
		imageArr[2] = R.drawable.image3;
		imageArr[3] = R.drawable.image4;
		imageArr[4] = R.drawable.image5;
		imageArr[5] = R.drawable.image6;
		imageArr[6] = R.drawable.image7;
		imageArr[7] = R.drawable.image8;
		imageArr[8] = R.drawable.image9;
		imageArr[9] = R.drawable.image10;

		// check for Internet connection
		if (!isNetworkAvailable()) {
			setContentView(R.layout.no_connection);
			Button bRetry = findViewById(R.id.bRefresh);
			bRetry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Restarting with the same intent reruns onCreate, which checks the network
					// again and picks the layout anew.
					Intent intent = getIntent();
					finish();
					startActivity(intent);
				}
			});
		}

		// if the Internet is available, show UI
		else {
			setContentView(R.layout.main_activity);
			textView = findViewById(R.id.textNotification);
			textView.setText("If you like Tom and Jerry Tube, please tap here and rate this app");
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.qualato.tomandjerry")));
				}
			});

			if (!isNetworkAvailable()) {
				Toast.makeText(this, "No Internet Connection", 2000).show();
			}

			// check for the Internet again
			else {
				myListView = findViewById(R.id.mylist);
				// Set up our adapter
				final Handler handler = new Handler() {
					@SuppressWarnings("unchecked")
					@Override
					public void handleMessage(Message msg) {
						movies = (ArrayList<Movies>) msg.obj;
						// The adapter is built after movies is reassigned, because its constructor
						// hands the current list to ArrayAdapter.
						myListView.setAdapter(new DisplayAdapter());
						myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent youtubeIntent = new Intent(Intent.ACTION_SEARCH);
								youtubeIntent.setPackage("com.google.android.youtube");
								youtubeIntent.putExtra(SearchManager.QUERY, "Tom and jerry " + movies.get(position).Title);
								youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(youtubeIntent);
							}
						});
					}
				};

				final Handler notificationsHandler = new Handler() {
					@SuppressWarnings("unchecked")
					@Override
					public void handleMessage(Message msg) {
						arrNotifications = (ArrayList<Notification>) msg.obj;
					}
				};

				new Thread() {
					@Override
					public void run() {
						try {
							// getMovies runs here, off the UI thread; on JSONException no message
							// is sent and the list stays empty.
							Message msg = handler.obtainMessage(0, jsonParser.getMovies());
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}.start();

				new Thread() {
					@Override
					public void run() {
						try {
							// Same pattern as the movie fetch, with its own handler, so the two
							// results arrive independently and in no fixed order.
							Message msg = notificationsHandler.obtainMessage(0, notificationParser.getNotifications());
							notificationsHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();

				// Lookup the AdView in the layout
				adView = findViewById(R.id.adView);
				// Initiate a generic request to load it with an ad
				adView.loadAd(new AdRequest());

			}
		}

	}

	@Override
	protected void onResume() {
		// check for the Internet again; the no_connection layout has no banner
		if (isNetworkAvailable() && adView != null) {
			// Looks the banner up again and requests a fresh ad each time the activity resumes
			// with a network.
			adView = findViewById(R.id.adView);
			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest());
		}
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.mRandom:
			// the list may not be loaded yet
			if (movies.isEmpty()) {
				break;
			}
			Random generator = new Random();
			// Yields 0 to size-1; for 5 titles, an index from 0 to 4.
			int randNumber = generator.nextInt(movies.size());
			Intent youtubeIntent = new Intent(Intent.ACTION_SEARCH);
			youtubeIntent.setPackage("com.google.android.youtube");
			youtubeIntent.putExtra(SearchManager.QUERY, "Tom and jerry " + movies.get(randNumber).Title);
			youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Main.this.startActivity(youtubeIntent);
			break;
		}

		// Returns true for every item, including ids this switch does not handle.
		return true;
	}

	// handle when press back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down event opens the dialog; auto-repeat events from holding the
			// key fall through to the default handling.
			if (event.getRepeatCount() == 0) {
				// Calls onCreateDialog directly, so each back press builds a new dialog rather
				// than reusing one.
				onCreateDialog(0).show();
				result = true;
			} else
				result = super.onKeyDown(keyCode, event);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public void makeToast() {
		// Uses this activity as the context, so it must be called on the UI thread like any Toast.
		Toast.makeText(this, "Problem Occured. Try again", 2000).show();

	}

	class DisplayAdapter extends ArrayAdapter<Movies> {
		// we define our adapter that have all necessary data
		// and the layout list_view_element

		public DisplayAdapter() {
			// Passes the movies list held at construction time; R.id.label is the TextView the
			// superclass fills in each row.
			super(Main.this, R.layout.list_view_element, R.id.label, movies);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The superclass inflates or reuses the row and sets the label from the item's
			// toString; that text is then overwritten with Title.
			View row = super.getView(position, convertView, parent);
			ImageView imageView = row.findViewById(R.id.icon);
			TextView textView = row.findViewById(R.id.label);

			movie = movies.get(position);
			Random generator = new Random();
			// declare and get a random number between 0 and 9
			int imageIndex = generator.nextInt(10);

			// Because the index is drawn on every getView call, a row's image can change when it
			// is redrawn or recycled during scrolling.
			imageView.setImageResource(imageArr[imageIndex]);
			textView.setText(movie.Title);
			return row;
		}
	}

	/**
	 * method to check for the Internet connection
	 * 
	 * @return if the Internet is available
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Counts any active network as available, without checking whether it is connected.
		return activeNetworkInfo != null;
	}

	// show dialog when click back button
	@Override
	public Dialog onCreateDialog(int id) {
		final Dialog dialog = new Dialog(this);

		// Setup close dialog
		dialog.setTitle("Do you want to exit ?");
		dialog.setContentView(R.layout.close_dialog);
		// The adapter is built from arrNotifications as it stands now; a list delivered later by
		// the handler is not shown in a dialog already built.
		adAdapter = new AdAdapter(this, arrNotifications);

		adListView = dialog.findViewById(R.id.adList);
		adListView.setAdapter(adAdapter);
		adListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Launch Google Play app to download app in the link
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arrNotifications.get(position).marketURL)));
			}

		});

		// add action for yes button
		yesButton = dialog.findViewById(R.id.yesButton);
		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// clear the cache every time and finish the app when click yes
				adAdapter.imageLoader.clearCache();
				finish();
			}
		});

		// add action for no button
		noButton = dialog.findViewById(R.id.noButton);
		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// close the dialog when click no
				dialog.dismiss();
			}
		});

		return dialog;
	}

}
