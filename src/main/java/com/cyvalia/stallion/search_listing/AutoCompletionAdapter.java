/*
 * Shows search results as rows in a RecyclerView and sends a tapped result back to the screen that
 * owns the list. The adapter keeps the caller's list as items and reads it on every bind and
 * count, so the caller can change that list in place and then call notifyDataSetChanged. Each
 * row's click handler casts the stored activity to SearchActivity and passes it the bound result.
 */
package com.cyvalia.stallion.search_listing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.services.model.SearchResultModel;

import java.util.ArrayList;

public class AutoCompletionAdapter extends RecyclerView.Adapter<AutoCompletionAdapter.ViewHolder> {
    Activity activity;
    /**
     * items is the caller's own list object. itemsAll is a shallow copy taken at construction, so
     * later changes to items do not reach it. suggestions starts empty.
     */
    private ArrayList<SearchResultModel> items, itemsAll, suggestions;
    private final String MY_DEBUG_TAG = "CustomerAdapter";
    private View mainView;

    public AutoCompletionAdapter(Activity activity, ArrayList<SearchResultModel> items) {
        this.activity = activity;
        this.items = items;
        this.itemsAll = (ArrayList<SearchResultModel>) items.clone();
        this.suggestions = new ArrayList<>();
    }

    /**
     * Inflates a row only when no recycled view is given. It splits the name on the first two " in
     * " segments to fill the title and subtitle labels.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.autocomplete_row_item, null);
        }

        SearchResultModel result = items.get(position);
        if (result != null) {
            TextView nameLabel = convertView.findViewById(R.id.autoCompleteLabel);
            TextView subtitleLabel = convertView.findViewById(R.id.autoCompleteLabel_subtitle);

            if (nameLabel != null) {
                // For example, "Star in Dubai" gives "Star" and "in Dubai". "A in B in C" shows
                // only "A" and "in B". A name without " in " fills just the title.
                String split[] = result.getName().split(" in ");
                if (split != null && split.length >= 2) {
                    nameLabel.setText(split[0]);
                    subtitleLabel.setText("in " + split[1]);
                } else {
                    nameLabel.setText(result.getName());
                }
            }
        }
        return convertView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. mainView keeps only the
        // most recently inflated row.
        mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.autocomplete_row_item, parent, false);
        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchResultModel item = items.get(position);
        if (item != null) {
            // Binding sets the full, unsplit name and leaves the subtitle label untouched.
            holder.nameLabel.setText(item.getName());
            // The listener captures this row's item. A tap throws ClassCastException unless the
            // adapter was built with a SearchActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchActivity)activity).setResult(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView nameLabel,subtitleLabel;
        public ViewHolder(View view) {
            super(view);
            nameLabel = view.findViewById(R.id.autoCompleteLabel);
            subtitleLabel = view.findViewById(R.id.autoCompleteLabel_subtitle);
        }
    }
}
