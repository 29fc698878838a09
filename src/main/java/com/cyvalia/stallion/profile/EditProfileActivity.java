/*
 * Lets the user edit their profile: the stored profile fills the fields, and an edited copy is
 * sent back to the server. onCreate wires the views, starts an asynchronous drop-down request
 * whose city list feeds a searchable city picker, and then fills the fields from the stored
 * profile without waiting for that request. Address, city and country are changed only through the
 * map screen, whose result arrives in onActivityResult, or by the delete dialog. Submitting runs
 * validateInput, which merges typed values, the chosen city and any map address into the loaded
 * profile and calls updateProfile. A successful update stores the returned profile and reloads the
 * fields. Shared state between these steps is detail, cityList, pickUpAddressModel and the static
 * NetworkErrorMessage.
 */
package com.cyvalia.stallion.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.map.SearchPlaceOnMapActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddressModel;
import com.cyvalia.stallion.services.model.FilterDropDownListModel;
import com.cyvalia.stallion.services.model.HomeCityListModel;
import com.cyvalia.stallion.services.model.HomeCityModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

public class EditProfileActivity extends AppCompatActivity {
    public static final String TAG = "EditProfileActivity";

    Context context;
    View mainView;
    /**
     * Static handle to the running instance so the static closeThisActivity can finish it;
     * onDestroy sets it back to null.
     */
    static Activity activity;
    GlobalFunctions globalFunctions;

    Window window = null;
    Toolbar toolbar;
    TextView toolbar_title;
    ImageView tool_bar_back, tool_bar_notification;

    ImageView activity_profile_iv, edit_address_iv, delete_address_iv, profile_iv;
    TextView name_tv, email_tv, mobile_tv, verify_tv, city_tv, gender_tv;
    EditText name_etv, mobile_etv, email_etv, address_etv, city_etv, country_etv;
    /**
     * Holds the last failure message from the drop-down request and is reset to empty on success;
     * validateInput refuses to submit while it is non-empty. Being static, it keeps its value
     * across separate instances of this screen.
     */
    public static String NetworkErrorMessage = "";
    LinearLayout btn_submit;

    //region		######## STATIC INITIALIZATION ########

    ProfileModel detail = null;
    /**
     * Stays null until the drop-down request succeeds; while null, setCityList does nothing and
     * the city name lookup in validateInput finds no match.
     */
    HomeCityListModel cityList = null;
    GlobalVariables globalVariables;
    /**
     * Starts as an empty model handed to the map screen, is replaced by the map result, and is set
     * to null by the delete dialog; it overrides the submitted address only when non-null with a
     * non-null address.
     */
    AddressModel pickUpAddressModel = new AddressModel();

    /**
     * Builds the launch intent with an empty bundle, so the screen needs no extras.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        Bundle b = new Bundle();

        intent.putExtras(b);
        return intent;
    }

    //endregion

    SpinnerDialog spinnerDialogCity;

    /**
     * Parallel to cityStringList: index i of the IDs belongs to index i of the names, which is how
     * the profile's city ID is turned into a label.
     */
    private ArrayList<String> cityIdStringList;
    private ArrayList<String> cityStringList;

    //region		######## LIFE CYCLE METHODS ########

