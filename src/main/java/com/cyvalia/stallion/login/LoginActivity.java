/*
 * Sign-in screen for a mobile number. The user picks a country code, types a number, and chooses
 * password login, OTP login or registration. All three paths first check for an empty number, an
 * empty code and a number the picker rejects. On creation it requests a guest token from the
 * server when none is stored. Registration first asks the server about the number, then runs OTP
 * verification for a result, and opens registration with the model field built during validation.
 * Tapping the other language confirms, flips the stored language between English and Arabic, and
 * restarts the app at the video splash screen.
 */
package com.cyvalia.stallion.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.hbb20.CountryCodePicker;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.otp.OtpActivity;
import com.cyvalia.stallion.register.RegisterActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.CheckMobileModel;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.view.AlertDialog;

public class LoginActivity extends AppCompatActivity {
    public static final String TAG = "LoginActivity";
    /**
     * Assigned in onCreate to the newest instance. Because it is static, closeThisActivity, the
     * keyboard helper and the callbacks can reach it, and every instance of this screen shares it.
     */
    static Activity activity;
    Context context;
    TextView login_with_otp_tv;
    TextView login_with_password_tv;
    TextView register_tv;
    TextView terms_And_condition_tv;
    EditText mobNo_etv;
    CountryCodePicker countryCode_ccsp;
    static View arabic_language_iv;
    static View english_language_iv;
    static TextView english_language_tv;
    static TextView arabic_language_tv;
    static TextView skip_tv;
    GlobalVariables globalVariables;
    GlobalFunctions globalFunctions;
    View mainView;
    /**
     * Dial code with a leading plus, e.g. "+91". It starts empty, is read from the picker in
     * onCreate and is updated on each country change. The validators treat an empty value as an
     * invalid code.
     */
    String selected_country_code = "";

