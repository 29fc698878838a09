/*
 * Shows the sorting options in a dialog with no title bar, marks the current choice through
 * SortingArrayAdapter, and reports a new choice to an onSortingChange listener before closing. The
 * option list is fetched once in the constructor and shared by the adapter and the click handler,
 * so a clicked position maps straight to its SORTING value.
 */
package com.cyvalia.stallion.sorting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.global.GlobalVariables.SORTING;

import java.util.List;

public class SortingDialog extends Dialog {
    static String TAG = "SortingDialog";
    ListView sortingListView = null;
    TextView title = null;
    onSortingChange listener;
    List<SORTING> list;
    GlobalVariables globalVariables = new GlobalVariables();
    GlobalFunctions globalFunction = new GlobalFunctions();
    SORTING selectedItem = null;

    public SortingDialog(Context context, SORTING currentlySelected, onSortingChange listner) {
        super(context);
        this.selectedItem = currentlySelected;
        this.listener = listner;
        list = SORTING.getArrayString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // This must called before addContentView
        setContentView(R.layout.sorting_custom_dialog);
        setTitle(getContext().getResources().getString(R.string.sortBy));
        SortingArrayAdapter adapter = new SortingArrayAdapter(getContext(), list, selectedItem);
        sortingListView = (ListView) findViewById(R.id.sorting_dialog_listview);
        title = (TextView) findViewById(R.id.sorting_custom_dialog_title_textview);
        // The window has no title bar, so this text view is the heading the user actually sees.
        title.setText(getContext().getResources().getString(R.string.sortBy));
        sortingListView.setAdapter(adapter);
        sortingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                SORTING listItem = list.get(i);
                // The listener is called only when the tapped option differs from the current one
                // or nothing was chosen yet; tapping the current choice just closes the dialog.
                // selectedItem is updated first so the listener receives the new value.
                if (null != selectedItem) {
                    if (selectedItem != listItem) {
                        selectedItem = listItem;
                        listener.onSuccessSortingChange(selectedItem);
                        Log.i(TAG, "Listener Passes");
                    }
                } else {
                    selectedItem = listItem;
                    listener.onSuccessSortingChange(selectedItem);
                    Log.i(TAG, "Listener Passes");
                }
                dismiss();
            }
        });
    }

}
