/*
 * Fetches one image URL into a Bitmap off the main thread and reports back on the activity's UI
 * thread. Each execute() call starts a new plain thread; the download follows redirects, decodes
 * the stream and always disconnects. A decoded bitmap is stored in the cache under its URL before
 * the listener is called, so onSuccess can already find it there. A null cache or null listener
 * just skips that step.
 */
package com.cyvalia.stallion.full_image_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on a background thread. The bitmap goes into the cache (when there is one)
 * before the listener hears of it on the main thread.
 */
public class ImageDownloader {

    private static final String TAG = "ImageDownloader";

    private final FragmentActivity activity;
    private final String url;
    private final LruBitmapCache cache;
    private final ImageLoaderInterface listener;

    public ImageDownloader(FragmentActivity activity, String url, LruBitmapCache cache, ImageLoaderInterface listener) {
        this.activity = activity;
        this.url = url;
        this.cache = cache;
        this.listener = listener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download();
                if (bitmap != null && cache != null) {
                    cache.putBitmap(url, bitmap);
                }
                // The result is handed to the UI thread: onSuccess receives the bitmap, and
                // onError is called when download or decoding gave null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onSuccess(cache, url, bitmap);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection follows redirects only within the same protocol, so a redirect
            // from http to https is not followed and decoding then fails.
            connection.setInstanceFollowRedirects(true);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.d(TAG, "Download failed: " + url + " " + e);
            return null;
        } finally {
            // Runs after both success and failure, releasing the connection in either case.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
