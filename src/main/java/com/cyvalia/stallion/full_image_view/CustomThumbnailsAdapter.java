/*
 * Supplies the rows of a thumbnail strip from a list of image URLs. getView reuses rows through a
 * ViewHolder kept in the row's tag. It first shows a cached bitmap or a placeholder, then has
 * Picasso load the URL into the same ImageView. The selected index is static and shared by all
 * instances; it is set through setSelected, and the row at that index gets the primary color as
 * its background.
 */
package com.cyvalia.stallion.full_image_view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomThumbnailsAdapter extends ArrayAdapter<String> implements ImageLoaderInterface {
    /**
     * -1 means no row is highlighted.
     */
    static int selected = -1;
    Activity context;
    LruBitmapCache cache;
    /**
     * All urls
     */
    ArrayList<String> urls;
    /**
     * When null, getView falls back to the launcher icon.
     */
    Integer placeholder = null;

    public CustomThumbnailsAdapter(Activity context, LruBitmapCache cache, ArrayList<String> urls, Integer placeholder) {
        super(context, R.layout.custom_thumbnails_item, urls);

        this.context = context;
        this.cache = cache;
        this.urls = urls;
        this.placeholder = placeholder;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = null;
        ViewHolder viewHolder;

        // Only a new row is inflated and given a holder; a recycled row already carries its
        // holder, which is read back from the tag on both paths.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(R.layout.custom_thumbnails_item, null);

            viewHolder = new ViewHolder();

            viewHolder.mainLayout = row.findViewById(R.id.custom_thumbnails_item_layout);

            viewHolder.imageView = row.findViewById(R.id.custom_thumbnails_item_imageview);

            row.setTag(viewHolder);
        } else {
            row = view;
        }
        viewHolder = (ViewHolder) row.getTag();

        String url = urls.get(position);

        Bitmap bitmap = null;

        if (cache != null)
            bitmap = cache.getBitmap(url);

        // Setting an image here means a recycled row never keeps showing the previous URL's bitmap
        // while Picasso loads.
        if (bitmap == null) {
            if (placeholder != null)
                viewHolder.imageView.setImageResource(placeholder);
            else
                viewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            viewHolder.imageView.setImageBitmap(bitmap);
        }

        // Both branches set a color, so a recycled row that was once selected loses its highlight.
        if (selected == position) {
            viewHolder.mainLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ColorPrimary));
        } else {
            viewHolder.mainLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        if (GlobalFunctions.isNotNullValue(url)) {
            Picasso.with(context).load(url).fit().centerCrop().into(viewHolder.imageView);
        }
        return row;
    }

    public static void setSelected(int id) {
        CustomThumbnailsAdapter.selected = id;
    }

    public static int getSelected() {
        return selected;
    }

    @Override
    public void onSuccess(LruBitmapCache cache, String url, Bitmap bitmap) {
        // Refreshes the rows only when the result came with a cache, which getView then reads.
        if (cache != null)
            this.notifyDataSetChanged();
    }

    @Override
    public void onError() {
    }

    static class ViewHolder {
        protected ImageView imageView;
        protected LinearLayout mainLayout;
    }
}
