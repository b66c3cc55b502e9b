package com.norbera.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Photos by URL (file:///android_asset/ for the app's own), loaded once each off the main thread.
 */
public class ImageLibrary {
	private static final String ASSET = "file:///android_asset/";
	private final Context context;
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());

	public ImageLibrary(Context context) { this.context = context; }

	/** The photo once it has come, else null; the handler hears when it comes or fails. */
	public Bitmap GetImage(String url, DefinesSpeakerViewHandler handler) {
		if (!images.containsKey(url)) {
			images.put(url, null);
			loader.execute(() -> {
				Bitmap bitmap = null;
				try (InputStream in = url.startsWith(ASSET) ? context.getAssets().open(url.substring(ASSET.length())) : new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					Log.e("ImageLibrary", url + ": " + e);
				}
				Bitmap loaded = bitmap;
				main.post(() -> {
					images.put(url, loaded);
					if (loaded != null)
						handler.OnDefinesSpeakerViewUpdate(url);
					else
						handler.OnDefinesSpeakerViewUpdateFailed(url);
				});
			});
		}
		return images.get(url);
	}
}
