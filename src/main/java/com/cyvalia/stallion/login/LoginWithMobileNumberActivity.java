/*
 * Password login screen. It is opened with a mobile number in its intent, which pre-fills the
 * number field. Tapping login checks for an empty number and an empty password, hashes the
 * password and sends it to the server with the number. A StatusModel with a true status triggers a
 * second call for the profile, while a ProfileModel reply is stored at once. A stored profile
 * opens MainActivity and finishes this screen; failures and false statuses only show a message.
 */
package com.cyvalia.stallion.login;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;

public class LoginWithMobileNumberActivity extends AppCompatActivity {

    public static final String TAG = "LoginWithMobileActivity";

    /**
     * Intent extra key for the pre-filled number, written by newInstance and read in onCreate.
     */
    public static final String BUNDLE_PHONE_NUMBER = "BundlePhoneNumber";

    Context context;
    TextView login_with_password_tv;
    EditText mobile_number_etv;
    EditText password_etv;
    TextView terms_And_condition_tv;

    /**
     * Stays null when the intent carries no number, and then the field is left empty.
     */
    private String phoneNumber = null;

    GlobalVariables globalVariables;
    GlobalFunctions globalFunctions;

    View mainView;
    /**
     * Assigned in onCreate; lets closeThisActivity and the server callbacks reach the current
     * instance.
     */
    static Activity activity;

    /**
     * Builds the launching intent. LoginActivity passes the local number here without the country
     * code.
     */
    public static Intent newInstance(Context mContext, String phoneNumber) {
        Intent i = new Intent(mContext, LoginWithMobileNumberActivity.class);
        Bundle b = new Bundle();
        b.putString(BUNDLE_PHONE_NUMBER, phoneNumber);
        i.putExtras(b);
        return i;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.login_with_mobile_number_activity);

        context = this;
        activity = this;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        mobile_number_etv = findViewById(R.id.login_activity_mobNo_etv);
        password_etv = findViewById(R.id.login_activity_password_etv);
        login_with_password_tv = findViewById(R.id.login_activity_login_with_password_tv);
        terms_And_condition_tv = findViewById(R.id.login_activity_terms_and_condition_tv);

        mainView = mobile_number_etv;

        // getStringExtra still returns null when the key is present with a null value, so the
        // later null check covers that case as well.
        if (getIntent().hasExtra(BUNDLE_PHONE_NUMBER)) {
            phoneNumber = getIntent().getStringExtra(BUNDLE_PHONE_NUMBER);
        } else {
            phoneNumber = null;
        }

        if (phoneNumber != null) {
            mobile_number_etv.setText(phoneNumber);
        }

        mobile_number_etv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With ten or more characters after trimming, the keyboard is hidden and the login
                // button is made focusable, on every edit past that length.
                if (mobile_number_etv.getText().toString().trim().length() >= 10) {
                    GlobalFunctions.closeKeyboard(activity);
                    login_with_password_tv.setFocusable(true);
                }
            }
        });

        login_with_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        terms_And_condition_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalFunctions.openBrowser(context);
            }
        });
    }

    /**
     * Checks the number, then the password, stopping at the first empty one. The number is not
     * checked against a country here. The model carries only the phone and the hashed password,
     * with no country code.
     */
    private void validateInput() {
        if (mobile_number_etv != null) {
            String mobileNO = mobile_number_etv.getText().toString().trim();
            String password = password_etv.getText().toString().trim();
            if (mobileNO.isEmpty()) {
                mobile_number_etv.setError(getString(R.string.enter_mobile));
            } else if (password.isEmpty()) {
                password_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                password_etv.setFocusableInTouchMode(true);
                password_etv.requestFocus();
            } else {
                LoginModel model = new LoginModel();
                model.setPhone(mobileNO);
                // The server expects the password as an MD5 hash
                model.setPassword(GlobalFunctions.md5(password));
                loginUser(context, model);
            }
        }
    }

    /**
     * The progress dialog is hidden in every callback. A successful reply goes to
     * validateOutputCheckMobileNumber, which may start a second request.
     */
    private void loginUser(Context context, LoginModel model) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.loginUser(context, model, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object responseOutput) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + responseOutput.toString());
                validateOutputCheckMobileNumber(responseOutput);
            }

            @Override
            public void OnFailureFromServer(String reasonForFailure) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, reasonForFailure);
                Log.d(TAG, "Failure : " + reasonForFailure);
            }

            @Override
            public void OnError(String errorMessage) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, errorMessage);
                Log.d(TAG, "Error : " + errorMessage);
            }
        }, "CheckMobileNumber");
    }

    /**
     * Handles both reply types. A StatusModel with a true status fetches the profile; a false
     * status shows the server's message. A ProfileModel is saved at once, opens MainActivity and
     * finishes this screen. Any other type is ignored.
     */
    private void validateOutputCheckMobileNumber(Object responseOutput) {
        if (responseOutput instanceof StatusModel) {
            StatusModel mResponse = (StatusModel) responseOutput;
            if (mResponse.isStatus()) {
                getProfile(context);
            } else {
                GlobalFunctions.displayMessaage(activity, mainView, mResponse.getMessage());
            }
        } else if (responseOutput instanceof ProfileModel) {
            ProfileModel profileModel = (ProfileModel) responseOutput;
            globalFunctions.setProfile(context, profileModel);
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
            closeThisActivity();
        }
    }

    /**
     * Shows its own progress dialog. A ProfileModel reply stores the profile and navigates; any
     * other successful reply only hides the dialog and leaves the user on this screen.
     */
    private void getProfile(Context context) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getProfile(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object responseOutput) {
                GlobalFunctions.hideProgress();
                if (responseOutput instanceof ProfileModel) {
                    ProfileModel response = (ProfileModel) responseOutput;
                    globalFunctions.setProfile(context, response);
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                    closeThisActivity();
                }
            }

            @Override
            public void OnFailureFromServer(String reasonForFailure) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, reasonForFailure);
                Log.d(TAG, "Failure : " + reasonForFailure);
            }

            @Override
            public void OnError(String errorMessage) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, errorMessage);
                Log.d(TAG, "Error : " + errorMessage);
            }
        }, "CheckMobileNumber");
    }

    @Override
    public void onBackPressed() {
        // The static instance is finished first, then super still runs the default back handling.
        closeThisActivity();
        super.onBackPressed();
    }

    /**
     * Finishes whichever instance last ran onCreate, and does nothing if none has.
     */
    public static void closeThisActivity() {
        if (activity != null)
            activity.finish();
    }

}
