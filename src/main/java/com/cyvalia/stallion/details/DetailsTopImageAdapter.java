/*
 * Shows a list of image URLs, where one entry may carry a video URL tagged with a VIDEO_LINK
 * marker, and opens a full-screen viewer on tap. Binding pulls the video URL out of the tagged
 * entry into a field shared by all rows. Each row's click listener then reads that field to choose
 * between FullScreenVideoView and FullImageMainActivity.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetailsTopImageAdapter extends RecyclerView.Adapter<DetailsTopImageAdapter.DetailsTopImageViewHolder> {

    public static final String TAG = "DetailsTopImageAdapter";
    /**
     * Starts null and is written only in onBindViewHolder. A tap on the last row therefore opens
     * the video only after the tagged entry has been bound at least once.
     */
    String VIDEO_LINK = null;
    DetailsImageClickInvoke listener;
    private final Activity activity;
    private ArrayList<String> list;
    private ArrayList<String> finalList;

    public DetailsTopImageAdapter(Activity activity, ArrayList<String> list,
                                  ArrayList<String> finalList,
                                  DetailsImageClickInvoke listener) {
        this.activity            = activity;
        this.list                = list;
        this.finalList           = finalList;
        this.listener            = listener;
    }


    @NonNull
    @Override
    public DetailsTopImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_top_item, parent, false);
        return new DetailsTopImageAdapter.DetailsTopImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsTopImageViewHolder holder, int position) {
        String image = list.get(position);
        // Entries tagged with "VIDEO_LINK" carry the video URL
        if (GlobalFunctions.isNotNullValue(image) &&
                image.contains("VIDEO_LINK")) {
            // Removes every occurrence of the marker to get the URL; for example, the entry
            // "clipVIDEO_LINK" yields "clip". The play icon is shown instead of loading anything.
            VIDEO_LINK = image.replaceAll("VIDEO_LINK", "");
            holder.image_iv.setImageResource(R.drawable.ic_play_button);
        } else if (GlobalFunctions.isNotNullValue(image)) {
            Picasso.with(activity).load(image).placeholder(R.drawable.ic_hor).into(holder.image_iv);
        }
        holder.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalFunctions.isNotNullValue(VIDEO_LINK)) {
                    // With a video link known, only the last position opens the video, with the
                    // flag set to true. Every other position, and every tap when no link is known,
                    // opens the image viewer over finalList at the same index.
                    if (position == (list.size()-1)) {
                        Intent intent = FullScreenVideoView.newInstance(activity, VIDEO_LINK, true);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = FullImageMainActivity.newInstance(activity, activity.getString(R.string.images), finalList, position);
                        activity.startActivity(intent);
                    }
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

    public class DetailsTopImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image_iv;

        public DetailsTopImageViewHolder(@NonNull View view) {
            super(view);
            image_iv   = view.findViewById(R.id.details_activity_horse_iv);

        }
    }
}
