/*
 * Shows the user's favourite ads in a two-column grid, fetched from the server and shown through
 * MyFavouriteAdapter. onCreate wires the views, then onResume calls loadList each time the screen
 * returns. The success callback hands the response to setUpList, which refills the shared list,
 * notifies the adapter and picks the empty or content page. Removing an entry goes from the
 * adapter through OnRemoveInvoke to removeFavourite, whose success reloads the whole list. The
 * static activity field lets closeThisActivity finish the current instance from elsewhere.
 */
package com.cyvalia.stallion.favourite_list;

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
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishListModel;
import com.cyvalia.stallion.services.model.WishModel;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, MyFavClickInvoke {

    public static final String TAG = "MyFavouriteActivity";

    public static final String BUNDLE_MY_FAVOURITE_ACTIVITY_FAVOURITE_MODEL = "BundleMyFavouriteActivityFavouriteModel";

    /**
     * Static so the static closeThisActivity can reach it. It holds the most recently created
     * instance, and is cleared when that instance is destroyed.
     */
    static Activity activity;
    Context context;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back, tool_bar_notification;
    MyFavouriteAdapter adapter;
    RecyclerView my_favourite_rv;
    SwipeRefreshLayout swipe_container;
    ProgressLinearLayout progressActivity;
    /**
     * Declared as LinearLayoutManager, but initRecyclerView replaces it with a two-column
     * GridLayoutManager, which is a subclass.
     */
    private LinearLayoutManager linearLayoutManager;
    private View mainView;
    /**
     * Start offset of the fetch. It is never changed here, so every load asks for the first
     * LIST_REQUEST_SIZE (100) entries.
     */
    int index = 0;
    public final int LIST_REQUEST_SIZE = 100;
    WishListModel detail = null;
    /**
     * Shared by reference with the adapter, so clearing or refilling it and then notifying the
     * adapter is how the grid changes.
     */
    List<WishModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        context           = this;
        activity          = this;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        toolbar        = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar_title  = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.my_favourite));
        tool_bar_back  = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_notification  = toolbar.findViewById(R.id.tool_bar_notification);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        my_favourite_rv   = findViewById(R.id.activity_my_favourite_rv);
        swipe_container        = findViewById(R.id.swipe_container);
        progressActivity       = findViewById(R.id.details_progressActivity);
        linearLayoutManager    = new LinearLayoutManager(context);
        // The toolbar serves as the anchor view for the messages shown after network calls.
        mainView = toolbar;


        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        // setStatusBarColor exists only from Lollipop on. The translucent flag is cleared and the
        // system-bar flag added so that the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        initRecyclerView();

        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(R.color.fab_color_normal, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // Replaces the listener set just above, so a swipe runs this callback and not the
        // activity's onRefresh. It empties the list and notifies the adapter before loading, so
        // the grid is blank until the response arrives.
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
        // Runs again from setUpList after every non-empty load, each time building a new adapter
        // on the same list and a new layout manager.
        linearLayoutManager     = new GridLayoutManager(context, 2);
        adapter                 = new MyFavouriteAdapter(this, list, this);
        my_favourite_rv.setLayoutManager(linearLayoutManager);
        my_favourite_rv.setAdapter(adapter);
        my_favourite_rv.setHasFixedSize(true);
    }

    private void showContent() {
        if (progressActivity != null) {
            progressActivity.showContent();
        }
    }

    private void showErrorPage(String string) {

        if (progressActivity != null) {
            progressActivity.showError(getResources().getDrawable(R.drawable.ic_error), string, "", getString(R.string.tryAgain), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadList(context);
                }
            });
        }
    }

    private void showEmptyPage() {

        if (progressActivity != null) {
            progressActivity.showEmpty(getResources().getDrawable(R.drawable.app_icon), getString(R.string.favourite_empty_title), "");
        }
    }

    /**
     * Requests one page of favourites behind a progress dialog. Every callback hides the progress
     * and, if it is showing, the refresh spinner. Only success changes the list; on failure or
     * error the previous items stay and the message is shown against mainView.
     */
    private void loadList(Context context) {

        //////////////////////////////// Getting Network Call ///////////////////////////////////////////////
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getFavouriteList(context, index, LIST_REQUEST_SIZE, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                Log.d(TAG, "Response : " + object.toString());
                // A success object of any other type throws ClassCastException at this cast.
                WishListModel myFavouriteModel = (WishListModel) object;
                setUpList(myFavouriteModel);
            }

            @Override
            public void OnFailureFromServer(String error) {
                Log.d(TAG, "Failure : " + error);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                Log.d(TAG, "Error : " + error);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.displayMessaage(context, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "LeaderBoardList");
    }

    /**
     * Rebuilds the list from a response and leaves everything untouched when the response is null.
     * A count of "0" skips reading the wish list. Otherwise all entries are copied in, and those
     * whose wishlist flag is false are dropped.
     */
    private void setUpList(WishListModel myFavouriteModel) {
        if (myFavouriteModel != null && list != null) {
            detail = myFavouriteModel;
            list.clear();

            if (detail.getCount().equalsIgnoreCase("0")) {
                list.clear();
            } else {
                list.addAll(detail.getWishList());

                // Drop entries that are no longer wishlisted
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isWishlist()) {
                        list.remove(i);
                        // Steps back after a removal because the next entry has shifted into index
                        // i. Example: with flags [true, false, false, true], at i=1 the second
                        // entry is removed and i goes to 0. The loop then moves to 1 and removes
                        // the former third, leaving two entries.
                        i--;
                    }
                }
            }

            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }

            // The page state follows the filtered size, so a response whose entries are all
            // unflagged shows the empty page even if its count is not "0".
            if (list.size() <= 0) {
                showEmptyPage();
            } else {
                showContent();
                initRecyclerView();
            }
        }
    }

    /**************************************
     *                                    *
     * LifeCycle of the Activity          *
     *                                    *
     **************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to the screen, so the list is fetched fresh every
        // time it becomes visible.
        loadList(context);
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
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not drop a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**************************************
     *                                    *
     * Actions based on the Components    *
     *                                    *
     **************************************/
    public static void closeThisActivity() {
        // Finishes whichever instance last ran onCreate and has not yet been destroyed. Does
        // nothing when there is none.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this instance instead of calling super.onBackPressed().
        finish();
    }

    @Override
    public void onRefresh() {
        refresh();
    }
    
    /**
     * Unlike the swipe callback, keeps the current items on screen until setUpList replaces them.
     */
    private void refresh() {
        detail = null;
        loadList(context);
    }

    /**************************************
     *                                    *
     *     Interface Response/Request     *
     *                                    *
     **************************************/
    @Override
    public void OnRemoveInvoke(int position, WishModel myFavouriteModel) {
        // The position is not used; the entry is identified to the server only by its id.
        removeFavourite(context, myFavouriteModel.getId());
    }

    /**
     * Calls addFavouriteList with the ad id. Success may carry a StatusModel, whose message is
     * shown, or a WishModel, whose wishlist flag picks the added or removed message. Both paths
     * reload the whole list, while a response of any other type only hides the progress.
     */
    private void removeFavourite(Context context, String adId) {
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.addFavouriteList(context, adId, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                if(object instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) object;
                    GlobalFunctions.displayMessaage(context, mainView, statusModel.getMessage());
                    loadList(context);
                } else if(object instanceof WishModel) {
                    WishModel wishModel = (WishModel) object;
                    if(wishModel.isWishlist()) {
                        GlobalFunctions.displayMessageTop(context, mainView, context.getString(R.string.added_wishlist));
                        loadList(context);
                    } else {
                        GlobalFunctions.displayMessageTop(context, mainView, context.getString(R.string.removed_wishlist));
                        loadList(context);
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String error) {
                // On failure or error the list is not reloaded and the refresh spinner is not
                // touched.
                Log.d(TAG, "Failure : " + error);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, error);
            }

            @Override
            public void OnError(String error) {
                Log.d(TAG, "Error : " + error);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, error);
            }
        }, "LeaderBoardList");

    }




}
