/*
 * Shows a list of image URLs as thumbnails, where one entry may stand for a video, and opens a
 * full-screen viewer on tap. onBindViewHolder loads each URL with Picasso and swaps the video
 * thumbnail marker for a bundled play icon. It also sets a click listener that opens either
 * FullScreenVideoView with the stored video link or FullImageMainActivity over finalList at the
 * tapped position.
 */
package com.cyvalia.stallion.details;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.full_Video_view.FullScreenVideoView;
import com.cyvalia.stallion.full_image_view.FullImageMainActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetailsImageAdapter extends RecyclerView.Adapter<DetailsImageAdapter.DetailsImageViewHolder> {

    public static final String TAG = "DetailsImageAdapter";
    /**
     * Set once from the constructor. When it passes the value check, taps on the last position
     * open this video instead of an image.
     */
    String VIDEO_LINK = null;
    DetailsImageClickInvoke listener;
    private final Activity activity;
    private ArrayList<String> list;
    /**
     * Passed to the full-screen image viewer together with the tapped position, so its indices
     * must line up with those of list.
     */
    private ArrayList<String> finalList;

    public DetailsImageAdapter(Activity activity, ArrayList<String> list,
                               ArrayList<String> finalList, String videoLink,
                               DetailsImageClickInvoke listener) {
        this.activity  = activity;
        this.list      = list;
        this.finalList = finalList;
        this.listener  = listener;
        this.VIDEO_LINK = videoLink;
    }

    @NonNull
    @Override
    public DetailsImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_item, parent, false);
        return new DetailsImageAdapter.DetailsImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsImageViewHolder holder, int position) {

        String image = list.get(position);

        // The stored video thumbnail URL marks the video entry
        if (GlobalFunctions.isNotNullValue(image) &&
                image.equalsIgnoreCase(GlobalVariables.STATIC_VIDEO_THUMNAIL_URL)) {
            // A bundled play icon is shown instead of downloading the thumbnail at that URL; a
            // download still pending from an earlier bind of this view is dropped.
            Picasso.with(activity).cancelRequest(holder.image_iv);
            holder.image_iv.setImageResource(R.drawable.ic_play_button);

        } else if (GlobalFunctions.isNotNullValue(image)) {
            Picasso.with(activity).load(image).placeholder(R.drawable.ic_hor).into(holder.image_iv);
        } else {
            // An entry that fails the value check shows the placeholder drawable and drops any
            // download still pending for this reused view.
            Picasso.with(activity).cancelRequest(holder.image_iv);
            holder.image_iv.setImageResource(R.drawable.ic_hor);
        }

        holder.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The video is tied to the last position, not to the play-icon entry itself.
                // Example: with four entries and a video link set, a tap on position 3 opens the
                // video, while positions 0 to 2 open the image viewer at that same index.
                if (position == (list.size()-1) &&
                        GlobalFunctions.isNotNullValue(VIDEO_LINK)) {
                    Intent intent = FullScreenVideoView.newInstance(activity, VIDEO_LINK, false);
                    activity.startActivity(intent);
                } else {
                    Intent intent = FullImageMainActivity.newInstance(activity, activity.getString(R.string.images), finalList, position);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DetailsImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image_iv;

        public DetailsImageViewHolder(@NonNull View view) {
            super(view);
            image_iv  = view.findViewById(R.id.image_view);
        }
    }
}
