/*
 * Binds each HomeHorseModel in a list to a row_list_all_ads row showing its image, breed, wishlist
 * and view counts, and posted month and year. The list reference comes from the creating activity
 * and is stored as given, so that owner's in-place changes appear after notifyDataSetChanged. Row
 * buttons open DetailsActivity directly, send edits straight to the MyAdsClickInvoke listener, and
 * send removals through a confirmation dialog that calls the listener only on yes.
 */
package com.cyvalia.stallion.my_ads;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdsAdapter extends RecyclerView.Adapter<MyAdsAdapter.MyAdsViewHolder> {

    public static final String TAG = "MyAdsAdapter";
    private final List<HomeHorseModel> list;
    private final Activity activity;
    /**
     * Receives edit, remove and change-type actions; it must be non-null before any of those row
     * buttons is tapped.
     */
    MyAdsClickInvoke listener;

    public MyAdsAdapter(Activity activity, List<HomeHorseModel> list, MyAdsClickInvoke listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyAdsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_all_ads, parent, false);
        return new MyAdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyAdsViewHolder holder, int position) {
        final HomeHorseModel homeHorseModel = list.get(position);
        // With an image URL, Picasso loads it and shows ic_hor both while loading and on failure.
        if (GlobalFunctions.isNotNullValue(homeHorseModel.getImage())) {
            Picasso.with(activity)
                    .load(homeHorseModel.getImage())
                    .placeholder(R.drawable.ic_hor)
                    .error(R.drawable.ic_hor)
                    .into(holder.ads_iv);
        } else {
            // Cancelling is needed because rows are recycled: a load started earlier for another
            // ad could otherwise finish later and replace the default image.
            Picasso.with(activity).cancelRequest(holder.ads_iv);
            holder.ads_iv.setImageResource(R.drawable.ic_hor);
        }
        if (GlobalFunctions.isNotNullValue(homeHorseModel.getBreed())) {
            holder.name_tv.setText(homeHorseModel.getBreed());
            holder.name_tv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the name's space, so the row layout stays the same
            // with or without a breed.
            holder.name_tv.setVisibility(View.INVISIBLE);
        }

        holder.ads_like_tv.setText(homeHorseModel.getWishListCount());
        holder.ads_seen_tv.setText(homeHorseModel.getViwed());

        // Both branches set the text so a recycled row never keeps the previous ad's date.
        if (homeHorseModel.getPostedDate() != null) {
            holder.date_tv.setText(GlobalFunctions.getMonthYearFromDate(homeHorseModel.getPostedDate()));
        } else {
            holder.date_tv.setText("");
        }


        // Viewing opens DetailsActivity by id directly, without going through the listener.
        holder.view_your_ad_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DetailsActivity.newInstance(activity, homeHorseModel.getId());
                activity.startActivity(intent);
            }
        });

        // Removal asks for confirmation first, while edit below goes straight to the listener.
        holder.remove_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteAlertDialog(position, homeHorseModel);
            }
        });
        holder.edit_ad_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnEditAdInvoke(position, homeHorseModel);
            }
        });
        holder.change_ad_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Non-cancelable, so it closes only through its buttons; yes dismisses and then hands the
     * position and ad to OnRemoveInvoke, and cancel only dismisses.
     */
    private void confirmDeleteAlertDialog(final int position, final HomeHorseModel homeHorseModel) {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.confirm_delete));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.OnRemoveInvoke(position, homeHorseModel);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //Show Dialog
        alertDialog.show();
    }

    /**
     * Same pattern as the delete dialog, but with the confirm_change_ad message and forwarding to
     * OnChangeAdTypeInvoke on yes.
     */
    private void confirmChangeAlertDialog(final int position, final HomeHorseModel homeHorseModel) {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.confirm_change_ad));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                listener.OnChangeAdTypeInvoke(position, homeHorseModel);

            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //Show Dialog
        alertDialog.show();

    }

    @Override
    public int getItemCount() {
        // Reads the shared list at call time, so it follows the owner's clear and refill.
        return list.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not repeat
     * findViewById.
     */
    class MyAdsViewHolder extends RecyclerView.ViewHolder {

        private ImageView ads_iv;
        private TextView name_tv;
        private TextView ads_like_tv;
        private TextView date_tv;
        private TextView notification_tv;
        private TextView ads_seen_tv;
        private TextView view_your_ad_tv;
        private TextView edit_ad_tv;
        private TextView change_ad_type_tv;
        private TextView remove_tv;

        MyAdsViewHolder(@NonNull View itemView) {
            super(itemView);
            ads_iv = itemView.findViewById(R.id.row_list_all_ads_iv);
            name_tv = itemView.findViewById(R.id.row_list_all_ads_name_tv);
            view_your_ad_tv = itemView.findViewById(R.id.row_list_all_ads_view_your_ad_tv);
            ads_like_tv = itemView.findViewById(R.id.row_list_all_ads_like_tv);
            ads_seen_tv = itemView.findViewById(R.id.row_list_all_ads_seen_tv);
            notification_tv = itemView.findViewById(R.id.row_list_all_ads_notification_tv);
            date_tv = itemView.findViewById(R.id.row_list_all_ads_date_tv);
            edit_ad_tv = itemView.findViewById(R.id.row_list_all_ads_edit_ad_tv);
            change_ad_type_tv = itemView.findViewById(R.id.row_list_all_ads_change_ad_type_tv);
            remove_tv = itemView.findViewById(R.id.row_list_all_ads_remove_tv);
        }
    }
}
