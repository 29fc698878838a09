/*
 * Binds comment records to rows of a RecyclerView, showing each commenter's avatar, name, text and
 * formatted date. onCreateViewHolder inflates a row and caches its four views in the holder.
 * onBindViewHolder fills them from the CommentModel at that position, and it sets or resets every
 * view on each bind because rows are reused for other comments.
 */
package com.cyvalia.stallion.details;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.model.CommentModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DetailsCommentsAdapter extends RecyclerView.Adapter<DetailsCommentsAdapter.DetailsCommentsViewHolder> {

    public static final String TAG = "DetailsCommentsAdapter";
    private final Activity activity;
    /**
     * Held by reference, not copied. A caller that changes this list must notify the adapter,
     * since getItemCount and onBindViewHolder both read it directly.
     */
    private List<CommentModel> list;

    public DetailsCommentsAdapter(Activity activity, List<CommentModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public DetailsCommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and passing the
        // parent still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_comments, parent, false);
        return new DetailsCommentsAdapter.DetailsCommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsCommentsViewHolder holder, int position) {

        CommentModel model = list.get(position);

        // Picasso is called only when an image value is present. The placeholder shows until the
        // download completes. Without an image, a recycled row drops any pending download and
        // shows the layout's default avatar.
        if (GlobalFunctions.isNotNullValue(model.getImage())) {
            Picasso.with(activity)
                    .load(model.getImage())
                    .placeholder(R.drawable.ic_hor)
                    .into(holder.image_iv);
        } else {
            Picasso.with(activity).cancelRequest(holder.image_iv);
            holder.image_iv.setImageResource(R.drawable.ic_profiles);
        }

        // The name view is set back to VISIBLE on each bind that has a name, so a recycled row
        // that was hidden for a nameless comment shows again.
        if (GlobalFunctions.isNotNullValue(model.getName())) {
            holder.name_tv.setText(model.getName());
            holder.name_tv.setVisibility(View.VISIBLE);
        } else {
            holder.name_tv.setVisibility(View.GONE);
        }

        // Description and date are set to an empty string when null, so a reused row does not keep
        // the previous comment's text. Unlike the name, these views stay visible.
        if (model.getDescription() != null) {
            holder.description_tv.setText(model.getDescription());
        } else {
            holder.description_tv.setText("");
        }

        if (model.getDate() != null) {
            holder.date_tv.setText(GlobalFunctions.getDayMonthYearTimeFromDate(model.getDate()));
        } else {
            holder.date_tv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class DetailsCommentsViewHolder extends RecyclerView.ViewHolder {

        CircleImageView image_iv;
        TextView name_tv;
        TextView description_tv;
        TextView date_tv;

        public DetailsCommentsViewHolder(@NonNull View view) {
            super(view);

            image_iv           = view.findViewById(R.id.row_list_comments_image_civ);
            name_tv            = view.findViewById(R.id.row_list_comments_name_tv);
            description_tv     = view.findViewById(R.id.row_list_comments_description_tv);
            date_tv            = view.findViewById(R.id.row_list_comments_date_tv);
        }
    }
}
