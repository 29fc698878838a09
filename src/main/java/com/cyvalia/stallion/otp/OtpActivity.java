/*
 * Verifies a phone number with a one-time SMS code and then decides where the user goes next.
 * onCreate reads the caller's extras, asks Firebase phone auth to send a code, and starts a
 * 60-second countdown that keeps the resend link disabled. The verification callbacks store the
 * verification ID, or fill in an auto-retrieved code; a typed or filled code is paired with that
 * ID and signed in. Depending on the extras, a successful sign-in may hand a result back to the
 * caller, or lead to a server check of the login model that ends in the main screen or a
 * registration offer. Static activity and context fields let the static closeThisActivity finish
 * the current instance from any callback.
 */
package com.cyvalia.stallion.otp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.register.RegisterActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.view.AlertDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class OtpActivity extends AppCompatActivity {

    public static final String TAG = "OtpActivity";

    static TextView toolbar_title;
    static Toolbar toolbar;
    ImageView tool_bar_logo;
    ImageView tool_bar_icon_right_iv;
    static ActionBar actionBar;
    static int mResourceID;
    static String mTitle;
    static int titleResourseID;

    /**
     * Set in onCreate to the newest instance; closeThisActivity and the callbacks reach the screen
     * through these statics, so a later instance replaces an earlier one here.
     */
    static Context context;
    private static Activity activity;

    Window window = null;

    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    LinearLayout progressLayout, detailLayout;

    LoginModel loginModel = null;

    /**
     * These starting values are always overwritten in onCreate; a missing extra leaves the field
     * null, or false for isVerifyOtp.
     */
    String phoneNumber = "";
    String phoneNumberWithoutCountryCode = null;
    String forgotPassword = "";
    boolean isVerifyOtp = false;

    CountDownTimer countDownTimer;

    ImageView otp_cancel_iv;

    TextView otp_tv;
    TextView otp_timer_tv;
    TextView resend_code_tv;
    TextView login_with_otp_tv;

    private OtpView otp_view;

    /**
     * Null until onCodeSent runs; verifyCode pairs it with the entered code to build the
     * credential.
     */
    private String verificationId;

    private FirebaseAuth mAuth;

    private EditText editText;
    private ProgressBar progressBar;

    /**
     * Anchor view for displayMessaage calls; onCreate points it at the OTP input.
     */
    View mainView;

    /**
     * 60 * 1000 = 60000 ms of countdown before resend is allowed again; with the 1000 ms interval
     * the label updates about once a second.
     */
    private static int RESEND_OTP_TOTAL_TIME_OUT = 60 * 1000;
    private static int RESEND_OTP_TIME_INTERVAL = 1000;

    /**
     * Keys shared by the newInstance builders, the extras read in onCreate and the result intent
     * built in setResult.
     */
    public static final String BUNDLE_OTP_ACTIVITY_LOGIN_MODEL = "BundleOtpActivityLoginModel";
    public static final String BUNDLE_OTP_ACTIVITY_PHN_NUMBER = "BundleOtpActivityPhoneNumber";
    public static final String BUNDLE_OTP_ACTIVITY_OTP_VERIFY = "BundleOtpActivityOTPVerify";
    public static final String BUNDLE_OTP_ACTIVITY_PHN_NUMBER_WITHOUT_COUNTRY_CODE = "BundleOtpActivityPhoneNumberWithoutCountryCode";
    public static final String BUNDLE_OTP_ACTIVITY_FORGOT_PASSWORD = "BundleOtpActivityForgotPassword";

    /**
     * For callers that want a result: with isOtpVerify true, a successful sign-in finishes with
     * RESULT_OK instead of contacting the server.
     */
    public static Intent newInstance(Context context, LoginModel loginModel, String phoneNumber, boolean isOtpVerify) {
        Intent intent = new Intent(context, OtpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_OTP_ACTIVITY_LOGIN_MODEL, loginModel);
        bundle.putString(BUNDLE_OTP_ACTIVITY_PHN_NUMBER, phoneNumber);
        bundle.putBoolean(BUNDLE_OTP_ACTIVITY_OTP_VERIFY, isOtpVerify);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Carries no verify flag, so isVerifyOtp ends up false and a successful sign-in goes on to
     * checkMobileNumber with this login model.
     */
    public static Intent newInstance(Context context, LoginModel loginModel, String phoneNumber) {
        Intent intent = new Intent(context, OtpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_OTP_ACTIVITY_LOGIN_MODEL, loginModel);
        bundle.putString(BUNDLE_OTP_ACTIVITY_PHN_NUMBER, phoneNumber);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Carries no login model, so loginModel is null on this path; a forgotPassword value of "1",
     * in any case, takes the first branch after sign-in.
     */
    public static Intent newInstance(Context context, String phoneNumber, String phoneNumberWithoutCountryCode, String forgotPassword) {
        Intent intent = new Intent(context, OtpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_OTP_ACTIVITY_PHN_NUMBER, phoneNumber);
        bundle.putString(BUNDLE_OTP_ACTIVITY_PHN_NUMBER_WITHOUT_COUNTRY_CODE, phoneNumberWithoutCountryCode);
        bundle.putString(BUNDLE_OTP_ACTIVITY_FORGOT_PASSWORD, forgotPassword);
        intent.putExtras(bundle);
        return intent;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_screen);

        // Assigned before anything else runs, since the timer, the verification callbacks and
        // closeThisActivity all read these statics.
        activity = this;
        context = this;
        window = this.getWindow();
        mAuth = FirebaseAuth.getInstance();

        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();

        Intent intent = getIntent();

        // Each extra is read only when present; otherwise the field is reset to null or false, so
        // a reused field never keeps an old value.
        if (intent.hasExtra(BUNDLE_OTP_ACTIVITY_LOGIN_MODEL)) {
            loginModel = (LoginModel) getIntent().getSerializableExtra(BUNDLE_OTP_ACTIVITY_LOGIN_MODEL);
        } else {
            loginModel = null;
        }

        if (intent.hasExtra(BUNDLE_OTP_ACTIVITY_PHN_NUMBER)) {
            phoneNumber = getIntent().getStringExtra(BUNDLE_OTP_ACTIVITY_PHN_NUMBER);
        } else {
            phoneNumber = null;
        }

        if (intent.hasExtra(BUNDLE_OTP_ACTIVITY_OTP_VERIFY)) {
            isVerifyOtp = getIntent().getBooleanExtra(BUNDLE_OTP_ACTIVITY_OTP_VERIFY, false);
        } else {
            isVerifyOtp = false;
        }

        if (intent.hasExtra(BUNDLE_OTP_ACTIVITY_PHN_NUMBER_WITHOUT_COUNTRY_CODE)) {
            phoneNumberWithoutCountryCode = getIntent().getStringExtra(BUNDLE_OTP_ACTIVITY_PHN_NUMBER_WITHOUT_COUNTRY_CODE);
        } else {
            phoneNumberWithoutCountryCode = null;
        }

        if (intent.hasExtra(BUNDLE_OTP_ACTIVITY_FORGOT_PASSWORD)) {
            forgotPassword = getIntent().getStringExtra(BUNDLE_OTP_ACTIVITY_FORGOT_PASSWORD);
        } else {
            forgotPassword = null;
        }

        otp_tv = findViewById(R.id.otp_tv);
        resend_code_tv = findViewById(R.id.resend_code_tv);
        otp_timer_tv = findViewById(R.id.otp_timer_tv);
        login_with_otp_tv = findViewById(R.id.otp_Screen_login_with_otp_tv);
        otp_view = findViewById(R.id.otp_screen_otp_view);


        // Error messages from verification and the server calls are anchored to the OTP input.
        mainView = otp_view;

        if (phoneNumber != null) {
            otp_tv.setText(activity.getString(R.string.we_have_sent_you_an_sms_on) + " " + phoneNumber + " " + activity.getString(R.string.with_six_digit_verification_code));
        }

        // Without a phone number no code is sent, no countdown starts and the resend link does
        // nothing.
        if (phoneNumber != null) {
            sendVerificationCode(phoneNumber);
            startCountDownTimer();
        }

        login_with_otp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String code = otp_view.getText().toString().trim();

                // A trimmed code shorter than six characters, such as "12345", puts an error on
                // the input and stops; six or more characters go to verifyCode.
                if (code.isEmpty() || code.length() < 6) {
                    otp_view.setError(activity.getString(R.string.please_enter_valid_otp));
                    otp_view.requestFocus();
                    return;
                }

                verifyCode(code);
            }
        });
        otp_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String qCode = otp_view.getText().toString().trim();

                // Hide the keyboard once the full six-digit code is entered
                if (qCode.length() >= 6) {
                    globalFunctions.closeKeyboard(activity);
                }
            }

        });

        resend_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends a new code and starts a fresh countdown, replacing the countDownTimer
                // reference, so onBackPressed and onDestroy cancel the newest timer.
                if (phoneNumber != null) {
                    sendVerificationCode(phoneNumber);
                    startCountDownTimer();
                }
            }
        });
    }

    private void startCountDownTimer() {

        // Each tick disables the resend link and shows the remaining time; onFinish clears the
        // label and enables the link again.
        countDownTimer = new CountDownTimer(RESEND_OTP_TOTAL_TIME_OUT, RESEND_OTP_TIME_INTERVAL) {
            public void onTick(long millisUntilFinished) {

                resend_code_tv.setEnabled(false);
                resend_code_tv.setClickable(false);

                if (getApplicationContext() != null) {

                    // For example, 45000 ms left gives 0 minutes and 45 seconds, shown as "00 : 45
                    // seconds" after the text of R.string.in.
                    String timeStamp = String.format(Locale.getDefault(), "%02d : %02d " + "seconds",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

                    otp_timer_tv.setText(getString(R.string.in) + " " + timeStamp);
                }
            }

            public void onFinish() {
                otp_timer_tv.setText("");

                resend_code_tv.setEnabled(true);
                resend_code_tv.setClickable(true);
            }
        }.start();
    }

    private void verifyCode(String smsCode) {

        // The progress shown here is hidden either by the sign-in completion listener or by the
        // catch below.
        GlobalFunctions.showProgress(activity, getString(R.string.loading));

        try {
            // Any exception while building the credential or starting sign-in is reported to the
            // user as an invalid OTP.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, smsCode);

            signInWithCredential(credential);

        } catch (Exception e) {
            GlobalFunctions.hideProgress();
            GlobalFunctions.displayMessaage(activity, mainView, activity.getString(R.string.please_enter_valid_otp));
        }
    }

    private void signInWithCredential(PhoneAuthCredential credential) {

        // The listener runs when Firebase finishes the sign-in; both outcomes hide the progress
        // first.
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {

            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {

                    GlobalFunctions.hideProgress();

                    // Checked in this order: a forgotPassword of "1" first, then the verify flag,
                    // and only otherwise the server check with loginModel.
                    if (forgotPassword != null && forgotPassword.equalsIgnoreCase("1")) {
                    } else if (isVerifyOtp) {
                        setResult(isVerifyOtp);
                    } else {
                        checkMobileNumber(context, loginModel);
                    }

                } else {
                    // On failure the exception's message is shown and the input is cleared so the
                    // user can type the code again.
                    GlobalFunctions.hideProgress();
                    Toast.makeText(OtpActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    otp_view.setText("");
                }
            }
        });
    }

    private void sendVerificationCode(String phoneNumber) {
        // This progress is hidden by whichever callback arrives: onVerificationCompleted,
        // onVerificationFailed or onCodeSent.
        GlobalFunctions.showProgress(activity, context.getString(R.string.sending_otp));

        // 60-second timeout, the same length as the resend countdown; callbacks run on the main
        // thread, so they can update views directly.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallBack
        );
    }

    /**
     * Callbacks for verifyPhoneNumber. onCodeSent stores the verification ID that verifyCode pairs
     * with the typed code. onVerificationCompleted fills in and verifies an auto-retrieved code,
     * or signs in with its credential when there is no code.
     * onVerificationFailed only reports the error.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack =

            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                // This method is called when the verification is completed
                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

                    String code = phoneAuthCredential.getSmsCode();

                    // Hidden here because verifyCode shows its own progress right after.
                    GlobalFunctions.hideProgress();

                    if (code != null) {
                        otp_view.setText(code);

                        //verifying the code
                        verifyCode(code);
                    } else {
                        // Verified at once, without a code: the credential itself signs in.
                        signInWithCredential(phoneAuthCredential);
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    GlobalFunctions.hideProgress();
                    Toast.makeText(OtpActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // The SMS verification code has been sent to the provided phone number,
                // we now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                @Override
                public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(s, forceResendingToken);

                    GlobalFunctions.hideProgress();
                    // A resend replaces this ID, so a code typed after resending is paired with
                    // the newest verification ID.
                    verificationId = s;
                }
            };

    /**
     * Sends the login model to the server with the "CheckMobileNumber" tag; a success response is
     * passed to validateOutput, and failures and errors are shown on mainView.
     */
    private void checkMobileNumber(Context context, LoginModel loginModel) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.loginUser(context, loginModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                validateOutput(object, loginModel);
            }

            @Override
            public void OnFailureFromServer(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, message);
                Log.d(TAG, "Error : " + message);
            }
        }, "CheckMobileNumber");
    }

    private void validateOutput(Object object, LoginModel loginModel) {

        // A StatusModel with status true leads to getProfile, with false to a dialog showing the
        // server's message; a ProfileModel is stored and opens the main screen; any other type is
        // ignored.
        if (object instanceof StatusModel) {

            StatusModel statusModel = (StatusModel) object;

            if (statusModel.isStatus()) {
                getProfile(context);
            } else {
                openAlertDialog(statusModel.getMessage(), loginModel);
            }
        } else if (object instanceof ProfileModel) {

            ProfileModel profileModel = (ProfileModel) object;
            GlobalFunctions.setProfile(context, profileModel);

            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);

            closeThisActivity();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside; OK opens registration with the same login
     * model and leaves this screen open, while Cancel finishes it.
     */
    private void openAlertDialog(String message, LoginModel loginModel) {
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                Intent intent = RegisterActivity.newInstance(context, loginModel);
                startActivity(intent);

            }
        });

        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                closeThisActivity();
            }
        });

        alertDialog.show();
    }

    /**
     * Only a ProfileModel result is stored and leads on to the main screen; any other success
     * object just hides the progress. It passes the same "CheckMobileNumber" tag as
     * checkMobileNumber.
     */
    private void getProfile(Context context) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesMethodsManager = new ServicesMethodsManager();
        servicesMethodsManager.getProfile(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                if (object instanceof ProfileModel) {
                    ProfileModel profileModel = (ProfileModel) object;
                    GlobalFunctions.setProfile(context, profileModel);

                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);

                    closeThisActivity();
                }
            }

            @Override
            public void OnFailureFromServer(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, message);
                Log.d(TAG, "Error : " + message);
            }
        }, "CheckMobileNumber");
    }

    /**
     * A private overload taking a boolean; the setResult calls inside it resolve to Activity's int
     * versions. Sign-in calls it only when isVerifyOtp is true, so the caller gets RESULT_OK with
     * the verify extra set.
     */
    private void setResult(boolean isOtpVerify) {

        if (isOtpVerify) {
            Intent intent = new Intent();
            intent.putExtra(BUNDLE_OTP_ACTIVITY_OTP_VERIFY, isVerifyOtp);
            setResult(Activity.RESULT_OK, intent);
            closeThisActivity();
        } else {
            setResult(Activity.RESULT_CANCELED);
            closeThisActivity();
        }
    }

    /**
     * Finishes the instance held in the static activity field, which is the one most recently
     * created; does nothing if that field is null.
     */
    public static void closeThisActivity() {

        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {

        // The countdown is cancelled before finishing so its ticks stop updating this screen's
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        finish();
    }

    @Override
    public void onDestroy() {

        // Cancelled here too, which covers exits other than the back button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
