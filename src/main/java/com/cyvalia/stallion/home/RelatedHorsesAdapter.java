/*
 * Binds horse items to cards from related_horse_list_adapter. Each card shows the breed, the price
 * truncated to a whole number with its currency, the city only when height, colour and age are all
 * present, and the image loaded by Picasso with a fallback drawable. Every text and image is set
 * on both branches, so a recycled card keeps nothing from its earlier item. A tap calls
 * DetailsByIdActivity.closeThisActivity and then starts a new details screen for that item's id.
 */
package com.cyvalia.stallion.home;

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
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedHorsesAdapter extends RecyclerView.Adapter<RelatedHorsesAdapter.FeaturedHorsesViewHolder> {


    public static final String TAG = "RelatedHorsesAdapter";
    private final Activity activity;
    /**
     * The constructor stores the caller's list reference, and getItemCount reads its size on each
     * call, so the caller's later changes show after a notify.
     */
    private final List<HomeHorseModel> list;


    public RelatedHorsesAdapter(Activity activity, List<HomeHorseModel> list) {
        this.activity = activity;
        this.list = list;

    }


    @NonNull
    @Override
    public FeaturedHorsesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_horse_list_adapter, parent, false);
        return new FeaturedHorsesViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final FeaturedHorsesViewHolder holder, final int position) {

        final HomeHorseModel model = list.get(position);

        if (GlobalFunctions.isNotNullValue(model.getBreed())) {

            holder.horse_name_tv.setText(model.getBreed());
            holder.horse_name_tv.setVisibility(View.VISIBLE);


        } else {

            // INVISIBLE rather than GONE, so the name keeps its space and the card height stays
            // the same with or without a breed.
            holder.horse_name_tv.setVisibility(View.INVISIBLE);


        }


        if (GlobalFunctions.isNotNullValue(model.getPrice())) {

            try {

                // The price goes through parseDouble and an int cast, which drops any fraction:
                // "6500.75" becomes 6500.75, then 6500, then "6500" before formatting.
                String price = GlobalFunctions.rupeeFormat(String.valueOf((int)Double.parseDouble(model.getPrice())));

                holder.horses_price_tv.setText(model.getCurrency() + " " + price);

            } catch (Exception e) {

                // Any exception in parsing or formatting, such as for "abc", falls back to the raw
                // price text after the currency.
                holder.horses_price_tv.setText(model.getCurrency() + " " + model.getPrice());

            }



        } else {

            // Clears any price a recycled card still shows from its earlier item.
            holder.horses_price_tv.setText("");

        }

        // Only height, colour and age are checked; the city name itself may be null.
        if (!(model.getHeight() == null || model.getColour() == null || model.getAge() == null)) {

            holder.title_tv.setText(model.getCityName());

        } else {

            holder.title_tv.setText("");

        }


        if (GlobalFunctions.isNotNullValue(model.getImage())) {

            // The placeholder and the error image are the same drawable, so a failed load looks
            // like an item with no image.
            Picasso.with(activity)
                    .load(model.getImage())
                    .placeholder(R.drawable.ic_horses_yellow_bg).error(R.drawable.ic_horses_yellow_bg)
                    .into(holder.horse_iv);

        } else {

            // Cancels a pending load on this recycled view so an earlier item's image cannot
            // replace the fallback after it is set.
            Picasso.with(activity).cancelRequest(holder.horse_iv);
            holder.horse_iv.setImageResource(R.drawable.ic_horses_yellow_bg);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DetailsByIdActivity.closeThisActivity();

                // model is final and captured by the listener, so a tap opens the item bound here
                // rather than looking the position up again.
                Intent intent = DetailsByIdActivity.newInstance(activity
                        , model.getId());

                activity.startActivity(intent);


            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class FeaturedHorsesViewHolder extends RecyclerView.ViewHolder {


        private ImageView horse_iv;
        private TextView horse_name_tv;
        private TextView title_tv;
        private TextView horses_price_tv;


        FeaturedHorsesViewHolder(@NonNull View itemView) {

            super(itemView);

            horse_iv = itemView.findViewById(R.id.row_list_featured_horse_iv);
            horse_name_tv = itemView.findViewById(R.id.row_list_featured_horse_name_tv);
            title_tv = itemView.findViewById(R.id.row_list_featured_horse_title_tv);
            horses_price_tv = itemView.findViewById(R.id.row_list_featured_horses_price_tv);

        }

    }

}
