/*
 * Lets the person type a latitude and longitude, look up the address for that point through
 * ServicesMethodsManager.getAddress, and hand the result back to the caller. Search only resolves
 * and shows the address. Confirm returns the held addressModel at once when it was resolved for
 * exactly the typed point; otherwise it resolves first and returns on success. The addressModel
 * field is the state the two buttons share: it is set from the incoming model or from each
 * successful lookup, always with the typed coordinates. Back finishes through the static
 * closeThisActivity without setting a result.
 */
package com.cyvalia.stallion.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddressModel;
import com.cyvalia.stallion.services.model.LocationApiModel;
import com.cyvalia.stallion.services.model.StatusModel;

/**
 * Picks a place: the person gives or confirms a point (latitude and longitude, starting from the
 * AddressModel handed in), it is resolved to an address with the geocoding service, and Confirm
 * returns RESULT_OK with that AddressModel under BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL.
 */
public class SearchPlaceOnMapActivity extends AppCompatActivity {
    public static final String TAG = "SearchPlaceOnMapActivity";

    public static final String BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL = "BundleSearchPlaceOnMapActivityAddressModel";
    public static final String BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_LOCATION_TYPE = "BundleSearchPlaceOnMapActivityLocationType";
    public static final String BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_FROM = "BundleSearchPlaceOnMapActivityFrom";

    Context context;
    /**
     * Static so that closeThisActivity can reach an instance; onCreate overwrites it each time an
     * instance is created.
     */
    static Activity activity;
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title;

    View mainView;

    EditText latitude_etv, longitude_etv;
    TextView search_tv, address_tv, confirm_tv;

    /**
     * The address of the point last resolved, with that point's coordinates.
     */
    AddressModel addressModel = null;

    /**
     * The address model may be null; onCreate then starts with empty fields.
     */
    public static Intent newInstance(Context context, AddressModel addressModel, GlobalVariables.LOCATION_TYPE locationType, String from) {
        Intent intent = new Intent(context, SearchPlaceOnMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL, addressModel);
        bundle.putSerializable(BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_LOCATION_TYPE, locationType);
        bundle.putString(BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_FROM, from);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_place_on_map_activity);

        context = this;
        activity = this;

        // Gives a solid black status bar. Drawing system bar backgrounds is turned on and the
        // translucent flag cleared, because setStatusBarColor has no effect while that flag is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);

        tool_bar_back = findViewById(R.id.tool_bar_back);
        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tool_bar_notification = findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);
        // Messages anchor their Snackbar on the toolbar; any view on this screen would serve.
        mainView = toolbar;

        latitude_etv = findViewById(R.id.search_place_on_map_activity_latitude_etv);
        longitude_etv = findViewById(R.id.search_place_on_map_activity_longitude_etv);
        search_tv = findViewById(R.id.search_place_on_map_activity_search_tv);
        address_tv = findViewById(R.id.search_place_on_map_activity_address_tv);
        confirm_tv = findViewById(R.id.search_place_on_map_activity_confirm_tv);

        // A model without coordinates (both 0.0, as a new AddressModel) leaves the fields empty.
        AddressModel givenModel = (AddressModel) getIntent().getSerializableExtra(BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL);
        // For example, a model with latitude 0.0 and longitude 25.2 still fills both fields,
        // because only both being 0.0 counts as no point.
        if (givenModel != null && (givenModel.getLatitude() != 0.0 || givenModel.getLongitude() != 0.0)) {
            latitude_etv.setText(String.valueOf(givenModel.getLatitude()));
            longitude_etv.setText(String.valueOf(givenModel.getLongitude()));
            // Without a usable address text, the point is shown but addressModel stays null, so
            // Confirm looks the address up first.
            if (GlobalFunctions.isNotNullValue(givenModel.getAddress())) {
                addressModel = givenModel;
                address_tv.setText(givenModel.getAddress());
            }
        }

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double[] point = readPoint();
                if (point != null) {
                    // false: the address is only shown, and the screen stays open.
                    getAddress(context, point[0], point[1], false);
                }
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double[] point = readPoint();
                if (point == null) {
                    return;
                }
                // The shown address is returned only while it belongs to the point entered now.
                if (addressModel != null && addressModel.getLatitude() == point[0] && addressModel.getLongitude() == point[1]) {
                    // Matches when the parsed doubles are equal, so typing "25.20" for a stored
                    // 25.2 still returns without a new lookup.
                    returnAddress(addressModel);
                } else {
                    // true: returnAddress runs only if this lookup finds an address.
                    getAddress(context, point[0], point[1], true);
                }
            }
        });
    }

    /**
     * The entered latitude and longitude, or null (with the field's error shown) when one is not a
     * number.
     */
    private double[] readPoint() {
        double latitude, longitude;
        try {
            // Surrounding spaces are trimmed away; an empty field throws NumberFormatException and
            // counts as not a number.
            latitude = Double.parseDouble(latitude_etv.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitude_etv.setError("Enter the latitude as a number");
            latitude_etv.requestFocus();
            // Latitude is checked first, so when both fields are wrong only the latitude error
            // shows.
            return null;
        }
        try {
            longitude = Double.parseDouble(longitude_etv.getText().toString().trim());
        } catch (NumberFormatException e) {
            longitude_etv.setError("Enter the longitude as a number");
            longitude_etv.requestFocus();
            return null;
        }
        return new double[]{latitude, longitude};
    }

    private void getAddress(final Context context, final double latitude, final double longitude, final boolean isConfirm) {
        // Progress is hidden in each of the three callbacks, whichever one the service calls.
        GlobalFunctions.showProgress(context, context.getString(R.string.fetching_location));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getAddress(context, latitude, longitude, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object responseObject) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + responseObject.toString());

                // A LocationApiModel without an address model falls to the last branch and shows
                // the generic message.
                if (responseObject instanceof LocationApiModel && ((LocationApiModel) responseObject).getAddressModel() != null) {
                    // The point given is kept, not the place the service found for it.
                    AddressModel foundModel = ((LocationApiModel) responseObject).getAddressModel();
                    // Storing the typed coordinates is what lets Confirm's equality check match
                    // this model later.
                    foundModel.setLatitude(latitude);
                    foundModel.setLongitude(longitude);
                    addressModel = foundModel;
                    address_tv.setText(foundModel.getAddress());
                    if (isConfirm) {
                        returnAddress(foundModel);
                    }
                } else if (responseObject instanceof StatusModel) {
                    // A StatusModel carries the server's own message, which is shown as it is.
                    GlobalFunctions.displayMessaage(context, mainView, ((StatusModel) responseObject).getMessage());
                } else {
                    GlobalFunctions.displayMessaage(context, mainView, "No address found for this point");
                }
            }

            @Override
            public void OnFailureFromServer(String failureResponse) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, failureResponse);
                Log.d(TAG, "Failure : " + failureResponse);
            }

            @Override
            public void OnError(String errorResponse) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, errorResponse);
                Log.d(TAG, "Error : " + errorResponse);
            }
        }, "GetAddress");
    }

    /**
     * The result goes under the same key the caller used to pass the model in, and finish() then
     * returns to the caller.
     */
    private void returnAddress(AddressModel model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SEARCH_PLACE_ON_MAP_ACTIVITY_ADDRESS_MODEL, model);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes the instance stored in the static field, which is the one created last.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends through finish() without setResult, so the caller receives RESULT_CANCELED and
        // no data.
        closeThisActivity();
    }
}
