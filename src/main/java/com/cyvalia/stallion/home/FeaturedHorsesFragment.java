/*
 * Loads the home page data through ServicesMethodsManager.getMenu with the "GetMenu" key, takes
 * its horse list, and shows it in a two-column grid. Pull-to-refresh clears the cached result and
 * the list, empties the grid, and fetches again. The fragment owns one list that initRecyclerView
 * hands to a FeaturedHorsesAdapter by reference. setUpList refills that same list in place. In
 * onCreateView, initRecyclerView runs before any fetch, so the refresh path always finds a
 * non-null adapter to notify.
 */
package com.cyvalia.stallion.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.HomeHorseListModel;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HomePageModel;
import com.vlonjatg.progressactivity.ProgressConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class FeaturedHorsesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "FeaturedHorsesFragment";
    Activity activity;
    Context context;
    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    RecyclerView horses_rv;
    /**
     * Holds the horse list model from the last response. It is reset to null before each fetch so
     * setUpList takes the new one.
     */
    HomeHorseListModel detail = null;

    /**
     * Created once per fragment instance and reused, so every adapter built here reads the same
     * list object.
     */
    List<HomeHorseModel> list = new ArrayList<>();
    FeaturedHorsesAdapter adapter;
    GridLayoutManager gridLayoutManager;
    ProgressConstraintLayout progressActivity;
    SwipeRefreshLayout swipe_container;
    private View mainView;

    public FeaturedHorsesFragment() {
    }

    /**
     * This method created bundle object to pass data to fragment.
     *
     * @return bundle Object.
     */
    public static Bundle getBundle(Activity activity) {
        // Always returns an empty bundle; the activity parameter is not read.
        return new Bundle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //no menu options.
        setHasOptionsMenu(false);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout parsed as fragment
        View parsedView = inflater.inflate(R.layout.featured_horses_fragment, container, false);
        activity = getActivity();
        context = getActivity();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        horses_rv = parsedView.findViewById(R.id.recycler_view);
        gridLayoutManager = new GridLayoutManager(activity, 2);
        swipe_container = parsedView.findViewById(R.id.swipe_container);
        // The recycler view serves as the anchor view for failure and error messages.
        mainView = horses_rv;

        // Must run before the listener is registered, since refreshing calls notifyDataSetChanged
        // on adapter.
        initRecyclerView();
        detail = null;
        list.clear();
        refreshTheList(context);
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(R.color.fab_color_normal,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // SwipeRefreshLayout holds a single listener, so this one replaces the fragment registered
        // just above. Both run the same clear-notify-fetch steps.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                detail = null;
                list.clear();
                // Notifying right after clearing makes the grid empty at once, before the request
                // returns.
                adapter.notifyDataSetChanged();
                refreshTheList(context);
            }
        });
        return parsedView;
    }

    private void refreshTheList(Context c) {
        new ServicesMethodsManager().getMenu(c, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object body) {
                // Every outcome of the request stops the swipe spinner and hides the global
                // progress, so neither stays on after a failure.
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + body.toString());
                // The cast requires getMenu to deliver a HomePageModel for the "GetMenu" request;
                // any other type throws ClassCastException here.
                HomePageModel model = (HomePageModel) body;
                setUpList(model);
            }

            @Override
            public void OnFailureFromServer(String failureMessage) {
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                Log.d(TAG, "Failure : " + failureMessage);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(c, mainView, failureMessage);
                Log.d(TAG, "Failure : " + failureMessage);
            }

            @Override
            public void OnError(String errorMessage) {
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                Log.d(TAG, "Error : " + errorMessage);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(c, mainView, errorMessage);
                Log.d(TAG, "Error : " + errorMessage);
            }
        }, "GetMenu");
    }

    private void setUpList(HomePageModel body) {
        if (body != null && list != null) {

            // detail is filled only when empty. A response that arrives while detail is still set
            // reuses the earlier horse list instead of this body's.
            if (detail == null) {
                detail = body.getHorseList();
            }
            list.clear();
            // The list is replaced, not appended, so a repeated response cannot duplicate rows.
            list.addAll(detail.getHorseList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            // A non-empty result builds and attaches a fresh adapter over the same list. An empty
            // result keeps the current adapter, now showing no rows.
            if (list.size() > 0) {
                initRecyclerView();
            }
        }
    }

    public void initRecyclerView() {
        // The adapter gets this.list by reference, not a copy, which is why setUpList can refill
        // it in place.
        adapter = new FeaturedHorsesAdapter(activity, this.list);
        horses_rv.setLayoutManager(gridLayoutManager);
        horses_rv.setAdapter(adapter);
        horses_rv.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Same steps as the anonymous refresh listener: drop the cached model and rows, empty the
        // grid, then fetch again.
        detail = null;
        list.clear();
        adapter.notifyDataSetChanged();
        refreshTheList(context);
    }
}
