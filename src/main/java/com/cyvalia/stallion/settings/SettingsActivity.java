/*
 * Shows a settings screen with a toolbar titled from R.string.settings, the notification icon
 * hidden, and one text row that opens ChangePasswordActivity. The toolbar's back arrow and the
 * system back both go through closeThisActivity, which finishes the instance that the latest
 * onCreate stored in the static activity field. Because closeThisActivity is public and static, it
 * can be called without holding a reference to the screen.
 */
package com.cyvalia.stallion.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.change_password.ChangePasswordActivity;

/**
 * The drawer's Settings (logged in): leads to the change of password.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final String TAG = "SettingsActivity";

    Context context;
    /**
     * Static so that closeThisActivity can reach the screen. It is set in each onCreate and never
     * cleared here, so it keeps the last instance created.
     */
    static Activity activity;
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title;

    TextView change_password_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        context = this;
        activity = this;

        // setStatusBarColor exists from Lollipop on, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        toolbar = findViewById(R.id.tool_bar);
        // Drops the toolbar's default start and end insets so the custom back icon and title reach
        // its edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.settings));

        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);

        change_password_tv = findViewById(R.id.settings_activity_change_password_tv);
        change_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new ChangePasswordActivity, and this screen stays beneath it
                // because nothing finishes it here.
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the instance held in the static field instead of calling super. That is this
        // screen unless another SettingsActivity was created after it.
        closeThisActivity();
    }
}
