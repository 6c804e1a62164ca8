/*
 * Prints a text walkthrough of Main by reusing MainTest's helpers. It starts the feed server,
 * points the feeds at it, prints the rate line and each movie title, then presses Back and prints
 * the dialog title and each notification once its thumbnail shows.
 */
package com.qualato.tomandjerry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Main under Robolectric against the stub feed server, printing what the screen shows.
 * Run by mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainTest.serve();
		// feeds is an instance method, so a throwaway MainTest is made. This class has no
		// @BeforeClass or @AfterClass, so serve and stop are called by hand.
		new MainTest().feeds();
		Main main = MainTest.start();
		System.out.println(MainTest.text(main.getWindow().getDecorView(), R.id.textNotification));
		ListView list = MainTest.movieList(main);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + MainTest.text(row, R.id.label));
		}
		System.out.println("[Back]");
		// exitDialog keeps pressing Back until the dialog lists the notifications.
		Dialog dialog = MainTest.exitDialog(main);
		System.out.println(shadowOf(dialog).getTitle());
		for (View row : MainTest.rows(MainTest.list(dialog))) {
			System.out.println("  " + MainTest.text(row, R.id.text) + " (thumbnail shown)");
		}
		MainTest.stop();
	}
}
