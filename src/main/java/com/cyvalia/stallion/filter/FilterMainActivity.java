/*
 * Lets the user narrow a horse listing by discipline, breed, city, height range and age range, and
 * hands the choices back to the caller as a HorseListPostModel. A caller builds the launch Intent
 * with newInstance; onCreate reads the incoming model, wires the views and requests the drop-down
 * data once. When that request succeeds, setUpDropDownList builds one picker dialog per field and
 * restores any values the incoming model already holds; each max picker is rebuilt from the
 * entries after the chosen min. Picks only store display names, and Apply maps them back to list
 * entries by name, copies ids and names into the model and returns it with RESULT_OK before
 * finishing.
 */
package com.cyvalia.stallion.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AgeListModel;
import com.cyvalia.stallion.services.model.AgeModel;
import com.cyvalia.stallion.services.model.BreedListModel;
import com.cyvalia.stallion.services.model.BreedModel;
import com.cyvalia.stallion.services.model.DisciplineListModel;
import com.cyvalia.stallion.services.model.DisciplineModel;
import com.cyvalia.stallion.services.model.FilterDropDownListModel;
import com.cyvalia.stallion.services.model.HeightListModel;
import com.cyvalia.stallion.services.model.HomeCityListModel;
import com.cyvalia.stallion.services.model.HomeCityModel;
import com.cyvalia.stallion.services.model.HorseListPostModel;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

/**
 * Picked values live in the per-field name and id fields, apart from filterModel, so a pick
 * changes nothing in the model until Apply (the min pickers' clearing of the model's max is the
 * one exception); Reset clears both.
 */
public class FilterMainActivity extends AppCompatActivity {

    public static final String TAG = "FilterMainActivity";
    /**
     * Static, so it is shared by every instance: it holds the failure or error text of the last
     * drop-down request and is emptied on success. While it is non-empty, Apply shows it instead
     * of returning a result.
     */
    public static String NetworkErrorMessage = "";
    /**
     * Static handle to the running screen, set in onCreate and cleared in onDestroy; the dialogs,
     * the messages and the static closeThisActivity all go through it, and closeThisActivity does
     * nothing once it is null.
     */
    static Activity activity;
    /**
     * The same key carries the filter model both ways: into this screen through newInstance and
     * back to the caller in the result Intent.
     */
    public static final String BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL = "BundleKeyFilterMainActivityFilterPostModel";
    public static final String BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_SET_MODEL = "BundleKeyFilterMainActivityFilterSetModel";

    Context context = null;
    Window window = null;
    String mTitle;
    int titleResourseID;
    int mResourceID;
    Menu menu;
    View mainView;
    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    /**
     * The model being edited: the incoming one from the Intent, null when none was passed or after
     * Reset, and created fresh on Apply when still null.
     */
    HorseListPostModel filterModel = null;

    ImageView tool_bar_back;
    ImageView tool_bar_notification;
    TextView toolbar_title;

    //Filter dropdowns
    TextView discipline_tv;
    TextView breed_tv;
    TextView city_tv;
    TextView height_min_tv;
    TextView height_max_tv;
    TextView age_min_tv;
    TextView age_max_tv;
    TextView apply_tv;
    TextView reset_tv;

    /**
     * Selections by display name. The id fields are filled only when restored from the incoming
     * model; Apply derives ids from the names instead of reading these fields.
     */
    String disciplineId = null;
    String disciplineName = null;
    String breedId = null;
    String breedName = null;
    String heightMinName = null;
    String heightMaxName = null;
    String ageMinName = null;
    String ageMaxName = null;
    String cityName = null;
    String cityId = null;

    /**
     * Full lists from the drop-down response, kept so Apply can map a picked name back to its
     * entry and the max lists can be rebuilt from them.
     */
    BreedListModel breedList = null;
    HeightListModel heightList = null;
    AgeListModel ageList = null;

    HomeCityListModel cityList = null;
    DisciplineListModel disciplineList = null;

    /**
     * Name lists for the picker dialogs. The min and single-choice lists are replaced by the lists
     * the response models return, while the max lists are cleared and refilled in place.
     */
    private ArrayList<String> disciplineNameStringList;
    private ArrayList<String> breedNameStringList;
    private ArrayList<String> heightMinNameStringList;
    private ArrayList<String> heightMaxNameStringList;
    private ArrayList<String> ageMinNameStringList;
    private ArrayList<String> ageMaxNameStringList;
    private ArrayList<String> cityNameStringList;


