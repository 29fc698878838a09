/*
 * Builds the home screen: a two-column grid of horses filled from a server reply, and a horizontal
 * strip of stables filled with ten identical entries built on the device. onCreateView wires the
 * views and layout managers, attaches the grid adapter to the shared list, starts the getMenu
 * request and fills the strip. A successful reply is cast to HomePageModel and passed to
 * setUpList. setUpList replaces the contents of list, notifies the adapter, switches the progress
 * layout to its empty or content state and rebuilds the grid adapter. Failures and errors only
 * show the message against header_tv. The view-more link opens MyHorsesActivity.
 */
package com.cyvalia.stallion.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.HomeHorseListModel;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HomePageModel;
import com.vlonjatg.progressactivity.ProgressConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {


    public static final String TAG = "HomeFragment";

    /**
     * Both activity and context are set to getActivity() in onCreateView, so each is null until
     * then.
     */
    Activity activity;
    Context context;
    TextView header_tv;
    TextView view_more_tv;
    RecyclerView horses_rv;
    RecyclerView stables_rv;
    LinearLayoutManager linearLayoutManager_stables;
    GridLayoutManager gridLayoutManager;
    ProgressConstraintLayout progressActivity;
    ProgressConstraintLayout progressActivity_stables;
    /**
     * Grid adapter built over the list field; initRecyclerView replaces it on every call, so this
     * field always points at the adapter attached most recently.
     */
    FeaturedHorsesAdapter adapter;

    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;


    /**
     * Holds the horse-list part of a HomePageModel reply, taken in setUpList.
     */
    HomeHorseListModel detail = null;
    /**
     * Shared with the grid adapter and never reassigned; setUpList only clears and refills it,
     * which is why notifying the adapter is enough to show new data.
     */
    List<HomeHorseModel> list = new ArrayList<>();

    /**
     * Anchor view for displayMessaage in the failure and error callbacks; it is set to header_tv
     * further down in onCreateView.
     */
    private View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.home_main_fragment, container, false);

        activity = getActivity();
        context = getActivity();

        globalFunctions = new GlobalFunctions();
        globalVariables = new GlobalVariables();

        header_tv = rootView.findViewById(R.id.header_tv);
        view_more_tv = rootView.findViewById(R.id.view_more_tv);
        horses_rv = rootView.findViewById(R.id.recycler_view);
        stables_rv = rootView.findViewById(R.id.stables_recycler_view);
        progressActivity = rootView.findViewById(R.id.details_progressActivity);
        progressActivity_stables = rootView.findViewById(R.id.details_stables_progressActivity);

        // Two columns, so a reply of 5 horses fills three rows, the last holding one card.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        linearLayoutManager_stables = new LinearLayoutManager(activity);

        // Must run after horses_rv and gridLayoutManager are assigned above, since it uses both;
        // the list is still empty here, so the grid shows nothing until a reply arrives.
        initRecyclerView();

        loadList(context);

        // Needs stables_rv and linearLayoutManager_stables, which are both assigned above.
        setDummyStablesList();

        mainView = header_tv;

        view_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No extras are added, so MyHorsesActivity finds no search model and requests the
                // list without a breed id.
                Intent intent = new Intent(activity, MyHorsesActivity.class);
                startActivity(intent);

            }
        });

        return rootView;
    }

    private void setDummyStablesList() {

        // This local list hides the field, so the stables strip never shares data with the horse
        // grid.
        List<HomeHorseModel> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {

            HomeHorseModel beanTableData = new HomeHorseModel();
            beanTableData.setBreed("CACHEMIRE DE BRAIZE");
            beanTableData.setPrice("6500");
            beanTableData.setAge("14.04.11a");
            beanTableData.setColour("GREY");
            beanTableData.setHeight("170CM");
            beanTableData.setCurrency("SAR");
            beanTableData.setImage("https://");
            beanTableData.setCityName("Riyadh");

            list.add(beanTableData);

        }


        FeaturedStablesAdapter adapter = new FeaturedStablesAdapter(activity, list);
        // Orientation is set before the manager is attached, so the strip scrolls sideways from
        // its first layout.
        linearLayoutManager_stables.setOrientation(LinearLayoutManager.HORIZONTAL);
        stables_rv.setLayoutManager(linearLayoutManager_stables);
        stables_rv.setAdapter(adapter);
        stables_rv.setHasFixedSize(true);

    }


    public void initRecyclerView() {

        // A new adapter over the same list on each call; setUpList calls this again after every
        // non-empty reply.
        adapter = new FeaturedHorsesAdapter(activity, list);


        horses_rv.setLayoutManager(gridLayoutManager);
        horses_rv.setAdapter(adapter);
        horses_rv.setHasFixedSize(true);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void showLoading() {

        // Each of the page-state helpers does nothing when the progress layout was not found in
        // the inflated view.
        if (progressActivity != null) {

            progressActivity.showLoading();

        }

    }


    private void showContent() {

        if (progressActivity != null) {

            progressActivity.showContent();

        }

    }

    /**
     * The retry button reruns loadList with the stored context, so the request is sent again
     * exactly as on first load.
     */
    private void showErrorPage(String s) {

        if (progressActivity != null) {

            progressActivity.showError(getResources().getDrawable(R.drawable.ic_error),
                    s,
                    "",
                    getString(R.string.tryAgain), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            loadList(context);

                        }
                    });

        }

    }

    /**
     * Shown by setUpList when a reply carries no horses; it has no button, so only another
     * loadList call leaves this state.
     */
    private void showEmptyPage() {

        if (progressActivity != null) {

            progressActivity.showEmpty(getResources().getDrawable(R.drawable.ic_booking_empty),
                    getString(R.string.booking_empty_title),
                    "");

        }

    }

    /**
     * Sends the getMenu request with the tag "LeaderBoardList"; the page updates only from inside
     * the three callbacks.
     */
    private void loadList(final Context context) {

        ServicesMethodsManager manager = new ServicesMethodsManager();

        manager.getMenu(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object response) {

                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + response.toString());

                // The success object is assumed to be a HomePageModel; any other type makes this
                // cast throw ClassCastException.
                HomePageModel model = (HomePageModel) response;
                detail = null;


                setUpList(model);


            }

            @Override
            public void OnFailureFromServer(String response) {

                Log.d(TAG, "Failure : " + response);
                GlobalFunctions.hideProgress();
                // A failed request leaves list, adapter and page state as they were and only shows
                // the server text.
                GlobalFunctions.displayMessaage(context, mainView, response);

                Log.d(TAG, "Failure : " + response);

            }

            @Override
            public void OnError(String response) {

                Log.d(TAG, "Error : " + response);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, response);

                Log.d(TAG, "Error : " + response);

            }
        }, "LeaderBoardList");

    }


    /**
     * Does nothing when the model is null, so the previous grid contents stay on screen.
     */
    private void setUpList(HomePageModel model) {

        if (model != null && list != null) {

            // detail is only taken while it is null. Each reply clears it first, so every response
            // refills the list from its own detail.
            if (detail == null) {

                detail = model.getHorseList();

            }

            // Clearing before addAll replaces the contents instead of appending; a second reply of
            // 4 horses after one of 6 leaves 4, not 10.
            list.clear();

            list.addAll(detail.getHorseList());

            // Notifies the adapter that is still attached, before the branch below may replace it.
            if (adapter != null) {
                synchronized (adapter) {

                    adapter.notifyDataSetChanged();

                }
            }

            // Example: a reply with 0 horses shows the empty page; one with 3 shows the content
            // and rebuilds the grid.
            if (list.size() <= 0) {

                showEmptyPage();

            } else {

                showContent();

                // Re-attaches a fresh adapter over the same, already refilled list.
                initRecyclerView();

            }


        }


    }


}
