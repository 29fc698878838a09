/*
 * Shows one image inside a pager page using SubsamplingScaleImageView. getInstance stores the
 * image url and a shared LruBitmapCache in the fragment arguments, and onCreate reads them back.
 * onViewCreated shows a cached bitmap at once. On a cache miss it shows the progress bar and
 * starts an ImageDownloader, passing itself as the callback. onSuccess and setImageView then put
 * the result into the view, and tapping the image toggles the thumbnail strip in
 * FullImageMainActivity.
 */
package com.cyvalia.stallion.full_image_view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyvalia.stallion.R;

public class ViewPagerFragmentItems extends Fragment implements ImageLoaderInterface {
    private static final String VIEW_PAGER_FRAGMENT_ITEM_IMAGE_URL = "ViewpagerFragmentItemImageURL";
    private static final String VIEW_PAGER_FRAGMENT_ITEM_IMAGE_CACHE = "ViewpagerFragmentItemCACHE";
    private String url;
    private Bitmap bitmap;
    protected ProgressBar progressBar;
    protected SubsamplingScaleImageView imageView;
    private LruBitmapCache cache;

    public static ViewPagerFragmentItems getInstance(String image_url, LruBitmapCache cache) {
        ViewPagerFragmentItems f = new ViewPagerFragmentItems();
        Bundle args = new Bundle();
        args.putString(VIEW_PAGER_FRAGMENT_ITEM_IMAGE_URL, image_url);
        // The cache is stored through putSerializable, so LruBitmapCache must be Serializable for
        // this to compile, and onCreate casts it back.
        args.putSerializable(VIEW_PAGER_FRAGMENT_ITEM_IMAGE_CACHE, cache);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was not built by getInstance, so this line
        // needs that factory to have been used.
        url = getArguments().getString(VIEW_PAGER_FRAGMENT_ITEM_IMAGE_URL);
        cache = (LruBitmapCache) getArguments().getSerializable(VIEW_PAGER_FRAGMENT_ITEM_IMAGE_CACHE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.view_pager_items, container, false);

        imageView = v.findViewById(R.id.view_pager_items_imageView);
        progressBar = v.findViewById(R.id.view_pager_items_progress);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null cache counts the same as a cache miss, so the image is always downloaded in that
        // case.
        Bitmap bitmap = (cache != null ? cache.getBitmap(url) : null);
        if (bitmap == null) {
            progressBar.setVisibility(View.VISIBLE);
            new ImageDownloader(getActivity(), url, cache, this).execute();
        } else {
            // recycle() clears whatever the view held before the new bitmap is given to it.
            imageView.recycle();
            imageView.setImage(ImageSource.bitmap(bitmap));
            progressBar.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImageMainActivity.toggleThumbnailVisibility();
            }
        });
    }

    private void setImageView(Bitmap bitmap) {
        // The views exist only after onCreateView, so a callback that arrives earlier does
        // nothing. A null bitmap still clears the view and hides the spinner, so a failed load
        // does not leave the progress bar spinning.
        if (bitmap != null && imageView != null && progressBar != null) {
            imageView.recycle();
            imageView.setImage(ImageSource.bitmap(bitmap));
            progressBar.setVisibility(View.GONE);
        } else if (imageView != null && progressBar != null) {
            imageView.recycle();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(LruBitmapCache c, String url, Bitmap bitmap) {
        // With a cache, the bitmap is looked up again by url instead of using the bitmap argument,
        // and ThumbnailFragment is told an image was set. Without a cache, the passed bitmap is
        // shown directly.
        if (c != null) {
            setImageView(c.getBitmap(url));
            ThumbnailFragment.imageSet();
        } else {
            setImageView(bitmap);
        }
    }

    @Override
    public void onError() {

    }
}
