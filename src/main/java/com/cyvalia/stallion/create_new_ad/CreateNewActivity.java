/*
 * Collects the details of a horse advert on one form screen and passes them, packed into an
 * AddHorseModel, to UploadPhotosVideos. In update mode onCreate loads the saved horse through
 * getDetails, which fills the form with setThisPage and only then calls getDropDownList. A new
 * advert calls getDropDownList straight away. The drop-down reply builds the spinner dialogs and
 * the gender row, and in update mode each builder also copies the saved value out of
 * horseDetailModel, so that model must be loaded first. Pressing Next runs validateInput, which
 * checks the fields in a fixed order, turns the chosen names back into server models and, when an
 * address is set, confirms it through checkLocation before moving on.
 */
package com.cyvalia.stallion.create_new_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.hbb20.CountryCodePicker;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.map.SearchPlaceOnMapActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.AddressModel;
import com.cyvalia.stallion.services.model.AgeListModel;
import com.cyvalia.stallion.services.model.AgeModel;
import com.cyvalia.stallion.services.model.BreedListModel;
import com.cyvalia.stallion.services.model.BreedModel;
import com.cyvalia.stallion.services.model.CheckLocationModel;
import com.cyvalia.stallion.services.model.ColourListModel;
import com.cyvalia.stallion.services.model.ColourModel;
import com.cyvalia.stallion.services.model.DisciplineListModel;
import com.cyvalia.stallion.services.model.DisciplineModel;
import com.cyvalia.stallion.services.model.FilterDropDownListModel;
import com.cyvalia.stallion.services.model.GenderListModel;
import com.cyvalia.stallion.services.model.GenderModel;
import com.cyvalia.stallion.services.model.HeightListModel;
import com.cyvalia.stallion.services.model.HeightModel;
import com.cyvalia.stallion.services.model.HomeCityListModel;
import com.cyvalia.stallion.services.model.HomeCityModel;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WithersListModel;
import com.cyvalia.stallion.services.model.WithersModel;
import com.cyvalia.stallion.view.AlertDialog;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen also receives gender taps from GenderAdapter through GenderClickInvoke. The static
 * activity and NetworkErrorMessage fields are shared by every instance, so the latest screen
 * created and the latest drop-down load decide their values.
 */
public class CreateNewActivity extends AppCompatActivity implements GenderClickInvoke {

    public static final String TAG = "CreateNewActivity";
    Context context;
    /**
     * Extra key for the horse model; newInstance writes it and onCreate reads it back. When the
     * key is missing the model stays null and the screen acts as a new advert.
     */
    public static final String BUNDLE_CREATE_NEW_ACTIVITY_HOME_HORSE_MODEL = "BundleCreateNewHomeHorseModel";
    /**
     * Extra key for the update flag. A missing key counts as false, so the screen then loads only
     * the drop-down lists and shows the add header.
     */
    public static final String BUNDLE_CREATE_NEW_ACTIVITY_IS_UPDATE_MODE = "BundleCreateNewActivityIsUpdateMode";
    /**
     * Holds the most recently created instance, set in onCreate. closeThisActivity finishes
     * whichever screen this points at, not necessarily the one calling it.
     */
    static Activity activity;
    /**
     * Anchor view passed to GlobalFunctions.displayMessaage for every message on this screen.
     * onCreate points it at the header text once the views are found.
     */
    View mainView;
    /**
     * Empty after the drop-down lists load, otherwise the failure text from that load.
     * validateInput shows it and stops while it is non-empty. Because it is static, a failure
     * carries over to the next screen until a later load succeeds.
     */
    public static String NetworkErrorMessage = "";
    //Components
    SpinnerDialog spinnerDialogBreed, spinnerDialogWithers, spinnerDialogHeight, spinnerDialogAge, spinnerDialogColor, spinnerDialogCity, spinnerDialogDiscipline;
    /**
     * Names shown by each SpinnerDialog. Each list is replaced by the server's names in its
     * set…List method, and breed, height and colour get a leading "none" entry at index 0.
     */
    private ArrayList<String> breedStringList, withersStringList, heightStringList, ageStringList, colorStringList, cityStringList, disciplineStringList;
    /**
     * Horizontal layout manager for the gender row. initRecyclerView reuses this same instance
     * every time it rebuilds the adapter.
     */
    LinearLayoutManager linearLayoutManager;
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title, header_tv, breed_tv, withers_tv, height_tv, age_tv, color_tv, city_tv, discipline_tv, discipline_single_tv, next_tv, address_tv;
    EditText price_et, mobNo_et, horseName_et, description_et;
    LinearLayout add_discipline_ll,address_delete_ll;
    RadioGroup gender_rg;
    RadioButton gender_mare_rb, gender_gelding_rb, gender_stallion_rb, gender_colt_rb, gender_filly_rb;
    /**
     * Horizontal row of genders built from genderModelList. Each tap rebuilds its adapter through
     * OnClickInvoke.
     */
    RecyclerView gender_rv;
    GenderAdapter adapter;
    /**
     * Index of the chosen gender in genderModelList, or -1 while none is chosen. GenderAdapter
     * receives it to mark the row, and validateInput will not continue while it is below zero.
     */
    int selectedPosition = -1;
    Window window = null;
    RelativeLayout negotiable_rl,call_rl,whatsApp_rl;
    ImageView negotiable_iv,call_iv,whatsApp_iv;
    CountryCodePicker countryCode_ccsp;
    /**
     * Builds the intent that opens this screen with the horse model and the update flag in one
     * bundle. When isUpdateMode is true the model must be non-null, because getDetails reads its
     * id.
     */
    public static Intent newInstance(Activity ctx, HomeHorseModel model, boolean isUpdateMode) {
        Intent intent = new Intent(ctx, CreateNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CREATE_NEW_ACTIVITY_HOME_HORSE_MODEL, model);

        bundle.putBoolean(BUNDLE_CREATE_NEW_ACTIVITY_IS_UPDATE_MODE, isUpdateMode);
        intent.putExtras(bundle);
        return intent;
    }
    //Variables
    boolean isUpdateMode = false;
    /**
     * Multi-choice discipline dialog set up by setMultiSelectDisciplineList. Its submit callback
     * rewrites the three selected-discipline lists.
     */
    MultiSelectDialog multiSelectDialog = new MultiSelectDialog();
    /**
     * Toggle states for the negotiable, call and WhatsApp options, flipped by their row taps.
     * validateInput turns them into the negotiable code and the contact code. onCreate starts call
     * as ticked.
     */
    boolean isClickedNegotiable=false,isClickedCall=false,isClickedWhatsApp=false;
    /**
     * Dial code with a leading plus, such as "+971". It is read from the picker at start and after
     * each country change, then sent as the mobile code.
     */
    String selected_country_code="";
    /**
     * Gender id of the saved horse, set by setThisPage and searched for by getPositionFromList. It
     * stays null for a new advert, which leaves no gender preselected.
     */
    String selectedGenderId=null;
    //Models
    HomeHorseModel homeHorseModel = null;
    /**
     * The saved horse returned by getDetails. In update mode the set…List builders read their
     * starting values from it, so it must be filled before the drop-down reply arrives.
     */
    HorseDetailModel horseDetailModel = new HorseDetailModel();
    /**
     * Server lists from the drop-down reply. getObjectFromSelectedItemPosition searches them to
     * turn a shown name back into a model that carries its id.
     */
    BreedListModel breedList = null;
    HeightListModel heightList = null;
    WithersListModel witherList = null;
    AgeListModel ageList = null;
    GenderListModel genderList = null;
    ColourListModel colourList = null;
    HomeCityListModel cityList = null;
    DisciplineListModel disciplineList = null;
    /**
     * Request model built by validateInput and reused when Next is pressed again, so a field that
     * is not set again keeps its earlier value. onActivityResult and validateLocationOutput also
     * write the address and coordinates into it.
     */
    AddHorseModel addHorseModel = null;
    /**
     * Discipline choices from the multi-select dialog, held as numeric ids for preselection, ids
     * as text, and names for display.
     */
    ArrayList<Integer> selectedListOfDisciplineIdsInt = new ArrayList<>();
    ArrayList<String> selectedListOfDisciplineIdsString = new ArrayList<>();
    List<String> selectedListOfDisciplineName = new ArrayList<>();
    List<GenderModel> genderModelList = new ArrayList<>();
    /**
     * Gender last tapped in the row, or the saved gender found by setGenderList. validateInput
     * copies its id and name into the request.
     */
    GenderModel genderModel = null;
    //Address Variables
    AddressModel pickUpAddressModel = new AddressModel();

