/*
 * Shows a two-column grid of horses loaded by the getHorseList request, whose HorseListPostModel
 * starts at index 0 with size 100 and gets the breed id from a SearchResultModel extra when one is
 * given. Swipe refresh resends the same request, and a result from the filter screen replaces
 * postModel and reloads. Successful replies go through setUpList, which keeps the first reply in
 * detail and refills the shared list from it until detail is cleared again. Failures and errors
 * only show their message against the toolbar. A static field lets closeThisActivity finish the
 * most recently created instance.
 */
package com.cyvalia.stallion.horses;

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
import com.cyvalia.stallion.filter.FilterMainActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HorseListModel;
import com.cyvalia.stallion.services.model.HorseListPostModel;
import com.cyvalia.stallion.services.model.SearchResultModel;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyHorsesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    public static final String TAG = "MyHorsesActivity";
    /**
     * Sent as the page size string, "100", for both the first request and the reset after a
     * filter.
     */
    public final int LIST_REQUEST_SIZE = 100;
    public static final String BUNDLE_MY_HORSE_ACTIVITY_SEARCH_MODEL = "BundleMyHorseActivitySearchModel";
    /**
     * Read once in onCreate, where it makes the first request's index "0".
     */
    int index = 0;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back;
    ImageView tool_bar_filter;
    ImageView tool_bar_notification;
    Context context;
    SwipeRefreshLayout swipe_container;
    /**
     * Static so closeThisActivity can finish the screen from outside. It points at the instance
     * that last ran onCreate, until that instance is destroyed.
     */
    static Activity activity;
    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    RecyclerView my_horses_rv;
    /**
     * initRecyclerView replaces this with a GridLayoutManager, which is a LinearLayoutManager
     * subclass.
     */
    private LinearLayoutManager linearLayoutManager;
    ProgressLinearLayout progressActivity;
    MyHorsesAdapter adapter;
    boolean loadingMenu = false;
    private View mainView;

    /**
     * The first reply kept by setUpList; while non-null, later replies are not used for the list.
     * Swipe refresh, refresh() and a filter result clear it before reloading.
     */
    HorseListModel detail = null;
    List<HomeHorseModel> list = new ArrayList<>();
    /**
     * Request body shared by first load, refresh, retry and the filter screen; a filter result can
     * replace the whole object.
     */
    HorseListPostModel postModel = new HorseListPostModel();

    SearchResultModel model = null;


    /**
     * Wraps the search model as a Serializable extra under BUNDLE_MY_HORSE_ACTIVITY_SEARCH_MODEL,
     * which onCreate reads back.
     */
    public static Intent newInstance(Context activity, SearchResultModel model) {

        Intent intent = new Intent(activity, MyHorsesActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(MyHorsesActivity.BUNDLE_MY_HORSE_ACTIVITY_SEARCH_MODEL, model);
        intent.putExtras(mBundle);
        return intent;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_horses);

        context = this;

        // Points the static field at this instance so closeThisActivity can finish it.
        activity = this;

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.horses));

        tool_bar_back = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_filter = toolbar.findViewById(R.id.tool_bar_filter);
        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        my_horses_rv = findViewById(R.id.activity_my_horses_rv);
        swipe_container = findViewById(R.id.swipe_container);
        progressActivity = findViewById(R.id.details_progressActivity);


        linearLayoutManager = new LinearLayoutManager(context);

        mainView = toolbar;

        // Without the extra the model stays null and no breed id is added to the request.
        if (getIntent().hasExtra(BUNDLE_MY_HORSE_ACTIVITY_SEARCH_MODEL)) {

            model = (SearchResultModel) getIntent().getSerializableExtra(BUNDLE_MY_HORSE_ACTIVITY_SEARCH_MODEL);

        } else {

            model = null;
        }


        // The create-ad icon is hidden here, so its click listener below only runs if the icon is
        // made visible.
        tool_bar_notification.setVisibility(View.GONE);

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);

            }
        });


        // setStatusBarColor exists from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        /*set index values*/
        postModel.setIndex(String.valueOf(index));
        postModel.setSize(LIST_REQUEST_SIZE + "");

        // Runs before loadList so an adapter over list already exists when the reply reaches
        // setUpList.
        initRecyclerView();

        // Both branches send the same postModel; they differ only in whether the breed id from the
        // search model is set first.
        if (model != null) {

            postModel.setBreed_id(model.getId());
            loadList(context, postModel);

        } else {

            loadList(context, postModel);
        }

        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(R.color.fab_color_normal,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // SwipeRefreshLayout keeps one listener, so this one replaces the activity set above and a
        // swipe runs the code below.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing detail lets the coming reply be stored; emptying list and notifying
                // blanks the grid while the request runs.
                detail = null;
                list.clear();
                adapter.notifyDataSetChanged();
                loadList(context, postModel);

            }
        });

        tool_bar_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter screen receives the current postModel; its result comes back in
                // onActivityResult under REQUEST_FOR_FILTER_MAIN.
                Intent i = FilterMainActivity.newInstance(context, postModel);
                startActivityForResult(i, GlobalVariables.REQUEST_FOR_FILTER_MAIN);

            }
        });


    }


    public void initRecyclerView() {

        // A new two-column manager and adapter over the same list on each call; setUpList calls
        // this after every non-empty reply.
        linearLayoutManager = new GridLayoutManager(context, 2);
        adapter = new MyHorsesAdapter(this, list);

        my_horses_rv.setLayoutManager(linearLayoutManager);
        my_horses_rv.setAdapter(adapter);
        my_horses_rv.setHasFixedSize(true);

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

        // Clears the static field only if it still points here: with instance A then B created,
        // destroying A leaves B reachable.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();

    }


    private void showContent() {

        if (progressActivity != null) {

            progressActivity.showContent();

        }

    }

    private void showErrorPage(String s) {

        if (progressActivity != null) {

            // The retry button reloads with the postModel field as it stands, without clearing
            // detail.
            progressActivity.showError(getResources().getDrawable(R.drawable.ic_error),
                    s,
                    "",
                    getString(R.string.tryAgain), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            loadList(context, postModel);

                        }
                    });

        }

    }


    private void showEmptyPage() {

        if (progressActivity != null) {

            progressActivity.showEmpty(getResources().getDrawable(R.drawable.app_icon),
                    getString(R.string.horse_empty_title),
                    "");

        }

    }


    /**
     * The parameter hides the postModel field; every caller here passes that field.
     */
    private void loadList(final Context context, HorseListPostModel postModel) {

        // The progress dialog shown here is hidden in each of the three callbacks.
        GlobalFunctions.showProgress(context, context.getString(R.string.loading));

        ServicesMethodsManager manager = new ServicesMethodsManager();

        manager.getHorseList(context, postModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object response) {

                GlobalFunctions.hideProgress();

                // Stops the swipe spinner if this load came from a pull, on success as on failure
                // and error below.
                if (swipe_container.isRefreshing()) {

                    swipe_container.setRefreshing(false);

                }

                Log.d(TAG, "Response : " + response.toString());

                // The success object is assumed to be a HorseListModel; any other type makes this
                // cast throw ClassCastException.
                HorseListModel model = (HorseListModel) response;


                setUpList(model);


            }

            @Override
            public void OnFailureFromServer(String response) {

                Log.d(TAG, "Failure : " + response);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {

                    swipe_container.setRefreshing(false);

                }
                // A failed request leaves detail, list and the grid as they were and only shows
                // the server text.
                GlobalFunctions.displayMessaage(context, mainView, response);

                Log.d(TAG, "Failure : " + response);

            }

            @Override
            public void OnError(String response) {

                Log.d(TAG, "Error : " + response);
                GlobalFunctions.hideProgress();
                if (swipe_container.isRefreshing()) {

                    swipe_container.setRefreshing(false);

                }
                GlobalFunctions.displayMessaage(context, mainView, response);

                Log.d(TAG, "Error : " + response);

            }
        }, "LeaderBoardList");

    }


    private void setUpList(HorseListModel model) {

        // Does nothing when the model is null, so the grid keeps what it showed.
        if (model != null && list != null) {

            // Example: a first reply of 5 horses is stored; a later reply while detail is still
            // set refills the list from those same 5.
            if (detail == null) {

                detail = model;

            }

            list.clear();

            // Clearing before addAll replaces the contents instead of appending.
            list.addAll(detail.getHorseList());

            if (adapter != null) {
                synchronized (adapter) {

                    adapter.notifyDataSetChanged();

                }
            }

            // Example: 0 horses shows the empty page; 5 horses shows the content and rebuilds the
            // grid.
            if (list.size() <= 0) {

                showEmptyPage();

            } else {

                showContent();

                initRecyclerView();

            }


        }


    }


    /**
     * Finishes the instance held in the static field.
     */
    public static void closeThisActivity() {

        // Does nothing once the instance has been destroyed, because onDestroy cleared the field.
        if (activity != null) {

            activity.finish();

        }

    }


    @Override
    public void onBackPressed() {

        // Finishes directly, so the back arrow and the system back key both close this screen.
        finish();

    }

    @Override
    public void onRefresh() {

        refresh();

    }

    /**
     * Clears only detail; the list keeps its old items until setUpList replaces them from the new
     * reply.
     */
    private void refresh() {

        detail = null;
        loadList(context, postModel);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an accepted filter result is handled; any other request code or result goes
        // straight to super.
        if (requestCode == GlobalVariables.REQUEST_FOR_FILTER_MAIN &&
                resultCode == RESULT_OK) {

            HorseListPostModel model = (HorseListPostModel) data.getSerializableExtra(FilterMainActivity.BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL);

            if (model != null) {

                detail = null;

                if (postModel == null) {
                    postModel = new HorseListPostModel();
                }

                // The returned model replaces postModel, so later swipes and retries use the
                // filter's criteria.
                postModel = model;


                loadList(context, postModel);

            } else {

                // With no returned model, the existing postModel keeps its other fields and is
                // reset to index "0" and size "100" before reloading.
                detail = null;

                if (postModel == null) {
                    postModel = new HorseListPostModel();
                }

                /*set index values*/
                postModel.setIndex("0");
                postModel.setSize(LIST_REQUEST_SIZE + "");

                loadList(context, postModel);

            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
