/*
 * Gathers helpers used across the app, plus one piece of shared state: the single progress dialog,
 * which showProgress replaces and hideProgress clears. Persistent values live in one private
 * SharedPreferences file. The profile is stored there as a string and rebuilt by
 * ProfileModel.toObject, so login state is simply whether that string exists and parses. The
 * language choice lives instead in the default preferences, which setLanguage writes before
 * changing the process locale. The remaining methods convert between server strings and display
 * text: dates, number grouping, comma lists and HTML.
 */
package com.cyvalia.stallion.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers: login state and the stored profile, shared preferences, language, progress
 * and messages, formatting. All members are static; the instance handed out by AppController
 * reaches the same ones.
 */
public class GlobalFunctions {

    public static final String TAG = "GlobalFunctions";

    /**
     * Static, so only one progress dialog exists for the whole app. It holds the Context it was
     * created with until hideProgress clears it.
     */
    private static ProgressDialog progressDialog;

    public GlobalFunctions() {
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------------ Shared Preferences -------------------------------------
     *---------------------------------------------------------------------------------------------*/

    private static SharedPreferences getSharedPreferences(Context context) {
        // Every key here except the selected language goes to this one private file. The language
        // uses the default preferences file, so removing keys here never touches it.
        return context.getSharedPreferences(GlobalVariables.SHARED_PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getSharedPreferenceString(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // commit() writes to disk before returning and reports the result, which is ignored here.
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void removeSharedPreferenceKey(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).commit();
    }

    /*---------------------------------------------------------------------------------------------*
     * --------------------------------------- Login state -----------------------------------------
     *---------------------------------------------------------------------------------------------*/

    public static void setProfile(Context context, ProfileModel profileModel) {
        // Storing null is the same as removing the key in SharedPreferences, so a later getProfile
        // returns null and the user counts as a guest.
        setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_PROFILE, profileModel != null ? profileModel.toString() : null);
    }

    /**
     * The stored profile, or null when none is stored (a guest).
     */
    public static ProfileModel getProfile(Context context) {
        String profileString = getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_PROFILE);
        if (profileString == null) {
            return null;
        }
        ProfileModel profileModel = new ProfileModel();
        // A stored string that toObject cannot parse also yields null, so a damaged entry reads as
        // a guest.
        return profileModel.toObject(profileString) ? profileModel : null;
    }

    public static boolean isLoggedIn(Context context) {
        // The stored profile is parsed again on every call; no separate login flag is kept.
        return getProfile(context) != null;
    }

    /**
     * Forgets the profile, the session cookie and the token. The callers restart the app.
     */
    public static void logoutApplication(Context context) {
        // One editor and one commit remove the three keys together. The device GUID and the
        // notification flag in the same file stay, as does the language in the default
        // preferences.
        getSharedPreferences(context).edit()
                .remove(GlobalVariables.SHARED_PREFERENCE_PROFILE)
                .remove(GlobalVariables.SHARED_PREFERENCE_COOKIE)
                .remove(GlobalVariables.SHARED_PREFERENCE_TOKEN)
                .commit();
    }

    /**
     * Finishes every activity that is open.
     */
    public static void closeAllActivities() {
        // Loops over AppController's copy of the list, so the finish() calls cannot disturb it.
        // getInstance is set once the Application's onCreate has run.
        for (Activity activity : AppController.getInstance().getOpenActivities()) {
            activity.finish();
        }
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public static String getUniqueID(Context context) {
        String uniqueID = getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_GUID);
        if (uniqueID == null) {
            // The id is written only when absent, so it stays the same until the app's data is
            // cleared.
            uniqueID = UUID.randomUUID().toString();
            setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_GUID, uniqueID);
        }
        return uniqueID;
    }

    public static String getDevice() {
        // Gives text of the form "MANUFACTURER MODEL, Android RELEASE (API level)", for example
        // with API level 30.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Marks (true) or clears (false) an unseen notification, stored as "1" / "0".
     */
    public static void setNotification(Context context, boolean visibility) {
        setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_NOTIFICATION_COUNT, visibility ? "1" : "0");
    }

    /*---------------------------------------------------------------------------------------------*
     * ----------------------------------------- Language ------------------------------------------
     *---------------------------------------------------------------------------------------------*/

