/*
 * Shows the contact-details step of the advert flow. It fills display-only fields from the stored
 * profile and from an incoming AddHorseModel, lets the user pick a pickup location on a map, and
 * forwards the model with four media URI lists to PreviewAdvertActivity. onCreate reads the intent
 * extras, setupPages fills the fields, and the next button runs validateInput. When
 * onActivityResult has stored a map address in pickUpAddressModel, validateInput first calls
 * checkLocation; a CheckLocationModel reply leads validateLocationOutput to copy the address and
 * coordinates into the model before the preview starts. Without a picked address the preview
 * starts at once. The static activity field lets closeThisActivity finish the screen from
 * elsewhere.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.map.SearchPlaceOnMapActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.AddressModel;
import com.cyvalia.stallion.services.model.CheckLocationModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactDetailsActivity extends AppCompatActivity {
    /**
     * Extra keys written by newInstance and read back in onCreate; the media lists travel under
     * the separate literal keys "IMAGE_LIST", "REG_DOC_FRONT_LIST", "REG_DOC_BACK_LIST" and
     * "VIDEO_LIST".
     */
    public static final String BUNDLE_CONTACT_DETAILS_ACTIVITY_ADD_HORSE_MODEL = "BundleContactDetailsAdHorseModel";
    public static final String BUNDLE_CONTACT_DETAILS_ACTIVITY_IS_UPDATE_MODE = "BundleContactDetailsActivityIsUpdateMode";
    public static final String TAG = "ContactDetailsActivity";
    /**
     * Holds the most recently created or resumed instance so that the static closeThisActivity can
     * finish it without a reference being passed in. Cleared when that instance is destroyed.
     */
    static Activity activity;
    EditText address_et;
    EditText address_etv;
    LinearLayout address_ll;
    EditText city_etv;
    Context context;
    EditText country_etv;
    /**
     * Created and cleared in onCreate, and not read anywhere in this class.
     */
    List<String> downloadImageList;
    ImageView edit_address_iv;
    EditText email_etv;
    EditText gender_etv;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    TextView header_tv;
    View mainView;
    EditText mobile_etv;
    EditText name_etv;
    TextView next_tv;
    ImageView tool_bar_back;
    ImageView tool_bar_notification;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * These four lists are received from the intent and passed on to the preview under the same
     * keys, without being changed here.
     */
    List<Uri> uriImageList;
    List<Uri> uriRegDocBackImageList;
    List<Uri> uriRegDocFrontImageList;
    List<Uri> uriVideoList;
    Window window = null;

    /**
     * Chooses the header text and is forwarded to PreviewAdvertActivity, so the preview knows
     * whether it is editing an existing advert.
     */
    boolean isUpdateMode = false;
    /**
     * Stays null when the starting intent has no model extra; validateInput then replaces null
     * with an empty AddHorseModel before forwarding it.
     */
    AddHorseModel addHorseModel = null;
    /**
     * Starts as an empty model, so checkLocation runs only after the map screen has returned an
     * address through onActivityResult.
     */
    AddressModel pickUpAddressModel = new AddressModel();

    /**
     * Packs only the model and the update flag; callers must add the four list extras to the
     * returned intent themselves, because onCreate reads them from that same intent.
     */
    public static Intent newInstance(Activity activity, AddHorseModel horseModel, boolean isUpdateMode) {
        Intent in = new Intent(activity, ContactDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CONTACT_DETAILS_ACTIVITY_ADD_HORSE_MODEL, horseModel);
        bundle.putBoolean(BUNDLE_CONTACT_DETAILS_ACTIVITY_IS_UPDATE_MODE, isUpdateMode);
        in.putExtras(bundle);
        return in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        context = this;
        activity = this;

        window = getWindow();
        // setStatusBarColor exists only from API 21, hence the version check; the local window
        // hides the field of the same name but refers to the same Window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        // The serializable extras read further down replace these lists, so a missing extra leaves
        // the field null, and that null is what gets forwarded to the preview.
        uriImageList = new ArrayList<>();
        uriRegDocFrontImageList = new ArrayList<>();
        uriRegDocBackImageList = new ArrayList<>();
        uriVideoList = new ArrayList<>();
        downloadImageList = new ArrayList<>();
        uriImageList.clear();
        uriRegDocFrontImageList.clear();
        uriRegDocBackImageList.clear();
        uriVideoList.clear();
        downloadImageList.clear();

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        toolbar = findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.contact_details));
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);

        // Used as the anchor view when server failures are shown through displayMessaage.
        mainView = toolbar;

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, CreateNewActivity.class);
                startActivity(in);
            }
        });

        if (getIntent().hasExtra(BUNDLE_CONTACT_DETAILS_ACTIVITY_ADD_HORSE_MODEL))
            addHorseModel = (AddHorseModel) getIntent().getSerializableExtra(BUNDLE_CONTACT_DETAILS_ACTIVITY_ADD_HORSE_MODEL);
        else
            addHorseModel = null;

        if (getIntent().hasExtra(BUNDLE_CONTACT_DETAILS_ACTIVITY_IS_UPDATE_MODE))
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_CONTACT_DETAILS_ACTIVITY_IS_UPDATE_MODE, false);
        else
            isUpdateMode = false;

        Intent in = getIntent();
        // The casts are unchecked; these lists are expected to be the same Serializable lists that
        // the previous step put in under these keys.
        uriImageList = (List<Uri>) in.getSerializableExtra("IMAGE_LIST");
        uriRegDocFrontImageList = (List<Uri>) in.getSerializableExtra("REG_DOC_FRONT_LIST");
        uriRegDocBackImageList = (List<Uri>) in.getSerializableExtra("REG_DOC_BACK_LIST");
        uriVideoList = (List<Uri>) in.getSerializableExtra("VIDEO_LIST");


        header_tv = findViewById(R.id.header_tv);
        name_etv = findViewById(R.id.contact_details_activity_name_etv);
        gender_etv = findViewById(R.id.contact_details_activity_gender_etv);
        mobile_etv = findViewById(R.id.contact_details_activity_mobile_etv);
        email_etv = findViewById(R.id.contact_details_activity_email_etv);
        address_etv = findViewById(R.id.contact_details_activity_address_etv);
        edit_address_iv = findViewById(R.id.contact_details_activity_edit_address_iv);
        city_etv = findViewById(R.id.contact_details_activity_city_etv);
        address_et = findViewById(R.id.contact_details_activity_address_et);
        country_etv = findViewById(R.id.contact_details_activity_country_etv);
        next_tv = findViewById(R.id.contact_details_activity_next_tv);

        address_ll = findViewById(R.id.contact_details_activity_address_ll);

        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        edit_address_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress shown here stays up until onActivityResult hides it, whether the
                // map screen returns a result or is cancelled.
                GlobalFunctions.showProgress(activity, getString(R.string.fetching_location));
                Intent in = SearchPlaceOnMapActivity.newInstance(context, pickUpAddressModel, GlobalVariables.LOCATION_TYPE.PICKUP, "Add_Ad");
                // The same request code is handled in onActivityResult
                startActivityForResult(in, GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE);
            }
        });

        // Update mode shows the edit header, and any other mode shows the create header.
        if (isUpdateMode) {
            header_tv.setText(activity.getString(R.string.edit_horses));
        } else {
            header_tv.setText(activity.getString(R.string.ads_horses));
        }

        // Must run after every view lookup above, because it writes into those fields.
        setupPages();

        // The listed fields become display-only, so the address can change only through the map
        // icon and its result.
        setupFieldClick(name_etv);
        setupFieldClick(mobile_etv);
        setupFieldClick(email_etv);
        setupFieldClick(address_etv);
        setupFieldClick(city_etv);
        setupFieldClick(address_et);
        setupFieldClick(country_etv);

    }

    /**
     * Turns off focus and click handling so the keyboard never opens for the field, while setText
     * still works.
     */
    private void setupFieldClick(EditText et) {
        et.setFocusable(false);
        et.setFocusableInTouchMode(false);
        et.setClickable(false);
    }

    /**
     * Fills the fields only when a stored profile exists; otherwise every field is left as
     * inflated. Values from addHorseModel take precedence over the profile for city and mobile.
     * The address row appears only when the model carries an address.
     */
    private void setupPages() {

        ProfileModel model = GlobalFunctions.getProfile(context);
        if (model != null) {

            name_etv.setText(model.getFullName());
            email_etv.setText(model.getEmail());

            // The address row is shown only when GlobalFunctions.isNotNullValue accepts the
            // model's address; otherwise the whole row is hidden.
            if (addHorseModel != null && GlobalFunctions.isNotNullValue(addHorseModel.getAddress())) {
                address_et.setText(addHorseModel.getAddress());
                address_ll.setVisibility(View.VISIBLE);
            } else {
                address_ll.setVisibility(View.GONE);
            }

            if (addHorseModel != null && addHorseModel.getCityName() != null) {
                city_etv.setText(addHorseModel.getCityName());
            } else {
                city_etv.setText(model.getCityName());
            }

            if (addHorseModel != null && addHorseModel.getMobileNumber() != null) {
                // The mobile number is shown as code, a space, then number, e.g. code "+971" and
                // number "501234567" give "+971 501234567". The model wins only when its number is
                // non-null.
                mobile_etv.setText(addHorseModel.getMobileCode() + " " + addHorseModel.getMobileNumber());
            } else {
                mobile_etv.setText(model.getCountryCode() + " " + model.getPhone());
            }

            // In update mode address_etv stays empty until a map pick fills it; in any other mode
            // it starts with the profile's address.
            if (isUpdateMode) {
                if (addHorseModel != null && addHorseModel.getCityName() != null) {
                    city_etv.setText(addHorseModel.getCityName());
                } else {
                    city_etv.setText(model.getCityName());
                }
                if (addHorseModel != null && addHorseModel.getMobileNumber() != null) {
                    mobile_etv.setText(addHorseModel.getMobileCode() + " " + addHorseModel.getMobileNumber());
                } else {
                    mobile_etv.setText(model.getCountryCode() + " " + model.getPhone());
                }
            } else {
                address_etv.setText(model.getAddress());
            }
        }
    }

    /**
     * No field is checked here. The step guarantees a non-null model and passes the media lists on
     * unchanged. An address picked on the map here is checked first, as on the first step.
     */
    private void validateInput() {

        // context is set in onCreate, so this check passes for any click after creation.
        if (context != null) {

            if (addHorseModel == null)
                addHorseModel = new AddHorseModel();

            // The return keeps the preview from starting twice, because checkLocation's success
            // path starts it once the server has replied.
            if (GlobalFunctions.isNotNullValue(pickUpAddressModel.getAddress())) {
                checkLocation(context, addHorseModel);
                return;
            }

            // This branch means no map address was picked, so the model goes forward with whatever
            // address it already had.
            Intent in = PreviewAdvertActivity.newInstance(activity, addHorseModel, isUpdateMode);
            in.putExtra("IMAGE_LIST", (Serializable) uriImageList);
            in.putExtra("REG_DOC_FRONT_LIST", (Serializable) uriRegDocFrontImageList);
            in.putExtra("REG_DOC_BACK_LIST", (Serializable) uriRegDocBackImageList);
            in.putExtra("VIDEO_LIST", (Serializable) uriVideoList);
            activity.startActivity(in);
        }
    }

    /**
     * Coordinates become strings by concatenation, e.g. latitude 25.2 gives "25.2". Each of the
     * three callbacks hides the progress shown before the call. Only a CheckLocationModel reply
     * moves on to the preview; a StatusModel reply shows its message in a dialog, and failure or
     * error shows a message anchored to mainView. In each of those cases the user stays on this
     * screen.
     */
    private void checkLocation(Context context, AddHorseModel addHorseModel) {

        String latitude = "" + pickUpAddressModel.getLatitude();
        String longitude = "" + pickUpAddressModel.getLongitude();

        CheckLocationModel model = new CheckLocationModel();
        model.setLatitude(latitude);
        model.setLongitude(longitude);

        GlobalFunctions.showProgress(activity, getString(R.string.checking_location));
        ServicesMethodsManager manager = new ServicesMethodsManager();
        manager.checkLocation(context, model, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object result) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + result.toString());
                // Only the type of the reply decides whether to proceed; its fields are not
                // inspected.
                if (result instanceof CheckLocationModel)
                    validateLocationOutput((CheckLocationModel) result, addHorseModel);
                else if (result instanceof StatusModel) {
                    StatusModel model = (StatusModel) result;
                    GlobalFunctions.displayErrorDialog(activity, model.getMessage());
                }
            }

            @Override
            public void OnFailureFromServer(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Failure : " + error);
            }

            @Override
            public void OnError(String error) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, error);
                Log.d(TAG, "Error : " + error);
            }
        }, "Menu");
    }

    /**
     * Overwrites the model's address and coordinates with the picked location, stringified as in
     * checkLocation, and then opens the preview with the same four list extras as validateInput.
     */
    private void validateLocationOutput(CheckLocationModel model, AddHorseModel addHorseModel) {

        addHorseModel.setAddress(pickUpAddressModel.getAddress());
        addHorseModel.setLatitude("" + pickUpAddressModel.getLatitude());
        addHorseModel.setLongitude("" + pickUpAddressModel.getLongitude());

        Intent in = PreviewAdvertActivity.newInstance(activity, addHorseModel, isUpdateMode);
        in.putExtra("IMAGE_LIST", (Serializable) uriImageList);
        in.putExtra("REG_DOC_FRONT_LIST", (Serializable) uriRegDocFrontImageList);
        in.putExtra("REG_DOC_BACK_LIST", (Serializable) uriRegDocBackImageList);
        in.putExtra("VIDEO_LIST", (Serializable) uriVideoList);
        activity.startActivity(in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for every result, including a cancelled map screen, because the edit
        // icon shows it before launching.
        GlobalFunctions.hideProgress();

        if (requestCode == 223)
            GlobalFunctions.hideProgress();

        if (resultCode == Activity.RESULT_OK) {
            // A map result replaces pickUpAddressModel, which makes the next tap on Next go
            // through checkLocation. City and country are filled only when the returned city is
            // non-null.
            if (requestCode == GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE) {
                Bundle b = data.getExtras();
                pickUpAddressModel = (AddressModel) b.getSerializable(SearchPlaceOnMapActivity.BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL);
                address_etv.setText(pickUpAddressModel.getAddress());
                if (pickUpAddressModel != null && pickUpAddressModel.getCity() != null) {
                    city_etv.setText(pickUpAddressModel.getCity());
                    country_etv.setText(pickUpAddressModel.getCountry());
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-pointing the static reference on resume makes closeThisActivity target the instance
        // now in the foreground.
        activity = this;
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
     * Does nothing when no instance is registered, e.g. after the last one has been destroyed.
     */
    public static void closeThisActivity() {
        if (activity != null)
            activity.finish();
    }

    /**
     * Back finishes this instance.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points at this instance, so a newer instance that
        // set it is not lost.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }
}
