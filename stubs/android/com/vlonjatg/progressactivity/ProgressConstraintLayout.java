// Replacement for this machine (a RelativeLayout here: constraintlayout isn't on this build's class path):
// shows its own children as the content, or a loading, empty or error panel in their place (see ProgressStates).
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ProgressConstraintLayout extends RelativeLayout {

    private final ProgressStates states = new ProgressStates(this);

    public ProgressConstraintLayout(Context context) {
        super(context);
    }

    public ProgressConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        states.showContent();
    }

    public void showLoading() {
        states.show(ProgressStates.LOADING, null, null, null, null, null);
    }

    public void showEmpty(Drawable icon, String title, String description) {
        states.show(ProgressStates.EMPTY, icon, title, description, null, null);
    }

    public void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener onClickListener) {
        states.show(ProgressStates.ERROR, icon, title, description, buttonText, onClickListener);
    }

    public boolean isLoadingCurrentState() {
        return states.is(ProgressStates.LOADING);
    }
}
