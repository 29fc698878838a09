/*
 * Binds a list of HomeHorseModel items into grid cells showing breed, price, city and image.
 * Tapping a cell opens the details screen for that horse's id. The adapter keeps the caller's list
 * reference and does not copy it, so the owning fragment changes the list in place and then calls
 * notifyDataSetChanged.
 */
package com.cyvalia.stallion.home;

import android.app.Activity;
import android.content.Context;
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
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each bind sets or clears every field of the row, because RecyclerView reuses row views for other
 * positions.
 */
public class FeaturedHorsesAdapter extends RecyclerView.Adapter<FeaturedHorsesAdapter.FeaturedHorsesViewHolder> {

    public static final String TAG = "FeaturedHorsesAdapter";
    private final Activity activity;
    private final List<HomeHorseModel> list;

    public FeaturedHorsesAdapter(Activity activity, List<HomeHorseModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public FeaturedHorsesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the row list item layout
        View listItem = inflater.inflate(R.layout.horse_list_adapter, parent, false);

        // Return a new holder instance
        return new FeaturedHorsesViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedHorsesViewHolder holder, int position) {
        // Get the data model based on position
        final HomeHorseModel model = list.get(position);
        String rupeeString = null;
        // Set item views based on your views and data model

        if (GlobalFunctions.isNotNullValue(model.getBreed())) {
            // A missing breed uses INVISIBLE rather than GONE, so the row keeps its space and the
            // cells stay aligned.
            holder.horse_name_tv.setText(model.getBreed());
            holder.horse_name_tv.setVisibility(View.VISIBLE);
        } else {
            holder.horse_name_tv.setVisibility(View.INVISIBLE);
        }
        // Without a price the view is emptied, so a recycled view shows no other row's price.
        if (GlobalFunctions.isNotNullValue(model.getPrice())) {
            try {
                // The price is parsed as a double and truncated to int before formatting, so
                // "1500.75" becomes 1500 and "1500" is passed to rupeeFormat. A double above
                // Integer.MAX_VALUE saturates to that value. A non-numeric price throws, and the
                // catch shows the raw text after the currency instead.
                rupeeString = GlobalFunctions.rupeeFormat(String.valueOf((int) Double.parseDouble(model.getPrice())));
                holder.horses_price_tv.setText(model.getCurrency() + " " + rupeeString);
            } catch (Exception e) {
                holder.horses_price_tv.setText(model.getCurrency() + " " + model.getPrice());
            }
        } else {
            holder.horses_price_tv.setText("");
        }

        // The city is shown only when height, colour and age are all non-null. Otherwise the title
        // is emptied, even if a city exists.
        if (model.getHeight() != null && model.getColour() != null && model.getAge() != null) {
            holder.title_tv.setText(model.getCityName());
        } else {
            holder.title_tv.setText("");
        }
        if (GlobalFunctions.isNotNullValue(model.getImage())) {
            Picasso.with(activity)
                    .load(model.getImage())
                    .placeholder(R.drawable.ic_horses_yellow_bg)
                    .error(R.drawable.ic_horses_yellow_bg)
                    .into(holder.horse_iv);
        } else {
            // Cancelling the pending Picasso request stops an earlier load meant for this recycled
            // view from later replacing the placeholder.
            Picasso.with(activity).cancelRequest(holder.horse_iv);
            holder.horse_iv.setImageResource(R.drawable.ic_horses_yellow_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static close call on DetailsByIdActivity runs before the new details intent
                // is started. model is final, so each row's listener uses the id of its own item.
                DetailsByIdActivity.closeThisActivity();
                Intent i = DetailsByIdActivity.newInstance(activity, model.getId());
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no findViewById calls.
     */
    class FeaturedHorsesViewHolder extends RecyclerView.ViewHolder {
        private ImageView horse_iv;
        private TextView title_tv;
        private TextView horses_price_tv;
        private TextView horse_name_tv;

        FeaturedHorsesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.horse_iv = itemView.findViewById(R.id.row_list_featured_horse_iv);
            this.horse_name_tv = itemView.findViewById(R.id.row_list_featured_horse_name_tv);
            this.title_tv = itemView.findViewById(R.id.row_list_featured_horse_title_tv);
            this.horses_price_tv = itemView.findViewById(R.id.row_list_featured_horses_price_tv);
        }
    }
}
