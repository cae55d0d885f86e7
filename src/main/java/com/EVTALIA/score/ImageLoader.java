package com.EVTALIA.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载云端图片，缓存已加载的图片;
 */
public class ImageLoader {
	/**
	 * Shared by all loaders and keyed by URL; entries are only added, never removed.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The cache is checked before queueing, so two requests for the same uncached URL both
		// download it.
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap loaded = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode is not cached, so a later call tries the
					// download again.
					if (loaded != null) {
						cache.put(url, loaded);
						// The view is only changed on the main thread.
						handler.post(new Runnable() {
							public void run() {
								imageView.setImageBitmap(loaded);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}// end DisplayImage()
}// end ImageLoader
