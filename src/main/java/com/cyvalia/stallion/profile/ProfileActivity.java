/*
 * Shows the locally stored profile on an account screen and lets the user upload a new profile
 * picture or switch between English and Arabic. Each onResume calls setThisPages, which fills the
 * views from GlobalFunctions.getProfile. A picture change runs from the crop screen through
 * onActivityResult, which decodes the image and hands its Uri to setRegDocImages and uploadImage.
 * UploadImage then reports back through OnSuccess or OnFailure, and a success writes the new image
 * URL into the profile and sends it to the server in updateProfile. A language tap asks for
 * confirmation, then RestartEntireApp flips the stored language, relaunches the splash screen and
 * ends the process. The static activity field is set in onCreate and cleared in onDestroy, and
 * dialogs, the crop launch and closeThisActivity all use it.
 */
package com.cyvalia.stallion.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.addon.RealPathUtil;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.support.SupportActivity;
import com.cyvalia.stallion.upload.UploadImage;
import com.cyvalia.stallion.upload.UploadListener;
import com.cyvalia.stallion.view.AlertDialog;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements UploadListener so that UploadImage can report each finished upload through OnSuccess
 * or OnFailure on this screen.
 */
public class ProfileActivity extends AppCompatActivity implements UploadListener
{
    public static final String TAG = "ProfileActivity";

    /**
     * Only builds an explicit Intent for this screen; the caller still has to start it.
     */
    public static Intent newInstance(Context context)
    {
        Intent intent = new Intent(context, ProfileActivity.class);
        return intent;
    }
    Toolbar toolbar;
    ImageView tool_bar_back, tool_bar_notification;
    TextView toolbar_title;
    /**
     * Static so that closeThisActivity can finish the screen without an instance; it stays
     * non-null only between onCreate and onDestroy.
     */
    static Activity activity;
    Menu menu;
    Context context;
    private View mainView;
    ImageView profile_iv, edit_iv;
    TextView profile_name_tv, email_tv, mobile_tv, update_profile_picture_tv, change_mobNo_tv, notification_tv, deactive_account_tv, help_tv, arabic_language_tv, english_language_tv;
    Window mainWindow = null;
    GlobalFunctions globalFunctions = null;
    GlobalVariables globalVariables = null;
    /**
     * Holds at most one Uri at a time, because setRegDocImages clears the list before adding the
     * new image.
     */
    ArrayList<Uri> uriImageList;
    View arabic_language_iv, english_language_iv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        activity = this;
        context = this;
        mainWindow = getWindow();
        globalFunctions = new GlobalFunctions();
        globalVariables = new GlobalVariables();
        uriImageList = new ArrayList<>();
        uriImageList.clear();
        /************************ customize toolbar menu *************************/

        toolbar = findViewById(R.id.tool_bar);
        // Removing the toolbar's default start inset lets the custom back button and title sit
        // against the left edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.my_account));

        tool_bar_back = toolbar.findViewById(R.id.tool_bar_back);
        tool_bar_notification = toolbar.findViewById(R.id.tool_bar_notification);
        // The toolbar doubles as the anchor view for the messages shown when updateProfile fails.
        mainView = toolbar;

