/*
 * Holds bitmaps keyed by URL in an LRU cache measured in kilobytes, and serves as Volley's
 * ImageLoader cache. By default it gets a quarter of the heap limit. sizeOf charges each bitmap
 * its pixel bytes in KB, so entries count against that same unit.
 */
package com.cyvalia.stallion.full_image_view;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.Serializable;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache, Serializable {

    public static int getDefaultLruCacheSize() {
        // Example: a 256 MB heap limit gives 262144 KB, and a quarter of that is 65536 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;

        return cacheSize;
    }

    public LruBitmapCache() {
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Example: a 100×100 ARGB_8888 bitmap has 400 bytes per row × 100 rows = 40000 bytes,
        // which is 39 KB after integer division; bitmaps under 1 KB count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null) {
            // A null bitmap removes the URL's entry, and a null URL is ignored.
            if (bitmap == null) {
                remove(url);
            } else {
                put(url, bitmap);
            }
        }
    }
}
