/*
 * Lets a signed-in user change their password and then restarts the app. Tapping submit runs
 * validateInput, which checks the three fields in a fixed order and stops at the first problem.
 * Only when all checks pass does it build a ChangePasswordModel from the stored profile's phone
 * number and the MD5 hashes of both passwords, and pass it to changePassword. The reply goes to
 * validateOutput. A positive status opens a dialog whose OK button logs the user out and calls
 * RestartEntireApp; any other status only shows the server message. Messages are anchored on the
 * header image, and a static activity field backs closeThisActivity.
 */
package com.cyvalia.stallion.change_password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import com.facebook.FacebookSdk;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.ChangePasswordModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.view.AlertDialog;

public class ChangePasswordActivity extends AppCompatActivity{
    public static final String TAG = "ChangePasswordActivity";
    Context context;
    /**
     * Most recently created instance, used by closeThisActivity and as the context for messages
     * and the dialog.
     */
    static Activity activity;

    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    ImageView image_header_iv;

    View mainView;
    EditText oldPassword_etv, newPassword_etv, cnfPassword_etv;
    LinearLayout  submit_ll;
    TextView terms_and_condition_tv;

    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.change_password_activity);

        context=this;
        activity=this;

        globalFunctions=AppController.getInstance().getGlobalFunctions();
        globalVariables=AppController.getInstance().getGlobalVariables();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }


        toolbar=findViewById(R.id.tool_bar);

        tool_bar_notification =findViewById(R.id.tool_bar_notification);
        tool_bar_notification.setVisibility(View.GONE);

        image_header_iv=findViewById(R.id.image_header_iv);

        oldPassword_etv=findViewById(R.id.change_password_activity_oldPassword_etv);
        newPassword_etv=findViewById(R.id.change_password_activity_newPassword_etv);
        cnfPassword_etv=findViewById(R.id.change_password_activity_cnfPassword_etv);

        submit_ll=findViewById(R.id.change_password_activity_submit_ll);

        terms_and_condition_tv=findViewById(R.id.login_activity_terms_and_condition_tv);


        // Anchor view for every message that GlobalFunctions.displayMessaage shows on this screen.
        mainView = image_header_iv;

        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CreateNewActivity.class);
                startActivity(intent);
            }
        });



        // All validation and submission start here; nothing is sent until validateInput's checks
        // pass.
        submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        terms_and_condition_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalFunctions.openBrowser(context);
            }
        });
    }


    /**
     * Checks are ordered old, new, confirm, and only the first failing one is reported. Values are
     * trimmed first, so surrounding spaces neither count toward the eight-character minimum nor
     * reach the hash. Example: old "abc" has length 3 < 8, so the old field gets password_error
     * and the new field is not examined. The confirm field is only checked for emptiness and
     * equality, since equality with an already valid new password implies its length.
     */
    private void validateInput() {
        if(context!=null){
            final String oldPassword = oldPassword_etv.getText().toString().trim();
            String newPassword = newPassword_etv.getText().toString().trim();
            String cnfPassword = cnfPassword_etv.getText().toString().trim();


            if (oldPassword.isEmpty()) {
                oldPassword_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                oldPassword_etv.setFocusableInTouchMode(true);
                oldPassword_etv.requestFocus();
            } else if (oldPassword.length() < 8) {
                oldPassword_etv.setError(getString(R.string.password_error));
                oldPassword_etv.setFocusableInTouchMode(true);
                oldPassword_etv.requestFocus();
            }else if (newPassword.isEmpty()) {
                newPassword_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                newPassword_etv.setFocusableInTouchMode(true);
                newPassword_etv.requestFocus();
            } else if (newPassword.length() < 8) {
                newPassword_etv.setError(getString(R.string.password_error));
                newPassword_etv.setFocusableInTouchMode(true);
                newPassword_etv.requestFocus();
            }else if (cnfPassword.isEmpty()) {
                cnfPassword_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                cnfPassword_etv.setFocusableInTouchMode(true);
                cnfPassword_etv.requestFocus();
            } else if (!newPassword.equals(cnfPassword)) {
                GlobalFunctions.displayMessaage(activity,mainView, getString(R.string.passwordNotValid));
                cnfPassword_etv.setFocusableInTouchMode(true);
                cnfPassword_etv.requestFocus();
            } else{
                ChangePasswordModel changePasswordModel=new ChangePasswordModel();
                // Takes the phone number from the locally stored profile and calls getPhone on
                // getProfile's result directly, so a saved profile must exist.
                changePasswordModel.setMobileNumber(GlobalFunctions.getProfile(context).getPhone());
                // Both passwords are put into the model only as GlobalFunctions.md5 hashes, never
                // as typed.
                changePasswordModel.setCurrentPassword(GlobalFunctions.md5(oldPassword));
                changePasswordModel.setNewPassword(GlobalFunctions.md5(newPassword));

                changePassword(context, changePasswordModel);

            }
        }

    }

    /**
     * Shows a submitting indicator and sends the model. Every callback hides the indicator first.
     * Failure and error texts are shown on the header anchor, while a successful reply is passed
     * to validateOutput.
     */
    private void changePassword(final Context context, ChangePasswordModel changePasswordModel) {
        GlobalFunctions.showProgress(context, getString(R.string.submitting));
        ServicesMethodsManager servicesMethodsManager=new ServicesMethodsManager();
        servicesMethodsManager.changePassword(context,
                changePasswordModel,
                new ServerResponseInterface() {
                    @Override
                    public void OnSuccessFromServer(Object responseObject) {
                        GlobalFunctions.hideProgress();
                        Log.d(TAG, "Response : "+responseObject.toString());
                        validateOutput(responseObject);
                    }

                    @Override
                    public void OnFailureFromServer(String failureResponse) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.displayMessaage(activity,mainView,failureResponse);
                        Log.d(TAG, "Failure : "+failureResponse);
                    }

                    @Override
                    public void OnError(String errorResponse) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.displayMessaage(activity,mainView,errorResponse);
                        Log.d(TAG, "Error : "+errorResponse);
                    }
                },
                "CheckMobileNumber"
        );
    }



    /**
     * Success needs both isStatus() true and an extra value equal to "1", compared
     * case-insensitively. Example: status true with extra "0" only shows the message, and the user
     * stays on this screen. Responses that are not StatusModel are ignored.
     */
    private void validateOutput(Object responseObject) {
        if(responseObject instanceof StatusModel){
            StatusModel statusModel=(StatusModel) responseObject;

            if(statusModel.isStatus()&&statusModel.getExtra().equalsIgnoreCase("1")){

                openAlertDialog(statusModel.getMessage());

            }else{
                GlobalFunctions.displayMessaage(activity,mainView,statusModel.getMessage());
            }
        }
    }



    /**
     * The dialog cannot be cancelled, so OK is the only way out; it logs the user out and restarts
     * the app without changing the language.
     */
    private void openAlertDialog(String message) {
        final AlertDialog alert=new AlertDialog(activity);
        alert.setCancelable(false);
        alert.setIcon(R.drawable.app_icon);
        alert.setTitle(activity.getString(R.string.app_name));
        alert.setMessage(message);
        alert.setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                globalFunctions.logoutApplication(context);
                RestartEntireApp(context,false);
            }
        });
        alert.show();

    }




    /**
     * With ChangeLanguage true, it flips the saved language: a stored "ar" becomes English, and
     * anything else becomes Arabic, including a missing value, which reads as the default "null".
     * Example: stored "en" gives Arabic and saves "ar". It then closes all activities, launches
     * VideoSplashScreen in a new task and kills the process.
     */
    public void RestartEntireApp(Context context, boolean ChangeLanguage) {

        if(ChangeLanguage){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String language;
            if(prefs.getString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null").equalsIgnoreCase("ar")){
                globalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ENGLISH);
                language = "en";
            }else{
                globalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ARABIC);
                language = "ar";
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, language);
            // commit writes synchronously, so the new language is saved before System.exit ends
            // the process a few lines later.
            editor.commit();
        }

        globalFunctions.closeAllActivities();
        Intent intent = new Intent(ChangePasswordActivity.this, VideoSplashScreen.class);
        // CLEAR_TOP with NEW_TASK lets the splash screen start as the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Ends the process right after requesting the splash screen, so the app starts again from
        // a new process.
        System.exit(0);
    }


    /**
     * Fetches the profile and saves it through setProfile. Only a ProfileModel reply opens
     * MainActivity and finishes this screen; other replies just hide the indicator.
     */
    private void getProfile(final Context context) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        ServicesMethodsManager servicesHelper=new ServicesMethodsManager();
        servicesHelper.getProfile(context,

                new ServerResponseInterface() {
                    @Override
                    public void OnSuccessFromServer(Object responseObject) {
                        GlobalFunctions.hideProgress();
                        if(responseObject instanceof ProfileModel){
                            ProfileModel profileModel=(ProfileModel) responseObject;
                            globalFunctions.setProfile(context, profileModel);

                            Intent intent=new Intent(activity, MainActivity.class);
                            startActivity(intent);
                            closeThisActivity();

                        }
                    }

                    @Override
                    public void OnFailureFromServer(String failureResponse) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.displayMessaage(activity,mainView,failureResponse);
                        Log.d(TAG, "Failure : "+failureResponse);
                    }

                    @Override
                    public void OnError(String errorResponse) {
                        GlobalFunctions.hideProgress();
                        GlobalFunctions.displayMessaage(activity,mainView,errorResponse);
                        Log.d(TAG, "Error : "+errorResponse);
                    }
                },
                "CheckMobileNumber"
        );
    }


    /**
     * Finishes the stored instance, then lets the default back handling run as well.
     */
    @Override
    public void onBackPressed() {
        closeThisActivity();
        super.onBackPressed();
    }


    /**
     * Finishes the stored instance if one exists; it is static so it can be called without a
     * reference to this screen.
     */
    public static void closeThisActivity(){
        if(activity!=null){
            activity.finish();
        }
    }


}
