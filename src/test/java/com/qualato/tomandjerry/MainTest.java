package com.qualato.tomandjerry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.qualato.lazy.NotificationParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static final List<String> TITLES = Arrays.asList("The Night Before Christmas", "Mouse Trouble", "Solid Serenade",
			"The Cat Concerto", "Johann Mouse");
	/**
	 * This must match the port passed to FeedServer in serve.
	 */
	static final String FEEDS = "http://127.0.0.1:8089/";
	static HttpServer server;

	@BeforeClass
	public static void serve() throws Exception {
		// Started once for the class. A request path such as /movies.json is answered from that
		// file in the folder, and a missing file gets a 404 with no body.
		server = feed.FeedServer.start(new File("stubs/feed"), 8089);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	/**
	 * The URLs are static and one test points JsonParser.url at a missing file, so they are reset
	 * before every test.
	 */
	@Before
	public void feeds() {
		JsonParser.url = FEEDS + "movies.json";
		NotificationParser.url = FEEDS + "notifications.json";
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// This runs up to 250 rounds of 20 ms, about 5 seconds. Each round idles the main looper
		// so runOnUiThread posts run, and the assert fails if the condition is still false.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static Main start() {
		// setup() takes Main through create, start and resume, so the feed downloads have begun
		// when this returns.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static ListView movieList(Main main) throws InterruptedException {
		ListView list = (ListView) main.findViewById(R.id.mylist);
		// The adapter is null until the movie feed has been read, so its presence means the list
		// is ready.
		await(() -> list.getAdapter() != null);
		return list;
	}

	// Back, again until the notifications have come and the dialog lists them
	static Dialog exitDialog(Main main) throws InterruptedException {
		await(() -> {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Three is the number of notifications this test expects from the served
			// notifications.json.
			return list(ShadowDialog.getLatestDialog()).getCount() == 3;
		});
		return ShadowDialog.getLatestDialog();
	}

	static ListView list(Dialog dialog) {
		return (ListView) dialog.findViewById(R.id.adList);
	}

	// the exit dialog's rows, once their thumbnails show
	static View[] rows(ListView list) throws InterruptedException {
		View[] rows = new View[list.getCount()];
		for (int i = 0; i < rows.length; i++) {
			// A null convertView makes AdAdapter build a fresh row, which starts its thumbnail
			// load. The await then waits for that row's image before building the next row.
			rows[i] = list.getAdapter().getView(i, null, list);
			ImageView image = (ImageView) rows[i].findViewById(R.id.image);
			await(() -> thumbnail(image) != null);
		}
		return rows;
	}

	static Bitmap thumbnail(ImageView image) {
		// setImageBitmap wraps even a null bitmap in a BitmapDrawable, so a row still waiting
		// gives null here instead of failing the cast.
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void withoutNetworkRetryRestartsMain() {
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network Main is created offline, which is the path this test exercises.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		// back online, the no-connection screen resumes
		shadowOf(network).setActiveNetworkInfo(online);
		// Pause and resume let Main see the restored network before Refresh is tapped.
		controller.pause().resume();
		Main main = controller.get();
		main.findViewById(R.id.bRefresh).performClick();
		assertTrue(main.isFinishing());
		// The restart must reuse Main's own intent, so the same object is expected.
		assertSame(main.getIntent(), shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rateTextOpensThisAppsMarketPage() {
		Main main = start();
		assertEquals("If you like Tom and Jerry Tube, please tap here and rate this app",
				text(main.getWindow().getDecorView(), R.id.textNotification));
		main.findViewById(R.id.textNotification).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.qualato.tomandjerry", intent.getDataString());
	}

	@Test
	public void listShowsEachMovieWithAnImage() throws Exception {
		ListView list = movieList(start());
		assertEquals(TITLES.size(), list.getCount());
		for (int i = 0; i < TITLES.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(TITLES.get(i), text(row, R.id.label));
			int image = shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
			// image1 and image10 come first, then image2 to image9
			assertTrue(image >= R.drawable.image1 && image <= R.drawable.image9);
		}
	}

	static void assertSearch(Intent intent, String title) {
		assertEquals("android.intent.action.SEARCH", intent.getAction());
		assertEquals("com.google.android.youtube", intent.getPackage());
		assertEquals("Tom and jerry " + title, intent.getStringExtra("query"));
		// The flags must be exactly FLAG_ACTIVITY_NEW_TASK with nothing else set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void tappingAMovieSearchesYoutube() throws Exception {
		Main main = start();
		// Position 3 is expected to search for TITLES.get(3), "The Cat Concerto".
		movieList(main).performItemClick(null, 3, 3);
		assertSearch(shadowOf(main).getNextStartedActivity(), TITLES.get(3));
	}

	@Test
	public void randomSearchesAListedMovie() throws Exception {
		Main main = start();
		movieList(main);
		shadowOf(main).clickMenuItem(R.id.mRandom);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The prefix is stripped to get back the title that was picked at random.
		String title = intent.getStringExtra("query").replace("Tom and jerry ", "");
		assertTrue(TITLES.contains(title));
		assertSearch(intent, title);
	}

	@Test
	public void unreadableFeedToastsAndLeavesRandomIdle() throws Exception {
		// The server answers 404, download throws IOException, NotificationParser.read rethrows it
		// as JSONException, and JsonParser logs it, toasts and rethrows.
		JsonParser.url = FEEDS + "missing.json";
		Main main = start();
		await(() -> "Problem Occured. Try again".equals(ShadowToast.getTextOfLatestToast()));
		// The failed read leaves the list without an adapter.
		assertNull(((ListView) main.findViewById(R.id.mylist)).getAdapter());
		shadowOf(main).clickMenuItem(R.id.mRandom);
		// With no movies loaded, Random starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backListsNotificationsWithThumbnails() throws Exception {
		Main main = start();
		Dialog dialog = exitDialog(main);
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit ?", shadowOf(dialog).getTitle());
		// rows waits for every thumbnail, and the second row's text is checked.
		assertEquals("Lazy Clock", text(rows(list(dialog))[1], R.id.text));
		// a held key's repeats open no further dialog
		main.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(0, KeyEvent.KEYCODE_BACK), 0, 1));
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void tappingANotificationOpensItsMarketPage() throws Exception {
		Main main = start();
		// Row 2 is expected to open the market page of com.example.maps.
		list(exitDialog(main)).performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.maps", intent.getDataString());
	}

	@Test
	public void yesClearsTheImageCacheAndFinishesNoStays() throws Exception {
		Main main = start();
		Dialog dialog = exitDialog(main);
		// No closes the dialog and leaves Main running, so Back can open it again.
		dialog.findViewById(R.id.noButton).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		dialog = exitDialog(main);
		ListView list = list(dialog);
		rows(list);
		// There is one cache file per thumbnail, one for each of the three notifications.
		assertEquals(3, main.getCacheDir().listFiles().length);
		// kept in memory, a thumbnail shows at once
		assertNotNull(thumbnail((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image)));
		dialog.findViewById(R.id.yesButton).performClick();
		assertTrue(main.isFinishing());
		// Yes deletes every file in the cache dir besides finishing Main.
		assertEquals(0, main.getCacheDir().listFiles().length);
		// with the memory cache empty too, a thumbnail waits for its download again
		assertNull(thumbnail((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.image)));
	}

	@Test
	public void bannerLoadsOnCreateAndResume() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		AdView ad = (AdView) controller.get().findViewById(R.id.adView);
		assertEquals("Ad", ad.getText().toString());
		// The text is cleared so that only the loadAd run on resume can set "Ad" again.
		ad.setText("");
		controller.pause().resume();
		assertEquals("Ad", ad.getText().toString());
	}
}