    //Global Classes
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below. The extras must be read before
        // the header text and the final branch use isUpdateMode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad);
        context = this;
        activity = this;
        window = this.getWindow();
        // On Lollipop and newer the window draws the status bar itself and colours it black; older
        // versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // With no model extra the screen works as a new advert, provided the update flag is also
        // absent or false.
        if (getIntent().hasExtra(BUNDLE_CREATE_NEW_ACTIVITY_HOME_HORSE_MODEL)) {
            homeHorseModel = (HomeHorseModel) getIntent().getSerializableExtra(BUNDLE_CREATE_NEW_ACTIVITY_HOME_HORSE_MODEL);
        } else {
            homeHorseModel = null;
        }
        if (getIntent().hasExtra(BUNDLE_CREATE_NEW_ACTIVITY_IS_UPDATE_MODE)) {
            isUpdateMode = getIntent().getBooleanExtra(BUNDLE_CREATE_NEW_ACTIVITY_IS_UPDATE_MODE, false);
        } else {
            isUpdateMode = false;
        }
        // Fresh empty lists, so the click handlers and builders never see null. Each set…List
        // method later swaps its list for the server's names.
        breedStringList = new ArrayList<>();
        withersStringList = new ArrayList<>();
        heightStringList = new ArrayList<>();
        ageStringList = new ArrayList<>();
        colorStringList = new ArrayList<>();
        cityStringList = new ArrayList<>();
        disciplineStringList = new ArrayList<>();
        genderModelList = new ArrayList<>();
        breedStringList.clear();
        withersStringList.clear();
        heightStringList.clear();
        ageStringList.clear();
        colorStringList.clear();
        cityStringList.clear();
        disciplineStringList.clear();
        genderModelList.clear();
        // Shared helper instances from the application object, used for messages and for the
        // list-to-string conversions of disciplines.
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        //Init Components
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.create_new_adss));
        // Zero content insets let the custom title and back icon sit at the edges of the toolbar.
        toolbar.setContentInsetsAbsolute(0, 0);
        tool_bar_back = (ImageView) findViewById(R.id.tool_bar_back);
        // The toolbar back icon takes the same path as the system back button, ending in
        // closeThisActivity.
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tool_bar_notification = (ImageView) findViewById(R.id.tool_bar_notification);

        header_tv = findViewById(R.id.new_ad_activity_header_tv);
        price_et = findViewById(R.id.new_ad_activity_price_et);
        mobNo_et = findViewById(R.id.new_ad_activity_mobNo_et);
        horseName_et = findViewById(R.id.new_ad_activity_horseName_et);
        description_et = findViewById(R.id.new_ad_activity_description_et);
        gender_rg = findViewById(R.id.new_ad_activity_gender_rg);
        gender_mare_rb = findViewById(R.id.new_ad_activity_gender_mare_rb);
        gender_gelding_rb = findViewById(R.id.new_ad_activity_gender_gelding_rb);
        gender_stallion_rb = findViewById(R.id.new_ad_activity_gender_stallion_rb);
        gender_colt_rb = findViewById(R.id.new_ad_activity_gender_colt_rb);
        gender_filly_rb = findViewById(R.id.new_ad_activity_gender_filly_rb);
        breed_tv = findViewById(R.id.new_ad_activity_breed_tv);
        withers_tv = findViewById(R.id.new_ad_activity_withers_tv);
        height_tv = findViewById(R.id.new_ad_activity_height_tv);
        age_tv = findViewById(R.id.new_ad_activity_age_tv);
        color_tv = findViewById(R.id.new_ad_activity_color_tv);
        city_tv = findViewById(R.id.new_ad_activity_city_tv);
        discipline_tv = findViewById(R.id.new_ad_activity_discipline_tv);
        discipline_single_tv = findViewById(R.id.new_ad_activity_discipline_single_tv);
        add_discipline_ll = findViewById(R.id.new_ad_activity_add_discipline_ll);
        countryCode_ccsp=findViewById(R.id.new_ad_activity_countryCode_sp);

        address_tv=findViewById(R.id.new_ad_activity_address_tv);
        next_tv = findViewById(R.id.new_ad_activity_next_tv);
        gender_rv = findViewById(R.id.new_ad_activity_gender_rv);

        negotiable_rl=findViewById(R.id.new_ad_activity_negotiable_rl);
        negotiable_iv=findViewById(R.id.new_ad_activity_negotiable_iv);
        call_rl=findViewById(R.id.new_ad_activity_call_rl);
        call_iv=findViewById(R.id.new_ad_activity_call_iv);
        whatsApp_rl=findViewById(R.id.new_ad_activity_whatsApp_rl);
        whatsApp_iv=findViewById(R.id.new_ad_activity_whatsApp_iv);

        address_delete_ll=findViewById(R.id.new_ad_activity_address_delete_ll);
        // The notification icon is hidden on this screen, so its click listener below cannot be
        // reached from the toolbar.
        tool_bar_notification.setVisibility(View.GONE);
        mainView = header_tv;
        // The header tells editing apart from adding, using the flag read from the intent above.
        if (isUpdateMode) {
            header_tv.setText(activity.getString(R.string.edit_horses));
        } else {
            header_tv.setText(activity.getString(R.string.ads_horses));
        }

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CreateNewActivity.class);
                startActivity(i);
            }
        });

        // Watches the mobile field only after each edit is done, so the field can be changed
        // safely from inside afterTextChanged.
        mobNo_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero wipes the whole field, so "0501234567", whether typed or pasted,
                // ends up empty. The clear fires this watcher again with empty text, which changes
                // nothing.
                if (s.toString().startsWith("0")) {
                    s.clear();
                }
                // Ten or more characters close the keyboard; for example the tenth digit of
                // "5012345678" hides it.
                if (mobNo_et.getText().toString().trim().length() >= 10) {
                    GlobalFunctions.closeKeyboard(activity);
                }
            }
        });

        // A country change empties the number so that digits typed for the old code are not
        // checked against the new one. It also records the new code with its plus.
        countryCode_ccsp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                mobNo_et.setText("");
                selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();
            }
        });
        // Records the picker's starting code so a user who never changes country still sends a
        // code.
        selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();
        // Links the number field to the picker so that isValidFullNumber in validateInput checks
        // the code and the number together.
        countryCode_ccsp.registerCarrierNumberEditText(mobNo_et);
        countryCode_ccsp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {

            }
        });

        // Each picker opens only after its set…List method has built the dialog, so taps made
        // before the drop-down reply arrives do nothing. Height, age, colour and city below follow
        // the same rule.
        breed_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogBreed != null) {
                    spinnerDialogBreed.showSpinerDialog();
                }
            }
        });
        withers_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        height_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogHeight != null) {
                    spinnerDialogHeight.showSpinerDialog();
                }
            }
        });
        age_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogAge != null) {
                    spinnerDialogAge.showSpinerDialog();
                }
            }
        });
        color_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogColor != null) {
                    spinnerDialogColor.showSpinerDialog();
                }
            }
        });
        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogCity != null) {
                    spinnerDialogCity.showSpinerDialog();
                }
            }
        });
        discipline_single_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each tap flips the flag and swaps the tick icon for the empty circle or back.
        // validateInput sends "1" for ticked and "2" otherwise.
        negotiable_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickedNegotiable){
                    isClickedNegotiable=false;
                    negotiable_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
                } else{
                    isClickedNegotiable=true;
                    negotiable_iv.setImageResource(R.drawable.ic_tick_social);
                }
            }
        });
        // Call starts ticked, so a new advert offers phone contact unless the user unticks it.
        // setThisPage flips this starting state before it applies the saved contact code.
        isClickedCall=true;
        call_iv.setImageResource(R.drawable.ic_tick_social);
        // Call and WhatsApp toggle on their own, so both can be ticked at once; validateInput then
        // sends contact code "3".
        call_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickedCall){
                    isClickedCall=false;
                    call_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
                } else{
                    isClickedCall=true;
                    call_iv.setImageResource(R.drawable.ic_tick_social);
                }
            }
        });
        whatsApp_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickedWhatsApp){
                    isClickedWhatsApp=false;
                    whatsApp_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
                } else{
                    isClickedWhatsApp=true;
                    whatsApp_iv.setImageResource(R.drawable.ic_tick_social);
                }
            }
        });

        // The progress shown here is hidden in onActivityResult whatever the map screen returns.
        // The current pickUpAddressModel is handed over so the map can start from the place
        // already chosen.
        address_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalFunctions.showProgress(activity, getString(R.string.fetching_location));
                Intent intent = SearchPlaceOnMapActivity.newInstance(context, pickUpAddressModel, GlobalVariables.LOCATION_TYPE.PICKUP, "Add_Ad");
                startActivityForResult(intent, GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE);
            }
        });
        // Only a non-empty address is reset. The fresh AddressModel drops the old coordinates as
        // well as the text.
        address_delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!address_tv.getText().toString().trim().isEmpty()){
                    address_tv.setText("");
                    pickUpAddressModel = new AddressModel();
                }
            }
        });
        // Next does nothing else; every check, and the choice of which screen comes next, is made
        // in validateInput.
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });
        // Update mode loads the saved horse first, and getDetails then fetches the drop-down
        // lists, so the list builders can copy the saved values. A new advert fetches the lists at
        // once.
        if (isUpdateMode) {
            //Update Mode
            getDetails(context,homeHorseModel);
        } else {
            //New Ad
            getDropDownList();
        }
    }
    /**
     * Asks before removing the address. Yes clears the text and replaces pickUpAddressModel;
     * Cancel only closes the dialog. The dialog cannot be cancelled by touching outside it, so one
     * of the two buttons has to be pressed.
     */
    private void openAddressRemoveDialog() {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getResources().getString(R.string.confirm_delete_address));
        //Adding a button
        alertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                address_tv.setText("");
                pickUpAddressModel = new AddressModel();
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
    /**
     * Sends the picked coordinates to the server before moving on. Only a CheckLocationModel reply
     * leads on to validateLocationOutput and the upload screen; every other outcome leaves the
     * user on this form.
     */
    private void checkLocation(Context ctx) {
        CheckLocationModel model = new CheckLocationModel();
        if (pickUpAddressModel != null) {
            // Coordinates travel as text made by string concatenation, so 25.2 becomes "25.2".
            // With a null address model the request is sent without coordinates.
            String lat = pickUpAddressModel.getLatitude() + "";
            String longitude = pickUpAddressModel.getLongitude() + "";
            model.setLatitude(lat);
            model.setLongitude(longitude);
        }

        // Every callback below hides this progress first, so the spinner goes away on success,
        // failure and error alike.
        GlobalFunctions.showProgress(activity, getString(R.string.checking_location));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.checkLocation(ctx, model, new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object output) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + output.toString());
                // A StatusModel reply carries the server's message, which is shown in an error
                // dialog while the screen stays open.
                if (output instanceof CheckLocationModel) {
                    CheckLocationModel checkLocationModel = (CheckLocationModel) output;
                    validateLocationOutput(checkLocationModel);
                } else if (output instanceof StatusModel) {
                    StatusModel model = (StatusModel) output;
                    globalFunctions.displayErrorDialog(activity, model.getMessage());
                }
            }

            @Override
            public void OnFailureFromServer(String output) {
                // Failure and error both show the server text through the anchor view and keep the
                // form as it was.
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, output);
                Log.d(TAG, "Failure : " + output);
            }

            @Override
            public void OnError(String output) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, output);
                Log.d(TAG, "Error : " + output);
            }

        }, "Menu");


    }

    /**
     * Copies the address and coordinates into addHorseModel just before opening the upload screen.
     * Only the arrival of checkLocationModel matters here; none of its fields are read.
     */
    private void validateLocationOutput(CheckLocationModel checkLocationModel) {
        if (addHorseModel == null) {
            addHorseModel = new AddHorseModel();
        }
        addHorseModel.setAddress(pickUpAddressModel.getAddress());
        addHorseModel.setLatitude(pickUpAddressModel.getLatitude() + "");
        addHorseModel.setLongitude(pickUpAddressModel.getLongitude() + "");
        // Passes the update flag on together with the request model, so the next screen gets the
        // same mode as this one.
        Intent intent = UploadPhotosVideos.newInstance(activity, addHorseModel, isUpdateMode);
        context.startActivity(intent);
    }

    /**
     * Loads the saved horse by the id of the model given to newInstance. On success it fills the
     * form and then fetches the drop-down lists; on failure or error the lists are not requested.
     */
    private void getDetails(Context ctx, HomeHorseModel homeHorseModel) {
        GlobalFunctions.showProgress(ctx, ctx.getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getHorseDetails(ctx, homeHorseModel.getId(), new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object output) {

                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + output.toString());
                // setThisPage must run before getDropDownList, because the list builders read
                // horseDetailModel for their starting values.
                horseDetailModel = (HorseDetailModel) output;
                setThisPage(horseDetailModel);
                getDropDownList();
            }

            @Override
            public void OnFailureFromServer(String output) {
                Log.d(TAG, "Failure : " + output);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(ctx, mainView, output);
            }

            @Override
            public void OnError(String output) {
                Log.d(TAG, "Error : " + output);
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(ctx, mainView, output);
            }
        }, "LeaderBoardList");

    }

    /**
     * Copies the saved horse into the form fields and toggles. A null model leaves the form as
     * onCreate set it up.
     */
    private void setThisPage(HorseDetailModel horseDetailModel) {
        if (horseDetailModel != null) {
            try {
                // A code such as "+971" has its plus removed and is parsed to 971 to pick the
                // country. A code without a plus is skipped, and a parse failure is swallowed, so
                // the picker keeps its current country.
                String mobileCode= horseDetailModel.getMobileCode();
                if (mobileCode != null && mobileCode.contains("+")) {
                    int code = Integer.parseInt(mobileCode.replace("+",""));
                    countryCode_ccsp.setCountryForPhoneCode(code);
                }
            } catch (Exception ex) {

            }
            // The call number takes priority. The WhatsApp number is shown only when
            // isNotNullValue rejects the call number.
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getMobileNumber())) {
                mobNo_et.setText(horseDetailModel.getMobileNumber());
            } else if (GlobalFunctions.isNotNullValue(horseDetailModel.getWhatsAppNumber())) {
                mobNo_et.setText(horseDetailModel.getWhatsAppNumber());
            }
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getAddress())) {
                address_tv.setText(horseDetailModel.getAddress());
                if (pickUpAddressModel==null){
                    pickUpAddressModel = new AddressModel();
                }
                pickUpAddressModel.setAddress(horseDetailModel.getAddress());
                // Coordinates that fail to parse fall back to 0.0. If only the longitude fails,
                // the catch branch still keeps the latitude that was already parsed.
                double latitude=0.0,longitude=0.0;
                try {
                    latitude = Double.parseDouble(horseDetailModel.getLatitude());
                    longitude = Double.parseDouble(horseDetailModel.getLongitude());
                    pickUpAddressModel.setLatitude(latitude);
                    pickUpAddressModel.setLongitude(longitude);
                }
                catch (Exception ex){
                    pickUpAddressModel.setLatitude(latitude);
                    pickUpAddressModel.setLongitude(longitude);
                }
            }
            String price;
            // A price such as "1500.75" is parsed and cut to the whole number "1500". Text that is
            // not a number is shown as it came.
            if(horseDetailModel.getPrice()!=null){
                try {
                    price = (int) (Double.parseDouble(horseDetailModel.getPrice()))+"";
                    price_et.setText(price);
                }
                catch (Exception ex){
                price_et.setText(horseDetailModel.getPrice());
                }
            }
            if (horseDetailModel.getName() != null) {
                horseName_et.setText(horseDetailModel.getName());
            }
            if (GlobalFunctions.isNotNullValue(horseDetailModel.getDesc())) {
                description_et.setText(horseDetailModel.getDesc());
            }
            // Kept for setGenderList, which runs later in the drop-down reply and looks this id up
            // in the gender list.
            if (horseDetailModel.getGenderId() != null) {
                selectedGenderId=horseDetailModel.getGenderId();
            }
            // A negotiable value of "1", ignoring case, ticks the option; any other value or null
            // unticks it.
            if(horseDetailModel.getNegotiable()!=null && horseDetailModel.getNegotiable().equalsIgnoreCase("1")) {
                isClickedNegotiable=true;
                negotiable_iv.setImageResource(R.drawable.ic_tick_social);
            } else {
                isClickedNegotiable=false;
                negotiable_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
            }
            // Starting from onCreate's defaults (call ticked, WhatsApp not), these two flips leave
            // call off and WhatsApp on. The contact codes below then set both toggles, so the
            // flipped state stands only when the code is missing or is not 1, 2 or 3.
            if(isClickedCall){
                isClickedCall=false;
                call_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
            } else{
                isClickedCall=true;
                call_iv.setImageResource(R.drawable.ic_tick_social);
            }
            if(isClickedWhatsApp){
                isClickedWhatsApp=false;
                whatsApp_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
            } else{
                isClickedWhatsApp=true;
                whatsApp_iv.setImageResource(R.drawable.ic_tick_social);
            }
            // Contact code "1" means call only, "2" WhatsApp only and "3" both, the same codes
            // that validateInput sends.
            if(horseDetailModel.getContactThrough()!=null && horseDetailModel.getContactThrough().equalsIgnoreCase("1")) {
                isClickedCall=true;
                call_iv.setImageResource(R.drawable.ic_tick_social);
                isClickedWhatsApp=false;
                whatsApp_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
            } else if(horseDetailModel.getContactThrough()!=null && horseDetailModel.getContactThrough().equalsIgnoreCase("2")) {
                isClickedWhatsApp=true;
                whatsApp_iv.setImageResource(R.drawable.ic_tick_social);
                isClickedCall=false;
                call_iv.setImageResource(R.drawable.ic_white_with_yellow_circle);
            } else if(horseDetailModel.getContactThrough()!=null && horseDetailModel.getContactThrough().equalsIgnoreCase("3")) {
                isClickedCall=true;
                call_iv.setImageResource(R.drawable.ic_tick_social);
                isClickedWhatsApp=true;
                whatsApp_iv.setImageResource(R.drawable.ic_tick_social);
            }
            // Moves the cursor to the end of the price just filled in.
            int len = price_et.getText().toString().trim().length();
            price_et.setSelection(len);
        }

    }

    /**
     * Requests every list used by the pickers in one call. The shared NetworkErrorMessage records
     * whether the call worked, so that validateInput can block Next after a failed load.
     */
    private void getDropDownList() {
        GlobalFunctions.showProgress(activity, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getPostDropDownList(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object output) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + output.toString());
                NetworkErrorMessage="";
                // A reply of any other type clears the error text but leaves the lists unset, so
                // the pickers stay closed.
                if (output instanceof FilterDropDownListModel) {
                    FilterDropDownListModel filterDropDownListModel = (FilterDropDownListModel) output;
                    setUpDropDownList(filterDropDownListModel);
                }
            }

            @Override
            public void OnFailureFromServer(String output) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, output);
                Log.d(TAG, "Failure : " + output);
                NetworkErrorMessage=output;
            }

            @Override
            public void OnError(String output) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, output);
                Log.d(TAG, "Error : " + output);
                NetworkErrorMessage=output;
            }
        }, "Menu");


    }

    /**
     * Stores each server list and then builds the pickers and the gender row. A null reply changes
     * nothing.
     */
    private void setUpDropDownList(FilterDropDownListModel filterDropDownListModel) {
        if (filterDropDownListModel != null) {
            breedList = filterDropDownListModel.getBreedList();
            witherList = filterDropDownListModel.getWithersList();
            heightList = filterDropDownListModel.getHeightList();
            ageList = filterDropDownListModel.getAgeList();
            genderList = filterDropDownListModel.getGenderList();
            colourList = filterDropDownListModel.getColourList();
            cityList = filterDropDownListModel.getCityList();
            disciplineList = filterDropDownListModel.getDisciplineList();
            // genderModelList must be filled before setGenderList runs, because that method
            // searches it for the saved gender and hands it to the adapter.
            genderModelList = genderList.getGenderList();
            setBreedList();
            setHeightList();
            setAgeList();
            setColourList();
            setCityList();
            setGenderList();
        }
    }

    /**
     * In update mode the gender row starts on the saved gender, found by its id, which becomes the
     * gender sent. A result of -1 means nothing is selected, and validateInput will then ask for a
     * gender.
     */
    private void setGenderList() {
        if (isUpdateMode) {
            selectedPosition = getPositionFromList(genderModelList);
            if (selectedPosition >= 0) {
                genderModel = genderModelList.get(selectedPosition);
            }
        }
        initRecyclerView();
    }

    /**
     * Returns the index of the first gender whose id equals selectedGenderId, ignoring case. With
     * ids "1", "2" and "3" and a saved id "2" it returns 1. A null saved id, an empty list or no
     * match gives -1.
     */
    private int getPositionFromList(List<GenderModel> list) {
        int position = -1;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (selectedGenderId != null && selectedGenderId.equalsIgnoreCase(list.get(i).getId())) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Builds a new adapter with the current selectedPosition each time, which is how a tap redraws
     * the marked gender. The same layout manager is set again on every rebuild.
     */
    public void initRecyclerView() {
        //Initialize list model
        adapter = new GenderAdapter(activity, genderModelList, selectedPosition, this);
        gender_rv.setLayoutManager(linearLayoutManager);
        gender_rv.setAdapter(adapter);
        gender_rv.setHasFixedSize(true);
    }

    /**
     * Adds "none" at index 0, which makes breed optional. Choosing it clears the text, so
     * validateInput later finds no breed model and leaves the breed unset. In update mode the
     * saved breed name is shown only when isNotNullValue accepts it.
     */
    private void setBreedList() {
        if (breedList != null) {
            breedStringList.clear();
            breedStringList = breedList.getNames();
            breedStringList.add(0,"none");
            spinnerDialogBreed = new SpinnerDialog(activity, breedStringList, getString(R.string.select_breed));
            spinnerDialogBreed.setCancellable(true);
            spinnerDialogBreed.setShowKeyboard(false);
            spinnerDialogBreed.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    // Position 0 is always the "none" entry added above, so it maps to an empty
                    // field rather than a breed name.
                    if(position==0){
                        breed_tv.setText("");
                    } else{
                        breed_tv.setText(item);
                    }
                }
            });
            if (isUpdateMode) {
                if (GlobalFunctions.isNotNullValue(horseDetailModel.getBreed())){
                    breed_tv.setText(horseDetailModel.getBreed());
                }
            }
        }
    }

    /**
     * Builds the withers picker the same way as the other lists but with no "none" entry. In
     * update mode it shows the saved withers value as it is.
     */
    private void setWitherList() {
        if (witherList != null) {
            withersStringList.clear();
            withersStringList = witherList.getNames();
            spinnerDialogWithers = new SpinnerDialog(activity, withersStringList, getString(R.string.select_type));
            spinnerDialogWithers.setCancellable(true);
            spinnerDialogWithers.setShowKeyboard(false);
            spinnerDialogWithers.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    withers_tv.setText(item);
                }
            });
            if (isUpdateMode) {
                withers_tv.setText(horseDetailModel.getWithers());
            }
        }
    }

    /**
     * Height gets the same leading "none" entry as breed, so choosing it clears the field and no
     * height id is sent.
     */
    private void setHeightList() {
        if (heightList != null) {
            heightStringList.clear();
            heightStringList = heightList.getNames();
            heightStringList.add(0, "none");
            spinnerDialogHeight = new SpinnerDialog(activity, heightStringList, getString(R.string.select_height));
            spinnerDialogHeight.setCancellable(true);
            spinnerDialogHeight.setShowKeyboard(false);
            spinnerDialogHeight.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    if(position==0){
                        height_tv.setText("");
                    } else{
                        height_tv.setText(item);
                    }

                }
            });
            if (isUpdateMode) {
                if (GlobalFunctions.isNotNullValue(horseDetailModel.getHeight())) {
                    height_tv.setText(horseDetailModel.getHeight());
                }
            }
        }
    }

    /**
     * Age has no "none" entry because validateInput requires an age. In update mode the saved age
     * is shown without a null check.
     */
    private void setAgeList() {
        if (ageList != null) {
            ageStringList.clear();
            ageStringList = ageList.getNames();
            spinnerDialogAge = new SpinnerDialog(activity, ageStringList, getString(R.string.select_age));
            spinnerDialogAge.setCancellable(true);
            spinnerDialogAge.setShowKeyboard(false);
            spinnerDialogAge.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    age_tv.setText(item);
                }
            });
            if (isUpdateMode) {
                age_tv.setText(horseDetailModel.getAge());
            }
        }
    }

    /**
     * Colour is optional through the same leading "none" entry; choosing it leaves the colour
     * unset in the request.
     */
    private void setColourList() {
        if (colourList != null) {
            colorStringList.clear();
            colorStringList = colourList.getNames();
            colorStringList.add(0, "none");
            spinnerDialogColor = new SpinnerDialog(activity, colorStringList, getString(R.string.select_colour));
            spinnerDialogColor.setCancellable(true);
            spinnerDialogColor.setShowKeyboard(false);
            spinnerDialogColor.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    if(position==0){
                        color_tv.setText("");
                    } else{
                        color_tv.setText(item);
                    }
                }
            });
            if (isUpdateMode) {
                if (GlobalFunctions.isNotNullValue(horseDetailModel.getColour())) {
                    color_tv.setText(horseDetailModel.getColour());
                }
            }
        }
    }

    /**
     * City has no "none" entry because validateInput requires a city. In update mode the saved
     * city name is shown directly.
     */
    private void setCityList() {
        if (cityList != null) {
            cityStringList.clear();
            cityStringList = cityList.getNames();
            spinnerDialogCity = new SpinnerDialog(activity, cityStringList, getString(R.string.select_city));
            spinnerDialogCity.setCancellable(true);
            spinnerDialogCity.setShowKeyboard(false);
            spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    city_tv.setText(item);
                }
            });
            if (isUpdateMode) {
                city_tv.setText(horseDetailModel.getCityName());
            }
        }
    }

    /**
     * Single-choice discipline picker built like the others. In update mode it shows the saved
     * discipline text unchanged.
     */
    private void setDisciplineSingleList() {
        if (disciplineList != null) {
            disciplineStringList.clear();
            disciplineStringList = disciplineList.getNames();
            spinnerDialogDiscipline = new SpinnerDialog(activity, disciplineStringList, getString(R.string.select_discipline));
            spinnerDialogDiscipline.setCancellable(true);
            spinnerDialogDiscipline.setShowKeyboard(false);
            spinnerDialogDiscipline.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    discipline_single_tv.setText(item);
                }
            });
            if (isUpdateMode) {
                discipline_single_tv.setText(horseDetailModel.getDiscipline());
            }
        }
    }

    /**
     * Turns each discipline into a MultiSelectModel with a numeric id; an id that is not a whole
     * number becomes 0. In update mode the saved ids and names are split into lists by
     * GlobalFunctions helpers, and the names are shown joined back into one string.
     */
    private void setDisciplineList() {
        ArrayList<MultiSelectModel> arrayList = new ArrayList<>();
        for (int i = 0; i < disciplineList.getDisciplineList().size(); i++) {
            String name = disciplineList.getDisciplineList().get(i).getName();
            String id = disciplineList.getDisciplineList().get(i).getId();
            int codeId = 0;
            try {
                codeId = Integer.parseInt(id);
            } catch (Exception ex) {

            }
            MultiSelectModel model = new MultiSelectModel(codeId, name);
            arrayList.add(model);
        }
        setMultiSelectDisciplineList(arrayList);
        if (isUpdateMode) {
            selectedListOfDisciplineIdsInt = globalFunctions.getListFromInteger(horseDetailModel.getDisciplineId());
            selectedListOfDisciplineName = globalFunctions.getListFromString(horseDetailModel.getDiscipline());
            discipline_tv.setText(globalFunctions.getStringFromList(selectedListOfDisciplineName));
        }
    }

    /**
     * Sets up the dialog to require at least one discipline and to allow as many as the list
     * holds. It preselects the ids that are in selectedListOfDisciplineIdsInt when this runs.
     */
    private void setMultiSelectDisciplineList(ArrayList<MultiSelectModel> arrayList) {

        multiSelectDialog.title(context.getString(R.string.select_discipline)) //setting title for dialog
                .titleSize(25)
                .positiveText(context.getString(R.string.done))
                .negativeText(context.getString(R.string.cancel))
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(disciplineList.getDisciplineList().size())
                .preSelectIDsList(selectedListOfDisciplineIdsInt) //List of ids that you need to be selected
                .multiSelectList(arrayList) // the multi select model list with ids and names
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        // On submit the three selection lists are cleared and rebuilt from the
                        // chosen names. Each name is looked up in disciplineList and its id
                        // parsed: an id that is not a whole number becomes 0, and a name that is
                        // not found adds no id.
                        selectedListOfDisciplineIdsInt.clear();
                        selectedListOfDisciplineIdsString.clear();
                        selectedListOfDisciplineName.clear();
                        selectedListOfDisciplineName.addAll(selectedNames);
                        for (int i = 0; i < selectedNames.size(); i++) {
                            Object object = getObjectFromSelectedItemPosition(selectedNames.get(i), disciplineList);
                            if (object != null) {
                                DisciplineModel disciplineModel = (DisciplineModel) object;
                                if (disciplineModel != null) {
                                    if (disciplineModel.getId() != null) {
                                        int id = 0;
                                        try {
                                            id = Integer.parseInt(disciplineModel.getId());
                                        } catch (Exception ex) {

                                        }
                                        selectedListOfDisciplineIdsInt.add(id);
                                    }
                                }
                            }
                        }
                        discipline_tv.setText(globalFunctions.getStringFromList(selectedListOfDisciplineName));

                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Dialog cancelled");
                    }
                });
    }

    /**
     * Checks the form in a fixed order and stops at the first problem: load error, price, mobile,
     * number validity, name, gender, age, city. Breed, height and colour are optional. Any
     * exception thrown inside is caught and shown as a general error message.
     */
    private void validateInput() {
        try {
            if(context!=null){
                // A failed drop-down load blocks submission, because the name-to-model lookups
                // below need the server lists.
                if (!NetworkErrorMessage.isEmpty()){
                    GlobalFunctions.displayMessaage(activity,mainView,NetworkErrorMessage);

                } else{
                    String price = price_et.getText().toString().trim();
                    String mobile = mobNo_et.getText().toString().trim();
                    String description = description_et.getText().toString().trim();
                    String name = horseName_et.getText().toString().trim();
                    String breed = breed_tv.getText().toString().trim();
                    String height = height_tv.getText().toString().trim();
                    // Age is not trimmed, unlike the other fields, before it is checked for
                    // emptiness and matched by name.
                    String age = age_tv.getText().toString();
                    String color = color_tv.getText().toString().trim();
                    String discipline = discipline_single_tv.getText().toString().trim();
                    String city = city_tv.getText().toString().trim();
                    String address = address_tv.getText().toString().trim();

                    if (price.isEmpty()) {
                        price_et.setError(getString(R.string.pleaseFillMandatoryDetails));
                    } else {
                        // Only a positive whole number gets past this check; see
                        // isValidatePriceField.
                        if (!isValidatePriceField(price)) {
                            globalFunctions.displayMessaage(activity, mainView, getString(R.string.priceNotValid));
                        } else {
                            if (mobile.isEmpty()) {
                                mobNo_et.setError(getString(R.string.enter_mobile));
                                mobNo_et.setFocusableInTouchMode(true);
                                mobNo_et.requestFocus();
                            } else {
                                // The picker checks the typed number against the selected country
                                // code, which registerCarrierNumberEditText set up in onCreate. On
                                // failure the cursor goes to the end of the number and the field
                                // takes focus.
                                if (!countryCode_ccsp.isValidFullNumber()) {
                                    globalFunctions.displayMessaage(activity, mainView, getString(R.string.phoneNONotValid));
                                    int len = mobNo_et.getText().length();
                                    mobNo_et.setSelection(len);
                                    mobNo_et.setFocusableInTouchMode(true);
                                    mobNo_et.requestFocus();
                                } else {
                                    if (name.isEmpty()) {
                                        horseName_et.setError(getString(R.string.pleaseFillMandatoryDetails));
                                    }
                                    else  if (selectedPosition < 0) {
                                        globalFunctions.displayMessaage(activity, mainView, getString(R.string.select_gender));
                                    }
                                    else if (age.isEmpty()) {
                                        globalFunctions.displayMessaage(activity, mainView, getString(R.string.select_age));
                                    }
                                    else if (city.isEmpty()) {
                                        globalFunctions.displayMessaage(activity, mainView, getString(R.string.select_city));
                                    } else {
                                        // Each shown name is turned back into its server model by
                                        // a case-insensitive name match. A cleared or unmatched
                                        // field gives null, and that id is left unset in the
                                        // request.
                                        Object breedModelObj = getObjectFromSelectedItemPosition(breed, breedList);
                                        Object heightModelObj = getObjectFromSelectedItemPosition(height, heightList);
                                        Object ageModelObj = getObjectFromSelectedItemPosition(age, ageList);
                                        Object colorModelObj = getObjectFromSelectedItemPosition(color, colourList);
                                        Object cityModelObj = getObjectFromSelectedItemPosition(city, cityList);

                                        BreedModel breedModel = null;
                                        HeightModel heightModel = null;
                                        AgeModel ageModel = null;
                                        ColourModel colourModel = null;
                                        HomeCityModel cityModel = null;
                                        if (breedModelObj != null) {
                                            breedModel = (BreedModel) breedModelObj;
                                        }
                                        if (heightModelObj != null) {
                                            heightModel = (HeightModel) heightModelObj;
                                        }
                                        if (ageModelObj != null) {
                                            ageModel = (AgeModel) ageModelObj;
                                        }
                                        if (colorModelObj != null) {
                                            colourModel = (ColourModel) colorModelObj;
                                        }
                                        if (cityModelObj != null) {
                                            cityModel = (HomeCityModel) cityModelObj;
                                        }
                                        if (addHorseModel == null) {
                                            addHorseModel = new AddHorseModel();
                                        }
                                        // Only update mode carries the saved horse id, so the
                                        // upload step can tell an edit apart from a new advert.
                                        if (isUpdateMode) {
                                            addHorseModel.setId(horseDetailModel.getId());
                                        }
                                       // Negotiable is sent as "1" when ticked and "2" when not.
                                       if(isClickedNegotiable){
                                            addHorseModel.setNegotiable("1");
                                        } else{
                                            addHorseModel.setNegotiable("2");
                                        }
                                        // Call alone gives "1" with only the mobile number;
                                        // WhatsApp alone gives "2" with only the WhatsApp number;
                                        // both give "3" with the same number in each field. With
                                        // neither ticked, no contact code is set in this pass.
                                        if(isClickedCall){
                                            addHorseModel.setContactThrough("1");
                                            addHorseModel.setMobileNumber(mobile);
                                            addHorseModel.setWhatsAppNumber("");
                                        }
                                        if(isClickedWhatsApp){
                                            addHorseModel.setContactThrough("2");
                                            addHorseModel.setWhatsAppNumber(mobile);
                                            addHorseModel.setMobileNumber("");
                                        }
                                        if(isClickedCall && isClickedWhatsApp) {
                                            addHorseModel.setContactThrough("3");
                                            addHorseModel.setMobileNumber(mobile);
                                            addHorseModel.setWhatsAppNumber(mobile);
                                        }
                                        // These setters run after the contact block, so the mobile
                                        // number set here is the one sent, whatever contact option
                                        // was chosen.
                                        addHorseModel.setPrice(price);
                                        addHorseModel.setDesc(description);
                                        addHorseModel.setMobileNumber(mobile);
                                        addHorseModel.setMobileCode(selected_country_code);
                                        addHorseModel.setName(name);
                                        // genderModel is null only when no tap happened and no
                                        // saved gender was matched, and the gender check above
                                        // rules that out before this point.
                                        if (genderModel != null) {
                                            addHorseModel.setGenderId(genderModel.getId());
                                            addHorseModel.setGender(genderModel.getName());
                                        }
                                        if (breedModel != null) {
                                            addHorseModel.setBreedId(breedModel.getId());
                                            addHorseModel.setBreed(breedModel.getName());
                                        }
                                        if (heightModel != null) {
                                            addHorseModel.setHeightId(heightModel.getId());
                                            addHorseModel.setHeight(heightModel.getName());
                                        }
                                        if (ageModel != null) {
                                            addHorseModel.setAgeId(ageModel.getId());
                                            addHorseModel.setAge(ageModel.getName());
                                        }
                                        if (colourModel != null) {
                                            addHorseModel.setColourId(colourModel.getId());
                                            addHorseModel.setColour(colourModel.getName());
                                        }
                                        if (cityModel != null) {
                                            addHorseModel.setCityId(cityModel.getId());
                                            addHorseModel.setCityName(cityModel.getName());
                                        }
                                        // With an address, the location is checked on the server
                                        // first and the upload screen opens from
                                        // validateLocationOutput. Without one, the upload screen
                                        // opens straight away.
                                        if (GlobalFunctions.isNotNullValue(address)){
                                            checkLocation(context);
                                        } else{
                                            Intent intent = UploadPhotosVideos.newInstance(activity, addHorseModel, isUpdateMode);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                       }
                    }
                }
            }
        } catch (Exception ex) {
            GlobalFunctions.displayMessaage(activity, mainView, context.getString(R.string.something_went_wrong_message));
        }
    }

    /**
     * Accepts only a whole number above zero. "1500" passes, while "0", "-5", "12.5" and a value
     * too large for an int all fail, the last two through the caught parse exception.
     */
    private boolean isValidatePriceField(String price) {
        boolean isValid = false;
        try {
            int value = Integer.parseInt(price);
            if (value != 0 && value > 0) {
                return true;
            }
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Picks the list type with instanceof and returns the first model whose name equals the given
     * name, ignoring case. For colours "Grey" and "Bay", the name "grey" returns the Grey model. A
     * null list, an unknown type or no match returns null.
     */
    private Object getObjectFromSelectedItemPosition(String name, Object object) {
        if (object instanceof BreedListModel) {
            for (BreedModel model : ((BreedListModel) (object)).getBreedList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof WithersListModel) {
            for (WithersModel model : ((WithersListModel) (object)).getWithersList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof HeightListModel) {
            for (HeightModel model : ((HeightListModel) (object)).getHeightList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof AgeListModel) {
            for (AgeModel model : ((AgeListModel) (object)).getAgeList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof ColourListModel) {
            for (ColourModel model : ((ColourListModel) (object)).getColourList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof DisciplineListModel) {
            for (DisciplineModel model : ((DisciplineListModel) (object)).getDisciplineList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof HomeCityListModel) {
            for (HomeCityModel model : ((HomeCityListModel) (object)).getCityList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        }

        return null;
    }

    /**
     * These lifecycle methods only pass through to the superclass and add no behaviour.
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
     * Finishes the screen held in the static activity field, which is the most recently created
     * instance. With no instance created yet it does nothing.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Back finishes through closeThisActivity instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        closeThisActivity();

    }

    /**
     * Called by GenderAdapter when a gender is tapped. A null model is replaced by an empty one,
     * so genderModel is never null after a tap, and then the row is rebuilt to mark the new
     * position.
     */
    @Override
    public void OnClickInvoke(int position, GenderModel genderModel) {
        if (genderModel == null) {
            genderModel = new GenderModel();
        }
        this.genderModel = genderModel;
        selectedPosition = position;
        initRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The progress shown before the map screen starts is hidden here on every result,
        // including a cancelled one.
        super.onActivityResult(requestCode, resultCode, data);
        GlobalFunctions.hideProgress();
        if (requestCode == 223) {
            GlobalFunctions.hideProgress();
        }
        // Only a successful result changes the address; a cancelled pick keeps the previous
        // address and model.
        if (resultCode == RESULT_OK) {
            // Address picked on the map
            if (requestCode == GlobalVariables.REQUEST_MAIN_PICK_UP_LOCATION_CODE) {
                // The chosen AddressModel replaces pickUpAddressModel. Its address and its
                // coordinates, as text, are copied into addHorseModel at once, so they are kept
                // even before Next is pressed.
                pickUpAddressModel = (AddressModel) data.getExtras().getSerializable(SearchPlaceOnMapActivity.BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL);
                address_tv.setText(pickUpAddressModel.getAddress());
                if(pickUpAddressModel!=null){
                    String latitude = pickUpAddressModel.getLatitude() + "";
                    String longitude = pickUpAddressModel.getLongitude() + "";
                    if (addHorseModel == null) {
                        addHorseModel = new AddHorseModel();
                    }
                    addHorseModel.setLatitude(latitude);
                    addHorseModel.setLongitude(longitude);
                    addHorseModel.setAddress(pickUpAddressModel.getAddress());
                }
            }

        }
    }
}
