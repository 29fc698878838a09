/*
 * Shows the stables returned by getMyStablesList in a two-column grid, with pull-to-refresh, a
 * progress dialog during requests, and empty or error pages from progressActivity. list is the
 * same object MyStableAdapter reads, so loadList fills it through setUpList and a notify redraws
 * the grid. detail caches the displayed response, and each reload path sets it to null first,
 * otherwise setUpList refills from the old data. Tapping a cell's icon sends addFavouriteList for
 * that stable and, on a WishModel reply, shows the new state and reloads the whole list.
 */
package com.cyvalia.stallion.stable;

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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.StableListModel;
import com.cyvalia.stallion.services.model.StableModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyStableActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, StableListListener {
    public static final String BUNDLE_MY_FAVOURITE_ACTIVITY_FAVOURITE_MODEL = "BundleMyFavouriteActivityFavouriteModel";
    public static final String TAG = "MyStableActivity";
    private View mainView;
    RecyclerView my_stables_rv;
    private LinearLayoutManager linearLayoutManager;
    GlobalVariables globalVariables;
    GlobalFunctions globalFunctions;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back, tool_bar_notification;
    Context context = null;
    SwipeRefreshLayout swipe_container;
    ProgressLinearLayout progressActivity;
    /**
     * This is the offset sent with every list request. Nothing here advances it, so each load asks
     * for up to LIST_REQUEST_SIZE (100) rows starting at 0.
     */
    int index = 0;
    public final int LIST_REQUEST_SIZE = 100;
    boolean loadingMenu = false;
    MyStableAdapter adapter;
    /**
     * Static so closeThisActivity() can finish the most recently created instance from outside; it
     * is overwritten on every onCreate, and cleared when that instance is destroyed.
     */
    static Activity activity = null;
    /**
     * setUpList only replaces this while it is null. With it set, a new reply holding 2 stables
     * would still redraw the 3 from the cached one, which is why the reload paths clear it.
     */
    StableListModel detail = null;
    /**
     * Shared with MyStableAdapter by reference; it is cleared and refilled in place, not replaced,
     * so the adapter keeps seeing it.
     */
    List<StableModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_stable);
        // context and the static activity both point at this instance; the server callbacks and
        // dialogs use context.
        context = this;
        activity = this;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        // Set Tool bar
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.stables));
        tool_bar_back = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        my_stables_rv = findViewById(R.id.activity_my_stable_rv);
        swipe_container = findViewById(R.id.swipe_container);
        progressActivity = findViewById(R.id.details_progressActivity);
        linearLayoutManager = new LinearLayoutManager(context);
        // The toolbar is the view handed to GlobalFunctions.displayMessaage when a request fails.
        mainView = toolbar;
        // The icon is hidden, so the click handler set below, which opens CreateNewActivity,
        // cannot be reached while it stays hidden.
        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });
        // setStatusBarColor needs API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared, hence the two
        // flag calls first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // The adapter must exist before loadList, since the refresh listener and setUpList call
        // notifyDataSetChanged on it.
        initRecyclerView();
        loadList(context);
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(R.color.fab_color_normal, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // SwipeRefreshLayout keeps a single listener, so this one replaces the activity set just
        // above. It empties the list and redraws the blank grid before reloading, whereas
        // refresh() keeps the old rows visible until the reply arrives.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                detail = null;
                list.clear();
                adapter.notifyDataSetChanged();
                loadList(context);
            }
        });
    }

    public void initRecyclerView() {
        // The field is typed LinearLayoutManager but holds a two-column GridLayoutManager. Each
        // call builds a new adapter over the same list object, and setUpList calls this again
        // after every non-empty load.
        linearLayoutManager = new GridLayoutManager(context, 2);
        adapter = new MyStableAdapter(this, list, this);
        my_stables_rv.setLayoutManager(linearLayoutManager);
        my_stables_rv.setAdapter(adapter);
        // This declares that adapter content changes do not alter the RecyclerView's own size.
        my_stables_rv.setHasFixedSize(true);
    }


    private void showContent() {
        if (progressActivity != null) {
            progressActivity.showContent();
        }
    }

    /**
     * The retry button reruns loadList with the activity context.
     */
    private void showErrorPage(String message) {
        if (progressActivity != null) {
            progressActivity.showError(getResources().getDrawable(R.drawable.ic_error), message, "", getString(R.string.tryAgain), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadList(context);
                }
            });
        }
    }

    private void showEmptyPage() {
        if (progressActivity != null) {
            progressActivity.showEmpty(getResources().getDrawable(R.drawable.app_icon), getString(R.string.stables_empty_title), "");
        }
    }

    private void loadList(Context context) {
        // Every callback below hides this progress dialog and stops the swipe spinner if it is
        // running, so a pull-to-refresh ends whether the request succeeds or not.
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        new ServicesMethodsManager().getMyStablesList(context, index, LIST_REQUEST_SIZE, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                Log.d(TAG, "Response : " + object.toString());
                // The success object must be a StableListModel. This local detail shadows the
                // field, and setUpList decides whether the field takes it.
                StableListModel detail = (StableListModel) object;
                setUpList(detail);
            }

            @Override
            public void OnFailureFromServer(String message) {
                // Failure and error only show the message; they leave list, detail and the
                // progress page as they are.
                Log.d(TAG, "Failure : " + message);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Error : " + message);
            }
        }, "LeaderBoardList");
    }

    private void setUpList(StableListModel detail) {
        // A null response changes nothing on screen. Otherwise the rows always come from
        // this.detail, which is the new response only if the field was null. For example, a first
        // load with 3 stables sets detail, fills 3 rows and shows content, while a reply with 0
        // rows shows the empty page instead.
        if (detail != null && list != null) {
            if (this.detail == null) {
                this.detail = detail;
            }
            list.clear();
            list.addAll(this.detail.getStableList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (list.size() <= 0) {
                showEmptyPage();
            } else {
                showContent();
                // Rebuilds the layout manager and the adapter over the same, already filled list.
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

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so destroying
        // an older instance does not drop a newer one that closeThisActivity should finish.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes the instance recorded in activity, and does nothing when none is recorded.
     */
    public static void closeThisActivity() {
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this instance rather than calling the default back handling.
        finish();
    }

    @Override
    public void onRefresh() {
        // Swiping does not reach this method, since onCreate replaces the activity as
        // swipe_container's listener.
        refresh();
    }

    private void refresh() {
        // Clearing detail lets setUpList take the new reply; the current rows stay visible until
        // it arrives.
        detail = null;
        loadList(context);
    }

    @Override
    public void OnClickInvoked(int position, StableModel model) {
        // The position is not used; the stable's id alone selects the favourite entry to toggle.
        addWishlist(context, model.getId());
    }

    private void addWishlist(Context context, String id) {
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        new ServicesMethodsManager().addFavouriteList(context, id, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                // A WishModel reply (the toggled state) shows it and triggers a full reload of the
                // list. A StatusModel reply only shows its message, and any other type just hides
                // the progress dialog.
                if (object instanceof WishModel) {
                    WishModel detail = (WishModel) object;
                    showAlertDialog(context.getString(detail.isWishlist() ? R.string.added_wishlist : R.string.removed_wishlist));
                    // Nulling the field and emptying the list make setUpList show the reloaded
                    // data instead of the cached response.
                    MyStableActivity.this.detail = null;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    loadList(context);
                } else if (object instanceof StatusModel) {
                    StatusModel status = (StatusModel) object;
                    showAlertDialog(status.getMessage());
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                // Failure and error hide the progress dialog and show the message; the grid is not
                // reloaded.
                Log.d(TAG, "Failure : " + message);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Error : " + message);
            }
        }, "LeaderBoardList");
    }

    private void showAlertDialog(String message) {
        AlertDialog alertDialog = new AlertDialog(context);
        // The alert is not cancelable, so only the OK button, which dismisses it, closes it.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(context.getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