    /**
     * Each dialog stays null until its list arrives; the max dialogs are replaced every time a min
     * is picked or restored.
     */
    SpinnerDialog spinnerDialogDisciplineName;
    SpinnerDialog spinnerDialogBreedName;
    SpinnerDialog spinnerDialogHeightMinName;
    SpinnerDialog spinnerDialogHeightMaxName;
    SpinnerDialog spinnerDialogAgeMinName;
    SpinnerDialog spinnerDialogAgeMaxName;
    SpinnerDialog spinnerDialogCityName;

    /**
     * Index of the chosen min in the full height list, -1 when none. The max list holds only
     * entries after it, and the max field refuses to open while it is negative.
     */
    int selectedHeightPosition = -1;
    /**
     * Same role as selectedHeightPosition, for the age lists.
     */
    int selectedAgePosition = -1;

    Toolbar toolbar;
    ActionBar actionBar;

    public FilterMainActivity() {
    }


    /**
     * Builds the launch Intent with the current filter serialized under the model key. A null
     * model still sets the key, and onCreate then reads it back as null.
     */
    public static Intent newInstance(Context context, HorseListPostModel model) {
        Intent i = new Intent(context, FilterMainActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL, model);
        i.putExtras(b);
        return i;
    }

    /**
     * The name lists are created before the request because the list builders call clear on them,
     * and the views are found before getDropDownList so the response has fields to fill.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_main_activity);
        context = FilterMainActivity.this;
        activity = FilterMainActivity.this;
        window = getWindow();

        // Status bar colouring needs API 21, so older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(FilterMainActivity.this, R.color.black));
        }


        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        disciplineNameStringList = new ArrayList<>();
        breedNameStringList = new ArrayList<>();
        heightMinNameStringList = new ArrayList<>();
        heightMaxNameStringList = new ArrayList<>();
        ageMinNameStringList = new ArrayList<>();
        ageMaxNameStringList = new ArrayList<>();
        cityNameStringList = new ArrayList<>();

        window = getWindow();

        // The custom title view shows the refine text; zero insets let the toolbar's own children
        // reach its edges.
        toolbar = findViewById(R.id.tool_bar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.filter_refine));
        toolbar.setContentInsetsAbsolute(0, 0);

        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        // Hidden here, so the click listener set below only matters if the icon becomes visible
        // again.
        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);


        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();


        //Filter dropdowns
        discipline_tv = (TextView) findViewById(R.id.filter_activity_discipline_tv);
        breed_tv = (TextView) findViewById(R.id.filter_activity_breed_tv);
        city_tv = (TextView) findViewById(R.id.filter_activity_city_tv);
        height_min_tv = (TextView) findViewById(R.id.filter_activity_height_min_tv);
        height_max_tv = (TextView) findViewById(R.id.filter_activity_height_max_tv);
        age_min_tv = (TextView) findViewById(R.id.filter_activity_age_min_tv);
        age_max_tv = (TextView) findViewById(R.id.filter_activity_age_max_tv);

        apply_tv = (TextView) findViewById(R.id.filter_activity_apply_tv);
        reset_tv = (TextView) findViewById(R.id.filter_activity_reset_tv);


        // Passed as the view argument to every displayMessaage call in this screen.
        mainView = toolbar;

        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(context, CreateNewActivity.class);
                startActivity(i);

            }
        });



        //Check if we got the model object from Intent
        if (getIntent().hasExtra(BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL)) {
            // The cast relies on the caller putting a HorseListPostModel under this key, as
            // newInstance does.
            filterModel = (HorseListPostModel) getIntent().getSerializableExtra(BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL);
        }else{
            filterModel = null;
        }
        // The spinner dialogs are created only when this request succeeds. Until then the dialog
        // fields stay null, and a tap on their fields does nothing.
        getDropDownList();

        discipline_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogDisciplineName != null) {
                    spinnerDialogDisciplineName.showSpinerDialog();
                }
            }
        });

        breed_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogBreedName != null) {
                    spinnerDialogBreedName.showSpinerDialog();
                }
            }
        });

        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogCityName != null) {
                    spinnerDialogCityName.showSpinerDialog();
                }
            }
        });

        height_min_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogHeightMinName != null) {
                    spinnerDialogHeightMinName.showSpinerDialog();
                }
            }
        });
        height_max_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Max height opens only after a min is picked or restored, because its list is
                // built from the entries after the min position.
                if(selectedHeightPosition<0){
                    globalFunctions.displayErrorDialog(activity, "Select Min Height");
                    return;
                }
                spinnerDialogHeightMaxName.showSpinerDialog();
            }
        });

        age_min_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerDialogAgeMinName != null) {
                    spinnerDialogAgeMinName.showSpinerDialog();
                }
            }
        });

        age_max_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Max age needs a min age first, for the same reason as max height.
                if(selectedAgePosition<0){
                    globalFunctions.displayErrorDialog(activity, "Select Min Age");
                    return;
                }
                spinnerDialogAgeMaxName.showSpinerDialog();
            }
        });

        // Apply builds the model and closes the screen only when no network message is pending;
        // otherwise the screen stays open.
        apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set model data and close activity
                validateInput();

            }
        });

        // Reset keeps the screen open and the dialogs built, so new picks can follow; nothing is
        // returned until Apply.
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });


    }

    /**
     * Shows a progress indicator, then asks the server for all filter lists in one request; every
     * callback hides the indicator first. Only a FilterDropDownListModel result builds the
     * pickers; any other success object is logged and ignored, yet still clears the stored error.
     */
    private void getDropDownList() {
        GlobalFunctions.showProgress(activity, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();

        ServerResponseInterface serverResponseInterface = new ServerResponseInterface() {

            @Override
            public void OnSuccessFromServer(Object result) {
                GlobalFunctions.hideProgress();

                Log.d(TAG, "Response : " + result.toString());
                // An empty message marks the lists as loaded, which lets Apply proceed.
                NetworkErrorMessage = "";
                if (result instanceof FilterDropDownListModel) {
                    setUpDropDownList((FilterDropDownListModel) result);
                }
            }

            @Override
            public void OnFailureFromServer(String string) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(activity, mainView, string);
                Log.d(TAG, "Failure : " + string);
                // Keeping the text makes each later Apply tap repeat it instead of returning a
                // filter built without lists.
                NetworkErrorMessage = string;

            }

            @Override
            public void OnError(String string) {
                GlobalFunctions.hideProgress();

                GlobalFunctions.displayMessaage(activity, mainView, string);
                Log.d(TAG, "Error : " + string);
                NetworkErrorMessage = string;

            }
        };
        servicesMethodsManager.getPostDropDownList(context, serverResponseInterface,"Menu");
    }

