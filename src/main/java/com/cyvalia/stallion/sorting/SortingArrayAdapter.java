/*
 * Renders each sorting option as a list row with a label and a selection mark, and highlights the
 * option given as the current choice. Rows are inflated once and then reused through a ViewHolder
 * kept in each view's tag.
 */
package com.cyvalia.stallion.sorting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.global.GlobalVariables.SORTING;

import java.util.List;

public class SortingArrayAdapter extends ArrayAdapter {
    GlobalFunctions globalFunction = new GlobalFunctions();
    GlobalVariables globalVariables = new GlobalVariables();
    /**
     * This is the option shown as chosen. When it is null, getView skips the highlight step
     * entirely.
     */
    SORTING selectedItem = null;

    public SortingArrayAdapter(Context context, List<SORTING> users, SORTING selectedItem) {
        super(context, R.layout.sorting_custom_listrow, users);
        this.selectedItem = selectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SORTING sortType = (SORTING) getItem(position);
        ViewHolder viewHolder; // view lookup cache stored in tag
        // A null convertView means there is no row to reuse, so one is inflated and its two child
        // views are looked up once and cached in the tag. Reused rows get them back from the tag
        // without calling findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.sorting_custom_listrow, parent, false);
            viewHolder.selectionMark = (ImageView) convertView.findViewById(R.id.sorting_list_row_imageview);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.sorting_list_row_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Populate the data into the template view using the data object
        viewHolder.itemName.setText(sortType.getResource());
        if (null != selectedItem) {
            // The comparison is by reference, so the selection must be the same SORTING object as
            // the list entry. The match gets a visible mark and bold text, and every other row
            // gets a hidden mark and normal text, which also resets a reused row that was the
            // match before.
            if (selectedItem == sortType) {
                viewHolder.selectionMark.setVisibility(View.VISIBLE);
                viewHolder.itemName.setTypeface(null, Typeface.BOLD);
            } else {
                viewHolder.selectionMark.setVisibility(View.GONE);
                viewHolder.itemName.setTypeface(null, Typeface.NORMAL);
            }
        }
        // Return the completed view to render on screen
        return convertView;
    }

    // View lookup cache
    private static class ViewHolder {

        ImageView selectionMark;
        TextView itemName;
    }

}
