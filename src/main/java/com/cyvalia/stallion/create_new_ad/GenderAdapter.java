/*
 * Renders GenderModel items as radio buttons in a RecyclerView and draws the row at
 * selectedPosition as checked, with a distinct drawable. A tap reports the row's position and
 * model to the GenderClickInvoke listener and then rebinds every row. Nothing inside the adapter
 * changes selectedPosition after construction.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.services.model.GenderModel;

import java.util.List;

public class GenderAdapter extends RecyclerView.Adapter<GenderAdapter.GenderViewHolder> {

    public static final String TAG = "GenderAdapter";
    /**
     * The default of -1 matches no row, so every row is drawn unchecked.
     */
    int selectedPosition = -1;
    private final Activity activity;
    private final List<GenderModel> list;
    GenderClickInvoke listener;

    /**
     * selectedPosition is an index into list; the list is kept by reference, so rows reflect
     * changes the caller makes to it.
     */
    public GenderAdapter(Activity activity, List<GenderModel> list, int selectedPosition, GenderClickInvoke listener) {
        this.activity = activity;
        this.list = list;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GenderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_gender, parent, false);
        return new GenderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GenderViewHolder holder, final int position) {

        final GenderModel model = list.get(position);

        holder.gender_rb.setText(model.getName());

        // Binding only draws the selection; the caller knows its initial selection already.
        if (selectedPosition == position) {
            // The selected row gets a yellow-filled drawable and is checked, while every other row
            // gets the white drawable and is unchecked. Both branches are needed because recycled
            // views keep their previous state.
            holder.gender_rb.setButtonDrawable(activity.getResources().getDrawable(R.drawable.ic_yellow_with_grey_cicle));
            holder.gender_rb.setChecked(true);

        } else {
            holder.gender_rb.setButtonDrawable(activity.getResources().getDrawable(R.drawable.ic_white_with_yellow_circle));
            holder.gender_rb.setChecked(false);
        }

        holder.gender_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the listener runs first, and
                // notifyDataSetChanged then redraws all rows from the current selectedPosition.
                listener.OnClickInvoke(position, model);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GenderViewHolder extends RecyclerView.ViewHolder {

        RadioButton gender_rb;

        public GenderViewHolder(@NonNull View itemView) {
            super(itemView);

            gender_rb = itemView.findViewById(R.id.gender_rb);

        }
    }

}