    //region		##### onCreate() #####


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);

        activity = this;
        context = this;
        window = getWindow();
        globalFunctions = new GlobalFunctions();
        globalVariables = new GlobalVariables();

        cityIdStringList = new ArrayList<>();
        cityStringList = new ArrayList<>();

        cityIdStringList.clear();
        cityStringList.clear();

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.my_account));
        tool_bar_back = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);

        tool_bar_notification.setVisibility(View.GONE);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent = new Intent(context, CreateNewActivity.class);
                startActivity(viewIntent);

            }
        });

        activity_profile_iv = findViewById(R.id.activity_profile_iv);
        edit_address_iv = findViewById(R.id.activity_edit_profile_edit_address_iv);
        delete_address_iv = findViewById(R.id.activity_edit_profile_delete_address_iv);
        profile_iv = findViewById(R.id.activity_edit_profile_iv);
        name_tv = findViewById(R.id.activity_edit_profile_name_tv);
        email_tv = findViewById(R.id.activity_edit_profile_email_tv);
        mobile_tv = findViewById(R.id.activity_edit_profile_mobile_tv);
        city_tv = findViewById(R.id.new_ad_activity_city_tv);
        gender_tv = findViewById(R.id.register_activity_gender_etv);
        name_etv = findViewById(R.id.activity_edit_profile_name_etv);
        mobile_etv = findViewById(R.id.activity_edit_profile_mobile_etv);
        email_etv = findViewById(R.id.activity_edit_profile_email_etv);
        address_etv = findViewById(R.id.activity_edit_profile_address_etv);
        city_etv = findViewById(R.id.activity_edit_profile_city_etv);
        country_etv = findViewById(R.id.activity_edit_profile_country_etv);
        verify_tv = findViewById(R.id.verify_tv);
        btn_submit = findViewById(R.id.bottomSubmit_ll);
        // Anchor view that displayMessaage uses for every message shown on this screen.
        mainView = name_tv;

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
        edit_address_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The progress indicator stays up while the map screen is open and is hidden in
                // onActivityResult for any result code, so a cancelled pick also clears it.
                globalFunctions.showProgress(activity, getString(R.string.fetching_location));
                Intent mapIntent = SearchPlaceOnMapActivity.newInstance(context, pickUpAddressModel,
                        GlobalVariables.LOCATION_TYPE.PICKUP, "Add_Ad");
                // 231: location picked on the map
                startActivityForResult(mapIntent, GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE);
            }
        });
        delete_address_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertDialog();
            }
        });
        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list exists once the drop-down request has answered.
                if (spinnerDialogCity != null)
                    spinnerDialogCity.showSpinerDialog();
            }
        });

        // The request runs asynchronously, so setDetails fills the fields at once and the city
        // label is set later, when the list arrives.
        getDropDownList();

        setDetails();
        // These four fields can't take focus or clicks, so their text comes only from the stored
        // profile, the map result or the delete dialog. Validation turns touch focus back on for a
        // field it reports as empty.
        setupFieldClick(address_etv);
        setupFieldClick(mobile_etv);
        setupFieldClick(email_etv);
        setupFieldClick(country_etv);

    }

    /**
     * Shows progress and then requests the drop-down data. On success it clears
     * NetworkErrorMessage and builds the city picker if the response is a FilterDropDownListModel.
     * On failure or error it shows the message and stores it, which blocks submission.
     */
    private void getDropDownList() {
        globalFunctions.showProgress(activity, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getPostDropDownList(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object data) {
                globalFunctions.hideProgress();
                Log.d(TAG, "Response : " + data.toString());
                NetworkErrorMessage = "";
                // Any other response type is ignored: spinnerDialogCity stays null and taps on the
                // city label do nothing.
                if (data instanceof FilterDropDownListModel) {
                    setUpDropDownList((FilterDropDownListModel) data);
                }
            }

            @Override
            public void OnFailureFromServer(String error_message) {
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(activity, mainView, error_message);
                Log.d(TAG, "Failure : " + error_message);
                NetworkErrorMessage = error_message;

            }

            @Override
            public void OnError(String error_message) {
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(activity, mainView, error_message);
                Log.d(TAG, "Error : " + error_message);
                NetworkErrorMessage = error_message;

            }
        }, "Menu");

    }

    private void setUpDropDownList(FilterDropDownListModel dropDownListModel) {
        if (dropDownListModel != null) {
            cityList = dropDownListModel.getCityList();

            setCityList();
        }
    }

    private void setCityList() {
        if (cityList != null) {
            cityIdStringList.clear();
            cityStringList.clear();
            // The clear calls only empty the old lists; both fields then point to the lists
            // returned by the model.
            cityStringList = cityList.getNames();
            cityIdStringList = cityList.getIDs();
            // The picker shows names only and writes just the chosen name to city_tv. The matching
            // city object is found again by name when the form is submitted.
            spinnerDialogCity = new SpinnerDialog(activity, cityStringList, getString(R.string.select_city));
            spinnerDialogCity.setCancellable(true);
            spinnerDialogCity.setShowKeyboard(false);
            spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    city_tv.setText(item);
                }
            });

            // Preselects the profile's city with a case-insensitive ID match over every entry, so
            // the last match wins. Example: profile city ID "5" and IDs ["3","5"] set city_tv to
            // names[1].
            if (globalFunctions.getProfile(context).getCityId() != null) {
                for (int i = 0; i < cityIdStringList.size(); i++) {
                    if (globalFunctions.getProfile(context).getCityId().equalsIgnoreCase(cityIdStringList.get(i))) {
                        city_tv.setText(cityStringList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before clearing the address. Yes nulls pickUpAddressModel and sets the
     * three fields to a single space. That space trims to empty, so the next submit stops at the
     * address check until a new place is picked on the map.
     */
    private void openAlertDialog() {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.confirm_delete));

        alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                pickUpAddressModel = null;
                address_etv.setText(" ");
                city_etv.setText(" ");
                country_etv.setText(" ");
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

    private void setupFieldClick(EditText view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setClickable(false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: stored network error, empty name,
     * empty email, email format, empty address. Only when all pass is the profile built and sent.
     */
    private void validateInput() {
        if (context != null) {

            if (!NetworkErrorMessage.isEmpty()) {
                globalFunctions.displayMessaage(activity, mainView, NetworkErrorMessage);
            } else {
                String email = email_etv.getText().toString().trim();
                String name = name_etv.getText().toString().trim();
                String address = address_etv.getText().toString().trim();
                // The city is read from the picker label city_tv, not from the read-only city_etv.
                String city = city_tv.getText().toString().trim();

                if (name.isEmpty()) {
                    name_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                    name_etv.setFocusableInTouchMode(true);
                    name_etv.requestFocus();
                } else if (email.isEmpty()) {
                    email_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                    email_etv.setFocusableInTouchMode(true);
                    email_etv.requestFocus();
                } else if (!globalFunctions.isEmailValid(email)) {
                    globalFunctions.displayMessaage(context, mainView, getString(R.string.emailNotValid));
                    email_etv.setFocusableInTouchMode(true);
                    email_etv.requestFocus();
                } else if (address.isEmpty()) {
                    address_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                    address_etv.setFocusableInTouchMode(true);
                    address_etv.requestFocus();

                } else {
                    // Stays null when the label is empty or matches no loaded city name, and then
                    // the profile keeps its current city ID and name.
                    HomeCityModel cityModel = null;
                    if (!city.isEmpty()) {
                        if (getObjectFromSelectedItemPosition(city, cityList) != null) {
                            cityModel = (HomeCityModel) getObjectFromSelectedItemPosition(city, cityList);
                        }
                    }

                    // This copies the reference, so the setters below change the loaded profile
                    // object itself. It relies on setDetails having loaded detail.
                    ProfileModel detailsModel = detail;
                    detailsModel.setFullName(name);
                    detailsModel.setAddress(address);
                    detailsModel.setEmail(email);
                    // Phone and country code come from the stored profile rather than mobile_etv,
                    // which is read-only and shows both joined by a space.
                    ProfileModel profileModel = globalFunctions.getProfile(context);
                    String phone = profileModel.getPhone();
                    String countryCode = profileModel.getCountryCode();
                    detailsModel.setPhone(phone);
                    detailsModel.setCountryCode(countryCode);
                    if (cityModel != null) {
                        detailsModel.setCityId(cityModel.getId());
                        detailsModel.setCityName(cityModel.getName());
                    }

                    // A map address replaces the typed address and the city name chosen in the
                    // picker, while the city ID set above stays. Example: city A chosen in the
                    // picker plus a map pick in city B sends A's ID with B's name.
                    if (pickUpAddressModel != null && pickUpAddressModel.getAddress() != null) {
                        detailsModel.setAddress(pickUpAddressModel.getAddress());
                        detailsModel.setCityName(pickUpAddressModel.getCity());
                        detailsModel.setCountryName(pickUpAddressModel.getCountry());
                    }

                    updateProfile(context, detailsModel);
                }
            }
        }
    }

    /**
     * Linear, case-insensitive search of the city list by name, returning the first match. It
     * returns null when the list is not a HomeCityListModel or no name matches. Example: "alpha"
     * matches a city named "Alpha".
     */
    private Object getObjectFromSelectedItemPosition(String name, Object dropDownList) {
        if (dropDownList instanceof HomeCityListModel) {
            for (HomeCityModel model : ((HomeCityListModel) dropDownList).getCityList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * The home item finishes the screen through the static handle; the method returns false for
     * every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                closeThisActivity();
                break;

        }
        return false;
    }


    /**
     * Reloads detail from the stored profile and refreshes the fields, skipping this when the
     * activity is finishing. It runs at creation and again after a successful update.
     */
    private void setDetails() {
        if (context != null && !isFinishing()) {
            detail = globalFunctions.getProfile(context);
            setThisPage();
        }
    }

    private void setThisPage() {
        if (detail != null) {
            name_tv.setText(detail.getFullName());
            name_etv.setText(detail.getFullName());
            email_tv.setText(detail.getEmail());
            email_etv.setText(detail.getEmail());
            // Country code and phone are joined with one space, e.g. code "+1" and phone "5550100"
            // show "+1 5550100".
            mobile_tv.setText(detail.getCountryCode() + " " + detail.getPhone());
            mobile_etv.setText(detail.getCountryCode() + " " + detail.getPhone());
            address_etv.setText(detail.getAddress());
            city_etv.setText(detail.getCityName());
            country_etv.setText(detail.getCountryName());
            // Uses Picasso with the app icon as placeholder and error image when a profile image
            // URL is present; otherwise the icon is set directly.
            if (globalFunctions.isNotNullValue(detail.getProfileImg())) {
                Picasso.with(context).load(detail.getProfileImg()).fit().centerCrop()
                        .error(R.drawable.app_icon)
                        .placeholder(R.drawable.app_icon)
                        .fit()
                        .into(profile_iv);
             } else {
                profile_iv.setImageResource(R.drawable.app_icon);
            }
            // Puts the cursor at the end of the name. The trimmed length is never larger than the
            // text length, so the position is always in range.
            name_etv.setSelection(name_etv.getText().toString().trim().length());


        }
    }

    /**
     * Sends the merged profile. Success with a ProfileModel stores it and shows a confirmation.
     * Failure or error only shows the message and leaves NetworkErrorMessage unchanged, so the
     * user can submit again.
     */
    private void updateProfile(Context context, ProfileModel detailsModel) {
        globalFunctions.showProgress(context, getString(R.string.updatingProfile));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.updateProfile(context, detailsModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object data) {
                globalFunctions.hideProgress();
                // A success payload of any other type hides progress and does nothing else.
                if (data instanceof ProfileModel) {
                    globalFunctions.setProfile(context, (ProfileModel) data);
                    showAlertMessage();
                }

            }

            @Override
            public void OnFailureFromServer(String error_message) {
                globalFunctions.hideProgress();
                globalFunctions.displayMessaage(activity, mainView, error_message);
                Log.d(TAG, "Failure : " + error_message);
            }

            @Override
            public void OnError(String error_message) {
                globalFunctions.hideProgress();

                globalFunctions.displayMessaage(activity, mainView, error_message);
                Log.d(TAG, "Error : " + error_message);
            }
        }, "UpdateProfile");
    }

    private void showAlertMessage() {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name_sort));
        alertDialog.setMessage(getString(R.string.updated_successfully));

        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and then calling setDetails refills the fields from the profile just
                // stored from the server response.
                alertDialog.dismiss();
                setDetails();
            }
        });

        alertDialog.show();
    }


    //endregion

    //region		##### onActivityResult() #####
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the progress started before launching the map, whatever the request or result
        // code.
        globalFunctions.hideProgress();

        if (requestCode == 223) {
            globalFunctions.hideProgress();
        }

        if (resultCode == Activity.RESULT_OK) {
            // 231: location picked on the map
            if (requestCode == GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE) {
                // The extras are read only for an OK result to the map request code; a cancelled
                // pick leaves pickUpAddressModel unchanged.
                Bundle bundle = data.getExtras();
                pickUpAddressModel = (AddressModel) bundle.getSerializable(SearchPlaceOnMapActivity.BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL);
                address_etv.setText(pickUpAddressModel.getAddress());

                // City and country are replaced only when the result has a city. Otherwise the
                // address changes but the old city and country text stays.
                if (pickUpAddressModel != null && pickUpAddressModel.getCity() != null) {
                    city_etv.setText(pickUpAddressModel.getCity());
                    country_etv.setText(pickUpAddressModel.getCountry());
                }


            }
        }
    }
    //endregion

    //region		##### onResume() #####
    @Override
    public void onResume() {
        super.onResume();

    }
    //endregion

    //region		##### onBackPressed() #####
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    //endregion

    //endregion


    //region		######## CALL BACK METHODS ########
    //region		##### closeThisActivity() #####
    public static void closeThisActivity() {
        // Null once onDestroy has run, so this finishes only a live instance and does nothing
        // otherwise.
        if (activity != null) {
            activity.finish();
        }
    }
    //endregion
    //endregion


    @Override
    public void onDestroy() {
        // Cleared before the superclass call so the static handle never points at a destroyed
        // screen.
        activity = null;
        super.onDestroy();
    }
}
