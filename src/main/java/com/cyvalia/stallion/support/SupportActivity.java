/*
 * Shows the support phone number in a toolbar screen and dials it on a tap. The number is read
 * once from shared preferences in onCreate, and the same captured value drives both the display
 * and the dialling, so a screen opened before the number was stored stays unable to call. The back
 * arrow and the system back both go through closeThisActivity, which finishes the instance kept in
 * the static activity field.
 */
package com.cyvalia.stallion.support;

import android.app.Activity;
import android.content.Context;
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
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;

/**
 * Profile's help: shows the support number that MainActivity stores from utility.php, and calls
 * it on a tap.
 */
public class SupportActivity extends AppCompatActivity {
    public static final String TAG = "SupportActivity";

    Context context;
    /**
     * Static so that closeThisActivity and the click handler can reach the screen. It holds the
     * last instance created and is not cleared on finish.
     */
    static Activity activity;
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title;

    TextView support_number_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);

        context = this;
        activity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar_title = findViewById(R.id.toolbar_title);
        // No title text is set here, unlike the settings screen, so the toolbar shows whatever the
        // layout gives it.
        toolbar_title.setVisibility(View.VISIBLE);

        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);

        support_number_tv = findViewById(R.id.support_activity_number_tv);

        // Stored by MainActivity from utility.php; until then the layout's text stays.
        final String supportNumber = GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_SUPPORT_NUMBER);
        if (GlobalFunctions.isNotNullValue(supportNumber)) {
            support_number_tv.setText(supportNumber);
        }

        support_number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is not read again, so a number stored after onCreate only takes effect
                // once the screen is created anew. With no value, a tap does nothing.
                if (GlobalFunctions.isNotNullValue(supportNumber)) {
                    // Passes the static field, which is the latest SupportActivity, as the screen
                    // that places the call.
                    GlobalFunctions.callPhone(activity, supportNumber);
                }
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
        // Finishes through the static field rather than super, so with a single instance it ends
        // this screen.
        closeThisActivity();
    }
}
