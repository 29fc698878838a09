package com.cyvalia.stallion.profile;


import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.view.AlertDialog;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the account jobs: a new member registered through the app's own calls (as
 * RegisterActivity makes them), the drawer, the app's alerts and the messages on a screen.
 */
public final class Member {

    private Member() {
    }

    /** Registers a member with a fresh number, stores the profile, and starts the app on MainActivity. */
    public static MainActivity signUp() {
        AppRun.registerMember("Rider");
        MainActivity main = (MainActivity) AppRun.startApp();
        AppRun.waitFor("the support number from utility.php", () -> GlobalFunctions.getSharedPreferenceString(main,
                GlobalVariables.SHARED_PREFERENCE_SUPPORT_NUMBER) != null);
        return main;
    }

    /** Taps a drawer entry and opens the screen it starts. */
    public static <T extends Activity> T drawer(MainActivity main, int itemId) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        return AppRun.next(main);
    }

    /** The app's alert on top, or null. */
    public static AlertDialog alert() {
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    /** Waits for the app's alert (once the replies are in) and returns its message. */
    public static String alertMessage(String what) {
        AppRun.waitFor(what, () -> alert() != null && AppRun.repliesDone());
        return String.valueOf(org.robolectric.Shadows.shadowOf(alert()).getMessage());
    }

    /** Waits for the app's alert and taps its positive button; returns the alert's message. */
    public static String confirm(String what) {
        String message = alertMessage(what);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** The rows of a list, laid out as on a phone screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Runs an action that ends in System.exit(0) (RestartEntireApp), stopping the exit itself. */
    @SuppressWarnings("removal")
    public static void withoutExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // the app asked to end its process here
        } finally {
            System.setSecurityManager(before);
        }
    }
}
