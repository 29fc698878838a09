/*
 * Shows one horse listing, fetched by the id passed in the launching intent, together with its
 * comments and related horses. onCreate binds the views, reads the id and starts the details and
 * comments requests; their callbacks fill the screen through setThisPage and setCommentsList.
 * setThisPage also stores the phone number, the WhatsApp number and the contact mode, which the
 * call and WhatsApp tap handlers check before they act. Logged-in users can toggle the wishlist
 * heart, which also adjusts the shown count, and can post a comment, after which the comment list
 * is fetched again. Gallery entries are split into images and an optional video; the images feed a
 * slider whose extra last slide opens the video.
 */
package com.cyvalia.stallion.details;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.full_Video_view.FullScreenVideoView;
import com.cyvalia.stallion.full_image_view.FullImageMainActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.home.RelatedHorsesAdapter;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.CommentListModel;
import com.cyvalia.stallion.services.model.CommentModel;
import com.cyvalia.stallion.services.model.HomeHorseDetailModel;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.cyvalia.stallion.view.CustomSliderTextView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own slider click and page-change listener. It also receives DetailsImageClickInvoke
 * callbacks, because the image adapters are built with this instance.
 */
public class DetailsByIdActivity extends AppCompatActivity implements DetailsImageClickInvoke, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    //region class variable
    public static final String BUNDLE_DETAILS_ACTIVITY_HORSE_ID = "BundleDetailsActivityHorseId";
    public static final String TAG = "DetailsByIdActivity";

    //Toolbar...
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification, tool_bar_heart;
    TextView toolbar_title;
    Context context;
    Window window = null;

    /**
     * Anchor view passed to every displayMessaage and displayMessageTop call; onCreate points it
     * at the toolbar.
     */
    View mainView;
    /**
     * Static, so it points at the most recently created instance. closeThisActivity finishes that
     * one.
     */
    static Activity activity;

    // Progress
    ProgressLinearLayout progressActivity;
    boolean loadingMenu = false;

    // For Swipe to Refresh..
    SwipeRefreshLayout swipe_container;

    RecyclerView img_rv, img_top_rv, my_favourite_rv, related_rv;
    RelatedHorsesAdapter adapter;

    ImageView horse_iv;
    TextView user_name_tv, cityName_tv, address_tv, name_tv, price_tv, rating_value_tv, rating_count_tv,
            details_of_product_tv, breed_tv, type_tv, gender_tv, age_tv, height_tv,
            colour_tv, date_tv, wishlist_tv, view_tv, related_tv, call_tv, whatsapp_tv, about_tv,
            comments_tv;

    EditText comments_et;
    AppCompatCheckBox negotiable_cb;

    ImageView call_available_iv, whatsapp_available_iv, whatsapp_iv;

    LinearLayout breed_ll, height_ll, colour_ll, address_ll;
    View breed_view, height_vv, colour_vv;

    RatingBar ratingBar;

    LinearLayoutManager linearLayoutManager, linearLayoutManagerTop, linearLayoutManager_related, linearLayoutManager_comments;

    /**
     * Image URLs of gallery entries named "1", in gallery order, plus
     * GlobalVariables.STATIC_VIDEO_THUMNAIL_URL appended last when a video exists. Slider
     * positions index into this list.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * Same image URLs as imageList but never the video thumbnail, so it holds only real images;
     * this is the list handed to the full-screen image viewer.
     */
    ArrayList<String> finalList = new ArrayList<>();

    /**
     * Stays null when the intent has no id extra, and is then passed as is to every service call.
     */
    String horseId = null;
    SliderLayout mProductSlider;
    PagerIndicator mPagerIndicator;

    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    /**
     * These stay null until setThisPage finds non-blank values. A later reload with blank values
     * keeps the earlier ones, because they are only ever assigned, never cleared.
     */
    String PHONE_NUMBER = null;
    String WHATSAPP_NUMBER = null;
    /**
     * Contact mode from the detail response: "1" enables calling, "2" enables WhatsApp, and "3"
     * enables both, as the tap handlers and the availability icons in setThisPage check.
     */
    String CONTACT_THROUGH = null;
    String IMAGE_LINK = null;
    String VIDEO_LINK = null;

    LinearLayout call_ll, about_ll;

    /**
     * The same list instance is kept for the related adapter; setThisPage clears and refills it
     * instead of replacing it.
     */
    List<HomeHorseModel> relatedList = new ArrayList<>();
    /**
     * Replaced with the server's list in setCommentsList, so a new adapter has to be built each
     * time, which initCommentRecyclerView does.
     */
    List<CommentModel> commentList = new ArrayList<>();

    RecyclerView comments_rv;
    LinearLayout add_comments_ll;
    ImageView comments_send_iv;

    //endregion

    //region Init Method
    public static Intent newInstance(Context context, String horseId) {
        // The id travels in a Bundle under BUNDLE_DETAILS_ACTIVITY_HORSE_ID;
        // getIntent().getStringExtra in onCreate reads it back from the merged extras.
        Intent intent = new Intent(context, DetailsByIdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_DETAILS_ACTIVITY_HORSE_ID, horseId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_by_id);
        context = this;
        activity = this;

        window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is cleared, so both flags are set first. The API level guard
        // keeps these calls off older releases.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        // Shared helpers from the application object; every progress dialog, message, login check
        // and formatting call on this screen goes through them.
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        linearLayoutManager = new LinearLayoutManager(context);

        // Toolbar setup
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);
        tool_bar_heart = (ImageView) findViewById(R.id.tool_bar_heart);
        tool_bar_heart.setVisibility(View.VISIBLE);
        tool_bar_notification.setVisibility(View.GONE);
        // Messages are anchored to the toolbar, which exists as soon as the layout is set, even
        // before any data loads.
        mainView = toolbar;

        // The notification icon was just set to GONE, so this listener only runs if something
        // makes the icon visible again.
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        mProductSlider = (SliderLayout) findViewById(R.id.home_main_fragment_slider);
        mPagerIndicator = (PagerIndicator) findViewById(R.id.home_main_fragment_slider_custom_indicator);

        call_ll = (LinearLayout) findViewById(R.id.details_activity_call_ll);
        about_ll = (LinearLayout) findViewById(R.id.activity_product_details_about_ll);
        whatsapp_iv = (ImageView) findViewById(R.id.details_activity_whatsapp_iv);
        horse_iv = (ImageView) findViewById(R.id.details_activity_horse_iv);
        img_top_rv = (RecyclerView) findViewById(R.id.details_activity_img_top_rv);
        img_rv = (RecyclerView) findViewById(R.id.details_activity_img_rv);
        user_name_tv = (TextView) findViewById(R.id.details_activity_user_name_tv);
        name_tv = (TextView) findViewById(R.id.details_activity_name_tv);
        price_tv = (TextView) findViewById(R.id.details_activity_price_tv);
        negotiable_cb = (AppCompatCheckBox) findViewById(R.id.details_activity_negotiable_cb);
        ratingBar = (RatingBar) findViewById(R.id.home_details_list_ratingBar);
        rating_value_tv = (TextView) findViewById(R.id.details_activity_rating_value_tv);
        rating_count_tv = (TextView) findViewById(R.id.details_activity_rating_count_tv);
        call_tv = (TextView) findViewById(R.id.details_activity_call_tv);
        call_available_iv = (ImageView) findViewById(R.id.details_activity_call_available_iv);
        whatsapp_available_iv = (ImageView) findViewById(R.id.details_activity_whatsapp_available_iv);
        whatsapp_tv = (TextView) findViewById(R.id.details_activity_whatsapp_tv);
        date_tv = (TextView) findViewById(R.id.details_activity_date_tv);
        cityName_tv = (TextView) findViewById(R.id.details_activity_cityName_tv);
        address_tv = (TextView) findViewById(R.id.details_activity_address_tv);
        about_tv = (TextView) findViewById(R.id.activity_product_details_about_tv);
        details_of_product_tv = (TextView) findViewById(R.id.activity_product_details_details_of_product_tv);

        breed_tv = (TextView) findViewById(R.id.activity_details_breed_tv);
        breed_ll = (LinearLayout) findViewById(R.id.activity_details_breed_ll);
        breed_view = findViewById(R.id.activity_details_breed_view);

        type_tv = (TextView) findViewById(R.id.activity_details_type_tv);
        gender_tv = (TextView) findViewById(R.id.activity_details_gender_tv);

        age_tv = (TextView) findViewById(R.id.activity_details_age_tv);
        height_ll = (LinearLayout) findViewById(R.id.activity_details_height_ll);
        height_tv = (TextView) findViewById(R.id.activity_details_height_tv);
        height_vv = findViewById(R.id.activity_details_height_vv);
        colour_ll = (LinearLayout) findViewById(R.id.activity_details_colour_ll);
        address_ll = (LinearLayout) findViewById(R.id.details_activity_address_ll);
        colour_tv = (TextView) findViewById(R.id.activity_details_colour_tv);
        colour_vv = findViewById(R.id.activity_details_colour_vv);

        related_rv = (RecyclerView) findViewById(R.id.details_activity_related_rv);

        wishlist_tv = (TextView) findViewById(R.id.details_activity_wishlist_tv);
        view_tv = (TextView) findViewById(R.id.details_activity_view_tv);

        comments_et = (EditText) findViewById(R.id.activity_details_comments_et);
        comments_tv = (TextView) findViewById(R.id.activity_details_comments_tv);
        comments_rv = (RecyclerView) findViewById(R.id.details_activity_comments_rv);
        comments_send_iv = (ImageView) findViewById(R.id.activity_details_comments_send_iv);

        related_tv = (TextView) findViewById(R.id.details_activity_related_tv);
        add_comments_ll = (LinearLayout) findViewById(R.id.add_comments_ll);

        linearLayoutManagerTop = new LinearLayoutManager(context);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager_related = new LinearLayoutManager(context);
        linearLayoutManager_comments = new LinearLayoutManager(context);

        // Absent extra leaves horseId null rather than failing here.
        if (getIntent().hasExtra(BUNDLE_DETAILS_ACTIVITY_HORSE_ID)) {
            horseId = getIntent().getStringExtra(BUNDLE_DETAILS_ACTIVITY_HORSE_ID);
        } else {
            horseId = null;
        }

        // Both lists start empty, so the adapters created below show nothing until the details
        // arrive.
        imageList.clear();
        finalList.clear();

        // Both requests start back to back and their callbacks can arrive in either order; each
        // one only touches its own part of the screen.
        getDetailsById(context);
        getCommentsById(context);

        call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the details load, PHONE_NUMBER and CONTACT_THROUGH are null, so taps do
                // nothing. Afterwards, a call starts only when the contact mode is "1" or "3" and
                // a number was supplied.
                if (PHONE_NUMBER != null && CONTACT_THROUGH != null &&
                        (CONTACT_THROUGH.equalsIgnoreCase("1") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                    globalFunctions.callPhone(activity, PHONE_NUMBER);
                }
            }
        });

        whatsapp_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the call button, but for WhatsApp mode "2" or "3"; the text view
                // below repeats it so that both views react alike.
                if (WHATSAPP_NUMBER != null && CONTACT_THROUGH != null &&
                        (CONTACT_THROUGH.equalsIgnoreCase("2") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                    openWhatsApp(WHATSAPP_NUMBER);
                }
            }
        });

        whatsapp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WHATSAPP_NUMBER != null && CONTACT_THROUGH != null &&
                        (CONTACT_THROUGH.equalsIgnoreCase("2") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                    openWhatsApp(WHATSAPP_NUMBER);
                }
            }
        });

        // Visibility is decided once here. onResume only calls super, so a login made elsewhere
        // does not show the comment form until this screen is created again.
        if (globalFunctions.isLoggedIn(context)) {
            add_comments_ll.setVisibility(View.VISIBLE);
        } else {
            add_comments_ll.setVisibility(View.GONE);
        }

        // These adapters are built over the still-empty lists; setThisPage and setCommentsList
        // build them again once data arrives.
        initRecyclerView();
        initCommentRecyclerView();
        initRelatedRecyclerView();
        // Makes horizontal flings on the top image strip stop on one item at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(img_top_rv);

        tool_bar_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get the login prompt instead of a wishlist request.
                if (globalFunctions.isLoggedIn(context)) {
                    addFavouriteList();
                } else {
                    goToLoginPagePopup();
                }
            }
        });

        comments_send_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
    }

    private void goToLoginPagePopup() {
        final AlertDialog alertDialog = new AlertDialog(DetailsByIdActivity.this);
        // Not cancelable, so only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.want_to_login_text));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // This screen stays on the back stack below the login screen.
                Intent intent = new Intent(DetailsByIdActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    private void validateInput() {
        // Trimmed, so a comment of only spaces counts as empty. It then shows a message and puts
        // focus back on the field.
        String details = comments_et.getText().toString().trim();
        if (details.isEmpty()) {
            globalFunctions.displayMessaage(context, mainView, activity.getString(R.string.enter_keywords));
            comments_et.requestFocus();
        } else {
            // The comment carries the horse id in its id field, with the typed text as its
            // description.
            CommentModel inputModel = new CommentModel();
            inputModel.setId(horseId);
            inputModel.setDescription(details);
            giveComment(context, inputModel);
        }
    }

    private void addFavouriteList() {
        addFavourite(context);
    }

    private void openWhatsApp(String mobileNo) {
        // Checks for the package first, since starting the explicit component below fails when the
        // app is absent.
        boolean isWhatsappInstalled = whatsAppInstalledOrNot("com.whatsapp");
        if (isWhatsappInstalled) {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(mobileNo) + "@s.whatsapp.net");
            startActivity(sendIntent);
        } else {
            globalFunctions.displayMessaage(context, mainView, activity.getString(R.string.whatsapp_not_installed));
        }
    }

    private boolean whatsAppInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // getPackageInfo throws NameNotFoundException for a package the package manager cannot
            // see, which is mapped to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    //endregion

    //region Services
    private void getDetailsById(final Context context) {
        // Shows the shared loading indicator; every callback below hides it before doing anything
        // else.
        globalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager methodsManager = new ServicesMethodsManager();
        methodsManager.getHorseDetailsById(context, horseId, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object result) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + result.toString());
                // The result is cast without a type check, so this request must deliver a
                // HomeHorseDetailModel on success.
                HomeHorseDetailModel outputModel = (HomeHorseDetailModel) result;
                setThisPage(outputModel);
            }

            @Override
            public void OnFailureFromServer(String message) {
                Log.d(TAG, "Failure : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }
        }, "LeaderBoardList");
    }

    private void getCommentsById(final Context context) {
        // Only shows the indicator if none is up yet. This matters in onCreate, where the details
        // request has just shown one, and after a comment post, where the indicator was hidden
        // first.
        if (!globalFunctions.isShowingProgress()) {
            globalFunctions.showProgress(context, context.getString(R.string.loading));
        }
        ServicesMethodsManager methodsManager = new ServicesMethodsManager();
        // Fetched with the fixed arguments "0" and "10".
        methodsManager.getCommentsById(context, horseId, "0", "10", new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object result) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + result.toString());
                CommentListModel outputModel = (CommentListModel) result;
                setCommentsList(outputModel);
            }

            @Override
            public void OnFailureFromServer(String message) {
                Log.d(TAG, "Failure : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }
        }, "LeaderBoardList");
    }

    private void giveComment(Context context, CommentModel inputModel) {
        globalFunctions.showProgress(context, context.getString(R.string.submitting));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.giveCommentsById(context, inputModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object result) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + result.toString());
                // Any other result type only hides the progress indicator and leaves the form as
                // it was.
                if (result instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) result;
                    if (statusModel.isStatus()) {
                        // On success the input is cleared and the keyboard closed, then the list
                        // is fetched again, so the new comment appears through setCommentsList.
                        comments_et.setText("");
                        globalFunctions.closeKeyboard(activity);
                        getCommentsById(context);
                    } else {
                        globalFunctions.displayMessaage(context, mainView, statusModel.getMessage());
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                Log.d(TAG, "Failure : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }
        }, "LeaderBoardList");
    }

    private void setCommentsList(CommentListModel outputModel) {
        // A null list keeps the previous commentList and title, and the visibility check below
        // then uses that earlier list.
        if (outputModel.getCommentList() != null) {
            commentList = outputModel.getCommentList();
            comments_tv.setText(activity.getString(R.string.comments) + " (" + commentList.size() + ")");
            initCommentRecyclerView();
        }

        // An empty list hides the comment recycler view but leaves the "(0)" count title in place.
        if (commentList.size() > 0) {
            comments_rv.setVisibility(View.VISIBLE);
        } else {
            comments_rv.setVisibility(View.GONE);
        }
    }

    private void addFavourite(final Context context) {
        globalFunctions.showProgress(context, context.getString(R.string.loading));
        ServicesMethodsManager methodsManager = new ServicesMethodsManager();
        methodsManager.addFavouriteList(context, horseId, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object result) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + result.toString());

                // A plain status reply shows its message and resets the heart to the not-wished
                // icon without touching the count.
                if (result instanceof StatusModel) {
                    StatusModel outputModel = (StatusModel) result;
                    globalFunctions.displayMessaage(activity, mainView, outputModel.getMessage());
                    tool_bar_heart.setImageResource(R.drawable.ic_wish);
                } else if (result instanceof WishModel) {
                    WishModel outputModel = (WishModel) result;
                    if (outputModel.isWishlist()) {
                        tool_bar_heart.setImageResource(R.drawable.ic_heart);
                        globalFunctions.displayMessageTop(activity, mainView, activity.getString(R.string.added_wishlist));
                        setWishlistCountValue(true);
                    } else {
                        tool_bar_heart.setImageResource(R.drawable.ic_wish);
                        globalFunctions.displayMessageTop(activity, mainView, activity.getString(R.string.removed_wishlist));
                        setWishlistCountValue(false);
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                Log.d(TAG, "Failure : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }

            @Override
            public void OnError(String message) {
                Log.d(TAG, "Error : " + message);
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(context, mainView, message);
            }
        }, "LeaderBoardList");
    }
    //endregion

    //region Extra
    private void setWishlistCountValue(boolean isAdded) {
        // Adjusts the count text locally instead of reloading it: "7" becomes "8" when the horse
        // is added or "6" when it is removed.
        String wishList = wishlist_tv.getText().toString().trim();
        if (wishList != null) {
            try {
                if (isAdded) {
                    wishList = String.valueOf(Integer.parseInt(wishList) + 1);
                    wishlist_tv.setText(wishList);
                } else {
                    wishList = String.valueOf(Integer.parseInt(wishList) - 1);
                    wishlist_tv.setText(wishList);
                }
            } catch (Exception ex) {
                // Non-numeric text, such as an empty count before details load, makes parseInt
                // throw; the whole page is then fetched again so the server value replaces it.
                getDetailsById(context);
            }
        }
    }

    private void setThisPage(HomeHorseDetailModel outputModel) {
        // Runs only when the response has a detail; the related list at the bottom is handled
        // either way.
        if (outputModel.getDetail() != null) {

            HorseDetailModel mainModel = outputModel.getDetail();
            if (mainModel.getName() != null) {
                name_tv.setText(mainModel.getName());
            }
            if (globalFunctions.isNotNullValue(mainModel.getFullName())) {
                user_name_tv.setVisibility(View.VISIBLE);
                user_name_tv.setText(mainModel.getFullName());
            } else {
                user_name_tv.setVisibility(View.GONE);
            }

            if (globalFunctions.isNotNullValue(mainModel.getPrice())) {
                try {
                    // The price is cut to a whole number before formatting, so "12500.75" becomes
                    // "12500" and then goes to rupeeFormat. If it cannot be parsed, for example
                    // "on request", the raw text is shown after the currency instead.
                    String price = globalFunctions.rupeeFormat(String.valueOf((int) (Double.parseDouble(mainModel.getPrice()))));
                    price_tv.setText(mainModel.getCurrency() + " " + price);
                } catch (Exception ex) {
                    price_tv.setText(mainModel.getCurrency() + " " + mainModel.getPrice());
                }
            }

            // Only "1" shows the negotiable box, checked and with the checked drawable; any other
            // value, or null, hides it.
            if (mainModel.getNegotiable() != null && mainModel.getNegotiable().equalsIgnoreCase("1")) {
                negotiable_cb.setVisibility(View.VISIBLE);
                negotiable_cb.setChecked(true);
                negotiable_cb.setButtonDrawable(R.drawable.ic_checkbox_checked);
            } else {
                negotiable_cb.setVisibility(View.GONE);
                negotiable_cb.setChecked(false);
                negotiable_cb.setButtonDrawable(R.drawable.ic_checkbox);
            }

            // The viewed count fills both the rating count label and the view counter.
            if (mainModel.getViwed() != null) {
                rating_count_tv.setText(mainModel.getViwed());
            }
            if (mainModel.getViwed() != null) {
                view_tv.setText(mainModel.getViwed());
            }
            // Shown as raw text; setWishlistCountValue later parses it to adjust it by one.
            if (mainModel.getWishlistCount() != null) {
                wishlist_tv.setText(mainModel.getWishlistCount());
            }
            if (mainModel.getPostedDate() != null) {
                date_tv.setText(globalFunctions.getMonthYearFromDate(mainModel.getPostedDate()));
            }

            if (globalFunctions.isNotNullValue(mainModel.getCityName())) {
                cityName_tv.setText(mainModel.getCityName());
            }

            // Blank address hides the whole address row, not just the text.
            if (globalFunctions.isNotNullValue(mainModel.getAddress())) {
                address_tv.setText(mainModel.getAddress());
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }
            if (globalFunctions.isNotNullValue(mainModel.getBreed())) {
                // The section title reads the about label followed by the breed when a breed is
                // present.
                about_tv.setText(activity.getString(R.string.about) + " " + mainModel.getBreed());
                about_ll.setVisibility(View.VISIBLE);
            } else {
                about_ll.setVisibility(View.VISIBLE);
                about_tv.setText(activity.getString(R.string.about));
            }

            if (globalFunctions.isNotNullValue(mainModel.getDesc())) {
                details_of_product_tv.setVisibility(View.VISIBLE);
                // The description is first set from getHTMLString. Its displayed text is then
                // trimmed, passed through html2text, and that result replaces it.
                details_of_product_tv.setText(globalFunctions.getHTMLString(mainModel.getDesc()));
                details_of_product_tv.setText(globalFunctions.html2text(details_of_product_tv.getText().toString().trim()));
            } else {
                details_of_product_tv.setVisibility(View.GONE);
            }
            if (globalFunctions.isNotNullValue(mainModel.getBreed())) {
                breed_tv.setText(mainModel.getBreed());
                breed_ll.setVisibility(View.VISIBLE);
                breed_view.setVisibility(View.VISIBLE);
            } else {
                breed_ll.setVisibility(View.GONE);
                breed_view.setVisibility(View.GONE);

            }

            if (mainModel.getGender() != null) {
                gender_tv.setText(mainModel.getGender());
            }
            if (mainModel.getAge() != null) {
                age_tv.setText(mainModel.getAge());
            }
            // Height and colour each hide their row and separator together when the value is
            // blank.
            if (globalFunctions.isNotNullValue(mainModel.getHeight())) {
                height_tv.setText(mainModel.getHeight());
                height_ll.setVisibility(View.VISIBLE);
                height_vv.setVisibility(View.VISIBLE);
            } else {
                height_ll.setVisibility(View.GONE);
                height_vv.setVisibility(View.GONE);
            }
            if (globalFunctions.isNotNullValue(mainModel.getColour())) {
                colour_tv.setText(mainModel.getColour());
                colour_ll.setVisibility(View.VISIBLE);
                colour_vv.setVisibility(View.VISIBLE);
            } else {
                colour_ll.setVisibility(View.GONE);
                colour_vv.setVisibility(View.GONE);
            }

            if (globalFunctions.isNotNullValue(mainModel.getMobileNumber())) {
                PHONE_NUMBER = mainModel.getMobileNumber();
            }
            if (globalFunctions.isNotNullValue(mainModel.getWhatsAppNumber()) && globalFunctions.isNotNullValue(mainModel.getMobileCode())) {
                // The dialling code is trimmed and its plus sign dropped before the number is
                // appended, so " +44" with "7000000000" gives "447000000000". Nothing is stored
                // unless both parts are non-blank.
                WHATSAPP_NUMBER = mainModel.getMobileCode().trim().replace("+", "") + mainModel.getWhatsAppNumber();
            }
            if (globalFunctions.isNotNullValue(mainModel.getContactThrough())) {
                CONTACT_THROUGH = mainModel.getContactThrough();
            }

            // The heart reflects the server's wishlist state for this user on every load.
            if (mainModel.isWishlist()) {
                tool_bar_heart.setImageResource(R.drawable.ic_heart);
            } else {
                tool_bar_heart.setImageResource(R.drawable.ic_wish);
            }

            // Values other than "1", "2" or "3" leave both availability icons as the layout
            // defines them.
            if (mainModel.getContactThrough() != null && mainModel.getContactThrough().equalsIgnoreCase("1")) {
                //CALL
                call_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setVisibility(View.GONE);
                call_available_iv.setImageResource(R.drawable.ic_tick_social);
            } else if (mainModel.getContactThrough() != null && mainModel.getContactThrough().equalsIgnoreCase("2")) {
                //WHATSAPP
                call_available_iv.setVisibility(View.GONE);
                whatsapp_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setImageResource(R.drawable.ic_tick_social);
            } else if (mainModel.getContactThrough() != null && mainModel.getContactThrough().equalsIgnoreCase("3")) {
                //BOTH
                call_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setVisibility(View.VISIBLE);
                call_available_iv.setImageResource(R.drawable.ic_tick_social);
                whatsapp_available_iv.setImageResource(R.drawable.ic_tick_social);
            }


            // Found before the images so that the thumbnail decision below and the image adapter
            // both see it.
            VIDEO_LINK = getVideoPathFromList(mainModel);
            if (mainModel.getGalleryList() != null && mainModel.getGalleryList().getGalleryList().size() > 0) {

                IMAGE_LINK = mainModel.getGalleryList().getGalleryList().get(0).getExtra();
                setImageListFromModel(mainModel);
                // With a video, the thumbnail becomes the last slide; for three images, imageList
                // has four entries while finalList keeps three.
                if (globalFunctions.isNotNullValue(VIDEO_LINK)) {
                    // video thumbnail shown as the last slide
                    imageList.add(GlobalVariables.STATIC_VIDEO_THUMNAIL_URL);
                }
                // This can be true with no images at all when only a video exists; the slider then
                // holds just the thumbnail.
                if (imageList.size() > 0) {
                    // Rebuilt here because the adapter takes VIDEO_LINK when it is constructed,
                    // and that was still null during onCreate.
                    initRecyclerView();
                    setBanners(imageList);
                }
            }
        }

        if (outputModel.getRelatedList() != null) {
            relatedList.clear();
            // Refills the list instance that the current adapter holds, then notifies it before
            // any rebuild below.
            relatedList.addAll(outputModel.getRelatedList().getRelatedList());
            if (adapter != null) {
                synchronized (adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
            // An empty related list hides both the heading and the strip.
            if (relatedList.size() <= 0) {
                related_tv.setVisibility(View.GONE);
                related_rv.setVisibility(View.GONE);
            } else {
                related_tv.setVisibility(View.VISIBLE);
                related_rv.setVisibility(View.VISIBLE);
                initRelatedRecyclerView();
            }
        }
    }

    private String getVideoPathFromList(HorseDetailModel model) {
        String path = null;
        if (model.getGalleryList() != null && model.getGalleryList().getGalleryList().size() > 0) {
            for (int i = 0; i < model.getGalleryList().getGalleryList().size(); i++) {
                // Takes the first entry whose name is "2" as the video; later ones are ignored,
                // and null is returned when there is none.
                if (model.getGalleryList().getGalleryList().get(i).getName().equalsIgnoreCase("2")) {
                    path = model.getGalleryList().getGalleryList().get(i).getExtra();
                    break;
                }
            }
        }
        return path;
    }

    /**
     * Both image lists are cleared first, so a reload does not add duplicates. Only entries named
     * "1" are kept, in gallery order.
     */
    private void setImageListFromModel(HorseDetailModel outputModel) {
        String data = null;
        imageList.clear();
        finalList.clear();

        if (outputModel.getGalleryList() != null && outputModel.getGalleryList().getGalleryList().size() > 0) {
            for (int i = 0; i < outputModel.getGalleryList().getGalleryList().size(); i++) {

                if (outputModel.getGalleryList().getGalleryList().get(i).getName().equalsIgnoreCase("1")) {
                    data = outputModel.getGalleryList().getGalleryList().get(i).getExtra();
                    imageList.add(data);
                    finalList.add(data);
                }
            }
        }
    }

    /**
     * Builds a horizontal adapter over the current image lists for the top strip that the snap
     * helper is attached to.
     */
    public void initRecyclerViewTop() {
        DetailsTopImageAdapter adapter = new DetailsTopImageAdapter(activity, imageList, finalList, this);
        linearLayoutManagerTop.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_top_rv.setLayoutManager(linearLayoutManagerTop);
        img_top_rv.setAdapter(adapter);
        img_top_rv.setHasFixedSize(true);
    }

    /**
     * Each call creates a new adapter over the shared relatedList and assigns it to the field that
     * setThisPage notifies.
     */
    private void initRelatedRecyclerView() {
        adapter = new RelatedHorsesAdapter(activity, relatedList);
        linearLayoutManager_related.setOrientation(LinearLayoutManager.HORIZONTAL);
        related_rv.setLayoutManager(linearLayoutManager_related);
        related_rv.setAdapter(adapter);
        related_rv.setHasFixedSize(true);
    }

    /**
     * Horizontal strip over both image lists, plus the video link as it is at the time of the
     * call.
     */
    public void initRecyclerView() {
        DetailsImageAdapter adapter = new DetailsImageAdapter(activity, imageList, finalList, VIDEO_LINK, this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_rv.setLayoutManager(linearLayoutManager);
        img_rv.setAdapter(adapter);
        img_rv.setHasFixedSize(true);
    }

    /**
     * A new adapter is built for the current commentList each time, because setCommentsList
     * replaces the list object.
     */
    public void initCommentRecyclerView() {
        DetailsCommentsAdapter adapter = new DetailsCommentsAdapter(activity, commentList);
        comments_rv.setLayoutManager(linearLayoutManager_comments);
        comments_rv.setAdapter(adapter);
        comments_rv.setHasFixedSize(true);
        synchronized (adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty lists skip the task, which leaves whatever slides are already there.
     */
    private void setBanners(ArrayList<String> imageList) {
        if (imageList.size() > 0) {
            new BannerTask().execute(imageList);
        }
    }
    //endregion

    //region lifecycle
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
     * Finishes the most recently created instance; it does nothing if none has been created in
     * this process.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Back does not call super; it finishes this instance.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    //endregion

    //region BannerTask...

    public void setImageOnView(List<String> image_urls) {
        // Returns early when the slider already has more than one child view.
        if (image_urls == null) {
            return;
        }
        if (mProductSlider.getChildCount() > 1) {
            return;
        }

        Log.d(TAG, "ImageURL List size : " + image_urls.size());
        // Stops at the first null URL, so the entries after it get no slide.
        for (int j = 0; j < image_urls.size(); j++) {
            if (image_urls.get(j) == null) {
                break;
            }
            CustomSliderTextView slider = new CustomSliderTextView(context);
            slider.description("1")
                    .image(image_urls.get(j))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            // Each slide carries its index and the imageList URL at that index; onSliderClick
            // reads the index back to pick the viewer.
            slider.bundle(new Bundle());
            slider.getBundle().putInt("position", j);
            slider.getBundle().putString("data", imageList.get(j));
            mProductSlider.addSlider(slider);

            // Holds the slider on the first slide while slides are added.
            if (image_urls.size() > 0) {
                mProductSlider.setCurrentPosition(0);
            }
        }

        // Transformer, indicator, animation, this page listener and auto-cycling are set only when
        // at least one URL was given.
        if (image_urls.size() > 0) {
            mProductSlider.setPresetTransformer(SliderLayout.Transformer.Stack);

            mProductSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mProductSlider.setCustomAnimation(new DescriptionAnimation());
            mProductSlider.addOnPageChangeListener(this);
            mProductSlider.startAutoCycle();

        }
    }

    // Copies the image list and clears the slider before the slides are rebuilt.
    public class BannerTask extends AsyncTask<ArrayList<String>, Void, List<String>> {
        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            // Copies the imageList field, which is the same list setBanners passes in; the params
            // argument is not read.
            List<String> imageURLs = new ArrayList<>();
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    imageURLs.add(imageList.get(i));
                }
            }
            return imageURLs;
        }

        @Override
        protected void onPostExecute(List<String> image_urls) {
            super.onPostExecute(image_urls);
            // On the UI thread, which alone may change the slider's views.
            if (mProductSlider != null) {
                mProductSlider.removeAllSliders();
            }
            setImageOnView(image_urls);
        }
    }

    /**
     * The body is empty, so clicks reported through DetailsImageClickInvoke cause nothing on this
     * screen.
     */
    @Override
    public void OnClickInvoke(int position, String data) {

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        slider.getBundle().getString("data");
        int position = slider.getBundle().getInt("position");

        // If there is a video, the last slide opens the video player.
        if (globalFunctions.isNotNullValue(VIDEO_LINK)) {
            if (position == imageList.size() - 1) {
                Intent intent = FullScreenVideoView.newInstance(activity, VIDEO_LINK, true);
                activity.startActivity(intent);
            } else {
                Intent intent = FullImageMainActivity.newInstance(activity, activity.getString(R.string.images), finalList, position);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = FullImageMainActivity.newInstance(activity, activity.getString(R.string.images), finalList, position);
            activity.startActivity(intent);
        }
    }

    /**
     * Registered on the slider in setImageOnView; scrolling, selection and scroll state need no
     * handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //endregion
}
