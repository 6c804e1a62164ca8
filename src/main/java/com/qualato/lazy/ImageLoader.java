/*
 * Shows images from URLs in ImageViews through two caches. displayImage first checks a memory map,
 * then starts a thread whose getBitmap reuses a file in the activity's cache dir or downloads one,
 * decodes it, stores the bitmap in memory and posts it back on the UI thread. clearCache empties
 * both caches.
 */
package com.qualato.lazy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images from URLs, downloaded off the UI thread once and kept in memory and in files.
 */
public class ImageLoader {
	/**
	 * Worker threads put into this map while the UI thread reads it, so the map is synchronized.
	 */
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private Activity activity;
	private File cacheDir;

	public ImageLoader(Activity activity) {
		this.activity = activity;
		cacheDir = activity.getCacheDir();
	}

	public void displayImage(final String url, final ImageView imageView) {
		// a recycled row shows only the image it was last asked for
		imageView.setTag(url);
		Bitmap cached = memoryCache.get(url);
		// On a miss this sets null, which clears an image left by an earlier use of a recycled
		// view until the download arrives.
		imageView.setImageBitmap(cached);
		if (cached != null) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// A failed download or an undecodable file gives null here, and the view is then
				// cleared rather than left stale.
				final Bitmap bitmap = getBitmap(url);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap getBitmap(String url) {
		// The file is named by the URL's hashCode in decimal, so the same URL maps to the same
		// file across ImageLoader instances.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				byte[] data = download(url);
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
		} catch (IOException e) {
			// Nothing is cached on failure, so a later displayImage for this URL tries again.
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	public void clearCache() {
		memoryCache.clear();
		for (File file : cacheDir.listFiles()) {
			file.delete();
		}
	}

	public static byte[] download(String address) throws IOException {
		InputStream in = new URL(address).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies only the n bytes each read returned, until read reports end of stream with -1.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
