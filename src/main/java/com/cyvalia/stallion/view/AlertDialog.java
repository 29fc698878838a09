package com.cyvalia.stallion.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's alert: a platform alert dialog whose buttons take a View.OnClickListener. A button
 * does not close the dialog on its own; each listener calls dismiss() itself.
 */
public class AlertDialog extends android.app.AlertDialog {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public AlertDialog(Context context) {
        super(context);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        setButton(DialogInterface.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        setButton(DialogInterface.BUTTON_NEGATIVE, text, (DialogInterface.OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // The buttons exist once the dialog is shown; their own handler would dismiss the dialog.
        if (positiveListener != null) {
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }
}
