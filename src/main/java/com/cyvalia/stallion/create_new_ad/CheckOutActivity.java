/*
 * Shows the checkout screen for ad posting, with a toolbar pushed below the status bar and two
 * buttons, post ads and pay now. onCreate also builds a list of 100 CheckOutModel entries that all
 * share the same horse name, rider name, date and image. Both buttons open
 * AdCreatedSuccessfullyActivity with a plain intent, and the static closeThisActivity lets other
 * screens finish the current instance.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.CheckOutModel;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckOutActivity extends AppCompatActivity {
    public static final String TAG = "CheckOutActivity";
    public static final String BUNDLE_MY_FAVOURITE_ACTIVITY_FAVOURITE_MODEL = "BundleMyFavouriteActivityFavouriteModel";

    /**
     * Holds the most recently created instance so closeThisActivity() can finish it from anywhere;
     * cleared when that instance is destroyed.
     */
    static Activity activity;
    Context context;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    ImageView tool_bar_notification;
    ImageView tool_bar_back;
    Toolbar toolbar;
    Window window = null;
    TextView toolbar_title;
    View mainView;

    SwipeRefreshLayout swipe_container;
    ProgressLinearLayout progressActivity;

    RecyclerView my_favourite_rv;
    RecyclerView horse_rv;
    LinearLayoutManager linearLayoutManager;

    boolean loadingMenu = false;

    TextView post_ads_tv;
    TextView pay_now_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        context = this;
        activity = this;
        window = getWindow();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        linearLayoutManager = new LinearLayoutManager(context);
        /*
         * Toolbar setup.
         */
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.check_out));
        // Top padding equal to the status bar height keeps the toolbar's contents clear of the
        // status bar.
        toolbar.setPadding(0, GlobalFunctions.getStatusBarHeight(context), 0, 0);
        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);
        /*
         * Rv Views & Initialization
         */
        horse_rv = findViewById(R.id.horse_rv);
        // Replaces the layout manager already created above with a new one for the same context.
        linearLayoutManager = new LinearLayoutManager(context);
        List<CheckOutModel> checkOutModelList = new ArrayList<>();
        // Each of the 100 entries gets the same fixed values, so all rows would be identical.
        for(int i=0;i<100;i++){
            CheckOutModel checkOutModel = new CheckOutModel();
            checkOutModel.setHorseName("CLASSIFIED ADVERT ");
            checkOutModel.setName("Sample Rider");
            checkOutModel.setDate("MAR 19 | 2020");
            checkOutModel.setImage("https://gallery.example/horse-image");
            checkOutModelList.add(checkOutModel);
        }
        /*
         * onClick's
         */
        post_ads_tv = findViewById(R.id.post_ads_tv);
        pay_now_tv = findViewById(R.id.pay_now_tv);
        post_ads_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are attached, so the target activity reads null models and create
                // mode, and its setupPages fills only the profile picture and name.
                Intent intent = new Intent(context,AdCreatedSuccessfullyActivity.class);
                context.startActivity(intent);
            }
        });
        pay_now_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the post ads button, also without extras.
                Intent intent = new Intent(context,AdCreatedSuccessfullyActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /*
     * Lifecycle methods.
     */

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finishes the instance held in the static field, or does nothing if none is held.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Finishes this instance.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only when it still points to this instance, so a newer instance
        // that has already replaced it stays reachable by closeThisActivity.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
