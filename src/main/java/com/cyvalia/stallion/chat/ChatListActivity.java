/*
 * Shows one consultation's chat thread in a RecyclerView under a custom toolbar drawn behind a
 * transparent status bar. The consultation arrives as a serialized OnlineConsultModel extra, built
 * by newInstance and read in onCreate, which hands it to a ChatListAdapter together with this
 * activity's own list. setUpList refills that shared list in place, notifies the adapter and
 * switches the ProgressRelativeLayout between its content and empty states. The latest created
 * instance is kept in a static field so the static closeThisActivity can finish it from elsewhere,
 * and onDestroy clears that field.
 */
package com.cyvalia.stallion.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.profile.ProfileActivity;
import com.cyvalia.stallion.services.model.ChatsModel;
import com.cyvalia.stallion.services.model.OnlineConsultModel;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends AppCompatActivity {
    public static final String TAG = "ChatListActivity";
    /**
     * Extra key written by newInstance and read back in onCreate; both sides must use this same
     * constant or the model arrives as null.
     */
    public static final String BUNDLE_ONLINE_CONSULT_MODEL = "Bundle_online_consult_model";
    Toolbar toolbar;
    RecyclerView recyclerView;
    GlobalFunctions globalFunctions;
    ChatListAdapter adapter;
    LinearLayoutManager layoutManager;
    ActionBar actionBar;
    TextView toolbar_title;

    Context context = null;
    int titleResourseID, index = 0, preLast = 0, totalItemCount, pastVisiblesItems, mResourceID;
    boolean done = false, loadingList = false;
    ImageView toolbar_icon;
    Menu menu;
    public View mainView;
    String mTitle;
    public static RelativeLayout cart_notification_layout;
    protected ImageView message_send_iv;
    protected EditText message_etv;
    ProgressRelativeLayout progressActivity;
    /**
     * Allocated in the constructor and passed by reference to the adapter in onCreate, so
     * setUpList must change its contents with clear and addAll. Assigning a new list here would
     * leave the adapter showing the old one.
     */
    List<ChatsModel> list;
    static Activity activity;
    GlobalVariables globalVariables;
    Window window;
    OnlineConsultModel detail;

    /**
     * Runs before onCreate, so the list is non-null from the start and the paging counters begin
     * at zero.
     */
    public ChatListActivity() {
        context = null;
        index = 0;
        preLast = 0;
        done = false;
        loadingList = false;
        visibleItemCount = 0;
        totalItemCount = 0;
        pastVisiblesItems = 0;
        list = new ArrayList<>();
        detail = null;
        window = null;
    }

    int visibleItemCount;

    /**
     * The model goes in as a Serializable extra, so OnlineConsultModel must be Serializable for
     * the put and the later getSerializableExtra to work.
     */
    public static Intent newInstance(Context context, OnlineConsultModel model) {
        Intent intent = new Intent(context, ChatListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ONLINE_CONSULT_MODEL, model);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list_activity);
        context = this;
        // Kept in a static field so closeThisActivity can reach it. Each new instance overwrites
        // it, so it refers to the most recently created one until that one is destroyed.
        activity = this;
        window = this.getWindow();
        globalFunctions = new GlobalFunctions();
        globalVariables = new GlobalVariables();
        index = 0;
        preLast = 0;
        done = false;
        message_etv = findViewById(R.id.message_etv);
        message_send_iv = findViewById(R.id.message_send_iv);
        progressActivity = findViewById(R.id.details_progressActivity);
        recyclerView = findViewById(R.id.chats_list_activity_recyclerView);
        mainView = recyclerView;

        toolbar = findViewById(R.id.tool_bar);
        // Top padding equal to the status bar height keeps the toolbar content clear of the status
        // bar, which the layout flags set below draw over the window.
        toolbar.setPadding(0, GlobalFunctions.getStatusBarHeight(context), 0, 0);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        if (toolbar_icon != null) {
            toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The RecyclerView assignment above is overwritten, so after onCreate mainView refers to
        // the toolbar.
        mainView = toolbar;
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // API 19–20 can only use the translucent status flag. On 21 and later the flag is cleared
        // and the status bar colour set to transparent instead.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            GlobalFunctions.setTranslucentStatusFlag(window, true);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar;
            // the toolbar padding set above makes up for it.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            GlobalFunctions.setTranslucentStatusFlag(window, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        layoutManager = new LinearLayoutManager(context);
        // If the extra is missing, detail stays null and the adapter is built with a null model.
        if (getIntent() != null)
            detail = (OnlineConsultModel) getIntent().getSerializableExtra(BUNDLE_ONLINE_CONSULT_MODEL);
        // The adapter shares this.list by reference, so later changes to the list reach it after
        // notifyDataSetChanged.
        adapter = new ChatListAdapter(activity, detail, this.list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null details, or a null list, changes nothing. If a model is already held, only its
     * chats-list model is replaced and its other fields are kept. Otherwise the incoming model is
     * adopted whole. Example: three chats give a list size of 3 and showContent. Zero chats give
     * showEmptyPage.
     */
    private void setUpList(OnlineConsultModel details) {
        if (details != null && list != null) {
            if (detail != null) {
                detail.setChatsListModel(details.getChatsListModel());
            } else {
                detail = details;
            }
            list.clear();
            list.addAll(detail.getChatsListModel().getChatsList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (list.size() > 0)
                showContent();
            else
                showEmptyPage();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        //Call When Activity On Focus and Visible
        super.onResume();
    }

    private void setThisPage() {
    }

    /**
     * Overload with three arguments, not the framework's setTitle. Zero and non-zero values both
     * end up stored as passed, so setTitle("Chats", 0, 0) shows the text and leaves the
     * background, while a non-zero resourceID hides the title text.
     */
    public void setTitle(String mTitle, int resourceID, int backgroundResourceID) {
        this.mTitle = mTitle;
        if (backgroundResourceID != 0) {
            mResourceID = backgroundResourceID;
        } else {
            mResourceID = 0;
        }
        if (resourceID != 0) {
            titleResourseID = resourceID;
        } else {
            titleResourseID = 0;
        }
        restoreToolbar();
    }

    /**
     * Does nothing until onCreate has set actionBar. titleResourseID serves only as a flag for
     * hiding the text view.
     */
    private void restoreToolbar() {
        Log.d(TAG, "Restore Tool Bar");
        if (actionBar != null) {
            Log.d(TAG, "Restore Action Bar not Null");
            Log.d(TAG, "Title : " + mTitle);
            if (titleResourseID != 0) {
                toolbar_title.setVisibility(View.GONE);
            } else {
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(mTitle);
            }

            // A zero background ID leaves the current toolbar background as it is; it does not
            // clear it.
            if (mResourceID != 0) {
                toolbar.setBackgroundResource(mResourceID);
            }
        }
    }


    /**
     * index and done are paging state that other classes read and set; onCreate resets them to 0
     * and false.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDataEnd() {
        return done;
    }

    public void setDataEnd(boolean done) {
        this.done = done;
    }


    private void loadConsultedDoctorsList(final Context context) {
    }

    private void showLoading() {
        if (progressActivity != null)
            progressActivity.showLoading();
    }

    private boolean isLoading() {
        // Reports false when the layout has no progress view, so callers treat a missing view as
        // not loading.
        if (progressActivity != null)
            return progressActivity.isLoadingCurrentState();
        else
            return false;
    }

    private void showContent() {
        if (progressActivity != null)
            progressActivity.showContent();
    }

    private void showEmptyPage() {
        // Empty state uses the ic_empty drawable and the emptyChatTitle string, with an empty
        // description.
        if (progressActivity != null)
            progressActivity.showEmpty(
                    getResources().getDrawable(R.drawable.ic_empty),
                    getString(R.string.emptyChatTitle), "");
    }

    private void showErrorPage() {
        // Error state shows the connection error title and message with a try-again button.
        if (progressActivity != null)
            progressActivity.showError(
                    getResources().getDrawable(R.drawable.ic_logo),
                    getString(R.string.noConnection), getString(R.string.noConnectionErrorMessage),
                    getString(R.string.tryAgain), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
    }

    public boolean isLoadingList() {
        return loadingList;
    }

    public void setLoadingList(boolean loadingList) {
        this.loadingList = loadingList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This method and onPrepareOptionsMenu both clear and re-inflate menu_main, so the items
        // appear once each time the menu is prepared. The menu field keeps the latest instance.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's home button finishes this screen through onBackPressed.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_profile:
                Intent profileIntent = new Intent(context, ProfileActivity.class);
                startActivity(profileIntent);
                break;
        }
        // Returns false even for handled items, which lets the framework carry on its normal menu
        // processing.
        return false;
    }

    /**
     * Static so other screens can close this one. Nothing happens if no instance was created or
     * the latest one is destroyed.
     */
    public static void closeThisActivity() {
        if (activity != null)
            activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes this instance, which need not be the one held in the static field.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still refers to this instance, so destroying an older
        // instance does not drop the reference to a newer one.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }
}
