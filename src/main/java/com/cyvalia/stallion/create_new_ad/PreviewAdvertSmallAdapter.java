/*
 * Shows each URI of a list as a small image item in a RecyclerView. It uses the same rule as
 * PreviewAdvertAdapter: a URI whose string form starts with "https:" is loaded with Picasso, with
 * R.drawable.horses as placeholder and error image. Any other URI is set directly on the view. It
 * differs only in inflating images_item and looking up image_view, and the list's size sets the
 * item count.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PreviewAdvertSmallAdapter extends RecyclerView.Adapter<PreviewAdvertSmallAdapter.PreviewAdvertViewHolder> {

    public static final String TAG = "PreviewAdvertSmallAdapter";
    private final Activity activity;
    private final List<Uri> list;

    public PreviewAdvertSmallAdapter(Activity activity, List<Uri> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public PreviewAdvertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Items come from images_item, which must contain a view with id image_view for the holder
        // below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_item, parent, false);
        return new PreviewAdvertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewAdvertViewHolder holder, int position) {
        final Uri model = list.get(position);
        String image =model.toString();

        if(!image.startsWith("https:")) {
            holder.image_iv.setImageURI(model);

        }else{
            // The same drawable serves as placeholder and error image, so an item is never left
            // blank while a download is pending or after it fails.
            Picasso.with(activity).load(image).placeholder(R.drawable.horses).error(R.drawable.horses).into(holder.image_iv);

        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PreviewAdvertViewHolder extends RecyclerView.ViewHolder {

        ImageView image_iv;

        public PreviewAdvertViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup uses image_view, not the image_iv of the larger row layout; the id must
            // match images_item.
            image_iv = itemView.findViewById(R.id.image_view);

        }
    }
}