        // The notification button is hidden, so its listener below only runs if something makes
        // the button visible again.
        tool_bar_notification.setVisibility(View.GONE);
        tool_bar_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent createActivity = new Intent(context, CreateNewActivity.class);
                startActivity(createActivity);
            }
        });


        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is off, so both flags are set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        tool_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        profile_iv = findViewById(R.id.activity_profile_iv);
        edit_iv = findViewById(R.id.activity_profile_edit_iv);
        profile_name_tv = findViewById(R.id.activity_profile_name_tv);
        email_tv = findViewById(R.id.activity_profile_email_tv);
        mobile_tv = findViewById(R.id.activity_profile_mobile_tv);
        update_profile_picture_tv = findViewById(R.id.activity_profile_update_profile_picture_tv);
        change_mobNo_tv = findViewById(R.id.activity_profile_change_mobNo_tv);
        notification_tv = findViewById(R.id.activity_profile_notification_tv);
        deactive_account_tv = findViewById(R.id.activity_profile_deactive_account_tv);
        help_tv = findViewById(R.id.activity_profile_help_tv);
        english_language_tv = findViewById(R.id.english_language_tv);
        arabic_language_tv = findViewById(R.id.arabic_language_tv);
        arabic_language_iv = findViewById(R.id.arabic_language_iv);
        english_language_iv = findViewById(R.id.english_language_iv);

        // No result is read back from the edit screen; onResume calls setThisPages when the user
        // returns, which shows any changes to the stored profile.
        edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, EditProfileActivity.class);
                context.startActivity(intent);
            }
        });

        help_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, SupportActivity.class);
                context.startActivity(intent);
            }
        });

        update_profile_picture_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                openCropFunctionImage();
            }
        });

        // Tapping Arabic only prompts when the app is currently in English, so tapping the
        // language already in use does nothing.
        arabic_language_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (globalFunctions.getLanguage(context) == GlobalVariables.LANGUAGE.ENGLISH)
                {
                    LanguageChange(context);
                }
            }
        });
        // Mirrors the Arabic handler: tapping English only prompts when the current language is
        // not English.
        english_language_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (!(globalFunctions.getLanguage(context) == GlobalVariables.LANGUAGE.ENGLISH))
                {
                    LanguageChange(context);
                }
            }
        });

    }

    public void LanguageChange(final Context context)
    {
        ShowPopUpLanguage(context);
    }

    public void ShowPopUpLanguage(final Context context)
    {
        // The dialog cannot be cancelled, so it closes only through its OK or Cancel button.
        final AlertDialog alertDialog = new AlertDialog(activity);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(activity.getString(R.string.app_name));
        alertDialog.setMessage(activity.getString(R.string.lang_change));
        alertDialog.setPositiveButton(activity.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Only OK restarts the app. Cancel just closes the dialog and leaves the language
                // as it was.
                RestartEntireApp(context, true);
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
     * The new language comes from the stored preference string, not from which label was tapped.
     * It is always the opposite of the stored value, and the callers only reach this when the
     * tapped language differs from the current one.
     */
    public void RestartEntireApp(Context context, boolean updateLanguage) {
        if (updateLanguage) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


            // Only a stored "ar" switches to English. Any other value, including the "null"
            // default when nothing is stored, switches to Arabic. For example, a stored "en" sets
            // Arabic and writes "ar", and a stored "ar" sets English and writes "en".
            String selectedlanguage = sp.getString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, "null");
            String currentlanguage = "";
            if (selectedlanguage.equalsIgnoreCase("ar")) {
                GlobalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ENGLISH);
                currentlanguage = "en";
            } else {
                GlobalFunctions.setLanguage(context, GlobalVariables.LANGUAGE.ARABIC);
                currentlanguage = "ar";
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(globalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, currentlanguage);
            // commit writes synchronously, so the new value is saved before System.exit ends the
            // process a few lines later.
            edit.commit();
        }

        // The restart sequence asks GlobalFunctions to close the open activities, then launches
        // VideoSplashScreen in a new task with the top of the stack cleared.
        GlobalFunctions.closeAllActivities();
        Intent i = new Intent(this, VideoSplashScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // Ends the whole process right after the splash launch, so the app starts fresh in the
        // newly stored language and nothing after this line runs.
        System.exit(0);
    }

    /**
     * Fills the screen from the locally stored profile. It runs on every onResume and again after
     * a successful profile update is confirmed.
     */
    private void setThisPages()
    {
        ProfileModel profileModel = GlobalFunctions.getProfile(context);

        if (profileModel != null)
        {
            profile_name_tv.setText(profileModel.getFullName());
            email_tv.setText(profileModel.getEmail());
            // The country code and the phone number are joined with a single space, for example
            // "+1" and "5550100" become "+1 5550100".
            mobile_tv.setText(profileModel.getCountryCode() + " " + profileModel.getPhone());

            if (GlobalFunctions.isNotNullValue(profileModel.getProfileImg()))
            {
                // The app icon shows while the remote image loads and replaces it if loading
                // fails, so the view is never left empty.
                Picasso.with(context).load(profileModel.getProfileImg())
                        .fit().centerCrop()
                        .error(R.drawable.app_icon).placeholder(R.drawable.app_icon)
                        .fit().into(profile_iv);
            }
            else
            {
                profile_iv.setImageResource(R.drawable.app_icon);
            }
        }

        // Only the checkmark view for the current language is visible and the other is removed
        // from layout.
        if (globalFunctions.getLanguage(context) == GlobalVariables.LANGUAGE.ENGLISH)
        {
            english_language_iv.setVisibility(View.VISIBLE);
            arabic_language_iv.setVisibility(View.GONE);
        }
        else
        {
            english_language_iv.setVisibility(View.GONE);
            arabic_language_iv.setVisibility(View.VISIBLE);
        }

    }

    private void openCropFunctionImage()
    {
        // An aspect ratio of 2:2 means equal sides, so the crop frame is a square. The result
        // comes back to onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(2, 2)
                .start(activity);

    }

    /**
     * Three separate checks handle crop, camera and gallery results, and each one acts only when
     * the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // if crop image result
        if (resultCode == RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result.getUri();
            String path = globalFunctions.getRealPathFromURI(context, uri);
            Log.d(TAG, "Path = " + path);

            Bitmap bitmap = null;
            File f = new File(path);
            // A downscaled bitmap is decoded only when the resolved file exists and the crop
            // result carries no bitmap itself. Otherwise the bitmap stays null, but the Uri is
            // still passed on for upload.
            if (f.exists() && result.getBitmap() == null)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
                // outWidth and outHeight, which the loop below uses to choose the sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int scale = 1;
                // The scale doubles while both halved dimensions stay at least 200. For a
                // 1600x1200 image this gives 800x600 and then 400x300, so the scale grows to 4,
                // and at scale 4 the height check gives 150 and the loop stops. The file is then
                // decoded at 400x300.
                while (((options.outWidth / scale / 2) >= 200) && ((options.outHeight / scale / 2) >= 200))
                    scale *= 2;
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
            } else {
                bitmap = null;
            }
            setRegDocImages(uri, bitmap);
        }

        // if image captured from camera
        if (resultCode == RESULT_OK && requestCode == GlobalVariables.REQUEST_FOR_CAMERA)
        {
            // The camera result carries its bitmap in the "data" extra. getImageUri turns it into
            // a Uri, because the upload path works with Uris.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Uri fullImageUri = globalFunctions.getImageUri(getApplicationContext(), photo);
            globalFunctions.getRealPathFromURI(context, fullImageUri);
            setRegDocImages(fullImageUri, photo);
        }

        // if image chosen from gallery
        if (resultCode == RESULT_OK && requestCode == GlobalVariables.REQUEST_FOR_SELECTFILE)
        {
            String selectedImagePath;
            Uri uri = data.getData();

            // A different RealPathUtil helper resolves the file path for API levels below 11, from
            // 11 to 18, and 19 or higher.
            if (Build.VERSION.SDK_INT < 11)
            {
                selectedImagePath = RealPathUtil.getRealPathFromURI_BelowAPI11(this, data.getData());
            } else if (Build.VERSION.SDK_INT < 19)
            {
                selectedImagePath = RealPathUtil.getRealPathFromURI_API11to18(this, data.getData());
            } else {
                selectedImagePath = RealPathUtil.getRealPathFromURI_API19(this, data.getData());
            }

            Bitmap bitmap = null;
            // Uses the same two-pass downsampling as the crop branch, decoding at the largest
            // power-of-two reduction that keeps both halved sides at least 200.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, options);
            int scale = 1;
            while (((options.outWidth / scale / 2) >= 200) && ((options.outHeight / scale / 2) >= 200))
                scale *= 2;
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(selectedImagePath, options);
            setRegDocImages(uri, bitmap);
        }

    }

    private void setRegDocImages(Uri uri, Bitmap photo)
    {
        // Only the photo just picked is uploaded; the earlier ones are already on the profile.
        uriImageList.clear();
        uriImageList.add(uri);
        uploadImage();
    }

    /**
     * Shows one progress dialog and starts an upload for each Uri in the list. Because
     * setRegDocImages leaves exactly one entry, in practice that is a single upload. An empty list
     * starts nothing and shows no progress.
     */
    private void uploadImage()
    {
        if (uriImageList.size() != 0)
        {
            GlobalFunctions.showProgress(activity, context.getString(R.string.uploading_image));
            for (int i = 0; i < uriImageList.size(); i++)
            {
                Uri uri = uriImageList.get(i);
                UploadImage uploadImage = new UploadImage(context);
                // OnSuccess only goes on to update the profile when the reported label is "image"
                // (ignoring case), which is the label passed here.
                uploadImage.startUploading(uri, "Profile_Image", "image", this);
            }
        }
    }

    @Override
    public void OnSuccess(final String imgUrl, final String uploadingFile)
    {
        // The upload callback is moved onto the main thread before touching the progress dialog or
        // starting another request that shows UI. It goes through this instance, as onDestroy may
        // already have cleared the static field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlobalFunctions.hideProgress();
                if (uploadingFile.equalsIgnoreCase("image"))
                {
                    GlobalFunctions.hideProgress();
                    final ProfileModel profileModel = GlobalFunctions.getProfile(context);
                    if (profileModel != null)
                    {
                        // Only the image URL changes on the stored profile copy. The whole model
                        // is then sent to the server, and the server's reply replaces the local
                        // copy.
                        profileModel.setProfileImg(imgUrl);
                    }
                    updateProfile(context, profileModel);
                }
            }
        });
    }

    /**
     * Closes the upload progress dialog and tells the user the image upload failed.
     */
    @Override
    public void OnFailure()
    {
        GlobalFunctions.hideProgress();
        GlobalFunctions.displayErrorDialog(context, context.getString(R.string.failed_upload_image));
    }

    /**
     * Sends the profile to the server under the "UpdateProfile" tag. Each of the three callbacks
     * hides the progress dialog first, so it never stays on screen after the request ends.
     */
    private void updateProfile(final Context context, ProfileModel user)
    {
        GlobalFunctions.showProgress(context, getString(R.string.updatingProfile));

        new ServicesMethodsManager().updateProfile(context, user, new ServerResponseInterface()
        {
            @Override
            public void OnSuccessFromServer(Object model)
            {
                GlobalFunctions.hideProgress();
                // If the reply is not a ProfileModel, the progress dialog is hidden but nothing is
                // stored or shown.
                if (model instanceof ProfileModel)
                {
                    ProfileModel profileModel = (ProfileModel) model;
                    GlobalFunctions.setProfile(context, profileModel);

                    // The views are not refreshed here; setThisPages runs when the user presses OK
                    // on the success dialog.
                    showAlertMessage();
                }
            }

            @Override
            public void OnFailureFromServer(String msg)
            {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, msg);
                Log.d(TAG, "Failure : " + msg);
            }

            @Override
            public void OnError(String errorMsg) {
                GlobalFunctions.hideProgress();
                GlobalFunctions.displayMessaage(activity, mainView, errorMsg);
                Log.d(TAG, "Error : " + errorMsg);
            }
        }, "UpdateProfile");
    }

    /**
     * A confirmation dialog that cannot be cancelled. Its OK button is the step that redraws the
     * screen from the newly stored profile.
     */
    private void showAlertMessage()
    {
        final AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(getString(R.string.app_name_sort));
        alertDialog.setMessage(getString(R.string.updated_successfully));
        alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                setThisPages();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Refreshing on every resume picks up profile or language changes made while another
        // screen was in front.
        setThisPages();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns false in every case, including after handling the home button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // Finishing through the static field happens before the default back handling, which also
        // finishes this screen.
        closeThisActivity();
        super.onBackPressed();
    }

    /**
     * Static so other code can close this screen. It does nothing when no instance is alive,
     * because onDestroy sets the field to null.
     */
    public static void closeThisActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field releases the destroyed activity and turns later
        // closeThisActivity calls into no-ops.
        if (activity != null) {
            activity = null;
        }
        super.onDestroy();
    }

}
