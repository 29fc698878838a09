/*
 * Runs the app's home screen: a toolbar, a two-tab pager of featured horses and featured stables,
 * a navigation drawer, and a fragment container for screens pushed on top. At creation it makes
 * sure a session token is saved, asking the server for a guest token when none exists, and builds
 * the tabs only once a token is present; it also sends the push token and fetches the support
 * number. Views and title state sit in static fields so static helpers such as setTitle,
 * hideActionBar and closeThisActivity can reach them, which means onCreate must have run first.
 * The drawer menu and header follow the login state read through GlobalFunctions, and a language
 * switch or logout restarts the app through VideoSplashScreen and a process exit.
 */
package com.cyvalia.stallion;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.cyvalia.stallion.bank_details.BankDetailsActivity;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.favourite_list.MyFavouriteActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.home.FeaturedHorsesFragment;
import com.cyvalia.stallion.home.FeaturedStablesFragment;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.cyvalia.stallion.profile.ProfileActivity;
import com.cyvalia.stallion.search_listing.SearchActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.NotificationModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.PushNotificationModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.UtilityModel;
import com.cyvalia.stallion.settings.SettingsActivity;
import com.cyvalia.stallion.stable.MyStableActivity;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;

/**
 * Most view references are static so other classes can retitle or hide the toolbar without holding
 * this instance; they point at whichever MainActivity last ran onCreate.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Extra key shared by newInstance, which writes the model, and onCreate, which reads it back
     * as a Serializable.
     */
    public static final String BUNDLE_MAIN_NOTIFICATION_MODEL = "BundleMainModelNotificationModel";
    /**
     * Set in onCreate and cleared in onDestroy; dialogs, tab setup and closeThisActivity use it.
     */
    static Activity activity;
    public static Context mainContext;
    static TextView toolbar_title;
    static Toolbar toolbar;
    static ImageView toolbar_logo, tool_bar_notification;
    static Menu menu;
    public static RelativeLayout notification_layout;
    static String mTitle;
    /**
     * Nonzero means restoreToolbar shows this image in the logo view instead of the text title;
     * zero means show mTitle as text.
     */
    static int titleResourseID;
    /**
     * Toolbar background resource; zero leaves whatever background the toolbar already has.
     */
    static int mResourceID;
    static ActionBar actionBar;
    /**
     * Kept so hideActionBar can tell whether a hide animation is still running and not start a
     * second one.
     */
    static ValueAnimator mVaActionBar;
    static FragmentManager mainActivityFM;
    static View arabic_language_iv, english_language_iv;
    static TextView arabic_language_tv, english_language_tv;
    public static String TAG = MainActivity.class.getSimpleName();
    /**
     * Toolbar height cached by the first hideActionBar call; zero until then, and again if the
     * toolbar had not been laid out at that time.
     */
    static int mToolbarHeight;
    static LinearLayout sell_horse_ll;
    GlobalFunctions globalFunctions;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;
    GlobalVariables globalVariables;
    RelativeLayout search_activity, search_ll;
    NavigationView navigationView;
    TextView navigationVersion_tv;
    View navigationHeaderView;
    /**
     * Tab descriptors for the two pager pages, rebuilt by setUpTabs each time it runs.
     */
    FragmentPagerItem featuredHorsesFragment = null, featuredStablesFragment = null;
    static Window mainWindow;
    /**
     * Notification passed in by newInstance, or null when the activity was started without one.
     */
    private NotificationModel notificationModel = null;
    View mainView = null;
    /**
     * Drawer edge used by the toggle, Back handling and the language labels; zero until onCreate
     * sets it to START.
     */
    int gravity = 0;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives local broadcasts for
     * the notification key while this screen is in the foreground.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
        }
    };

    /**
     * Android creates activities through this no-argument constructor, so it must stay public.
     */
    public MainActivity() {
        // Required empty public constructor
    }

    /**
     * Builds the launch intent; the model must be Serializable because onCreate casts the result
     * of getSerializableExtra back to NotificationModel.
     */
    public static Intent newInstance(Context context, NotificationModel notificationModel) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(BUNDLE_MAIN_NOTIFICATION_MODEL, notificationModel);
        return intent;
    }

    /**
     * Statics are assigned before anything else because the helper calls further down (token
     * checks, setTitle, tab setup) read mainContext and activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainContext = MainActivity.this;
        activity = this;
        mainWindow = this.getWindow();

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        mainActivityFM = MainActivity.this.getSupportFragmentManager();

        // One drawable serves as the toolbar navigation icon, the action bar up indicator and the
        // drawer toggle indicator, so all three show the same menu icon.
        final Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_yellow_menubar, getTheme());

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Zero insets let the custom title and logo inside the toolbar start at its left edge
        // instead of after the default content padding.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar.setNavigationIcon(upArrow);

        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_logo = (ImageView) toolbar.findViewById(R.id.tool_bar_logo);
        tool_bar_notification = (ImageView) toolbar.findViewById(R.id.tool_bar_notification);

        search_activity = findViewById(R.id.main_activity);
        search_ll = (RelativeLayout) search_activity.findViewById(R.id.search_ll);

        sell_horse_ll = (LinearLayout) search_activity.findViewById(R.id.sell_horse_ll);

        // mainView is the anchor view that displayMessaage uses for server error messages from
        // getUtility, guest creation and logout.
        mainView = toolbar;
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        // actionBar must be non-null here; restoreToolbar does nothing while it is still null.
        actionBar.setHomeAsUpIndicator(upArrow);

        setOptionsMenuVisiblity(false);

        // setStatusBarColor only exists from Lollipop, and it only takes effect with system bar
        // backgrounds drawn and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.black));
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpager_tab);

        // ViewPager raises any limit below one to one, so the neighbouring tab's fragment is still
        // created and kept.
        viewPager.setOffscreenPageLimit(0);

        // With a saved token the tabs are built at once; without one, getGuestUserCreation
        // requests a guest token and validateGuestUserOutput builds the tabs after saving it. If
        // that request fails, the pager stays empty until the next launch.
        if (globalFunctions.getSharedPreferenceString(mainContext, globalVariables.SHARED_PREFERENCE_TOKEN) != null) {
            setUpTabs();
        } else {
            getGuestUserCreation(mainContext);
        }

        // The Firebase token can be null before registration has finished; in that case nothing is
        // sent, and sendPushNotificationID also skips the call unless a cookie is saved.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            PushNotificationModel pushNotificationModel = new PushNotificationModel();
            pushNotificationModel.setRegistration_id(token);
            sendPushNotificationID(mainContext, pushNotificationModel);
        }

        if (getIntent().hasExtra(BUNDLE_MAIN_NOTIFICATION_MODEL)) {
            notificationModel = (NotificationModel) getIntent().getSerializableExtra(BUNDLE_MAIN_NOTIFICATION_MODEL);
        } else {
            notificationModel = null;
        }

        arabic_language_iv = findViewById(R.id.arabic_language_iv);
        english_language_iv = findViewById(R.id.english_language_iv);

        english_language_tv = (TextView) findViewById(R.id.english_language_tv);
        arabic_language_tv = (TextView) findViewById(R.id.arabic_language_tv);

        globalFunctions.getLanguage(mainContext);
        gravity = Gravity.START;

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The drawer indicator is disabled so the toolbar shows upArrow; with the indicator off,
        // the toggle forwards navigation clicks to this listener instead of opening the drawer
        // itself, so the listener opens or closes the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(upArrow);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer.isDrawerVisible(gravity)) {
                    drawer.closeDrawer(gravity);
                } else {
                    drawer.openDrawer(gravity);
                }
            }
        });

        // Registering the toggle and calling syncState keeps its icon state in step with the
        // drawer as it opens and closes.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);

        // The header is the first header view of the navigation view; setNavigationHeaders fills
        // it in on every onResume.
        navigationHeaderView = navigationView.getHeaderView(0);

        //--------------------------- Access Permissions-------------------------------------------
        accessPermissions(activity);
        //-----------------------------------------------------------------------------------------

        navigationHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globalFunctions.isLoggedIn(mainContext)) {
                    Intent intent = new Intent(mainContext, ProfileActivity.class);
                    startActivity(intent);
                } else {
                    goToLoginPagePopup();
                }
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });

        // A fragment covered by add stays resumed and gets no new lifecycle call when the one
        // above it is popped, so this calls onResume on whatever fragment now sits in the
        // container after every back stack change.
        mainActivityFM.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (mainActivityFM != null) {
                    final Fragment currentFragment = mainActivityFM.findFragmentById(R.id.container);
                    if (currentFragment != null) {
                        currentFragment.onResume();
                    }
                }
            }
        });


        // The search screen is started for a result with REQUEST_SEARCH_ACTIVITY; onActivityResult
        // only passes the result to super.
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainContext, SearchActivity.class);
                startActivityForResult(intent, globalVariables.REQUEST_SEARCH_ACTIVITY);
            }
        });

        // Creating an ad needs a logged-in user; guests get the login prompt instead.
        sell_horse_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (globalFunctions.isLoggedIn(mainContext)) {
                    Intent intent = new Intent(mainContext, CreateNewActivity.class);
                    startActivity(intent);
                } else {
                    goToLoginPagePopup();
                }
            }
        });

        getUtility(mainContext);

        // Builds the drawer menu for the current login state; onResume refreshes the header but
        // does not rebuild the menu.
        setNavigationItems();
    }

    /**
     * Clears the drawer menu and rebuilds it in code. Both branches add the same nine items to
     * group1 in order 0 to 8; only the label of the last item differs, reading login for guests
     * and logout for users. That item keeps the nav_logout id in both cases, and
     * onNavigationItemSelected decides what it does by checking login state again.
     */
    public void setNavigationItems() {
        if (navigationView != null) {
            if (!globalFunctions.isLoggedIn(mainContext)) {
                navigationView.getMenu().clear();
                navigationView.getMenu().add(R.id.group1, R.id.nav_my_aacount, 0, getString(R.string.my_account));
                navigationView.getMenu().findItem(R.id.nav_my_aacount).setIcon(R.drawable.ic_my_account);
                navigationView.getMenu().add(R.id.group1, R.id.nav_horses, 1, getString(R.string.horses));
                navigationView.getMenu().findItem(R.id.nav_horses).setIcon(R.drawable.ic_horses);
                navigationView.getMenu().add(R.id.group1, R.id.nav_stables, 2, getString(R.string.stables));
                navigationView.getMenu().findItem(R.id.nav_stables).setIcon(R.drawable.ic_white_satable);
                navigationView.getMenu().add(R.id.group1, R.id.nav_my_ads, 3, getString(R.string.my_ads));
                navigationView.getMenu().findItem(R.id.nav_my_ads).setIcon(R.drawable.ic_my_ads);
                navigationView.getMenu().add(R.id.group1, R.id.nav_favourite, 4, getString(R.string.my_favourite));
                navigationView.getMenu().findItem(R.id.nav_favourite).setIcon(R.drawable.ic_white_myfavourite);
                navigationView.getMenu().add(R.id.group1, R.id.nav_bank_details, 5, getString(R.string.bank_details));
                navigationView.getMenu().findItem(R.id.nav_bank_details).setIcon(R.drawable.ic_bank);
                navigationView.getMenu().add(R.id.group1, R.id.nav_setting, 6, getString(R.string.settings));
                navigationView.getMenu().findItem(R.id.nav_setting).setIcon(R.drawable.ic_yellow_setting);
                navigationView.getMenu().add(R.id.group1, R.id.nav_create_new_ad, 7, getString(R.string.create_new_ad));
                navigationView.getMenu().findItem(R.id.nav_create_new_ad).setIcon(R.drawable.ic_createads);
                navigationView.getMenu().add(R.id.group1, R.id.nav_logout, 8, getString(R.string.login));
                navigationView.getMenu().findItem(R.id.nav_logout).setIcon(R.drawable.ic_logout);
                // invalidate asks the navigation view to redraw with the rebuilt menu.
                navigationView.invalidate();
            } else {
                navigationView.getMenu().clear();
                navigationView.getMenu().add(R.id.group1, R.id.nav_my_aacount, 0, getString(R.string.my_account));
                navigationView.getMenu().findItem(R.id.nav_my_aacount).setIcon(R.drawable.ic_my_account);
                navigationView.getMenu().add(R.id.group1, R.id.nav_horses, 1, getString(R.string.horses));
                navigationView.getMenu().findItem(R.id.nav_horses).setIcon(R.drawable.ic_horses);
                navigationView.getMenu().add(R.id.group1, R.id.nav_stables, 2, getString(R.string.stables));
                navigationView.getMenu().findItem(R.id.nav_stables).setIcon(R.drawable.ic_white_satable);
                navigationView.getMenu().add(R.id.group1, R.id.nav_my_ads, 3, getString(R.string.my_ads));
                navigationView.getMenu().findItem(R.id.nav_my_ads).setIcon(R.drawable.ic_my_ads);
                navigationView.getMenu().add(R.id.group1, R.id.nav_favourite, 4, getString(R.string.my_favourite));
                navigationView.getMenu().findItem(R.id.nav_favourite).setIcon(R.drawable.ic_white_myfavourite);
                navigationView.getMenu().add(R.id.group1, R.id.nav_bank_details, 5, getString(R.string.bank_details));
                navigationView.getMenu().findItem(R.id.nav_bank_details).setIcon(R.drawable.ic_bank);
                navigationView.getMenu().add(R.id.group1, R.id.nav_setting, 6, getString(R.string.settings));
                navigationView.getMenu().findItem(R.id.nav_setting).setIcon(R.drawable.ic_yellow_setting);
                navigationView.getMenu().add(R.id.group1, R.id.nav_create_new_ad, 7, getString(R.string.create_new_ad));
                navigationView.getMenu().findItem(R.id.nav_create_new_ad).setIcon(R.drawable.ic_createads);
                navigationView.getMenu().add(R.id.group1, R.id.nav_logout, 8, getString(R.string.logout));
                navigationView.getMenu().findItem(R.id.nav_logout).setIcon(R.drawable.ic_logout);
                navigationView.invalidate();
            }
        }
    }

    /**
     * Fetches utility data and, when the reply is a UtilityModel with a non-empty mobile number,
     * stores it under SHARED_PREFERENCE_SUPPORT_NUMBER for other screens. Failures and errors are
     * shown through displayMessaage and logged; the string argument is the request tag passed to
     * ServicesMethodsManager.
     */
    private void getUtility(final Context context) {
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getUtility(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object output) {
                globalFunctions.hideProgress();
                if (output instanceof UtilityModel) {
                    UtilityModel utilityModel = (UtilityModel) output;
                    String number = utilityModel.getMobileNumber();
                    if (globalFunctions.isNotNullValue(number)) {
                        globalFunctions.setSharedPreferenceString(context, globalVariables.SHARED_PREFERENCE_SUPPORT_NUMBER, number);
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String error) {
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "CheckMobileNumber");
    }

    /**
     * The token is checked again here so that a call made after a token is saved does not request
     * a second guest account.
     */
    private void getGuestUserCreation(final Context context) {
        if (globalFunctions.getSharedPreferenceString(context, globalVariables.SHARED_PREFERENCE_TOKEN) == null) {
            ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
            servicesMethodsManager.getGuestUserCreation(context, new ServerResponseInterface() {
                @Override
                public void OnSuccessFromServer(Object output) {
                    Log.d(TAG, "Response getIndex : " + output.toString());
                    // Saving the token and building the tabs both happen in
                    // validateGuestUserOutput, after the reply arrives.
                    validateGuestUserOutput(output);
                }

                @Override
                public void OnFailureFromServer(String error) {
                    globalFunctions.displayMessaage(activity, mainView, error);
                    Log.d(TAG, "Failure : " + error);
                }

                @Override
                public void OnError(String error) {
                    globalFunctions.displayMessaage(activity, mainView, error);
                    Log.d(TAG, "Error : " + error);
                }
            }, "get_Index");
        }
    }

    /**
     * Only a StatusModel reply with its status flag set counts as success; its extra field is
     * saved as the session token and the tabs are then built. Any other reply leaves no token, so
     * the next launch tries guest creation again.
     */
    private void validateGuestUserOutput(Object response) {
        if (response instanceof StatusModel) {
            StatusModel statusModel = (StatusModel) response;
            if (statusModel != null) {
                if (statusModel.isStatus()) {
                    globalFunctions.setSharedPreferenceString(mainContext, globalVariables.SHARED_PREFERENCE_TOKEN, statusModel.getExtra());
                    setUpTabs();
                }
            }
        }
    }

    /**
     * Can run from onCreate or from the guest token callback. Existing page views are removed
     * before a new adapter is set, and the pages are fixed in order: featured horses at index 0,
     * featured stables at index 1, each built with its fragment's own getBundle arguments.
     */
    private void setUpTabs() {
        if (viewPager.getChildCount() > 0) {
            viewPager.removeAllViews();
        }
        FragmentPagerItems pages = new FragmentPagerItems(activity);
        featuredHorsesFragment = FragmentPagerItem.of(getString(R.string.featured_horses), FeaturedHorsesFragment.class, FeaturedHorsesFragment.getBundle(activity));
        pages.add(featuredHorsesFragment);
        featuredStablesFragment = FragmentPagerItem.of(getString(R.string.featured_stables), FeaturedStablesFragment.class, FeaturedStablesFragment.getBundle(activity));
        pages.add(featuredStablesFragment);

        // The adapter uses this activity's fragment manager, the same one that holds the container
        // fragments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            if (viewPagerTab != null) {
                viewPagerTab.setViewPager(viewPager);
            }
        }
    }

    /**
     * Sends the push registration id only when a cookie is saved in shared preferences; every
     * outcome is just logged.
     */
    private void sendPushNotificationID(final Context context, PushNotificationModel pushNotificationModel) {
        if (globalFunctions.getSharedPreferenceString(context, globalVariables.SHARED_PREFERENCE_COOKIE) != null) {
            ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
            servicesMethodsManager.sendPushNotificationID(context, pushNotificationModel, new ServerResponseInterface() {
                @Override
                public void OnSuccessFromServer(Object output) {
                    Log.d(TAG, "Response : " + output.toString());
                }

                @Override
                public void OnFailureFromServer(String error) {
                    Log.d(TAG, "Failure : " + error);
                }

                @Override
                public void OnError(String error) {
                    Log.d(TAG, "Error : " + error);
                }
            }, "Send_Push_Notification_ID");
        }
    }

    /**
     * Removes any fragment already holding this tag, then adds the new one on top of the container
     * and records the step on the back stack under the tag, so Back returns to the view below.
     * Both commits allow state loss, so they do not throw after onSaveInstanceState, but such a
     * transaction is not restored later.
     */
    public void replaceFragment(@NonNull Fragment fragment, @NonNull String tag, @NonNull String title, int mTitleResourseID, @NonNull int mResourceID) {
        if (fragment != null) {
            if (mainActivityFM != null) {
                Fragment fragment1 = mainActivityFM.findFragmentByTag(tag);
                if (fragment1 != null) {
                    mainActivityFM.beginTransaction().remove(fragment1).commitAllowingStateLoss();
                }
                setTitle(title, mTitleResourseID, mResourceID);
                mainActivityFM.beginTransaction().add(R.id.container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reuses the fragment already registered under this tag when there is one, otherwise takes the
     * given fragment, and replaces the container's content with it; the replaced fragments come
     * back when this back stack entry is popped.
     */
    public void addFragment(@NonNull Fragment fragment, @NonNull String tag, @NonNull String title, int mTitleResourseID, @NonNull int mResourceID) {
        if (fragment != null) {
            if (mainActivityFM != null) {
                Fragment fragment1 = mainActivityFM.findFragmentByTag(tag);
                if (fragment1 == null) {
                    fragment1 = fragment;
                }
                setTitle(title, mTitleResourseID, mResourceID);
                mainActivityFM.beginTransaction().replace(R.id.container, fragment1, tag).addToBackStack(tag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds a fragment on top of the container without a tag and with an unnamed back stack entry,
     * so a later lookup by tag finds only fragments added by replaceFragment or addFragment.
     */
    public void overlayFragment(@NonNull Fragment fragment, @NonNull String tag, @NonNull String title, int mTitleResourseID, @NonNull int mResourceID) {
        if (fragment != null) {
            if (mainActivityFM != null) {
                Fragment fragment1 = mainActivityFM.findFragmentByTag(tag);
                if (fragment1 == null) {
                    fragment1 = fragment;
                }
                setTitle(title, mTitleResourseID, mResourceID);
                mainActivityFM.beginTransaction().add(R.id.container, fragment1).addToBackStack(null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Called from onResume, so the header picks up profile changes made in other screens. It needs
     * the header and language views found in onCreate, and it sets the language click listeners
     * again on each call.
     */
    public void setNavigationHeaders() {
        if (navigationHeaderView != null && mainContext != null) {
            ImageView navigation_header_profile_iv = (ImageView) navigationHeaderView.findViewById(R.id.navigation_header_profile_iv);
            TextView navigation_header_name = (TextView) navigationHeaderView.findViewById(R.id.navigation_header_name);
            TextView navigation_header_email = (TextView) navigationHeaderView.findViewById(R.id.navigation_header_email_tv);
            TextView navigation_header_mobileNo = (TextView) navigationHeaderView.findViewById(R.id.navigation_header_mobileNo_tv);
            ProfileModel profileModel = globalFunctions.getProfile(mainContext);
            if (profileModel != null) {
                navigation_header_name.setText(profileModel.getFullName());
                navigation_header_email.setText(profileModel.getEmail());
                // The country code and phone are joined by a single space in one line.
                navigation_header_mobileNo.setText(profileModel.getCountryCode() + " " + profileModel.getPhone());
                if (globalFunctions.isNotNullValue(profileModel.getProfileImg())) {
                    // The placeholder shows while the image loads and the same icon shows if
                    // loading fails; fit needs the image view to have a measured size.
                    Picasso.with(mainContext).
                            load(profileModel.getProfileImg())
                            .fit().centerCrop()
                            .error(R.drawable.app_icon)
                            .placeholder(R.drawable.app_icon)
                            .fit().into(navigation_header_profile_iv);
                } else {
                    navigation_header_profile_iv.setImageResource(R.drawable.app_icon);
                }
            }

            String version = "";
            int code = 0;
            try {
                PackageInfo pInfo = MainActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;
                code = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


            // Only the marker next to the current language is visible.
            if (globalFunctions.getLanguage(mainContext) == GlobalVariables.LANGUAGE.ENGLISH) {
                english_language_iv.setVisibility(View.VISIBLE);
                arabic_language_iv.setVisibility(View.GONE);
            } else {
                english_language_iv.setVisibility(View.GONE);
                arabic_language_iv.setVisibility(View.VISIBLE);
            }

            // Tapping Arabic while English is active opens the confirm dialog; tapping the
            // language already in use only closes the drawer. The English label below works the
            // same way in reverse.
            arabic_language_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (globalFunctions.getLanguage(mainContext) == GlobalVariables.LANGUAGE.ENGLISH) {
                        LanguageChange(mainContext);
                    }
                    drawer.closeDrawer(gravity);
                }
            });

            english_language_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (globalFunctions.getLanguage(mainContext) != GlobalVariables.LANGUAGE.ENGLISH) {
                        LanguageChange(mainContext);
                    }
                    drawer.closeDrawer(gravity);
                }
            });

        }
    }

    /**
     * Shrinks the toolbar to zero height over 400 ms by writing the animated height into its
     * RelativeLayout params on each frame, then hides the action bar at the end. For a 56 px
     * toolbar the animated value goes from 56 down to 0. A call while an animation is still
     * running returns at once.
     */
    public static void hideActionBar() {
        // getHeight is zero before the first layout pass, so the cached height stays zero in that
        // case and the next call measures again.
        if (mToolbarHeight == 0)
            mToolbarHeight = toolbar.getHeight();
        if (mVaActionBar != null && mVaActionBar.isRunning())
            return;
        mVaActionBar = ValueAnimator.ofInt(mToolbarHeight, 0);
        mVaActionBar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ((RelativeLayout.LayoutParams) toolbar.getLayoutParams()).height = (Integer) animator.getAnimatedValue();
                toolbar.requestLayout();
            }
        });
        mVaActionBar.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (actionBar != null)
                    actionBar.hide();
            }
        });
        mVaActionBar.setDuration(400);
        mVaActionBar.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The header is refreshed before super.onResume so it shows current profile and language
        // data as soon as the screen appears.
        setNavigationHeaders();
        super.onResume();
        // Paired with the unregister call in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(GlobalVariables.NOTIFICATION_LOCAL_BROADCAST_KEY));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    public static void setOptionsMenuVisiblity(boolean visiblity) {
        if (menu == null) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Stores the title text, the logo resource and the background resource and applies them
     * through restoreToolbar; zero for either resource means none. For example setTitle("Horses",
     * 0, 0) shows the text Horses and leaves the toolbar background as it was. setMyTitle below
     * does the same.
     */
    public static void setTitle(String title, int titleResourseId, int bgResourse) {
        mTitle = title;
        if (bgResourse != 0)
            mResourceID = bgResourse;
        else
            mResourceID = 0;

        if (titleResourseId != 0)
            titleResourseID = titleResourseId;
        else
            titleResourseID = 0;
        restoreToolbar();
    }

    public static void setMyTitle(String title, int titleResourseId, int bgResourse) {
        mTitle = title;
        if (bgResourse != 0)
            mResourceID = bgResourse;
        else
            mResourceID = 0;

        if (titleResourseId != 0)
            titleResourseID = titleResourseId;
        else
            titleResourseID = 0;
        restoreToolbar();
    }

    public static int getTitleResourseID() {
        return titleResourseID;
    }

    /**
     * Changes only the logo resource and applies it; the stored text title and background stay as
     * they were.
     */
    public static void setTitleResourseID(int newTitleResourseID) {
        titleResourseID = newTitleResourseID;
        restoreToolbar();
    }

    /**
     * Requests eight permissions at once with PERMISSIONS_REQUEST_PRIMARY, but only when network,
     * location, call phone or overlay permission is missing, at least one of the five permissions
     * in the second test has no rationale pending, and none of coarse location, call phone or
     * overlay has one. The answer arrives later in onRequestPermissionsResult.
     */
    public static void accessPermissions(Activity activity) {
        int Permit1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS);
        int Permit2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        int Permit3 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WAKE_LOCK);
        int Permit4 = ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET);
        int Permit5 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
        int permit6 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE);
        int permit7 = ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW);

        if ((Permit4 != PackageManager.PERMISSION_GRANTED || Permit5 != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || Permit2 != PackageManager.PERMISSION_GRANTED || permit7 != PackageManager.PERMISSION_GRANTED)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_NETWORK_STATE) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.SYSTEM_ALERT_WINDOW}, GlobalVariables.PERMISSIONS_REQUEST_PRIMARY);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case GlobalVariables.PERMISSIONS_REQUEST_PRIMARY: {
                // results are empty when the request was interrupted
                if (grantResults.length > 0) {
                    int resultCamera = grantResults[0];
                }
            }
        }
    }

    /**
     * The options menu is always empty; onPrepareOptionsMenu also clears it and keeps a reference
     * in the static menu field.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MainActivity.menu = menu;
        return true;
    }

    public static void setNotification(boolean visibility) {
    }

    /**
     * Returns false whether or not the profile item matched, so the event still goes on to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_profile) {
            startActivity(new Intent(mainContext, ProfileActivity.class));
        }
        return false;
    }

    //========================================================  TO CHANGE THE LANGUAGE FOR THE APP  ================================================================//

    public void LanguageChange(Context context) {
        // Changing language always goes through the confirm dialog first.
        ShowPopUpLanguage(context);
    }

    /**
     * Not cancelable, so only the buttons close it; OK restarts the app with the stored language
     * flipped, Cancel just closes it.
     */
    public void ShowPopUpLanguage(final Context context) {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getString(R.string.lang_change));
        alertDialog.setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                RestartEntireApp(context, true);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * With changeLanguage set, flips the stored code: a stored "ar" in any case becomes English,
     * and anything else, including the "null" default when nothing is stored, becomes Arabic.
     * commit writes synchronously, so the new value is on disk before System.exit ends the
     * process. It then closes all activities and starts the splash screen as a fresh task.
     */
    public void RestartEntireApp(Context context, boolean changeLanguage) {
        String languageToSet;
        if (changeLanguage) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String value = prefs.getString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null");
            // For example a stored "AR" matches here, so English is set and "en" is written back.
            if (value.equalsIgnoreCase("ar")) {
                globalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ENGLISH);
                languageToSet = "en";
            } else {
                globalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ARABIC);
                languageToSet = "ar";
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, languageToSet);
            editor.commit();
        }
        globalFunctions.closeAllActivities();

        Intent intent = new Intent(this, VideoSplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * Expects a fragment in the container; it calls onResume on it directly so the fragment can
     * refresh without a back stack change.
     */
    public void stimulateOnResumeFunction() {
        Fragment fragment = mainActivityFM.findFragmentById(R.id.container);
        fragment.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing until onCreate has set actionBar. A nonzero logo resource shows the logo and
     * hides the text title, otherwise the text shows; the background is changed only for a nonzero
     * resource, so the previous one stays otherwise.
     */
    private static void restoreToolbar() {
        android.util.Log.d(TAG, "Restore Tool Bar");
        if (actionBar != null) {
            android.util.Log.d(TAG, "Restore Action Bar not Null");
            android.util.Log.d(TAG, "Title : " + mTitle);
            if (titleResourseID != 0) {
                toolbar_logo.setVisibility(View.VISIBLE);
                toolbar_title.setVisibility(View.GONE);
                toolbar_logo.setImageResource(titleResourseID);
            } else {
                toolbar_logo.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(mTitle);
            }
            if (mResourceID != 0) {
                toolbar.setBackgroundResource(mResourceID);
            }
            // The up indicator is the upArrow set in onCreate, which the drawer toggle uses to
            // open the drawer.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    //========================================================  OVERRIDDEN TO CALL METHOD WHEN USER PRESSES BACK KEY  ================================================================//

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a fragment pushed on the back stack, and
        // otherwise asks to exit. If the fragment manager is null, Back does nothing.
        if (mainActivityFM != null) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The drawer is checked at the same edge the toggle uses, so Back closes it before
            // touching the fragment stack.
            if (drawer.isDrawerOpen(gravity)) {
                drawer.closeDrawers();
            } else if (mainActivityFM.getBackStackEntryCount() > 0) {
                mainActivityFM.popBackStack();
            } else {
                final AlertDialog alertDialog = new AlertDialog(mainContext);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.app_icon);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage(getResources().getString(R.string.appExitText));
                alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // finishAffinity closes every activity in this task before System.exit
                        // ends the process.
                        finishAffinity();
                        System.exit(0);
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference lets closeThisActivity skip a finished instance.
        if (activity != null) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Horses and stables open for everyone; every other item needs a login and otherwise shows the
     * login prompt. The last item logs out a logged-in user and opens the login screen for a
     * guest. Returning false leaves no item shown as selected, and the drawer is closed whatever
     * was tapped.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_my_aacount) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, ProfileActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_horses) {
            startActivity(new Intent(mainContext, MyHorsesActivity.class));
        } else if (id == R.id.nav_stables) {
            startActivity(new Intent(mainContext, MyStableActivity.class));
        } else if (id == R.id.nav_my_ads) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, MyAdsActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_favourite) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, MyFavouriteActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_bank_details) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, BankDetailsActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_setting) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, SettingsActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_create_new_ad) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                startActivity(new Intent(mainContext, CreateNewActivity.class));
            } else {
                goToLoginPagePopup();
            }
        } else if (id == R.id.nav_logout) {
            if (globalFunctions.isLoggedIn(mainContext)) {
                logout();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return false;
    }

    /**
     * Non-cancelable prompt; Yes opens the login screen, Cancel just closes the dialog.
     */
    private void goToLoginPagePopup() {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.want_to_login_text));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms before logging out, since logging out ends in a full app restart.
     */
    private void logout() {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.appLogoutText));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                logoutUser(mainContext);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * The progress dialog shown here is hidden in all three callbacks; success goes on to
     * validateOutput, while failures and errors are shown as toasts and logged.
     */
    private void logoutUser(final Context context) {
        globalFunctions.showProgress(activity, getString(R.string.logingout));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.logout(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object output) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + output.toString());
                validateOutput(output);
            }

            @Override
            public void OnFailureFromServer(String error) {
                globalFunctions.hideProgress();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                globalFunctions.hideProgress();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Error : " + error);
            }
        }, "Logout_User");
    }

    /**
     * Any StatusModel reply, whatever its status flag, shows the server message, closes all
     * activities, clears the login data through logoutApplication and restarts the app without
     * changing the language.
     */
    private void validateOutput(Object response) {
        if (response instanceof StatusModel) {
            StatusModel statusModel = (StatusModel) response;
            globalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
            globalFunctions.closeAllActivities();
            globalFunctions.logoutApplication(mainContext);
            RestartEntireApp(mainContext, false);
        }
    }

    /**
     * Static so other screens can close the home screen; it does nothing once onDestroy has
     * cleared the reference.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

}