    /**
     * Stores each list, then builds its picker; each builder does nothing for a null list, so a
     * missing section leaves that field inert. The max pickers are not built here:
     * setHeightMinList and setAgeMinList build them when restoring a min, or later when a min is
     * picked.
     */
    private void setUpDropDownList(FilterDropDownListModel listModel) {
        if (listModel != null) {
            breedList = listModel.getBreedList();
            heightList = listModel.getHeightList();
            ageList = listModel.getAgeList();
            cityList = listModel.getCityList();
            disciplineList = listModel.getDisciplineList();

            setDisciplineList();
            setBreedList();
            setCityList();
            setHeightMinList();
            setAgeMinList();
        }
    }

    /**
     * Builds the discipline picker over the names the list model returns; a pick writes its name
     * into the field and disciplineName. When the incoming model has a discipline id, its stored
     * name is shown and kept, so Apply can keep it without a new pick.
     */
    private void setDisciplineList() {
        if (disciplineList != null) {
            disciplineNameStringList.clear();
            disciplineNameStringList = disciplineList.getNames();
            spinnerDialogDisciplineName = new SpinnerDialog(activity, disciplineNameStringList, getString(R.string.select_discipline));
            spinnerDialogDisciplineName.setCancellable(true);
            spinnerDialogDisciplineName.setShowKeyboard(false);

            spinnerDialogDisciplineName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    discipline_tv.setText(item);
                    disciplineName = item;
                }
            });

            if (filterModel != null && filterModel.getDiscipline_id() != null) {
                discipline_tv.setText(filterModel.getDiscipline());
                disciplineName = filterModel.getDiscipline();
                disciplineId = filterModel.getDiscipline_id();
            }
        }

    }

    /**
     * Same flow as the discipline picker, for breeds; restoring depends on a non-null breed id but
     * shows the stored breed name.
     */
    private void setBreedList() {
        if (breedList != null) {
            breedNameStringList.clear();
            breedNameStringList = breedList.getNames();
            spinnerDialogBreedName = new SpinnerDialog(activity, breedNameStringList, getString(R.string.select_breed));
            spinnerDialogBreedName.setCancellable(true);
            spinnerDialogBreedName.setShowKeyboard(false);

            spinnerDialogBreedName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    breed_tv.setText(item);
                    breedName = item;

                }
            });

            if (filterModel != null && filterModel.getBreed_id() != null) {
                breed_tv.setText(filterModel.getBreed());
                breedName = filterModel.getBreed();
                breedId = filterModel.getBreed_id();
            }
        }

    }

    /**
     * Same flow as the discipline picker, for cities, restored when the incoming model holds a
     * city id.
     */
    private void setCityList() {
        if (cityList != null) {
            cityNameStringList.clear();
            cityNameStringList = cityList.getNames();
            spinnerDialogCityName = new SpinnerDialog(activity, cityNameStringList, getString(R.string.select_city));
            spinnerDialogCityName.setCancellable(true);
            spinnerDialogCityName.setShowKeyboard(false);

            spinnerDialogCityName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    city_tv.setText(item);
                    cityName = item;

                }
            });

            if (filterModel != null && filterModel.getCity_id() != null) {
                city_tv.setText(filterModel.getCity());
                cityName = filterModel.getCity();
                cityId = filterModel.getCity_id();
            }
        }

    }

    /**
     * Builds the min height picker over the full height names and restores any incoming min
     * together with its position.
     */
    private void setHeightMinList() {
        if (heightList != null) {
            heightMinNameStringList.clear();
            heightMinNameStringList = heightList.getNames();

            spinnerDialogHeightMinName = new SpinnerDialog(activity, heightMinNameStringList, getString(R.string.select_min_height));
            spinnerDialogHeightMinName.setCancellable(true);
            spinnerDialogHeightMinName.setShowKeyboard(false);

            spinnerDialogHeightMinName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    // A new min clears the max (shown, picked and restored) and rebuilds the max
                    // list after the new position.
                    height_min_tv.setText(item);
                    height_max_tv.setText("");
                    heightMaxName = null;
                    if (filterModel != null) {
                        filterModel.setHeight_max(null);
                    }
                    // Kept as an index into the full height list, so the max list can start right
                    // after it.
                    selectedHeightPosition = position;
                    heightMinName = item;
                    setHeightMaxList();
                }
            });

            if (filterModel != null && filterModel.getHeight_min() != null) {
                height_min_tv.setText(filterModel.getHeight_min());
                heightMinName = filterModel.getHeight_min();
                // Scans the whole list without stopping, so when names repeat ignoring case the
                // last match wins. Example: stored "15" in 14, 15, 16 gives position 1 and a max
                // list of 16. With no match the position stays as it was, -1 on first load, and
                // the max list then holds every height.
                for (int i =0;i<heightMinNameStringList.size();i++) {
                    if(filterModel.getHeight_min().equalsIgnoreCase(heightMinNameStringList.get(i))){
                        selectedHeightPosition =i;
                    }
                }
                // Built right away so a restored max can be shown and the max field can open.
                setHeightMaxList();
            }
        }

    }

    /**
     * Rebuilds the max height list from the entries after selectedHeightPosition, then a new
     * picker over it. Example: heights 14, 15, 16, 17 with 15 as min (position 1) give a max list
     * of 16 and 17; position -1 gives all four, and the last height as min gives an empty list.
     */
    private void setHeightMaxList() {
        if (heightList != null) {
            heightMaxNameStringList.clear();
            //First index selected is min height so start from next item to min index in max height list
            for (int i = 0; i < heightList.getNames().size(); i++) {
                // Indexes getHeightList by the same position as getNames, so the two lists are
                // expected to line up entry for entry.
                if (i > selectedHeightPosition){
                    heightMaxNameStringList.add(heightList.getHeightList().get(i).getName());
                }
            }
            // Replaced on each call so its items match the current min.
            spinnerDialogHeightMaxName = new SpinnerDialog(activity, heightMaxNameStringList, getString(R.string.select_max_height));
            spinnerDialogHeightMaxName.setCancellable(true);
            spinnerDialogHeightMaxName.setShowKeyboard(false);

            spinnerDialogHeightMaxName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    height_max_tv.setText(item);
                    heightMaxName = item;
                }
            });

            // Restores the incoming max height; picking a new min drops it from the model first.
            if (filterModel != null && filterModel.getHeight_max() != null) {
                height_max_tv.setText(filterModel.getHeight_max());
                heightMaxName = filterModel.getHeight_max();

            }
        }

    }

    /**
     * Mirrors setHeightMinList for ages: a pick clears the max in the fields and in the model,
     * records the position and rebuilds the max list.
     */
    private void setAgeMinList() {
        if (ageList != null) {
            ageMinNameStringList.clear();
            ageMinNameStringList = ageList.getNames();
            spinnerDialogAgeMinName = new SpinnerDialog(activity, ageMinNameStringList, getString(R.string.select_min_age));
            spinnerDialogAgeMinName.setCancellable(true);
            spinnerDialogAgeMinName.setShowKeyboard(false);

            spinnerDialogAgeMinName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    age_min_tv.setText(item);
                    age_max_tv.setText("");
                    ageMaxName = null;
                    if (filterModel != null) {
                        filterModel.setAge_max(null);
                    }
                    selectedAgePosition = position;
                    ageMinName = item;
                    setAgeMaxList();

                }
            });

            // Restores the incoming min age the same way: the last case-insensitive match sets the
            // position, then the max picker is built.
            if (filterModel != null && filterModel.getAge_min() != null) {
                age_min_tv.setText(filterModel.getAge_min());
                ageMinName = filterModel.getAge_min();
                for (int i =0;i<ageMinNameStringList.size();i++) {
                    if(filterModel.getAge_min().equalsIgnoreCase(ageMinNameStringList.get(i))){
                        selectedAgePosition =i;
                    }
                }
                setAgeMaxList();
            }
        }

    }

    /**
     * Mirrors setHeightMaxList for ages. Example: ages 1, 2, 3 with 1 as min (position 0) give a
     * max list of 2 and 3.
     */
    private void setAgeMaxList() {
        if (ageList != null) {
            ageMaxNameStringList.clear();
            //First index selected is min age so start from next item to min index in max age list
            for (int i = 0; i < ageList.getNames().size(); i++) {
                if (i > selectedAgePosition){
                    ageMaxNameStringList.add(ageList.getAgeList().get(i).getName());
                }
            }
            spinnerDialogAgeMaxName = new SpinnerDialog(activity, ageMaxNameStringList, getString(R.string.select_max_age));
            spinnerDialogAgeMaxName.setCancellable(true);
            spinnerDialogAgeMaxName.setShowKeyboard(false);

            spinnerDialogAgeMaxName.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    age_max_tv.setText(item);
                    ageMaxName = item;

                }
            });

            // Restores the incoming max age; a min pick nulls it in the model first, so after any
            // min pick it is no longer restored.
            if (filterModel != null && filterModel.getAge_max() != null) {
                age_max_tv.setText(filterModel.getAge_max());
                ageMaxName = filterModel.getAge_max();
            }
        }

    }

    /**
     * Clears every picked value, both positions and the displayed text. The dialogs and loaded
     * lists stay, so the max pickers keep the items of the last min until a new min is picked; the
     * max fields still refuse to open while the positions are -1.
     */
    private void resetFilter() {
        disciplineId = null;
        disciplineName = null;
        breedId = null;
        breedName = null;

        heightMinName = null;
        heightMaxName = null;

        ageMinName = null;
        ageMaxName = null;
        cityName = null;
        cityId = null;

        selectedHeightPosition = -1;
        selectedAgePosition = -1;

        // Dropping the model matters because Apply only overwrites fields that have a value;
        // otherwise the incoming ids and names would come back.
        filterModel = null;

        discipline_tv.setText("");
        breed_tv.setText("");
        city_tv.setText("");

        height_min_tv.setText("");
        height_max_tv.setText("");

        age_min_tv.setText("");
        age_max_tv.setText("");

    }

    /**
     * Turns the picked names into model values and returns the model. Breed, city and discipline
     * names are matched back to their list entries to get ids, while heights and ages are stored
     * as names. Each setter runs only for a non-null pick, so anything not picked keeps what the
     * model already held.
     */
    private void validateInput() {
        try {
            if (context != null) {
                if (!NetworkErrorMessage.isEmpty()) {
                    GlobalFunctions.displayMessaage(activity, mainView, NetworkErrorMessage);
                } else {
                BreedModel selectedBreedModel =null;
                HomeCityModel selectedCityModel =null;
                DisciplineModel selectedDisciplineModel =null;
                // A null name, a name not in the list, or a list that never loaded gives null, and
                // that field is then left untouched in the model.
                Object breed = getObjectFromSelectedItemPosition(breedName, breedList);
                Object city = getObjectFromSelectedItemPosition(cityName, cityList);
                Object discipline = getObjectFromSelectedItemPosition(disciplineName, disciplineList);

                    if (breed != null) {
                        selectedBreedModel = (BreedModel) breed;
                    }
                    if (city != null) {
                        selectedCityModel = (HomeCityModel) city;
                    }
                    if (discipline != null) {
                        selectedDisciplineModel = (DisciplineModel) discipline;
                    }

                    // Created here when no model came in or Reset dropped it.
                    if (filterModel == null) {
                        filterModel = new HorseListPostModel();
                    }

                    //If Breed is selected set breed id and breed name
                    if (selectedBreedModel != null) {
                        filterModel.setBreed_id(selectedBreedModel.getId());
                        filterModel.setBreed(selectedBreedModel.getName());
                    }

                    if (selectedDisciplineModel != null) {
                        filterModel.setDiscipline_id(selectedDisciplineModel.getId());
                        filterModel.setDiscipline(selectedDisciplineModel.getName());
                    }

                    //If City is selected set City id and city name
                    if (selectedCityModel != null) {
                        filterModel.setCity_id(selectedCityModel.getId());
                        filterModel.setCity(selectedCityModel.getName());
                    }

                    if (heightMaxName != null) {
                        filterModel.setHeight_max(heightMaxName);
                    }
                    if (heightMinName != null) {
                        filterModel.setHeight_min(heightMinName);
                    }
                    if (ageMaxName != null) {
                        filterModel.setAge_max(ageMaxName);
                    }
                    if (ageMinName != null) {
                        filterModel.setAge_min(ageMinName);
                    }
                    // These index and size values are written on every Apply, whatever the
                    // incoming model held.
                    filterModel.setIndex("0");
                    filterModel.setSize("100");

                    setResult(true);
                }

            }
        } catch (Exception e) {
            // Any exception while building the model shows a generic message and leaves the screen
            // open.
            GlobalFunctions.displayMessaage(activity, mainView, context.getString(R.string.something_went_wrong_message));
        }
    }

    /**
     * With true, puts filterModel into the result Intent under the key newInstance uses; with
     * false, sets RESULT_CANCELED. Either way it then finishes the screen. Apply is its only
     * caller, always with true.
     */
    private void setResult(boolean value) {
        if (value) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL,filterModel);
            setResult(Activity.RESULT_OK,resultIntent);
        }else{
            setResult(Activity.RESULT_CANCELED);
        }
        closeThisActivity();
    }

    /**
     * Looks up by name: returns the first entry of the given list model whose name equals the name
     * ignoring case, or null. A null or unrecognised list object gives null, and so does a null
     * name, since equalsIgnoreCase(null) is false.
     */
    private Object getObjectFromSelectedItemPosition(String name, Object object) {
        if (object instanceof BreedListModel) {
            for (BreedModel model : ((BreedListModel) object).getBreedList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof AgeListModel) {
            for (AgeModel model : ((AgeListModel) object).getAgeList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }

        } else if (object instanceof DisciplineListModel) {
            for (DisciplineModel model : ((DisciplineListModel) object).getDisciplineList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }
        } else if (object instanceof HomeCityListModel) {
            for (HomeCityModel model : ((HomeCityListModel) object).getCityList()) {
                if (model.getName().equalsIgnoreCase(name)) {
                    return model;
                }
            }

        }
        return null;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Plain back navigation; since no result is set on this path, the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finishes whichever instance last ran onCreate, through the static field; does nothing while
     * it is null.
     */
    public static void closeThisActivity() {
        if (activity != null)
            activity.finish();
    }

    @Override
    protected void onDestroy() {

        // Clears the static reference so it no longer points at a destroyed screen.
        if (activity != null)
            activity = null;
        super.onDestroy();

    }
}
