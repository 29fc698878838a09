/*
 * Shows the user's saved favourites in a RecyclerView, one row per WishModel in the list passed
 * in. Each bind fills in the breed, city and seller text, loads the cover image picked by
 * getImagePathFromList through Picasso, and wires two taps. Tapping the image opens the details
 * screen for the item's id. Tapping the remove label opens a yes/no dialog, and only a confirmed
 * yes reaches the caller through the MyFavClickInvoke listener given to the constructor. The
 * adapter never changes the list itself, so removing the item and refreshing the view are left to
 * that listener.
 */
package com.cyvalia.stallion.favourite_list;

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
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.model.WishModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyFavouriteAdapter extends RecyclerView.Adapter<MyFavouriteAdapter.MyFavouriteViewHolder>
{
    public static final String TAG = MyFavouriteAdapter.class.getSimpleName();
    private final Activity activity;
    /**
     * The list is kept by reference, not copied, and getItemCount and onBindViewHolder read it
     * directly. The adapter must therefore be notified after the caller changes the list.
     */
    private final List<WishModel> list;
    MyFavClickInvoke listener;

    public MyFavouriteAdapter(Activity activity, List<WishModel> list, MyFavClickInvoke listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyFavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_my_favourite, parent, false);
        return new MyFavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyFavouriteViewHolder holder, final int position) {
        final WishModel model = list.get(position);

        // Each field sets its visibility in both branches because holders are recycled: a row that
        // hid a field for one item must show it again for the next. INVISIBLE keeps the space, so
        // the row layout does not shift.
        if (GlobalFunctions.isNotNullValue(model.getBreed())) {
            holder.name_tv.setVisibility(View.VISIBLE);
            holder.name_tv.setText(model.getBreed());
        } else {
            holder.name_tv.setVisibility(View.INVISIBLE);
        }

        if (GlobalFunctions.isNotNullValue(model.getCityName())) {
            holder.cityName_tv.setVisibility(View.VISIBLE);
            holder.cityName_tv.setText(model.getCityName());
        } else {
            holder.cityName_tv.setVisibility(View.INVISIBLE);
        }

        if (GlobalFunctions.isNotNullValue(model.getFullName())) {
            holder.seller_tv.setText(model.getFullName());
            holder.seller_tv.setVisibility(View.VISIBLE);
        } else {
            holder.seller_tv.setVisibility(View.INVISIBLE);
        }

        String imagePathFromList = getImagePathFromList(model);

        // With no path, a fixed drawable is set directly. With a path, Picasso shows a different
        // drawable while the image loads, and the same one if loading fails.
        if (GlobalFunctions.isNotNullValue(imagePathFromList)) {
            Picasso.with(activity).load(imagePathFromList).placeholder(R.drawable.ic_horses_yellow_bg).error(R.drawable.ic_horses_yellow_bg).into(holder.horse_iv);
        } else {
            holder.horse_iv.setImageResource(R.drawable.ic_horsess);
        }

        // The listeners are replaced on every bind, so a recycled holder always acts on the model
        // bound last.
        holder.horse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DetailsByIdActivity.newInstance(activity, model.getId());
                activity.startActivity(intent);
            }
        });

        holder.remove_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the position from this bind together with the model
                // itself.
                confirmDeleteAlertDialog(position, model);
            }
        });
    }

    // Returns the extra (image path) of the first gallery entry named "1", or null.
    private String getImagePathFromList(WishModel model) {
        String imagePath = null;
        // Scans the inner gallery list in order and stops at the first match. For entries named
        // "0", "1", "1", the first "1" wins; if no entry is named "1", the result stays null and
        // the caller falls back to the default image.
        if (model.getGalleryList() != null && model.getGalleryList().getGalleryList().size() > 0) {
            for (int i = 0; i < model.getGalleryList().getGalleryList().size(); i++) {
                if (model.getGalleryList().getGalleryList().get(i).getName().equalsIgnoreCase("1")) {
                    imagePath = model.getGalleryList().getGalleryList().get(i).getExtra();
                    break;
                }
            }

        }
        return imagePath;
    }

    /**
     * The dialog is not cancelable, so only yes or no closes it. Yes dismisses it first and then
     * calls OnRemoveInvoke with the position and the model; no only dismisses it.
     */
    private void confirmDeleteAlertDialog(final int position, final WishModel model) {
        AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.confirm_remove));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                listener.OnRemoveInvoke(position, model);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyFavouriteViewHolder extends RecyclerView.ViewHolder {

        ImageView horse_iv;
        TextView name_tv, cityName_tv, seller_tv, remove_tv;

        public MyFavouriteViewHolder(@NonNull View itemView) {
            super(itemView);
            horse_iv = itemView.findViewById(R.id.row_list_my_favourite_horse_iv);
            name_tv = itemView.findViewById(R.id.row_list_my_favourite_name_tv);
            cityName_tv = itemView.findViewById(R.id.row_list_my_favourite_cityName_tv);
            seller_tv = itemView.findViewById(R.id.row_list_my_favourite_seller_tv);
            remove_tv = itemView.findViewById(R.id.row_list_my_favourite_remove_tv);
        }
    }
}
