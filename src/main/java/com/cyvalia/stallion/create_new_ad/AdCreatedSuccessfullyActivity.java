/*
 * Shows the confirmation screen after a horse ad is created or updated, with the user's profile
 * picture and name, the horse's name and first gallery image, and a status message. Callers build
 * the launch intent with newInstance, and onCreate reads the extras back, falling back to null
 * models and create mode when an extra is missing. In update mode the horse details are fetched
 * from the server before setupPages fills the views; in create mode setupPages runs at once from
 * the passed model. Every exit path starts the next screen and then finishes the earlier
 * ad-creation screens and this one through their static closeThisActivity methods.
 */
package com.cyvalia.stallion.create_new_ad;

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

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.GalleryModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.ImagesModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdCreatedSuccessfullyActivity extends AppCompatActivity {
    public static final String TAG = "AdCreatedSuccssActivity";
    public static final String BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_ADD_HORSE_MODEL = "BundleAdCreatedSuccessfullyAdHorseModel";
    public static final String BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_STATUS_MODE = "BundleAdCreatedSuccessfullyActivityStatusModel";
    public static final String BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_IS_UPDATE_MODE = "BundleAdCreatedSuccessfullyActivityIsUpdateMode";

    /**
     * Set to each new instance in onCreate so the static closeThisActivity can finish it from
     * other screens.
     */
    static Activity activity;
    Context context;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    ImageView tool_bar_notification;
    ImageView tool_bar_back;
    Toolbar toolbar;
    Window window = null;
    TextView toolbar_title;
    View mainView;

    CircleImageView profile_iv;
    ImageView image_iv;
    TextView view_your_ad_tv;
    TextView add_new_ad_tv;
    TextView name_tv;
    TextView horse_name_tv;
    TextView successfully_tv;

    /**
     * Filled from the intent in onCreate; isUpdateMode decides whether the horse image comes from
     * addHorseModel or from the fetched horseDetailModel.
     */
    boolean isUpdateMode = false;
    AddHorseModel addHorseModel = null;
    StatusModel statusModel = null;
    /**
     * Starts as an empty model and is replaced by the server response in getDetails before
     * setupPages reads its gallery.
     */
    HorseDetailModel horseDetailModel = new HorseDetailModel();

    /**
     * Packs both models as Serializable extras and the mode flag as a boolean, under the same keys
     * onCreate reads back.
     */
    public static Intent newInstance(Activity activity, AddHorseModel addHorseModel, StatusModel statusModel, boolean isUpdateMode) {
        Intent intent = new Intent(activity, AdCreatedSuccessfullyActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_ADD_HORSE_MODEL, addHorseModel);
        mBundle.putSerializable(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_STATUS_MODE, statusModel);
        mBundle.putBoolean(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_IS_UPDATE_MODE, isUpdateMode);
        intent.putExtras(mBundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_ads_successful);
        context = this;
        activity = this;
        window = getWindow();
        // On API 21 and later, setStatusBarColor only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent status cleared, so both flags are
        // set before the colour; this local window shadows the field with the same window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        /*
         * Toolbar setup.
         */
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.create_new_adss));
        // Removes the toolbar's default start and end insets so the custom back button and title
        // reach its edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);
        /*
         * Views & Initialization
         */
        image_iv = findViewById(R.id.ad_created_successfully_activity_image_iv);
        horse_name_tv = findViewById(R.id.ad_created_successfully_activity_horse_name_tv);
        profile_iv =  findViewById(R.id.ad_created_successfully_activity_successfully_profile_iv);
        name_tv = findViewById(R.id.ad_created_successfully_activity_successfully_name_tv);
        successfully_tv = findViewById(R.id.ad_created_successfully_activity_successfully_tv);
        view_your_ad_tv = findViewById(R.id.ad_created_successfully_activity_view_your_ad_tv);
        add_new_ad_tv = findViewById(R.id.ad_created_successfully_activity_add_new_ad_tv);
        // The toolbar is the view passed to GlobalFunctions.displayMessaage in the server failure
        // and error callbacks.
        mainView = toolbar;
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next screen first, then finishes the earlier ad-creation screens and
                // this one, leaving the new screen in their place.
                Intent intent = new Intent(context, CreateNewActivity.class);
                context.startActivity(intent);
                PreviewAdvertActivity.closeThisActivity();
                CreateNewActivity.closeThisActivity();
                ContactDetailsActivity.closeThisActivity();
                UploadPhotosVideos.closeThisActivity();
                closeThisActivity();
            }
        });
        /*
         * Getting Variables
         */
        if (getIntent().hasExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_ADD_HORSE_MODEL)) {
            addHorseModel = (AddHorseModel) getIntent().getSerializableExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_ADD_HORSE_MODEL);
        } else {
            addHorseModel = null;
        }
        if (getIntent().hasExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_STATUS_MODE)) {
            statusModel = (StatusModel) getIntent().getSerializableExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_STATUS_MODE);
        } else {
            statusModel = null;
        }
        // getBooleanExtra already falls back to false, so the else branch gives the same result as
        // a missing extra.
        if(getIntent().hasExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_IS_UPDATE_MODE)){
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_AD_CREATED_SUCCESSFULLY_ACTIVITY_IS_UPDATE_MODE,false);
        } else {
            isUpdateMode = false;
        }
        /*
         * onClickListeners
         */
        view_your_ad_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyAdsActivity with true as its second argument, then closes the wizard
                // screens in the same order as the other exits.
                Intent intent = MyAdsActivity.newInstance(activity, true);
                context.startActivity(intent);
                PreviewAdvertActivity.closeThisActivity();
                CreateNewActivity.closeThisActivity();
                ContactDetailsActivity.closeThisActivity();
                UploadPhotosVideos.closeThisActivity();
                closeThisActivity();
            }
        });
        add_new_ad_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNewActivity.class);
                context.startActivity(intent);
                PreviewAdvertActivity.closeThisActivity();
                CreateNewActivity.closeThisActivity();
                ContactDetailsActivity.closeThisActivity();
                UploadPhotosVideos.closeThisActivity();
                closeThisActivity();
            }
        });
        /*
         * Updating
         */
        if(isUpdateMode){
            getDetails(context);
        } else {
            setupPages();
        }
    }

    /**
     * Requires addHorseModel to be non-null, as its id is sent to getHorseDetails. A progress
     * dialog is shown first, and each of the three callbacks hides it; only success goes on to
     * setupPages.
     */
    private void getDetails(final Context context){
        GlobalFunctions.showProgress(context,context.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getHorseDetails(context, addHorseModel.getId(), new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object responseObject) {
                GlobalFunctions.hideProgress();
                Log.d(TAG,"Response : "+responseObject.toString());
                // The success callback's object is cast to HorseDetailModel, so this call relies
                // on getHorseDetails delivering that type.
                horseDetailModel = (HorseDetailModel) responseObject;
                setupPages();
            }

            @Override
            public void OnFailureFromServer(String responseObject) {
                Log.d(TAG,"Failure : "+responseObject);
                GlobalFunctions.hideProgress();
                // On failure or error setupPages is never called, so the profile, horse name and
                // image views keep their layout defaults.
                GlobalFunctions.displayMessaage(context,mainView,responseObject);
            }

            @Override
            public void OnError(String errorMessage) {
                Log.d(TAG,"Error : "+errorMessage);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context,mainView,errorMessage);
            }
        }, "LeaderBoardList");
    }

    /**
     * Each section is filled only when its source is present. For example, a plain intent with no
     * extras leaves addHorseModel and statusModel null, so only the profile picture and name are
     * set.
     */
    private void setupPages() {
        ProfileModel profileModel = GlobalFunctions.getProfile(context);
        if(profileModel!=null){
            // Picasso shows the placeholder drawable until the profile image loads.
            Picasso.with(activity).load(profileModel.getProfileImg()).placeholder(R.drawable.ic_profiles).into(profile_iv);
            name_tv.setText(profileModel.getFullName());
        }
        if(addHorseModel!=null){
            horse_name_tv.setText(addHorseModel.getName());
            if(!isUpdateMode){
                // Create mode takes the first gallery item as an ImagesModel and loads its extra
                // value as the image, so the gallery list must hold at least one item.
                String horseImage = ((ImagesModel) addHorseModel.getGalleryList().getGalleryList().get(0)).getExtra();
                Picasso.with(activity).load(horseImage).placeholder(R.drawable.ic_new).into(image_iv);
            } else {
                // Update mode reads the first item of the fetched gallery as a GalleryModel
                // instead, with the same non-empty requirement.
                String horseImage = ((GalleryModel) horseDetailModel.getGalleryList().getGalleryList().get(0)).getExtra();
                Picasso.with(activity).load(horseImage).placeholder(R.drawable.ic_new).into(image_iv);
            }
        }
        if(statusModel!=null){
            // Shows the server's status message in place of the layout's default success text.
            successfully_tv.setText(statusModel.getMessage());
        }
    }

    /*
     * Lifecycle methods.
     */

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
     * Finishes whichever instance last ran onCreate; does nothing when none has been created.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to MainActivity rather than the previous screen, and then closes every
        // ad-creation screen and this one.
        Intent intent = new Intent(activity, MainActivity.class);
        context.startActivity(intent);
        PreviewAdvertActivity.closeThisActivity();
        CreateNewActivity.closeThisActivity();
        ContactDetailsActivity.closeThisActivity();
        UploadPhotosVideos.closeThisActivity();
        closeThisActivity();
    }
}
