/*
 * Runs a search screen: typed text or a keyboard action sends a search request, and the matches
 * replace the list shown through AutoCompletionAdapter. A progress bar is visible while a request
 * is pending, and a "no result" panel shows the quoted query when a response holds no matches.
 * Tapping a row calls setResult. That method returns the choice as the activity result, closes all
 * activities through GlobalFunctions and opens a details or horses screen depending on the
 * result's type. A static reference to the live instance lets closeThisActivity finish it from
 * outside.
 */
package com.cyvalia.stallion.search_listing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.SearchModel;
import com.cyvalia.stallion.services.model.SearchResultListModel;
import com.cyvalia.stallion.services.model.SearchResultModel;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    public static final String TAG = "SearchActivity";
    /**
     * Holds the most recently created instance, until it is destroyed; closeThisActivity acts
     * through it.
     */
    static Activity activity;
    LinearLayout noResult_ll;
    EditText searchBox_actv;
    ProgressBar searchLoader;
    AutoCompletionAdapter autoCompletionAdapter;
    ArrayList<SearchResultModel> autoSuggestionsList;
    RecyclerView recyclerView;
    Context context = null;
    LinearLayoutManager layoutManager;
    TextView no_result_tv, toolbar_title;
    /**
     * This is the last trimmed query. It stays null until the first search, and while null
     * setNoResultView keeps the panel hidden.
     */
    String phrase_display;
    Window window = null;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    Toolbar toolbar;
    ActionBar actionBar;
    String mTitle;
    int mResourceID, titleResourseID;
    Menu menu;
    ImageView tool_bar_back, tool_bar_notification;
    public static final String BUNDLE_KEYVALUE_MODEL = "Bundle_keyValue_model";
    View mainView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = this;
        activity = this;
        window = this.getWindow();
        //display status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This local shadows the window field, but both come from getWindow() and refer to the
            // same window.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        toolbar = findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.search_horse));

        // Clearing the content insets lets the custom back button and title reach the toolbar's
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = findViewById(R.id.tool_bar_back);

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification = findViewById(R.id.tool_bar_notification);


        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();


        recyclerView = findViewById(R.id.search_activity_recyclerview);
        searchBox_actv = findViewById(R.id.search_activity_actv);
        searchLoader = findViewById(R.id.search_activity_progressBar);
        noResult_ll = findViewById(R.id.search_activity_no_result_ll);
        no_result_tv = findViewById(R.id.search_activity_no_result_tv);
        // The search box serves as the anchor view for the error messages shown in loadSearch.
        mainView = searchBox_actv;

        // The button starts hidden, so its CreateNewActivity listener only fires if something
        // makes it visible.
        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        autoSuggestionsList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        // The adapter keeps this same list object, so setAutoSuggestions must fill it in place
        // rather than assign a new list.
        autoCompletionAdapter = new AutoCompletionAdapter(activity, autoSuggestionsList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(autoCompletionAdapter);

        searchBox_actv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any positive argument hides the panel, so it disappears as soon as the text
                // changes.
                setNoResultView(1);
                // The length is checked before trimming, so "ab " passes and searches for "ab".
                // Every change at three or more characters starts its own request.
                if (s.length() >= 3) {
                    SearchModel searchModel = new SearchModel();
                    phrase_display = s.toString().trim();
                    searchModel.setName(s.toString().trim());
                    loadSearch(context, searchModel);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Search, Go and Done send a request whatever the text length, empty included, and return
        // true to consume the action. Other actions return false so default handling still runs.
        searchBox_actv.setOnEditorActionListener((v, actionId, event) -> {
            setNoResultView(1);
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                globalFunctions.closeKeyboard(SearchActivity.this);
                SearchModel searchModel = new SearchModel();
                phrase_display = searchBox_actv.getText().toString().trim();
                searchModel.setName(searchBox_actv.getText().toString().trim());
                loadSearch(context, searchModel);
                return true;
            }
            return false;
        });
    }

    /**
     * dataExist acts as a result count: any value above zero hides the panel and zero shows it.
     * The panel text is the query in quotes, so horse is shown as "horse".
     */
    public void setNoResultView(int dataExist) {
        if (phrase_display != null) {
            String display = "\"" + phrase_display + "\"";
            no_result_tv.setText(display);
            noResult_ll.setVisibility(dataExist > 0 ? View.GONE : View.VISIBLE);
        } else {
            noResult_ll.setVisibility(View.GONE);
        }
    }

    private void setAutoSuggestions(SearchResultListModel searchResultListModel) {
        if (context != null && autoSuggestionsList != null && searchResultListModel != null && searchBox_actv != null) {
            // The list is cleared and refilled in place because the adapter reads this exact list.
            // notifyDataSetChanged then redraws every row.
            autoSuggestionsList.clear();
            autoSuggestionsList.addAll(searchResultListModel.getSearchList());
            synchronized (autoCompletionAdapter) {
                autoCompletionAdapter.notifyDataSetChanged();
            }
            // An empty result list passes 0 here, which shows the panel with the quoted query.
            setNoResultView(autoSuggestionsList.size());
        }
    }

    private void showSearchLoading() {
        if (searchLoader != null) {
            searchLoader.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchLoading() {
        if (searchLoader != null) {
            searchLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Loading state is read from the progress bar's visibility alone, so it only matches the show
     * and hide calls in loadSearch.
     */
    private boolean isSearchLoading() {
        if (searchLoader != null) {
            if (searchLoader.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Search request
     */
    private void loadSearch(Context context, SearchModel searchModel) {
        // Every one of the three callbacks hides the loader. Only a SearchResultListModel response
        // updates the list, and any other response is just logged.
        showSearchLoading();
        // A new ServicesMethodsManager is created for each request.
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.search(context, searchModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object response) {
                hideSearchLoading();
                Log.d(TAG, "Response : " + response.toString());
                if (response instanceof SearchResultListModel) {
                    SearchResultListModel searchResultListModel = (SearchResultListModel) response;
                    setAutoSuggestions(searchResultListModel);
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                hideSearchLoading();
                // Failure and error texts go to GlobalFunctions.displayMessaage, anchored on the
                // search box.
                globalFunctions.displayMessaage(SearchActivity.this, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String error) {
                hideSearchLoading();
                globalFunctions.displayMessaage(SearchActivity.this, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Search");
    }

    /**
     * User clicked on the list, we have to send its result back
     */
    public void setResult(SearchResultModel searchResultModel) {
        // The chosen model is packed as a Serializable under BUNDLE_KEYVALUE_MODEL into a
        // RESULT_OK intent for whichever screen started this one.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEYVALUE_MODEL, searchResultModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // This calls the framework's setResult(int, Intent), a separate overload from this
        // one-argument method.
        setResult(Activity.RESULT_OK, intent);
        globalFunctions.closeAllActivities();
        // Type is compared as text. "1" opens details by the result's id, "2" opens
        // MyHorsesActivity with the whole model, and any other type starts nothing after the
        // activities are closed.
        if(searchResultModel != null && searchResultModel.getType().equalsIgnoreCase("1")){
            Intent i = DetailsByIdActivity.newInstance(this, searchResultModel.getId());
            startActivity(i);
        }else if (searchResultModel != null && searchResultModel.getType().equalsIgnoreCase("2")){
            Intent i = MyHorsesActivity.newInstance(this, searchResultModel);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this instance first so its slide animation replaces the default one.
        // super then handles the back press as usual.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points to this instance, so a newer
        // instance made before this one is destroyed stays reachable.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * This finishes whichever instance is held in the static field with the slide-out animation.
     * It does nothing if no instance is live.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
