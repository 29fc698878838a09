/*
 * Binds HomeHorseModel items into stable grid cells from the stables_list_adapter layout. The
 * cells show breed, price, city and image, using the same view ids as the horse rows. The caller's
 * list is kept by reference, and each bind resets every field because row views are reused.
 */
package com.cyvalia.stallion.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturedStablesAdapter extends RecyclerView.Adapter<FeaturedStablesAdapter.FeaturedStablesViewHolder> {

    public static final String TAG = "FeaturedStablesAdapter";
    private final Activity activity;
    private final List<HomeHorseModel> list;

    public FeaturedStablesAdapter(Activity activity, List<HomeHorseModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public FeaturedStablesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the row list item layout
        View listItem = inflater.inflate(R.layout.stables_list_adapter, parent, false);

        // Return a new holder instance
        return new FeaturedStablesViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedStablesViewHolder holder, int position) {
        // Get the data model based on position
        final HomeHorseModel model = list.get(position);
        String rupeeString = null;
        // Set item views based on your views and data model

        if (model.getBreed() != null) {
            holder.horse_name_tv.setText(model.getBreed());
        } else {
            holder.horse_name_tv.setText("");
        }
        // A missing price likewise empties the view.
        if (GlobalFunctions.isNotNullValue(model.getPrice())) {
            try {
                // The same truncation applies as for horses, so "99.9" is formatted from 99.
                // Unparseable text falls back to the raw price after the currency.
                rupeeString = GlobalFunctions.rupeeFormat((String.valueOf((int) Double.parseDouble(model.getPrice()))));
                holder.horses_price_tv.setText(model.getCurrency() + " " + rupeeString);
            } catch (Exception e) {
                holder.horses_price_tv.setText(model.getCurrency() + " " + model.getPrice());
            }
        } else {
            holder.horses_price_tv.setText("");
        }

        // The city shows only when height, colour and age are all non-null; otherwise the title is
        // blanked so a reused row shows no other item's city.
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
            // Cancelling stops a pending load for this reused image view from overwriting the
            // placeholder set next.
            Picasso.with(activity).cancelRequest(holder.horse_iv);
            holder.horse_iv.setImageResource(R.drawable.ic_horses_yellow_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's four child views once, when the row is inflated.
     */
    class FeaturedStablesViewHolder extends RecyclerView.ViewHolder {
        private ImageView horse_iv;
        private TextView title_tv;
        private TextView horses_price_tv;
        private TextView horse_name_tv;

        FeaturedStablesViewHolder(@NonNull View itemView) {
            super(itemView);
            this.horse_iv = itemView.findViewById(R.id.row_list_featured_horse_iv);
            this.horse_name_tv = itemView.findViewById(R.id.row_list_featured_horse_name_tv);
            this.title_tv = itemView.findViewById(R.id.row_list_featured_horse_title_tv);
            this.horses_price_tv = itemView.findViewById(R.id.row_list_featured_horses_price_tv);
        }
    }
}
