/*
 * Callbacks reporting an image load result; CustomThumbnailsAdapter refreshes on success.
 */
package com.cyvalia.stallion.full_image_view;

import android.graphics.Bitmap;

public interface ImageLoaderInterface {

    public void onSuccess(LruBitmapCache cache, String url, Bitmap bitmap);

    public void onError();
}
