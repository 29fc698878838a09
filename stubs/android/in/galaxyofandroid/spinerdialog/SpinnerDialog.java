// Replacement for this machine: a searchable list dialog. The text typed in its search field filters the
// list; a tap hands back the item and its index in the full list.
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpinnerDialog {

    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private OnSpinerItemClick onSpinerItemClick;
    private boolean cancellable = true;
    private boolean showKeyboard;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    /**
     * Each call builds and shows a new dialog. There is no closeSpinerDialog to dismiss it from
     * code, as the library offers; it closes on a tap, on Cancel or, if cancellable, on back.
     */
    public void showSpinerDialog() {
        // indexes in items of the names shown, in the same order
        final List<Integer> shownIndexes = new ArrayList<>();
        final List<String> shownNames = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shownNames);
        filter("", shownIndexes, shownNames);

        EditText search = new EditText(activity);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString(), shownIndexes, shownNames);
                adapter.notifyDataSetChanged();
            }
        });
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(search);
        root.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancellable)
                .create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = shownIndexes.get(position);
                dialog.dismiss();
                if (onSpinerItemClick != null) {
                    onSpinerItemClick.onClick(items.get(index), index);
                }
            }
        });
        dialog.getWindow().setSoftInputMode(showKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
    }

    private void filter(String text, List<Integer> shownIndexes, List<String> shownNames) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        shownIndexes.clear();
        shownNames.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toLowerCase(Locale.getDefault()).contains(query)) {
                shownIndexes.add(i);
                shownNames.add(items.get(i));
            }
        }
    }
}