    /**
     * Stays null until validateInput accepts a number. It is a field because
     * validateOutputCheckMobileNumber and onActivityResult read it later, after the server reply
     * and after the OTP screen returns.
     */
    LoginModel model = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.login_activity);
        // The status bar colour needs API 21. Clearing the translucent flag and adding the
        // bar-background flag lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        context = this;
        activity = this;
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        login_with_otp_tv = findViewById(R.id.login_activity_login_with_otp_tv);
        login_with_password_tv = findViewById(R.id.login_activity_login_with_password_tv);
        register_tv = findViewById(R.id.login_activity_register_tv);
        terms_And_condition_tv = findViewById(R.id.login_activity_terms_and_condition_tv);
        mobNo_etv = findViewById(R.id.login_activity_mobNo_etv);
        countryCode_ccsp = findViewById(R.id.login_activity_countryCode_sp);
        arabic_language_iv = findViewById(R.id.arabic_language_iv);
        english_language_iv = findViewById(R.id.english_language_iv);
        english_language_tv = findViewById(R.id.english_language_tv);
        arabic_language_tv = findViewById(R.id.arabic_language_tv);
        skip_tv = findViewById(R.id.skip_tv);

        // Anchor view handed to displayMessaage for every message shown on this screen.
        mainView = mobNo_etv;

        mobNo_etv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // ignore before text changed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // ignore text changed
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String mobileNumber = editable.toString();   // Entered value
                // The whole field is cleared, not just the zero. So pasting "0501234567" leaves
                // the box empty.
                if (mobileNumber.startsWith("0")) {
                    editable.clear();   // Clear, if entered value start with 0
                }
                // This runs after every edit. Once ten or more characters remain after trimming,
                // each further keystroke hides the keyboard again.
                if (mobNo_etv.getText().toString().trim().length() >= 10) {
                    GlobalFunctions.closeKeyboard(LoginActivity.activity);
                }

            }
        });

        // Runs on each creation but makes a network call only when no token is stored yet.
        getGuestUserCreation(context);

        countryCode_ccsp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Clearing the number on a country change stops a number typed for one country
                // from being checked against another.
                mobNo_etv.setText("");
                selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();
            }
        });
        // Reads the initial selection, so the code is set even if the user never touches the
        // picker.
        selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();

        // Linking the field to the picker is what lets isValidFullNumber judge number and country
        // together in both validators.
        countryCode_ccsp.registerCarrierNumberEditText(mobNo_etv);
        // Validity changes are ignored here; validity is only checked when a button is tapped.
        countryCode_ccsp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(final boolean isValidNumber) {
            }
        });

        skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the main screen without finishing this one, so back returns here.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        register_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true selects the registration path, which first checks the number with the
                // server.
                validateInput(true);
            }
        });

        login_with_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInputForPassword();
            }
        });

        login_with_otp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects OTP login, which opens the OTP screen directly after validation.
                validateInput(false);
            }
        });

        terms_And_condition_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalFunctions.openBrowser(context);
            }
        });

        // Any language other than ENGLISH is shown as Arabic.
        if (globalFunctions.getLanguage(context) == GlobalVariables.LANGUAGE.ENGLISH) {
            english_language_iv.setVisibility(View.VISIBLE);
            arabic_language_iv.setVisibility(View.GONE);
        } else {
            english_language_iv.setVisibility(View.GONE);
            arabic_language_iv.setVisibility(View.VISIBLE);
        }

        arabic_language_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the language already in use does nothing; only a real switch opens the
                // confirmation dialog.
                if (globalFunctions.getLanguage(context) == GlobalVariables.LANGUAGE.ENGLISH)
                    LanguageChange(context);
            }
        });

        english_language_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalFunctions.getLanguage(context) != GlobalVariables.LANGUAGE.ENGLISH)
                    LanguageChange(context);
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure. An empty number sets an inline error. An
     * empty code or an invalid full number shows a message, and the invalid case also moves the
     * cursor to the end and focuses the field. On success the password screen opens with only the
     * local number, without the country code.
     */
    private void validateInputForPassword() {
        if (mobNo_etv != null && context != null) {
            String mobileNO = mobNo_etv.getText().toString().trim();
            if (mobileNO.isEmpty()) {
                mobNo_etv.setError(getString(R.string.enter_mobile));
            } else if (selected_country_code.isEmpty()){
                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.countryCodeNONotValid));
            } else if (!countryCode_ccsp.isValidFullNumber()){
                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.phoneNONotValid));
                mobNo_etv.setSelection(mobNo_etv.getText().length());
                mobNo_etv.setFocusableInTouchMode(true);
                mobNo_etv.requestFocus();
            } else {
                Intent intent = LoginWithMobileNumberActivity.newInstance(context, mobileNO);
                startActivity(intent);
            }
        }

    }

    /**
     * Asks for a guest user only when the token preference reads null. On success
     * validateGuestUserOutput stores the token. On failure or error the message is shown and
     * logged and nothing is stored, so the next creation of this screen asks again.
     */
    private void getGuestUserCreation(Context context) {
        this.context = context;
        if (GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN) == null) {
            ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
            servicesMethodsManager.getGuestUserCreation(context, new ServerResponseInterface() {
                @Override
                public void OnSuccessFromServer(Object responseOutput) {
                    Log.d(TAG, "Response getIndex : " + responseOutput.toString());
                    validateGuestUserOutput(responseOutput);
                }

                @Override
                public void OnFailureFromServer(String reasonForFailure) {
                    GlobalFunctions.displayMessaage(activity, mainView, reasonForFailure);
                    Log.d(TAG, "Failure : " + reasonForFailure);
                }

                @Override
                public void OnError(String errorMessage) {
                    GlobalFunctions.displayMessaage(activity, mainView, errorMessage);
                    Log.d(TAG, "Error : " + errorMessage);
                }
            }, "get_Index");
        }
    }

    /**
     * Stores the response extra as the token only for a StatusModel whose status is true. Any
     * other type, or a false status, leaves the token unset.
     */
    private void validateGuestUserOutput(Object responseOutput) {
        if (responseOutput instanceof StatusModel) {
            StatusModel response = (StatusModel) responseOutput;
            if (response != null) {
                if (response.isStatus()) {
                    GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN, response.getExtra());
                }
            }
        }
    }

    /**
     * Uses the same checks in the same order as validateInputForPassword. On success it fills
     * model and joins code and number, e.g. "+91" and "9876543210" give "+919876543210".
     * Registration sends a separate CheckMobileModel to the server; OTP login passes the model and
     * joined number straight to OtpActivity.
     */
    private void validateInput(boolean isRegister) {
        if (mobNo_etv != null && context != null) {
            String mobileNO = mobNo_etv.getText().toString().trim();
            if (mobileNO.isEmpty()) {

                mobNo_etv.setError(getString(R.string.enter_mobile));
            } else if (selected_country_code.isEmpty()){
                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.countryCodeNONotValid));
            } else if (!countryCode_ccsp.isValidFullNumber()){
                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.phoneNONotValid));
                mobNo_etv.setSelection(mobNo_etv.getText().length());
                mobNo_etv.setFocusableInTouchMode(true);
                mobNo_etv.requestFocus();
            } else {

                model = new LoginModel();
                model.setPhone(mobileNO);
                model.setCountryCode(selected_country_code);

                String fullNumberWithCountryCode = model.getCountryCode() + model.getPhone();

                if (isRegister) {

                    CheckMobileModel checkMobileModel = new CheckMobileModel();
                    checkMobileModel.setPhone(mobileNO);
                    checkMobileModel.setCountryCode(selected_country_code);

                    checkExistMobileNumber(context, checkMobileModel);
                } else {

                    Intent intent = OtpActivity.newInstance(context, model, fullNumberWithCountryCode);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Shows a progress dialog and hides it in each of the three callbacks. Every outcome therefore
     * clears it before showing a message or moving on.
     */
    private void checkExistMobileNumber(Context context, CheckMobileModel checkMobileModel) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.checkMobileNumber(context, checkMobileModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object responseOutput) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + responseOutput.toString());
                validateOutputCheckMobileNumber(responseOutput, checkMobileModel);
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
     * A true status shows the server's message and goes no further. A false status starts OTP
     * verification with the extra true argument and waits for its result under
     * REQUEST_FOR_OTP_VERIFY. A reply of any other type is ignored.
     */
    private void validateOutputCheckMobileNumber(Object responseOutput, CheckMobileModel checkMobileModel) {
        if (responseOutput instanceof StatusModel) {
            StatusModel response = (StatusModel) responseOutput;
            if (response.isStatus()) {
                GlobalFunctions.displayMessaage(activity, mainView, response.getMessage());
            } else {

                // Built from the model field rather than checkMobileModel. Both were filled from
                // the same number and code in validateInput.
                String fullNumberWithCountryCode = model.getCountryCode() + model.getPhone();

                Intent otpIntent = OtpActivity.newInstance(context, model, fullNumberWithCountryCode, true);
                startActivityForResult(otpIntent, GlobalVariables.REQUEST_FOR_OTP_VERIFY);
            }
        }
    }

    public void LanguageChange(Context context) {
        ShowPopUpLanguage(context);
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must choose. OK restarts with
     * a language switch; Cancel only dismisses.
     */
    public void ShowPopUpLanguage(final Context context) {
        final AlertDialog ad = new AlertDialog(activity);
        ad.setCancelable(false);
        ad.setIcon(R.drawable.app_icon);
        ad.setTitle(activity.getString(R.string.app_name));
        ad.setMessage(activity.getString(R.string.lang_change));
        ad.setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
            public void onClick(View v) {
                ad.dismiss();
                RestartEntireApp(context, true);
            }
        });
        ad.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.show();
    }

    /**
     * With isLanguageChange, a saved "ar" becomes English. Anything else, including the "null"
     * default when nothing is saved, becomes Arabic. The new code goes to the default preferences
     * with commit, which writes synchronously, so it is saved before System.exit ends the process.
     * All activities are then closed and the splash screen starts in a new, cleared task, so the
     * app reloads in the chosen language.
     */
    public void RestartEntireApp(Context mcontext, boolean isLanguageChange) {
        if (isLanguageChange) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String value = sharedPreferences.getString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null");
            String currentLanguage;
            if (value.equalsIgnoreCase("ar")) {
                globalFunctions.setLanguage(mcontext, GlobalVariables.LANGUAGE.ENGLISH);
                currentLanguage = "en";
            } else {
                globalFunctions.setLanguage(mcontext, GlobalVariables.LANGUAGE.ARABIC);
                currentLanguage = "ar";
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, currentLanguage);
            editor.commit();
        }
        globalFunctions.closeAllActivities();
        Intent mStartActivity = new Intent(LoginActivity.this, VideoSplashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        System.exit(0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen the same way back does.
        if (item.getItemId() == android.R.id.home) {
            closeThisActivity();
        }
        // false is returned for every item, so the selection is never reported as consumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; the screen is finished through the static
        // activity instead.
        closeThisActivity();
    }

    /**
     * Finishes whichever instance last ran onCreate, and does nothing if none has.
     */
    public static void closeThisActivity() {
        if (activity != null)
            activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK for REQUEST_FOR_OTP_VERIFY continues. RegisterActivity then opens with
        // the model built in validateInput; any other result or request code does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == GlobalVariables.REQUEST_FOR_OTP_VERIFY) {

                data.getBooleanExtra(OtpActivity.BUNDLE_OTP_ACTIVITY_OTP_VERIFY, false);

                Intent intent = RegisterActivity.newInstance(context, model);
                startActivity(intent);

            }
        }
    }

}
