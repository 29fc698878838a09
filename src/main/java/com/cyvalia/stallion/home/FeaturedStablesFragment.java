/*
 * Loads the home page data through ServicesMethodsManager.getMenu with the "GetMenu" key, takes
 * its stable list, and shows it in a two-column grid of MyStableAdapter cells. Pull-to-refresh
 * clears the cached model and the rows, empties the grid, and fetches again. The fragment owns one
 * StableModel list, passed by reference to each adapter it builds. setUpList refills that list in
 * place. The fragment also passes itself to MyStableAdapter as the StableListListener.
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
import com.cyvalia.stallion.services.model.HomePageModel;
import com.cyvalia.stallion.services.model.HomeStableListModel;
import com.cyvalia.stallion.services.model.StableModel;
import com.cyvalia.stallion.stable.MyStableAdapter;
import com.cyvalia.stallion.stable.StableListListener;
import com.vlonjatg.progressactivity.ProgressConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class FeaturedStablesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        StableListListener {

    public static final String TAG = "FeaturedStablesFragment";
    Activity activity;
    Context context;
    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    RecyclerView stables_rv;
    /**
     * Holds the stable list model from the last response, reset to null before each fetch so
     * setUpList reads the new body.
     */
    HomeStableListModel detail = null;

    /**
     * One list per fragment instance; clear() and addAll() change it in place, so the attached
     * adapter sees the new rows after a notify.
     */
    List<StableModel> list = new ArrayList<>();
    MyStableAdapter adapter;
    GridLayoutManager gridLayoutManager;
    ProgressConstraintLayout progressActivity;
    SwipeRefreshLayout swipe_container;
    private View mainView;

    public FeaturedStablesFragment() {
    }

    /**
     * This method created bundle object to pass data to fragment.
     *
     * @return bundle Object.
     */
    public static Bundle getBundle(Activity activity) {
        // Always returns an empty bundle; the activity argument is not read.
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
        View parsedView = inflater.inflate(R.layout.featured_stables_fragment, container, false);
        activity = getActivity();
        context = getActivity();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        stables_rv = parsedView.findViewById(R.id.recycler_view);
        gridLayoutManager = new GridLayoutManager(activity, 2);
        swipe_container = parsedView.findViewById(R.id.swipe_container);
        // The recycler view is the anchor passed to displayMessaage when a request fails.
        mainView = stables_rv;

        // Runs before the refresh listener is set, so adapter is non-null whenever a refresh calls
        // notifyDataSetChanged.
        initRecyclerView();
        detail = null;
        list.clear();
        refreshTheList(context);
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(R.color.fab_color_normal,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // This anonymous listener replaces the fragment registered just above, because
        // SwipeRefreshLayout keeps only one. Both perform the same steps.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                detail = null;
                list.clear();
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
                // Each of the three outcomes stops the swipe spinner and hides the global progress
                // first.
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + body.toString());
                // The cast needs getMenu to hand back a HomePageModel for "GetMenu"; any other
                // type throws ClassCastException.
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

            // detail is taken from the body only when null. While it is still set, an arriving
            // response reuses the older stable list.
            if (detail == null) {
                detail = body.getStableListModel();
            }
            list.clear();
            // The list is cleared first, so each response replaces the rows instead of adding to
            // them.
            list.addAll(detail.getStableList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            // A non-empty result attaches a fresh MyStableAdapter over the same list. An empty
            // result keeps the current adapter showing no rows.
            if (list.size() > 0) {
                initRecyclerView();
            }
        }
    }

    public void initRecyclerView() {
        // The third argument passes this fragment to MyStableAdapter as its StableListListener.
        adapter = new MyStableAdapter(activity, this.list, this);
        stables_rv.setLayoutManager(gridLayoutManager);
        stables_rv.setAdapter(adapter);
        stables_rv.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Same steps as the anonymous listener: drop the cached model and rows, empty the grid,
        // then request the page again.
        detail = null;
        list.clear();
        adapter.notifyDataSetChanged();
        refreshTheList(context);
    }

    @Override
    public void OnClickInvoked(int position, StableModel model) {
    }
}
