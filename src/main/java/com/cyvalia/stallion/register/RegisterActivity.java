/*
 * Runs a sign-up screen that collects name, email, mobile number with country code, password and
 * an optional cropped profile photo, then sends them to the server as a RegisterModel. Pressing
 * the register button runs validateInput. If a photo is held, uploadImage runs first and the
 * OnSuccess upload callback passes the returned URL on to registerUser; otherwise registerUser is
 * called directly. The server reply goes to validateOutput, which stores a profile and shows a
 * dialog whose OK button opens MainActivity and finishes this screen. imageList and uriImageList
 * are filled and cleared together and record whether a photo is held. Photo picks and OTP results
 * come back through onActivityResult.
 */
package com.cyvalia.stallion.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.hbb20.CountryCodePicker;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.addon.RealPathUtil;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.otp.OtpActivity;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.CheckMobileModel;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.RegisterModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.upload.UploadImage;
import com.cyvalia.stallion.upload.UploadListener;
import com.cyvalia.stallion.view.AlertDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements UploadListener so UploadImage can report back through OnSuccess and OnFailure.
 */
public class RegisterActivity extends AppCompatActivity implements UploadListener {
    public static final String TAG = "RegisterActivity";
    /**
     * Extra key for a LoginModel; when present, onCreate reads it and setThisPage prefills and
     * locks the phone fields.
     */
    public static final String BUNDLE_REGISTER_ACTIVITY_LOGIN_MODEL = "BundleRegisterActivityLoginModel";
    /**
     * Extra key under which the first newInstance stores the user type as a Serializable.
     */
    public static final String BUNDLE_KEY_REGISTER_ACTIVITY_USER_TYPE = "BundleKeyRegisterActivityUserType";
    Context context;
    Toolbar toolbar;
    ActionBar actionBar;
    /**
     * Static so that closeThisActivity can finish the screen without an instance; onCreate sets it
     * to the most recently created RegisterActivity.
     */
    static Activity activity;
    View mainView;
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;
    FirebaseStorage storage;
    StorageReference storageReference;
    ImageView profile_iv;
    TextView add_profilePhoto_tv;
    /**
     * Holds one fixed entry per chosen photo. Only its size is read: it decides whether tapping
     * the photo picks or removes an image, and whether registration uploads first.
     */
    List<String> imageList;
    /**
     * Uris of the chosen photos, kept the same size as imageList; uploadImage starts one upload
     * per entry.
     */
    ArrayList<Uri> uriImageList;
    EditText name_etv, email_etv, mobile_etv, password_etv, confirm_password_etv;
    CountryCodePicker countryCode_ccsp;
    TextView register_now_tv;
    /**
     * Code with a leading plus as returned by the picker, for example "+44". It is refreshed on
     * every country change, and validateInput rejects an empty value.
     */
    String selected_country_code = "";
    /**
     * Created on first valid submit and reused after that, so a later submit overwrites the fields
     * of the same object; OnSuccess also writes the uploaded image URL into it.
     */
    RegisterModel registerModel = null;
    /**
     * Set only from the launching intent; when null, the phone fields stay editable.
     */
    LoginModel loginModel = null;
    /**
     * Intent that carries only the user type, so onCreate finds no LoginModel and the form starts
     * empty and editable.
     */
    public static Intent newInstance(Context context, GlobalVariables.USER_TYPE userType) {

        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_REGISTER_ACTIVITY_USER_TYPE, userType);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Intent that carries login details; onCreate detects the extra and setThisPage prefills the
     * country and number, then locks them.
     */
    public static Intent newInstance(Context context, LoginModel loginModel) {

        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_REGISTER_ACTIVITY_LOGIN_MODEL, loginModel);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_main_activity);
        context = this;
        activity = this;

        // Setting the status bar colour needs API 21, and the translucent flag must be cleared for
        // the colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(RegisterActivity.this, R.color.black));
        }
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
        uriImageList = new ArrayList<>();
        imageList = new ArrayList<>();
        imageList.clear();
        uriImageList.clear();
        profile_iv = findViewById(R.id.profile_iv);
        add_profilePhoto_tv = findViewById(R.id.add_profilePhoto_tv);
        register_now_tv = findViewById(R.id.register_activity_register_now_tv);
        name_etv = findViewById(R.id.register_activity_name_etv);
        email_etv = findViewById(R.id.register_activity_email_etv);
        mobile_etv = findViewById(R.id.register_activity_mobile_etv);
        password_etv = findViewById(R.id.register_activity_password_etv);
        confirm_password_etv = findViewById(R.id.register_activity_confirm_password_etv);
        countryCode_ccsp = findViewById(R.id.register_activity_countryCode_sp);

        // The extra's presence is the only thing that switches on the prefilled, locked mode in
        // setThisPage.
        if (getIntent().hasExtra(BUNDLE_REGISTER_ACTIVITY_LOGIN_MODEL)) {
            loginModel = (LoginModel) getIntent().getSerializableExtra(BUNDLE_REGISTER_ACTIVITY_LOGIN_MODEL);

        } else {
            loginModel = null;
        }


        // Must run after the views are looked up, because it writes into them. It also runs before
        // the country listener is attached, so its setCountryForPhoneCode call does not trigger
        // the listener that empties the number set just after it.
        setThisPage();


        // Anchor view that GlobalFunctions.displayMessaage uses for every message on this screen.
        mainView = add_profilePhoto_tv;

        register_now_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });


        mobile_etv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A leading zero empties the whole field, so the number has to be typed without
                // it. Typing "0" as the first digit leaves the field blank.
                if (editable.toString().startsWith("0")) {
                    editable.clear();
                }

                // Ten or more characters only hides the keyboard. Validity is checked at submit by
                // isValidFullNumber.
                if (mobile_etv.getText().toString().trim().length() >= 10) {
                    GlobalFunctions.closeKeyboard(activity);
                }

            }
        });


        countryCode_ccsp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Empties the number when the country changes, so it is typed again and checked
                // against the newly selected country.
                mobile_etv.setText("");

                selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();
            }
        });

        // Reads the initial selection, including any country set by setThisPage, because the
        // listener fires only on later changes.
        selected_country_code = countryCode_ccsp.getSelectedCountryCodeWithPlus();

        // Links the number field to the picker so isValidFullNumber in validateInput checks the
        // code and the number together.
        countryCode_ccsp.registerCarrierNumberEditText(mobile_etv);
        countryCode_ccsp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {

            }
        });


        profile_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no photo held, a tap opens the cropper; with one held, it asks whether to
                // remove it.
                if (imageList.size() == 0) {

                    openCropFunctionImage();
                } else {
                    removeImage();
                }
            }
        });
    }


    /**
     * Applies loginModel to the form. The country code is parsed only when it contains a plus; for
     * example "+91" becomes 91 for setCountryForPhoneCode. A code that does not parse as a number
     * throws, and the catch leaves the picker's default country in place.
     */
    private void setThisPage() {


        if (loginModel != null) {

            try {

                String countryCode = loginModel.getCountryCode();
                if (countryCode != null) {
                    if (countryCode.contains("+")) {

                        int code = Integer.parseInt(countryCode.replace("+", ""));

                        countryCode_ccsp.setCountryForPhoneCode(code);
                    }
                }
            } catch (Exception ex) {

            }

            if (loginModel.getPhone() != null) {
                mobile_etv.setText(loginModel.getPhone());
            }

            // Makes both the picker and the number field non-clickable and non-focusable, so the
            // prefilled number and country cannot be changed on this screen.
            countryCode_ccsp.setCcpClickable(false);
            countryCode_ccsp.setFocusable(false);
            countryCode_ccsp.setFocusableInTouchMode(false);


            mobile_etv.setClickable(false);
            mobile_etv.setFocusable(false);
            mobile_etv.setFocusableInTouchMode(false);
        }

    }


    /**
     * Asks for confirmation first. Choosing yes clears both lists together and restores the plus
     * icon, so the next tap opens the cropper again and submit skips the upload.
     */
    private void removeImage() {

        AlertDialog alertDialog = new AlertDialog(activity);

        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getResources().getString(R.string.confirm_delete));
        alertDialog.setPositiveButton(activity.getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
                imageList.clear();
                uriImageList.clear();
                profile_iv.setImageResource(R.drawable.ic_plus_icon);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Starts the cropper with a square aspect ratio. Its result returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void openCropFunctionImage() {

        CropImage.activity()
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(2, 2)
                .start(activity);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, either marking the field
     * with an error or showing a message and focusing it. registerModel is filled only when every
     * check passes. The password must have at least 8 characters after trimming: "abc12345" passes
     * and "abc1234" fails. The trimmed text is what gets hashed.
     */
    private void validateInput() {

        // context is set in onCreate, so this check only skips work when onCreate has not run.
        if (context != null) {

            String name = name_etv.getText().toString().trim();
            String email = email_etv.getText().toString().trim();
            String mobile = mobile_etv.getText().toString().trim();
            String password = password_etv.getText().toString().trim();
            String confirm_password = confirm_password_etv.getText().toString().trim();


            if (name.isEmpty()) {

                name_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                name_etv.setFocusableInTouchMode(true);
                name_etv.requestFocus();
            } else if (email.isEmpty()) {

                email_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                email_etv.setFocusableInTouchMode(true);
                email_etv.requestFocus();
            } else if (mobile.isEmpty()) {

                mobile_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                mobile_etv.setFocusableInTouchMode(true);
                mobile_etv.requestFocus();
            } else if (selected_country_code.isEmpty()) {

                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.countryCodeNONotValid));
            } else if (!countryCode_ccsp.isValidFullNumber()) {

                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.phoneNONotValid));

                mobile_etv.setSelection(mobile_etv.getText().length());
                mobile_etv.setFocusableInTouchMode(true);
                mobile_etv.requestFocus();
            } else if (!GlobalFunctions.isEmailValid(email)) {

                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.emailNotValid));

                email_etv.setFocusableInTouchMode(true);
                email_etv.requestFocus();
            } else if (password.isEmpty()) {

                password_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                password_etv.setFocusableInTouchMode(true);
                password_etv.requestFocus();
            } else if (password.length() < 8) {

                password_etv.setError(getString(R.string.password_error));
                password_etv.setFocusableInTouchMode(true);
                password_etv.requestFocus();

            } else if (confirm_password.isEmpty()) {

                confirm_password_etv.setError(getString(R.string.pleaseFillMandatoryDetails));
                confirm_password_etv.setFocusableInTouchMode(true);
                confirm_password_etv.requestFocus();
            } else if (!password.equals(confirm_password)) {

                GlobalFunctions.displayMessaage(activity, mainView, getString(R.string.passwordNotValid));

                confirm_password_etv.setFocusableInTouchMode(true);
                confirm_password_etv.requestFocus();
            } else {

                if (registerModel == null) {
                    registerModel = new RegisterModel();
                }

                registerModel.setFullName(name);
                registerModel.setEmail(email);
                // The model receives the result of GlobalFunctions.md5 rather than the typed text.
                registerModel.setPassword(GlobalFunctions.md5(password));
                registerModel.setPhone(mobile);
                registerModel.setCountryCode(selected_country_code);

                // With a photo held, registration waits for the upload: OnSuccess sets the image
                // URL and then calls registerUser.
                if (imageList.size() > 0) {
                    uploadImage();
                } else {
                    registerUser(context, registerModel);
                }
            }
        }
    }


    /**
     * Shows a progress indicator that each of the three callbacks hides. A successful reply goes
     * to validateOutput; failures and errors show their message on mainView.
     */
    private void registerUser(Context context, RegisterModel registerModel) {
        GlobalFunctions.showProgress(context, context.getString(R.string.registering));
        new ServicesMethodsManager().registerUser(context, registerModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                validateOutput(object);
            }

            @Override
            public void OnFailureFromServer(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Failure : " + message);
            }

            @Override
            public void OnError(String message) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(context, mainView, message);
                Log.d(TAG, "Error : " + message);
            }
        }, "Register_User");
    }

    /**
     * A StatusModel with a true status leads to getProfile, keeping the server's message for the
     * final dialog. A false status only shows the message. Any other reply is cast to
     * ProfileModel, stored, and followed by the fixed registration-success dialog.
     */
    private void validateOutput(Object object) {

        if (object instanceof StatusModel) {

            StatusModel statusModel = (StatusModel) object;
            if (statusModel.isStatus()) {

                getProfile(context, statusModel.getMessage());
            } else {

                GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
            }
        } else {

            ProfileModel profileModel = (ProfileModel) object;
            GlobalFunctions.setProfile(context, profileModel);
            showAlertMessage();
        }
    }


    /**
     * Fetches the profile and stores it, then shows successMessage. A reply that is not a
     * ProfileModel only hides the progress indicator and shows nothing.
     */
    private void getProfile(Context context, String successMessage) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        new ServicesMethodsManager().getProfile(context, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                if (object instanceof ProfileModel) {

                    ProfileModel profileModel = (ProfileModel) object;
                    GlobalFunctions.setProfile(context, profileModel);
                    showSuccessAlertMessage(successMessage);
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
     * The dialog cannot be cancelled, so OK is the only way out. OK opens MainActivity and then
     * finishes this screen through closeThisActivity.
     */
    private void showAlertMessage() {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name_sort));
        alertDialog.setMessage(getString(R.string.registration_success));
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                closeThisActivity();
            }
        });
        alertDialog.show();
    }

    /**
     * Works like showAlertMessage, but shows the server's message in place of the fixed string.
     */
    private void showSuccessAlertMessage(String successMessage) {
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name_sort));
        alertDialog.setMessage(successMessage);
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                closeThisActivity();
            }
        });
        alertDialog.show();
    }


    /**
     * Asks the server about the given number and passes the reply to
     * validateOutputCheckMobileNumber. The progress indicator is hidden in every callback.
     */
    private void checkExistMobileNumber(Context context, CheckMobileModel checkMobileModel) {
        GlobalFunctions.showProgress(context, getString(R.string.loading));
        new ServicesMethodsManager().checkMobileNumber(context, checkMobileModel, new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object object) {
                GlobalFunctions.hideProgress();
                Log.d(TAG, "Response : " + object.toString());
                validateOutputCheckMobileNumber(object);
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
     * Reads the status and the extra together. A false status with extra "1" uploads or registers,
     * depending on whether a photo is held. A true status with extra "0" shows the message and
     * stops. Any other combination registers directly, without uploading. A reply that is not a
     * StatusModel does nothing.
     */
    private void validateOutputCheckMobileNumber(Object object) {

        if (object instanceof StatusModel) {

            StatusModel statusModel = (StatusModel) object;
            if (!statusModel.isStatus() && statusModel.getExtra().equalsIgnoreCase("1")) {

                if (imageList.size() > 0) {
                    uploadImage();
                } else {
                    registerUser(context, registerModel);
                }
            } else if (statusModel.isStatus() && statusModel.getExtra().equalsIgnoreCase("0")) {


                GlobalFunctions.displayMessaage(activity, mainView, statusModel.getMessage());
            } else {
                registerUser(context, registerModel);
            }
        }

    }

    /**
     * Needs registerModel to be filled already. It joins the code and number, so "+44" and
     * "7000000000" become "+447000000000", and opens OtpActivity. The answer returns to
     * onActivityResult under REQUEST_FOR_OTP_VERIFY.
     */
    private void waitForVerifyOtp() {

        LoginModel loginModel = new LoginModel();
        loginModel.setPhone(registerModel.getPhone());
        loginModel.setCountryCode(registerModel.getCountryCode());

        String formattedPhoneNumber = loginModel.getCountryCode() + loginModel.getPhone();

        Intent otpActivity = OtpActivity.newInstance(context, loginModel, formattedPhoneNumber, true);
        startActivityForResult(otpActivity, GlobalVariables.REQUEST_FOR_OTP_VERIFY);
    }


    /**
     * Shows one progress indicator and starts one UploadImage per stored Uri, each tagged "image"
     * so OnSuccess recognises it. With an empty uriImageList, nothing starts and no progress is
     * shown.
     */
    private void uploadImage() {

        if (uriImageList.size() != 0) {

            GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_image));
            for (int i = 0; i < uriImageList.size(); i++) {

                Uri imageUri = uriImageList.get(i);
                UploadImage uploadImage = new UploadImage(context);
                uploadImage.startUploading(imageUri, "Profile_Image", "image", RegisterActivity.this);
            }
        }
    }

    /**
     * The work is posted to the UI thread because it touches dialogs and views. Only results
     * tagged "image" set the profile URL and go on to registration.
     */
    @Override
    public void OnSuccess(final String imageUrl, final String extra) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GlobalFunctions.hideProgress();
                if (extra.equalsIgnoreCase("image")) {

                    if (registerModel == null) {
                        registerModel = new RegisterModel();
                    }
                    GlobalFunctions.hideProgress();

                    registerModel.setProfileImg(imageUrl);
                    registerUser(context, registerModel);
                }
            }
        });
    }


    /**
     * Hides progress and shows an error dialog. Registration is not attempted, and the photo stays
     * held for the next submit.
     */
    @Override
    public void OnFailure() {

        GlobalFunctions.hideProgress();

        GlobalFunctions.displayErrorDialog(activity, context.getString(R.string.failed_upload_image));
    }

    /**
     * Handles four request codes, each only with RESULT_OK: crop, camera, file pick and OTP. The
     * three image branches all end in setRegDocImages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            String path = "";
            Bitmap bitmapImage = null;
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri cropImage = result.getUri();

            // Turns the cropper's Uri into a file path, so the existence check and the decoding
            // below can read the file directly.
            path = globalFunctions.getRealPathFromURI(context, cropImage);
            Log.d(TAG, "Path = " + path);
            File imgFile = new File(path);

            if (imgFile.exists()) {

                // When the cropper supplies no bitmap, the file is decoded here at a reduced size.
                if (result.getBitmap() == null) {

                    BitmapFactory.Options o = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
                    // and loads no pixels.
                    o.inJustDecodeBounds = true;
                    bitmapImage = BitmapFactory.decodeFile(path, o);
                    // Doubles the sample size while both halved dimensions stay at least 200. For
                    // a 1600x1200 image: 800 and 600 pass, so scale becomes 2; 400 and 300 pass,
                    // so it becomes 4; then 200 and 150 fail on height. The result is scale 4 and
                    // a 400x300 bitmap.
                    int scale = 1;
                    while (o.outWidth / scale / 2 >= 200
                            && o.outHeight / scale / 2 >= 200) {
                        scale *= 2;
                    }
                    // Decode with inSampleSize
                    o.inSampleSize = scale;
                    o.inJustDecodeBounds = false;
                    bitmapImage = BitmapFactory.decodeFile(path, o);
                }
            } else {

                bitmapImage = null;
            }

            setRegDocImages(cropImage, bitmapImage);
        } else if (resultCode == RESULT_OK && requestCode == GlobalVariables.REQUEST_FOR_CAMERA) {

            // The camera returns a small bitmap in the "data" extra. getImageUri saves it to
            // obtain a Uri that can later be uploaded.
            Bitmap finalBitmap = (Bitmap) data.getExtras().get("data");
            Uri selectedImage = globalFunctions.getImageUri(getApplicationContext(), finalBitmap);
            globalFunctions.getRealPathFromURI(context, selectedImage);
            setRegDocImages(selectedImage, finalBitmap);
        } else if (resultCode == RESULT_OK && requestCode == GlobalVariables.REQUEST_FOR_SELECTFILE) {

            String path = "";
            Bitmap bitmapImage = null;
            Uri selectedImage = data.getData();
            // Get the path from the Uri
            if (Build.VERSION.SDK_INT < 11)
                path = RealPathUtil.getRealPathFromURI_BelowAPI11(this, data.getData());

                // SDK >= 11 && SDK < 19
            else if (Build.VERSION.SDK_INT < 19)
                path = RealPathUtil.getRealPathFromURI_API11to18(this, data.getData());

                // SDK >= 19
            else
                path = RealPathUtil.getRealPathFromURI_API19(this, data.getData());

            // Same bounds-then-sample decoding as the crop branch, with the same 200-pixel floor.
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            bitmapImage = BitmapFactory.decodeFile(path, o);
            int scale = 1;
            while (o.outWidth / scale / 2 >= 200
                    && o.outHeight / scale / 2 >= 200) {
                scale *= 2;
            }
            // Decode with inSampleSize
            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            bitmapImage = BitmapFactory.decodeFile(path, o);

            setRegDocImages(selectedImage, bitmapImage);
        } else if (resultCode == Activity.RESULT_OK && requestCode == GlobalVariables.REQUEST_FOR_OTP_VERIFY) {

            // On OTP success, uploads first when a photo is held and otherwise registers. A false
            // or missing flag does nothing.
            boolean otpVerify = data.getBooleanExtra(OtpActivity.BUNDLE_OTP_ACTIVITY_OTP_VERIFY, false);
            if (imageList.size() > 0 && otpVerify) {
                uploadImage();
            } else if (otpVerify) {

                registerUser(context, registerModel);
            }
        }
    }

    /**
     * Accepts only the first photo: when one is already held, the call changes nothing. Both lists
     * gain one entry together, so their sizes stay equal.
     */
    private void setRegDocImages(Uri path, Bitmap bitmapImage) {

        if (imageList.size() == 0) {

            profile_iv.setImageBitmap(bitmapImage);
            imageList.clear();
            imageList.add("image_one_iv");
            uriImageList.add(path);
        }
    }


    /**
     * Finishes whichever instance onCreate last stored. When none has been stored, it does
     * nothing.
     */
    public static void closeThisActivity() {
        if (RegisterActivity.activity != null) {
            RegisterActivity.activity.finish();
        }
    }

    /**
     * Uses the default back handling, which finishes the screen without keeping the form input.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