    /**
     * Reads the "en"/"ar" choice that VideoSplashScreen stores in the default preferences; anything
     * but "ar" is English.
     */
    public static GlobalVariables.LANGUAGE getLanguage(Context context) {
        String value = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, GlobalVariables.LANGUAGE.ENGLISH.toString());
        // The value is compared with ARABIC's text without regard to case. Any other value gives
        // ENGLISH, including the default used when no key is stored.
        return GlobalVariables.LANGUAGE.ARABIC.toString().equalsIgnoreCase(value) ? GlobalVariables.LANGUAGE.ARABIC : GlobalVariables.LANGUAGE.ENGLISH;
    }

    public static void setLanguage(Context context, GlobalVariables.LANGUAGE language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, language.toString()).commit();
        // The enum's text is used as the locale's language code. Setting the default locale also
        // changes formatDate's output, which formats in Locale.getDefault().
        Locale locale = new Locale(language.toString());
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // Only this Context's resources get the new configuration. Texts already on screen keep
        // their language until they are read again, for example after the activity is recreated.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /*---------------------------------------------------------------------------------------------*
     * ----------------------------------- Progress and messages -----------------------------------
     *---------------------------------------------------------------------------------------------*/

    public static void showProgress(Context context, String message) {
        showProgress(context, message, false);
    }

    /**
     * With cancelable true, Back closes the progress dialog.
     */
    public static void showProgress(Context context, String message, boolean cancelable) {
        // Any dialog still showing is dismissed first, so a second call replaces the first dialog
        // instead of leaving it on screen with no reference.
        hideProgress();
        // The dialog attaches to the window of the given context, so this needs an activity that
        // is currently showing.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so isShowingProgress and the next
        // showProgress start fresh.
        progressDialog = null;
    }

    public static boolean isShowingProgress() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * A Snackbar on the screen that holds the view, or a Toast when there is no view.
     */
    public static void displayMessaage(Context context, View view, String message) {
        if (view != null) {
            // Snackbar.make looks upward from view for a CoordinatorLayout or the content frame,
            // so any view on the screen works as the anchor.
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * As displayMessaage, with the Snackbar at the top of the screen.
     */
    public static void displayMessageTop(Context context, View view, String message) {
        if (view == null) {
            displayMessaage(context, null, message);
            return;
        }
        // The Snackbar's parent decides the type of the params. Under a CoordinatorLayout or
        // FrameLayout, gravity is set to TOP; under any other parent, the Snackbar stays at its
        // default bottom position.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
        }
        // Setting the params back makes the Snackbar view lay out again with the changed gravity.
        snackbar.getView().setLayoutParams(params);
        snackbar.show();
    }

    public static void displayErrorDialog(Context context, String message) {
        final AlertDialog alertDialog = new AlertDialog(context);
        // Not cancelable, so neither Back nor a tap outside closes the dialog; only the OK button
        // does.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.app_icon);
        alertDialog.setTitle(context.getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token is used. It belongs to the same window, so
        // hiding the keyboard still works.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------------ Other applications -------------------------------------
     *---------------------------------------------------------------------------------------------*/

    /**
     * Opens the terms and conditions page in the browser.
     */
    public static void openBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.TERMS_CONDITION_URL));
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_DIAL only fills the number into the dialer and needs no call permission; the
        // person still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------------------ Images -------------------------------------------
     *---------------------------------------------------------------------------------------------*/

    /**
     * The file path behind a content or file Uri; the Uri's own path when the provider names no
     * file.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // Only content Uris are queried. A file Uri, or a content Uri whose provider gives no DATA
        // column or a null value, falls through to uri.getPath().
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                } finally {
                    // The finally block closes the cursor on the early return as well.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * Writes the bitmap to a JPEG file in the app's cache and returns its Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail. On an IOException the error is only logged, and
            // the file's Uri is returned anyway.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (IOException e) {
            Log.d(TAG, "Image Exception : " + e);
        }
        return Uri.fromFile(file);
    }

    /*---------------------------------------------------------------------------------------------*
     * ---------------------------------------- Validation -----------------------------------------
     *---------------------------------------------------------------------------------------------*/

    /**
     * The lowercase hex MD5 of the text (UTF-8).
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte as 0..255, and %02x writes it as two digits, so 10
                // becomes "0a" and -1 becomes "ff". The 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "MD5 Exception : " + e);
            // Callers get an empty string if the MD5 algorithm is not available.
            return "";
        }
    }

    public static boolean isEmailValid(String email) {
        // A null email gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * False for null, blank and the text "null".
     */
    public static boolean isNotNullValue(String value) {
        // Trimmed before both checks, so " NULL " and "   " give false while " x " gives true.
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    /*---------------------------------------------------------------------------------------------*
     * ---------------------------------------- Formatting -----------------------------------------
     *---------------------------------------------------------------------------------------------*/

    /**
     * Groups a whole number the Indian way, e.g. "1234567" gives "12,34,567".
     */
    public static String rupeeFormat(String value) {
        // Existing commas are removed first, so an already grouped "12,34,567" comes back the
        // same. Three digits or fewer need no comma.
        value = value.replace(",", "");
        if (value.length() <= 3) {
            return value;
        }
        String lastThree = value.substring(value.length() - 3);
        String rest = value.substring(0, value.length() - 3);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < rest.length(); i++) {
            // Commas go before each pair counted from the end of rest. For "1234567", rest is
            // "1234": before index 2, (4-2)%2 is 0, so a comma goes in and gives "12,34", then
            // ",567" is appended.
            if (i > 0 && (rest.length() - i) % 2 == 0) {
                formatted.append(',');
            }
            formatted.append(rest.charAt(i));
        }
        return formatted + "," + lastThree;
    }

    /**
     * "2021-03-05 10:20:00" or "2021-03-05" gives "Mar 2021".
     */
    public static String getMonthYearFromDate(String date) {
        return formatDate(date, "MMM yyyy");
    }

    /**
     * "2021-03-05 10:20:00" gives "05 Mar 2021, 10:20 AM".
     */
    public static String getDayMonthYearTimeFromDate(String date) {
        return formatDate(date, "dd MMM yyyy, " + GlobalVariables.TIME_FORMAT);
    }

    /**
     * Parses the server's date (with or without the time) and writes it in the given pattern; a
     * date in another form comes back unchanged.
     */
    private static String formatDate(String date, String outputFormat) {
        // parse(String) accepts text that begins with a match and ignores what follows. The first
        // pattern that fits wins, so the pattern with the time must come first for the time to be
        // kept.
        String[] inputFormats = {GlobalVariables.DATE_FORMAT_MONTH_NEW_NEW, GlobalVariables.DATE_FORMAT_MONTH_NEW};
        for (String inputFormat : inputFormats) {
            try {
                // Input is read with English month names, while output uses the default locale,
                // which setLanguage changes.
                Date parsed = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date);
                return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(parsed);
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Text that matches neither pattern is returned as it is, so callers show the raw server
        // value.
        return date;
    }

    public static Spanned getHTMLString(String html) {
        if (html == null) {
            html = "";
        }
        // FROM_HTML_MODE_LEGACY gives the same result as the one-argument call used before Android
        // 7.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String html2text(String html) {
        // Tags are dropped and entities decoded; null gives an empty string.
        return getHTMLString(html).toString();
    }

    /**
     * "1,4" gives [1, 4]; parts that are not numbers are skipped.
     */
    public static ArrayList<Integer> getListFromInteger(String commaSeparated) {
        ArrayList<Integer> list = new ArrayList<>();
        // For "1, x,4", the trimmed parts are "1", "x" and "4". "x" is logged and skipped, giving
        // [1, 4].
        for (String part : getListFromString(commaSeparated)) {
            try {
                list.add(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                Log.d(TAG, "Not a number : " + part);
            }
        }
        return list;
    }

    /**
     * "Dressage, Show Jumping" gives [Dressage, Show Jumping].
     */
    public static ArrayList<String> getListFromString(String commaSeparated) {
        ArrayList<String> list = new ArrayList<>();
        if (commaSeparated != null) {
            for (String part : commaSeparated.split(",")) {
                // Blank parts are dropped, so ",a,,b," gives [a, b], and null gives an empty list.
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    public static String getStringFromList(List<String> list) {
        // Joins with a comma and a space. getListFromString splits and trims this back into the
        // same items as long as no item contains a comma.
        return TextUtils.join(", ", list);
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------------------ Window -------------------------------------------
     *---------------------------------------------------------------------------------------------*/

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setTranslucentStatusFlag(Window window, boolean on) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
