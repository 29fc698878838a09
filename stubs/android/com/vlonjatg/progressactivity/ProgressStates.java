// Replacement for this machine: the state switching shared by the Progress*Layout replacements. The content
// is the layout's own children; loading, empty and error hide them and show a panel built in code (a
// progress bar, or an image, title, description and retry button) in their place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class ProgressStates {

    static final String CONTENT = "content";
    static final String LOADING = "loading";
    static final String EMPTY = "empty";
    static final String ERROR = "error";

    private final ViewGroup layout;
    // content child -> its visibility before it was hidden
    private final Map<View, Integer> hidden = new HashMap<>();
    private String state = CONTENT;
    private LinearLayout panel;
    private ProgressBar progressBar;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button button;

    ProgressStates(ViewGroup layout) {
        this.layout = layout;
    }

    boolean is(String someState) {
        return state.equals(someState);
    }

    void showContent() {
        state = CONTENT;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        for (Map.Entry<View, Integer> entry : hidden.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        hidden.clear();
    }

    void show(String newState, Drawable icon, String titleText, String descriptionText, String buttonText, View.OnClickListener onClick) {
        state = newState;
        if (panel == null) {
            buildPanel(layout.getContext());
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != panel && !hidden.containsKey(child)) {
                hidden.put(child, child.getVisibility());
                child.setVisibility(View.GONE);
            }
        }
        progressBar.setVisibility(LOADING.equals(newState) ? View.VISIBLE : View.GONE);
        image.setImageDrawable(icon);
        image.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        setText(title, titleText);
        setText(description, descriptionText);
        setText(button, onClick != null ? buttonText : null);
        button.setOnClickListener(onClick);
        panel.setVisibility(View.VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * The panel's look is fixed in code: 24 dp padding, a 96 dp image and an 18 sp bold title. The
     * styling attributes the library reads from the layout XML for its loading, empty and error
     * views have no effect here.
     */
    private void buildPanel(Context context) {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(24 * dp, 24 * dp, 24 * dp, 24 * dp);
        progressBar = new ProgressBar(context);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        description = new TextView(context);
        button = new Button(context);
        panel.addView(progressBar);
        panel.addView(image, new LinearLayout.LayoutParams(96 * dp, 96 * dp));
        for (TextView text : new TextView[]{title, description, button}) {
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 8 * dp;
            panel.addView(text, params);
        }
        layout.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
