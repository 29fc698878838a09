/*
 * Shows one horse listing: on creation it reads a horse id from the launching intent, fetches the
 * listing details and its comments through ServicesMethodsManager, and fills the screen from the
 * responses. setThisPage is the hub. It binds the text fields, toggles the optional rows, and
 * stores the phone number, WhatsApp number and contact mode that the call and WhatsApp click
 * handlers read. It also builds the image list that feeds both the thumbnail strip and the banner
 * slider through BannerTask. Posting a comment or toggling the wishlist sends a request, and on
 * success either reloads the comments or adjusts the wishlist count in place. Each request shows
 * the shared progress display from GlobalFunctions, and its callbacks hide it.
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
import android.os.Handler;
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
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.CommentListModel;
import com.cyvalia.stallion.services.model.CommentModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishModel;
import com.cyvalia.stallion.view.CustomSliderTextView;
import com.squareup.picasso.Picasso;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own image-click callback for the thumbnail adapters, as the click listener for each
 * banner slide, and as the page-change listener for the slider.
 */
public class DetailsActivity extends AppCompatActivity implements DetailsImageClickInvoke, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    public static final String TAG                                  = "DetailsActivity";
    /**
     * Intent extra key under which newInstance stores the horse id and onCreate reads it back.
     */
    public static final String BUNDLE_DETAILS_ACTIVITY_HORSE_ID     = "BundleDetailsActivityHorseId";

    /**
     * Holds the most recently created instance. Callbacks use it as their context, and
     * closeThisActivity finishes it from outside.
     */
    static Activity activity;

    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    Context context = null;
    Window window = null;
    boolean loadingMenu = false;

    Toolbar toolbar = null;
    TextView toolbar_title = null;
    ImageView tool_bar_back = null;
    ImageView tool_bar_notification = null;
    ImageView tool_bar_heart = null;
    ProgressLinearLayout progressActivity = null;

    SwipeRefreshLayout swipe_container = null;

    SliderLayout mProductSlider = null;
    PagerIndicator mPagerIndicator  = null;

    RecyclerView my_favourite_rv = null;
    RecyclerView img_rv = null;
    RecyclerView img_top_rv = null;

    ImageView whatsapp_iv = null;
    ImageView horse_iv = null;
    LinearLayoutManager linearLayoutManager = null;
    LinearLayoutManager linearLayoutManagerTop = null;
    LinearLayout call_ll = null;
    LinearLayout about_ll = null;
    LinearLayout breed_ll = null;
    LinearLayout height_ll = null;
    LinearLayout address_ll = null;
    LinearLayout colour_ll = null;
    RatingBar ratingBar = null;

    TextView user_name_tv = null;
    TextView name_tv = null;
    TextView price_tv = null;
    AppCompatCheckBox negotiable_cb = null;

    TextView rating_value_tv = null;
    TextView rating_count_tv = null;
    TextView call_tv = null;
    ImageView call_available_iv = null;
    ImageView whatsapp_available_iv = null;
    TextView whatsapp_tv = null;
    TextView date_tv = null;
    TextView cityName_tv = null;
    TextView address_tv = null;
    TextView about_tv = null;
    TextView details_of_product_tv = null;
    TextView breed_tv = null;
    TextView type_tv = null;
    TextView gender_tv = null;
    TextView age_tv = null;
    TextView height_tv = null;
    TextView colour_tv = null;

    TextView wishlist_tv = null;
    TextView view_tv = null;

    EditText comments_et = null;
    ImageView comments_send_iv = null;
    TextView comments_tv = null;

    View mainView = null;
    View breed_view = null;
    View height_vv = null;
    View colour_vv = null;

    RecyclerView comments_rv = null;

    DetailsTopImageAdapter adapter = null;

    LinearLayoutManager linearLayoutManager_comments = null;

    //defined global
    String horseId = null;
    /**
     * Set by setThisPage only when the server sends a non-empty mobile number. The call row reads
     * it, and it keeps its previous value if a later reload has no number.
     */
    String PHONE_NUMBER = null;
    /**
     * Country code with "+" removed, followed by the WhatsApp number. It is built in setThisPage
     * only when both parts are present.
     */
    String WHATSAPP_NUMBER = null;
    /**
     * Contact mode from the listing: "1" allows calling, "2" allows WhatsApp, and "3" allows both.
     * The click handlers and the availability ticks test these exact strings.
     */
    String CONTACT_THROUGH = null;
    /**
     * URL of the first gallery item, loaded into horse_iv at the end of setThisPage.
     */
    String IMAGE_LINK = null;
    /**
     * URL of the first video item. When it is set, a play thumbnail is appended to imageList, and
     * tapping the last slide opens the video player instead of the image viewer.
     */
    String VIDEO_LINK = null;

    /**
     * Slide source for the banner and the thumbnail strips. When a video exists, its last entry is
     * the static video thumbnail.
     */
    ArrayList<String> imageList = new ArrayList<>();
    /**
     * List handed to the full-screen image viewer together with the tapped slide position.
     */
    ArrayList<String> finalList = new ArrayList<>();

    /******************* Comments **************************************/

    List<CommentModel> commentList = new ArrayList<>();

    /*******************************************************************/

    public DetailsActivity() {
    }

    /**
     * Builds the launch intent; the horse id travels in a Bundle under
     * BUNDLE_DETAILS_ACTIVITY_HORSE_ID.
     */
    public static Intent newInstance(Context context, String horseId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_DETAILS_ACTIVITY_HORSE_ID, horseId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        context = DetailsActivity.this;
        activity = DetailsActivity.this;
        window = getWindow();

        // Status bar colouring uses window APIs that exist only from Lollipop on, so older devices
        // keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(DetailsActivity.this, R.color.black));
        }

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        // Each RecyclerView gets its own manager because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManagerTop = new LinearLayoutManager(context);
        linearLayoutManager_comments = new LinearLayoutManager(context);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = findViewById(R.id.tool_bar_back);

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        tool_bar_heart = findViewById(R.id.tool_bar_heart);
        // Heart and notification icons stay hidden until setThisPage inspects the listing status.
        tool_bar_heart.setVisibility(View.GONE);
        tool_bar_notification.setVisibility(View.GONE);

        // The toolbar serves as the anchor view for every message shown through
        // GlobalFunctions.displayMessaage on this screen.
        mainView = toolbar;

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });

        mProductSlider = findViewById(R.id.home_main_fragment_slider);
        mPagerIndicator = findViewById(R.id.home_main_fragment_slider_custom_indicator);

        whatsapp_iv = findViewById(R.id.details_activity_whatsapp_iv);
        horse_iv = findViewById(R.id.details_activity_horse_iv);
        call_ll = findViewById(R.id.details_activity_call_ll);
        about_ll = findViewById(R.id.activity_product_details_about_ll);
        breed_ll = findViewById(R.id.activity_details_breed_ll);
        breed_view = findViewById(R.id.activity_details_breed_view);

        img_top_rv = findViewById(R.id.details_activity_img_top_rv);
        img_rv = findViewById(R.id.details_activity_img_rv);
        user_name_tv = findViewById(R.id.details_activity_user_name_tv);
        name_tv = findViewById(R.id.details_activity_name_tv);
        price_tv = findViewById(R.id.details_activity_price_tv);
        negotiable_cb = findViewById(R.id.details_activity_negotiable_cb);
        ratingBar = findViewById(R.id.home_details_list_ratingBar);
        rating_value_tv = findViewById(R.id.details_activity_rating_value_tv);
        rating_count_tv = findViewById(R.id.details_activity_rating_count_tv);
        call_tv = findViewById(R.id.details_activity_call_tv);
        call_available_iv = findViewById(R.id.details_activity_call_available_iv);
        whatsapp_available_iv = findViewById(R.id.details_activity_whatsapp_available_iv);
        whatsapp_tv = findViewById(R.id.details_activity_whatsapp_tv);
        date_tv = findViewById(R.id.details_activity_date_tv);
        address_tv = findViewById(R.id.details_activity_address_tv);
        cityName_tv = findViewById(R.id.details_activity_cityName_tv);

        about_tv = findViewById(R.id.activity_product_details_about_tv);
        details_of_product_tv = findViewById(R.id.activity_product_details_details_of_product_tv);
        breed_tv = findViewById(R.id.activity_details_breed_tv);
        type_tv = findViewById(R.id.activity_details_type_tv);
        gender_tv = findViewById(R.id.activity_details_gender_tv);
        age_tv = findViewById(R.id.activity_details_age_tv);
        height_ll = findViewById(R.id.activity_details_height_ll);
        height_tv = findViewById(R.id.activity_details_height_tv);
        height_vv = findViewById(R.id.activity_details_height_vv);
        colour_ll = findViewById(R.id.activity_details_colour_ll);
        address_ll = findViewById(R.id.details_activity_address_ll);

        colour_tv = findViewById(R.id.activity_details_colour_tv);
        colour_vv = findViewById(R.id.activity_details_colour_vv);

        wishlist_tv = findViewById(R.id.details_activity_wishlist_tv);
        view_tv = findViewById(R.id.details_activity_view_tv);

        comments_et = findViewById(R.id.activity_details_comments_et);
        comments_tv = findViewById(R.id.activity_details_comments_tv);
        comments_rv = findViewById(R.id.details_activity_comments_rv);
        comments_send_iv = findViewById(R.id.activity_details_comments_send_iv);

        // Without the extra, horseId stays null and is still passed to both requests below.
        if (getIntent().hasExtra(BUNDLE_DETAILS_ACTIVITY_HORSE_ID)) {
            horseId = getIntent().getStringExtra(BUNDLE_DETAILS_ACTIVITY_HORSE_ID);
        } else {
            horseId = null;
        }

        // Details are requested before comments. This way getCommentsById sees the progress
        // display already showing and does not open a second one.
        getDetails(context);

        getCommentsById(context);

        // Makes the top image strip settle on one item at a time after a fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(img_top_rv);


        // Calling is allowed only for contact modes "1" or "3" and a stored number. Before the
        // details response arrives both fields are null, so a tap does nothing.
        call_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (PHONE_NUMBER != null && CONTACT_THROUGH != null
                       && (CONTACT_THROUGH.equalsIgnoreCase("1") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                   GlobalFunctions.callPhone(activity, PHONE_NUMBER);
               }
            }
        });

        // The WhatsApp label and icon share the same rule: a number is built and the contact mode
        // is "2" or "3".
        whatsapp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WHATSAPP_NUMBER != null && CONTACT_THROUGH != null
                        && (CONTACT_THROUGH.equalsIgnoreCase("2") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                    openWhatsApp(WHATSAPP_NUMBER);
                }
            }
        });

        whatsapp_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WHATSAPP_NUMBER != null && CONTACT_THROUGH != null
                        && (CONTACT_THROUGH.equalsIgnoreCase("2") || CONTACT_THROUGH.equalsIgnoreCase("3"))) {
                    openWhatsApp(WHATSAPP_NUMBER);
                }
            }
        });


        tool_bar_heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFavouriteList();
            }
        });

        // Attaches an adapter over the still-empty comment list, so the list has an adapter before
        // any response arrives. setCommentsList later rebuilds it.
        initCommentRecyclerView();

        comments_send_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInput();
            }
        });
    }

    /**
     * Trims the input first, so a comment made only of spaces counts as empty. An empty comment
     * shows a prompt and refocuses the field; any other text is sent for the current horse id.
     */
    private void validateInput() {

        String commentString = comments_et.getText().toString().trim();

        if (commentString.isEmpty()) {
            GlobalFunctions.displayMessaage(context, mainView, activity.getString(R.string.enter_keywords));
            comments_et.requestFocus();
        } else {
            CommentModel commentModel = new CommentModel();
            commentModel.setId(horseId);
            commentModel.setDescription(commentString);

            giveComment(context, commentModel);
        }
    }

    private void addFavouriteList() {
        addFavourite(context);
    }

    /**
     * Opens WhatsApp's conversation screen directly. The number has its separators removed by
     * PhoneNumberUtils and is passed as the "jid" extra with the WhatsApp address suffix. When the
     * package is absent, a message is shown instead of starting the intent.
     */
    private void openWhatsApp(String number){

        if(whatsAppInstalledOrNot("com.whatsapp")){

            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            String url = PhoneNumberUtils.stripSeparators(number);
            sendIntent.putExtra("jid", url + "@s.whatsapp.net");
            startActivity(sendIntent);
        } else {
          GlobalFunctions.displayMessaage(context, mainView, activity.getString(R.string.whatsapp_not_installed));
        }
    }

    /**
     * PackageManager throws NameNotFoundException for a package that is not installed. That
     * exception is the only path that returns false.
     */
    private boolean whatsAppInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Fetches the listing for horseId. On success the response is cast to HorseDetailModel and
     * bound by setThisPage. Failure and error both hide the progress display and show the server
     * text.
     */
    private void getDetails(final Context context) {

        GlobalFunctions.showProgress(context, context.getString(R.string.loading));

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        servicesMethodsManager.getHorseDetails(context, horseId, new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object object) {

                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + object.toString());

                HorseDetailModel horseDetailModel = (HorseDetailModel) object;

                setThisPage(horseDetailModel);
            }

            @Override
            public void OnFailureFromServer(String object) {
                Log.d(TAG, "Failure : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

            @Override
            public void OnError(String object) {
                Log.d(TAG, "Error : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

        }, "LeaderBoardList");
    }


    /**
     * Fetches comments for horseId with the fixed arguments "0" and "10". Any response hides the
     * progress display, and success hands the CommentListModel to setCommentsList.
     */
    private void getCommentsById(final Context context) {

        // Skips opening a progress display when getDetails or giveComment already has one showing.
        if (!GlobalFunctions.isShowingProgress()) {
            GlobalFunctions.showProgress(context, context.getString(R.string.loading));
        }

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        servicesMethodsManager.getCommentsById(context, horseId,"0","10", new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object object) {

                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + object.toString());

                CommentListModel commentListModel = (CommentListModel) object;

                setCommentsList(commentListModel);
            }

            @Override
            public void OnFailureFromServer(String object) {
                Log.d(TAG, "Failure : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

            @Override
            public void OnError(String object) {
                Log.d(TAG, "Error : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

        }, "LeaderBoardList");
    }

    /**
     * Posts the comment. Only a StatusModel response is acted on. On a true status the input is
     * cleared, the keyboard is closed and the comments are fetched again, so the new comment
     * appears from the server list.
     */
    private void giveComment(final Context context, CommentModel commentModel) {

        GlobalFunctions.showProgress(context, context.getString(R.string.submitting));

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        servicesMethodsManager.giveCommentsById(context, commentModel, new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object object) {

                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + object.toString());

                if (object instanceof StatusModel) {
                    StatusModel statusModel = (StatusModel) object;

                    if (statusModel.isStatus()) {
                        comments_et.setText("");
                        GlobalFunctions.closeKeyboard(activity);
                        getCommentsById(context);
                    } else {
                        GlobalFunctions.displayMessaage(context, mainView, statusModel.getMessage());
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String object) {
                Log.d(TAG, "Failure : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

            @Override
            public void OnError(String object) {
                Log.d(TAG, "Error : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

        }, "LeaderBoardList");
    }

    /**
     * Replaces commentList only when the response carries a list. The header then reads the
     * comments string plus the count, so 4 comments give "(4)". Visibility is decided from
     * whichever list is current, so a null list keeps the old list's visibility.
     */
    private void setCommentsList(CommentListModel commentListModel) {

        if (commentListModel.getCommentList() != null) {

            commentList = commentListModel.getCommentList();

            // This header text overwrites the comments text set in setThisPage. Whichever of the
            // two responses arrives last decides what is shown.
            comments_tv.setText(activity.getString(R.string.comments) + " (" + commentList.size() + ")");
            initCommentRecyclerView();
        }

        if (commentList.size() > 0) {
            comments_rv.setVisibility(View.VISIBLE);
        } else {
            comments_rv.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the wishlist on the server. A StatusModel reply shows its message and resets the
     * heart to the outline icon. A WishModel reply sets the icon from isWishlist and shifts the
     * visible counter by one, without fetching the listing again.
     */
    private void addFavourite(final Context context) {

        GlobalFunctions.showProgress(context, context.getString(R.string.loading));

        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        servicesMethodsManager.addFavouriteList(context, horseId, new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object object) {

                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + object.toString());

                if (object instanceof StatusModel) {

                    StatusModel statusModel = (StatusModel) object;
                    GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
                    tool_bar_heart.setImageResource(R.drawable.ic_wish);

                } else if (object instanceof WishModel) {

                    WishModel wishModel = (WishModel) object;

                    if (wishModel.isWishlist()) {
                        tool_bar_heart.setImageResource(R.drawable.ic_heart);
                        GlobalFunctions.displayMessageTop(activity, mainView, activity.getString(R.string.added_wishlist));
                        setWishlistCountValue(true);
                    } else {
                        tool_bar_heart.setImageResource(R.drawable.ic_wish);
                        GlobalFunctions.displayMessageTop(activity, mainView, activity.getString(R.string.removed_wishlist));
                        setWishlistCountValue(false);
                    }
                }
            }

            @Override
            public void OnFailureFromServer(String object) {
                Log.d(TAG, "Failure : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

            @Override
            public void OnError(String object) {
                Log.d(TAG, "Error : " + object);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, object);
            }

        }, "LeaderBoardList");
    }


    /**
     * Adjusts the displayed wishlist count in place. For example, "12" becomes "13" when added and
     * "11" when removed.
     */
    private void setWishlistCountValue(boolean isAdded) {

        String wishList = wishlist_tv.getText().toString().trim();

        if (wishList != null) {
            // A non-numeric count, such as empty text before the details load, makes parseInt
            // throw. The catch then refetches the details instead.
            try {
                if (isAdded) {
                    wishList = String.valueOf(Integer.parseInt(wishList) + 1);
                    wishlist_tv.setText(wishList);
                } else {
                    wishList = String.valueOf(Integer.parseInt(wishList) - 1);
                    wishlist_tv.setText(wishList);
                }
            } catch (Exception e) {
                // count not numeric: reload details from server
                getDetails(context);
            }
        }
    }

    /**
     * Binds a HorseDetailModel to the screen; a null model leaves the screen unchanged. Most
     * fields are written only when present, so on a reload a missing value keeps the earlier text.
     * Optional rows (address, description, breed, height, colour) are hidden when empty.
     */
    private void setThisPage(HorseDetailModel horseDetailModel) {

        if (horseDetailModel != null) {
            // Status "1" shows the heart and status "0" hides it. Any other value leaves the icons
            // as they were, which is hidden after onCreate.
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getStatus()) && horseDetailModel.getStatus().equalsIgnoreCase("1")) {
                tool_bar_heart.setVisibility(View.VISIBLE);
                tool_bar_notification.setVisibility(View.GONE);
            } else if (GlobalFunctions.isNotNullValue(horseDetailModel.getStatus()) && horseDetailModel.getStatus().equalsIgnoreCase("0")) {
                tool_bar_heart.setVisibility(View.GONE);
                tool_bar_notification.setVisibility(View.GONE);
            }

            if (horseDetailModel.getName() != null) {
                name_tv.setText(horseDetailModel.getName());
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getFullName())) {
                user_name_tv.setVisibility(View.VISIBLE);
                user_name_tv.setText(horseDetailModel.getFullName());
            } else {
                user_name_tv.setVisibility(View.GONE);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getPrice())) {

                try {
                    // The price is parsed as a double and cut to an int before formatting, so
                    // "1500.75" becomes "1500". Text that cannot be parsed is shown raw after the
                    // currency.
                    String price = GlobalFunctions.rupeeFormat(String.valueOf((int)Double.parseDouble(horseDetailModel.getPrice())));
                    price_tv.setText(horseDetailModel.getCurrency() + " " + price);
                } catch (Exception e) {
                    price_tv.setText(horseDetailModel.getCurrency() + " " + horseDetailModel.getPrice());
                }
            }

            if (horseDetailModel.getNegotiable() != null && horseDetailModel.getNegotiable().equalsIgnoreCase("1")) {
                negotiable_cb.setVisibility(View.VISIBLE);
                negotiable_cb.setChecked(true);
                negotiable_cb.setButtonDrawable(R.drawable.ic_checkbox_checked);
            } else {
                negotiable_cb.setVisibility(View.GONE);
                negotiable_cb.setChecked(false);
                negotiable_cb.setButtonDrawable(R.drawable.ic_checkbox);
            }

            // The rating count label is filled from the same viewed value as the views label
            // below.
            if (horseDetailModel.getViwed() != null) {
                rating_count_tv.setText(horseDetailModel.getViwed());
            }

            if (horseDetailModel.getViwed() != null) {
                view_tv.setText(horseDetailModel.getViwed());
            }

            if (horseDetailModel.getWishlistCount() != null) {
                wishlist_tv.setText(horseDetailModel.getWishlistCount());
            }

            if (horseDetailModel.getPostedDate() != null) {
                String monthDate = GlobalFunctions.getMonthYearFromDate(horseDetailModel.getPostedDate());
                date_tv.setText(monthDate);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getCityName())) {
                cityName_tv.setText(horseDetailModel.getCityName());
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getAddress())) {
                address_tv.setText(horseDetailModel.getAddress());
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }

            // With a breed the heading reads the about string plus the breed; without one it is
            // just the about string. The row is visible in both cases.
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getBreed())) {
                about_tv.setText(activity.getString(R.string.about) + " " + horseDetailModel.getBreed());
                about_ll.setVisibility(View.VISIBLE);
            } else {
                about_ll.setVisibility(View.VISIBLE);
                about_tv.setText(activity.getString(R.string.about));
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getDesc())) {
                details_of_product_tv.setText(horseDetailModel.getDesc());
                details_of_product_tv.setVisibility(View.VISIBLE);
            } else {
                details_of_product_tv.setVisibility(View.GONE);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getBreed())) {
                breed_tv.setText(horseDetailModel.getBreed());
                breed_ll.setVisibility(View.VISIBLE);
                breed_view.setVisibility(View.VISIBLE);
            } else {
                breed_ll.setVisibility(View.GONE);
                breed_view.setVisibility(View.GONE);
            }

            if (horseDetailModel.getGender() != null) {
                gender_tv.setText(horseDetailModel.getGender());
            }

            if (horseDetailModel.getAge() != null) {
                age_tv.setText(horseDetailModel.getAge());
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getHeight())) {
                height_tv.setText(horseDetailModel.getHeight());
                height_ll.setVisibility(View.VISIBLE);
                height_vv.setVisibility(View.VISIBLE);
            } else {
                height_ll.setVisibility(View.GONE);
                height_vv.setVisibility(View.GONE);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getColour())) {
                colour_tv.setText(horseDetailModel.getColour());
                colour_ll.setVisibility(View.VISIBLE);
                colour_vv.setVisibility(View.VISIBLE);
            } else {
                colour_ll.setVisibility(View.GONE);
                colour_vv.setVisibility(View.GONE);
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getMobileNumber())) {
                PHONE_NUMBER = horseDetailModel.getMobileNumber();
            }

            // Example: mobile code " +44 " is trimmed to "+44", loses its "+" to give "44", and
            // with WhatsApp number "7700900123" becomes "447700900123".
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getWhatsAppNumber()) && GlobalFunctions.isNotNullValue(horseDetailModel.getMobileCode())) {
                WHATSAPP_NUMBER = (horseDetailModel.getMobileCode().trim().replace("+", "")) + horseDetailModel.getWhatsAppNumber();
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getContactThrough())) {
                CONTACT_THROUGH = horseDetailModel.getContactThrough();
            }

            if (GlobalFunctions.isNotNullValue(horseDetailModel.getComments())) {
                comments_tv.setText(horseDetailModel.getComments());
            }

            if (horseDetailModel.isWishlist()) {
                tool_bar_heart.setImageResource(R.drawable.ic_heart);
            } else {
                tool_bar_heart.setImageResource(R.drawable.ic_wish);
            }

            // Shows a tick next to call, WhatsApp, or both, matching the same "1", "2" and "3"
            // modes the click handlers test. Any other value leaves the ticks as they are.
            if (horseDetailModel.getContactThrough() != null && horseDetailModel.getContactThrough().equalsIgnoreCase("1")) {
                call_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setVisibility(View.GONE);
                call_available_iv.setImageResource(R.drawable.ic_tick_social);
            } else if (horseDetailModel.getContactThrough() != null && horseDetailModel.getContactThrough().equalsIgnoreCase("2")) {
                call_available_iv.setVisibility(View.GONE);
                whatsapp_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setImageResource(R.drawable.ic_tick_social);
            } else if (horseDetailModel.getContactThrough() != null && horseDetailModel.getContactThrough().equalsIgnoreCase("3")) {
                call_available_iv.setVisibility(View.VISIBLE);
                whatsapp_available_iv.setVisibility(View.VISIBLE);
                call_available_iv.setImageResource(R.drawable.ic_tick_social);
                whatsapp_available_iv.setImageResource(R.drawable.ic_tick_social);
            }

            // Only the first video is used; the video list's size is read after checking that its
            // wrapper is not null.
            if (horseDetailModel.getVideoList() != null && horseDetailModel.getVideoList().getVideoList().size() > 0) {
                VIDEO_LINK = horseDetailModel.getVideoList().getVideoList().get(0).getExtra();
            }

            // Media is rebuilt only when the gallery has at least one item, so a listing with a
            // video but no images shows no slides.
            if (horseDetailModel.getGalleryList() != null && horseDetailModel.getGalleryList().getGalleryList().size() > 0) {

                IMAGE_LINK = horseDetailModel.getGalleryList().getGalleryList().get(0).getExtra();
                imageList = horseDetailModel.getGalleryList().getExtras();
                finalList = horseDetailModel.getGalleryList().getExtras();

                // With 3 gallery images and a video, imageList grows to 4. Index 3 is then the
                // play thumbnail, which onSliderClick maps to the video.
                if (GlobalFunctions.isNotNullValue(VIDEO_LINK)) {
                    // play-button thumbnail shown as the last slide when a video exists
                    String play = GlobalVariables.STATIC_VIDEO_THUMNAIL_URL;
                    imageList.add(play);
                }

                // Sets up the thumbnail strip, then the banner slider, both from the list just
                // built.
                if (imageList.size() > 0) {
                    initRecyclerView();
                    setBanners(imageList);
                }
            }

            if (GlobalFunctions.isNotNullValue(IMAGE_LINK)) {
                Picasso.with(activity).load(IMAGE_LINK).placeholder(R.drawable.ic_hor).into(horse_iv);
            }
        }
    }

    /**
     * Assigns the adapter field that autoScroll reads for its item count. It must run before
     * autoScroll's first tick, or that field is still null.
     */
    public void initRecyclerViewTop(){
        adapter = new DetailsTopImageAdapter(activity, imageList, finalList, this);
        linearLayoutManagerTop.setOrientation(RecyclerView.HORIZONTAL);
        img_top_rv.setLayoutManager(linearLayoutManagerTop);
        img_top_rv.setAdapter(adapter);
        img_top_rv.setHasFixedSize(true);
    }

    /**
     * The adapter is kept local here; VIDEO_LINK is passed so the strip can treat the video entry
     * separately.
     */
    public void initRecyclerView(){
        DetailsImageAdapter adapter = new DetailsImageAdapter (activity, imageList, finalList, VIDEO_LINK, this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        img_rv.setLayoutManager(linearLayoutManager);
        img_rv.setAdapter(adapter);
        img_rv.setHasFixedSize(true);
    }

    /**
     * Every 2000 ms the runnable advances one position in img_top_rv and reposts itself. Once
     * count equals the item count it resets to 0 and does not repost, so the scroll runs once
     * through the list. With 3 items it scrolls to 1, 2 and 3, then stops.
     */
    public void autoScroll() {
        final int speedScroll = 2000;
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            int count = 0;

            @Override
            public void run() {
                if (count == adapter.getItemCount()) {
                    count = 0;
                } else if (count < adapter.getItemCount()) {
                    img_top_rv.smoothScrollToPosition( ++count);
                    handler.postDelayed(this, speedScroll);
                } else {
                    count = 0;
                }
            }
        };

        handler.postDelayed(runnable, speedScroll);
    }

    /**
     * An empty list starts no task.
     */
    private void setBanners(ArrayList<String> list) {
        if (list.size() > 0)
            new DetailsActivity.BannerTask().execute(list);
    }

    /**
     * Copies the slide URLs off the main thread, then adds the slides on the UI thread.
     */
    public class BannerTask extends AsyncTask<ArrayList<String>, Void, List<String>> { // <Params, Progress, Result >
        @Override
        protected List<String> doInBackground(ArrayList<String>... arg0) {
            List<String> bannerHomeList = new ArrayList<>();

            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    bannerHomeList.add(imageList.get(i));
                }
            }

            return bannerHomeList;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, which is where slides are cleared and added.
            if (mProductSlider != null) {
                // Existing slides are cleared before the new list is shown, so a reload does not
                // stack slides on top of old ones.
                mProductSlider.removeAllSliders();
            }
            setImageOnView(result);
        }
    }

    /**
     * Builds a new adapter over the current commentList each time rather than updating an existing
     * one. This is how a fetched list replaces the old rows.
     */
    public void initCommentRecyclerView(){
        DetailsCommentsAdapter commentsAdapter = new DetailsCommentsAdapter(activity, commentList);
        comments_rv.setLayoutManager(linearLayoutManager_comments);
        comments_rv.setAdapter(commentsAdapter);
        comments_rv.setHasFixedSize(true);
        synchronized (commentsAdapter){
            commentsAdapter.notifyDataSetChanged();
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

    /**
     * Lets other screens close the most recent instance through the static reference. It does
     * nothing when none was created.
     */
    public static void closeThisActivity() {

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back press finishes this instance rather than going through the default handling.
        finish();
    }

    /**
     * Thumbnail taps from both image adapters arrive here and are ignored.
     */
    @Override
    public void OnClickInvoke(int position, String imageLink) {

    }

    /**
     * Adds slides only while the slider has at most one child view. Filling stops at the first
     * null URL. Each slide's bundle holds its index and the imageList entry at that index, which
     * onSliderClick reads back. Once any URL is given, transformer, indicator, animation, page
     * listener and auto-cycle are set up.
     */
    public void setImageOnView(List<String> imageURL) {
        if (imageURL != null && mProductSlider.getChildCount() <= 1) {

            Log.d(TAG, "ImageURL List size : " + imageURL.size());
            for (int i = 0; i < imageURL.size(); i++) {

                if (imageURL.get(i) == null)
                    break;

                CustomSliderTextView sliderView = new CustomSliderTextView(context);
                sliderView.description("1").image(imageURL.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                sliderView.bundle(new Bundle());
                sliderView.getBundle().putInt("position", i);
                sliderView.getBundle().putString("data", imageList.get(i));

                mProductSlider.addSlider(sliderView);

                if (imageURL.size() > 0) {
                    mProductSlider.setCurrentPosition(0);
                }
            }
            if (imageURL.size() > 0) {
                mProductSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
                mProductSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mProductSlider.setCustomAnimation(new DescriptionAnimation());
                mProductSlider.addOnPageChangeListener(this);
                mProductSlider.startAutoCycle();
            }
        }
    }

    /**
     * The bundled position chooses the target. With a video, the last index of imageList (the
     * appended thumbnail) opens the video player in full-screen mode. Every other slide, and every
     * slide when there is no video, opens the image viewer on finalList at that position.
     */
    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {

        baseSliderView.getBundle().getString("data");
        int position = baseSliderView.getBundle().getInt("position");

        if (GlobalFunctions.isNotNullValue(VIDEO_LINK)) {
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
     * Page-change callbacks from the slider are received but not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
