/*
 * Binds each StableModel of the given list into a grid cell with a name, the city text and an
 * image, and wires two taps per cell. The list is held by reference, not copied, so getItemCount
 * and onBindViewHolder see whatever the owning activity last put into it once that activity calls
 * notifyDataSetChanged. A tap on the icon goes to the StableListListener with the cell's position
 * and model, and a tap on the view text opens DetailsByIdActivity for that stable's id.
 */
package com.cyvalia.stallion.stable;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.StableModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyStableAdapter extends RecyclerView.Adapter<MyStableAdapter.MyStablesViewHolder> {
    private final Activity activity;
    private final List<StableModel> list;
    private GlobalVariables globalVariables;
    private GlobalFunctions globalFunctions;
    public static final String TAG = "MyFavouriteAdapter";
    StableListListener listener;

    public MyStableAdapter(Activity activity, List<StableModel> list, StableListListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
        // Both helpers come from the AppController singleton rather than being created per
        // adapter.
        globalVariables = AppController.getInstance().getGlobalVariables();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
    }

    @NonNull
    @Override
    public MyStablesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_my_stable, parent, false);
        return new MyStablesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyStablesViewHolder holder, int position) {
        // The text fields are set only when a value is present; otherwise they are emptied.
        StableModel detail = list.get(position);
        if (GlobalFunctions.isNotNullValue(detail.getTitle())) {
            holder.row_list_my_stable_horse_name_tv.setText(detail.getTitle());
        } else {
            holder.row_list_my_stable_horse_name_tv.setText("");
        }
        // The city name goes into the text view named for a price.
        if (GlobalFunctions.isNotNullValue(detail.getCityName())) {
            holder.row_list_my_stable_horse_price_tv.setText(detail.getCityName());
        } else {
            holder.row_list_my_stable_horse_price_tv.setText("");
        }
        // With an image URL, Picasso loads it and shows the stables icon while loading and on
        // error.
        if (GlobalFunctions.isNotNullValue(detail.getImage())) {
            Picasso.with(activity).load(detail.getImage()).placeholder(R.drawable.ic_stables).error(R.drawable.ic_stables).into(holder.stables_iv);
        } else {
            // Without one, any pending load for this reused ImageView is cancelled first, so it
            // cannot finish later and replace the fallback icon set next.
            Picasso.with(activity).cancelRequest(holder.stables_iv);
            holder.stables_iv.setImageResource(R.drawable.ic_stables);
        }
        // Both click listeners are replaced on every bind and capture the position and model of
        // this binding, so a reused holder never reports a previous row.
        holder.stable_icon_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickInvoked(position, detail);
            }
        });
        holder.viewMy_stables_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DetailsByIdActivity.newInstance(activity, detail.getId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyStablesViewHolder extends RecyclerView.ViewHolder {

        ImageView stables_iv, stable_icon_iv;
        TextView row_list_my_stable_horse_name_tv,
                row_list_my_stable_horse_price_tv, viewMy_stables_tv;

        /**
         * Looks up the cell's views once when the holder is created, so binding only has to set
         * values.
         */
        public MyStablesViewHolder(@NonNull View itemView) {
            super(itemView);
            stable_icon_iv = itemView.findViewById(R.id.row_list_my_stable_icon_iv);
            stables_iv = itemView.findViewById(R.id.row_list_stables_iv);
            viewMy_stables_tv = itemView.findViewById(R.id.row_list_my_stable_viewMy_stables_tv);
            row_list_my_stable_horse_name_tv = itemView.findViewById(R.id.row_list_my_stable_horse_name_tv);
            row_list_my_stable_horse_price_tv = itemView.findViewById(R.id.row_list_my_stable_horse_price_tv);
        }
    }
}
