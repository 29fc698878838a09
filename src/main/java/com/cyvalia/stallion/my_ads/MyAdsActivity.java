/*
 * Shows a list of horse ads fetched with the getMyHorseList service call and lets the user open,
 * edit or delete each one. onCreate wires the toolbar and the two create-ad entry points, attaches
 * the RecyclerView, then calls loadList. A successful response goes through setUpList, which
 * refills the list shared with MyAdsAdapter and switches the progress layout to content or to an
 * empty page. Row actions come back through MyAdsClickInvoke: delete calls the service and, on a
 * status reply, clears the stored detail and reloads, while edit opens CreateNewActivity for that
 * ad.
 */
package com.cyvalia.stallion.my_ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HorseListModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAdsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, MyAdsClickInvoke {

    public static final String TAG = "MyAdsActivity";
    public static final String BUNDLE_MY_ADS_ACTIVITY_IS_ADDED_AD = "BundleMyAdsActivityIsAddedAd";
    Context context;
    View mainView;
    Toolbar toolbar;
    TextView toolbar_title;
    TextView create_new_ad_tv;
    ImageView tool_bar_back;
    ImageView tool_bar_notification;
    RecyclerView recyclerView;
    MyAdsAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    RelativeLayout create_add_rl;
    /**
     * Static reference to the most recently created instance, used by closeThisActivity and as the
     * Activity given to the adapter and the edit intent; each onCreate overwrites it.
     */
    static Activity activity;
    /**
     * Start offset and page size sent with every list request; index stays 0 in this class, so
     * each load asks for the first 100 ads.
     */
    int index = 0;
    public final int LIST_REQUEST_SIZE = 100;
    /**
     * First list response kept by setUpList; it must be reset to null before a reload, otherwise
     * the new response is ignored and the stored ads are shown again.
     */
    HorseListModel detail = null;
    /**
     * Shared by reference with MyAdsAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<HomeHorseModel> list = new ArrayList<>();
    /**
     * When true, leaving through back opens MainActivity instead of only finishing.
     */
    boolean isAddedAd = false;
    ProgressLinearLayout progressActivity;

    public static Intent newInstance(Activity activity, boolean isAddedAd) {
        Intent intent = new Intent(activity, MyAdsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_MY_ADS_ACTIVITY_IS_ADDED_AD, isAddedAd);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ads);
        this.context = MyAdsActivity.this;
        activity = MyAdsActivity.this;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        linearLayoutManager = new LinearLayoutManager(context);
        toolbar = findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.my_ads));
        toolbar.setContentInsetsAbsolute(0, 0);
        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        progressActivity = findViewById(R.id.details_progressActivity);
        create_new_ad_tv = findViewById(R.id.fragment_ads_horses_create_new_ad_tv);
        create_add_rl = findViewById(R.id.create_add_rl);

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        linearLayoutManager = new LinearLayoutManager(context);
        // The toolbar serves as the anchor view passed to displayMessaage for failure, error and
        // status messages.
        mainView = toolbar;
        // The icon is hidden here; its listener still opens CreateNewActivity if the icon becomes
        // visible.
        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, and the call exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // A missing extra defaults to false, so starting this screen with a plain intent makes
        // back simply finish.
        if (getIntent().hasExtra(BUNDLE_MY_ADS_ACTIVITY_IS_ADDED_AD)) {
            this.isAddedAd = getIntent().getBooleanExtra(BUNDLE_MY_ADS_ACTIVITY_IS_ADDED_AD, false);
        } else {
            this.isAddedAd = false;
        }
        // The adapter is attached before the request starts so setUpList can notify it when the
        // response arrives.
        initRecyclerView();
        loadList(context);
        create_add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Creates a fresh adapter over the shared list and attaches it; called once in onCreate and
     * again by setUpList whenever the list is non-empty.
     */
    public void initRecyclerView() {
        adapter = new MyAdsAdapter(activity, list, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }


    private void showContent() {
        if (progressActivity != null) {
            progressActivity.showContent();
        }
    }

    /**
     * Shows the error state with a try-again button that reruns loadList; detail is not cleared
     * before that retry.
     */
    private void showErrorPage(String message) {
        if (progressActivity != null) {
            progressActivity.showError(getResources().getDrawable(R.drawable.ic_error),
                    message, "",
                    getString(R.string.tryAgain), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadList(context);
                        }
                    });
        }
    }


    private void showEmptyPage() {
        if (progressActivity != null) {
            progressActivity.showEmpty(getResources().getDrawable(R.drawable.app_icon),
                    getString(R.string.ads_empty_title), "");
        }
    }

    /**
     * Requests the first LIST_REQUEST_SIZE ads while the progress dialog is shown. The success
     * payload is cast to HorseListModel and passed to setUpList; failure and error both hide the
     * dialog and show the message, leaving the current list and page unchanged.
     */
    private void loadList(final Context context) {
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        new ServicesMethodsManager().getMyHorseList(context, index, LIST_REQUEST_SIZE, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object data) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + data.toString());
                HorseListModel detail = (HorseListModel) data;
                setUpList(detail);
            }

            @Override
            public void OnFailureFromServer(String message) {
                Log.d(TAG, "Failure : " + message);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String data) {
                Log.d(TAG, "Error : " + data);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, data);
                Log.d(TAG, "Error : " + data);
            }
        }, "LeaderBoardList");
    }

    /**
     * Does nothing on a null response. Otherwise it copies this.detail's horse list into the
     * shared list: after a refresh detail is null, so the new response is stored and its ads
     * shown, but a second load without clearing detail redisplays the first response's ads. An
     * empty result shows the empty page; a non-empty one shows content and rebuilds the adapter.
     */
    private void setUpList(HorseListModel detail) {
        if (detail != null && list != null) {
            if (this.detail == null) {
                this.detail = detail;
            }
            list.clear();
            list.addAll(this.detail.getHorseList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (list.size() <= 0) {
                showEmptyPage();
            } else {
                showContent();
                initRecyclerView();
            }
        }
    }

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
     * Static so it can be called without an instance; it finishes whichever instance onCreate
     * stored last and does nothing if none was created.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened after adding an ad, back goes to MainActivity before
        // finishing.
        if (isAddedAd) {
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Swipe-to-refresh callback; refresh clears the stored detail first so the reload's response
     * replaces it.
     */
    @Override
    public void onRefresh() {
        refresh();
    }

    private void refresh() {
        detail = null;
        loadList(context);
    }


    @Override
    public void OnRemoveInvoke(int position, HomeHorseModel homeHorseModel) {
        deleteAds(context, homeHorseModel.getId());
    }

    @Override
    public void OnEditAdInvoke(int position, HomeHorseModel homeHorseModel) {
        Intent intent = CreateNewActivity.newInstance(activity, homeHorseModel, true);
        context.startActivity(intent);
    }

    @Override
    public void OnChangeAdTypeInvoke(int position, HomeHorseModel homeHorseModel) {

    }

    /**
     * Sends the delete request; only a StatusModel success reply reaches validateDeleteResponse,
     * and any other success payload just hides the progress dialog.
     */
    private void deleteAds(final Context context, String id) {
        GlobalFunctions.showProgress(context, getString(R.string.deleting));
        new ServicesMethodsManager().deleteMyAds(context, id, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object data) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + data.toString());
                if (data instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) data;
                    validateDeleteResponse(statusModel);
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String data) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, data);
                Log.d(TAG, "Error : " + data);
            }
        }, "DELETE_ADS");
    }

    /**
     * Shows the server's status message, then clears detail and reloads so the deleted ad drops
     * out of the list.
     */
    private void validateDeleteResponse(StatusModel statusModel) {
        GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
        this.detail = null;
        loadList(context);
    }
}
