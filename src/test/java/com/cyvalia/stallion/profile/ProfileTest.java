/*
 * Tests for ProfileActivity. The first test checks the member's details, uploads two photos
 * through the image cropper and follows the help, edit and language links. The second leaves the
 * screen while an upload is still running. pickPhoto drives the cropper and its picker, hands back
 * their results by hand, and waits for one more "updated" alert. photo, download and updatedAlerts
 * build the test image, fetch the uploaded file and count the alerts shown so far.
 */
package com.cyvalia.stallion.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.support.SupportActivity;
import com.cyvalia.stallion.view.AlertDialog;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsMemberUpdatesPhotoTwiceAndLeadsOn() throws Exception {
        MainActivity main = Member.signUp();
        ProfileModel member = GlobalFunctions.getProfile(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // The drawer header opens the profile screen.
        ProfileActivity profile = AppRun.next(main);

        assertEquals(member.getFullName(), AppRun.text(profile, R.id.activity_profile_name_tv));
        assertEquals(member.getEmail(), AppRun.text(profile, R.id.activity_profile_email_tv));
        // The mobile field shows the country code, a space and the number.
        assertEquals("+966 " + member.getPhone(), AppRun.text(profile, R.id.activity_profile_mobile_tv));

        File first = pickPhoto(profile, Color.RED, () -> { });
        // Exactly one update alert after the first photo.
        assertEquals(1, updatedAlerts());
        String firstUrl = GlobalFunctions.getProfile(profile).getProfileImg();
        // The stored image URL points into the server's profile image storage path.
        assertTrue(firstUrl, firstUrl.startsWith("https://horseapp.example/storage/Profile_Image/"));
        // The bytes downloaded from the URL must match the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(first.toPath()), download(firstUrl));

        // The second photo alone is uploaded and sent: one more update, and it is the one stored.
        File second = pickPhoto(profile, Color.BLUE, () -> { });
        // Idles for 1.5 seconds so that any extra update would have time to show before the count
        // is checked.
        idleFor(1500);
        assertEquals(2, updatedAlerts());
        String secondUrl = GlobalFunctions.getProfile(profile).getProfileImg();
        assertNotEquals(firstUrl, secondUrl);
        assertArrayEquals(Files.readAllBytes(second.toPath()), download(secondUrl));
        // The server's copy of the profile holds the second URL as well.
        assertEquals(secondUrl, ((ProfileModel) AppRun.call((m, r) -> m.getProfile(profile, r, "Profile"))).getProfileImg());

        AppRun.click(profile, R.id.activity_profile_help_tv);
        assertEquals(SupportActivity.class.getName(), AppRun.started(profile).getComponent().getClassName());
        AppRun.click(profile, R.id.activity_profile_edit_iv);
        assertEquals(EditProfileActivity.class.getName(), AppRun.started(profile).getComponent().getClassName());

        AppRun.click(profile, R.id.arabic_language_tv);
        // Confirming the language question restarts the app, so the exit call is intercepted.
        Member.withoutExit(() -> Member.confirm("the language question"));
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(profile)
                .getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, null));
        assertEquals(VideoSplashScreen.class.getName(), AppRun.started(profile).getComponent().getClassName());
    }

    @Test
    public void photoUploadEndedAfterTheScreenIsLeftStillUpdatesTheProfile() throws Exception {
        ProfileActivity profile = Member.drawer(Member.signUp(), R.id.nav_my_aacount);

        // The profile activity is destroyed while its upload is still running, and the update must
        // still be stored.
        File photo = pickPhoto(profile, Color.GREEN, () -> InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(profile));

        // The stored URL serves the photo picked just before the screen was destroyed.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), download(GlobalFunctions.getProfile(profile).getProfileImg()));
    }

    /**
     * Taps "update profile picture", picks a new photo in the cropper, runs meanwhile while it
     * uploads, and confirms the update; returns the cropped file.
     */
    private static File pickPhoto(ProfileActivity profile, int colour, Runnable meanwhile) throws IOException {
        AppRun.click(profile, R.id.activity_profile_update_profile_picture_tv);
        // The profile screen starts the cropper for a result; that intent is kept for the reply.
        ShadowActivity.IntentForResult toCrop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity crop = AppRun.start(CropImageActivity.class, toCrop.intent);
        // The cropper in turn starts a picker, which is answered here with the file's URI.
        ShadowActivity.IntentForResult toPick = shadowOf(crop).getNextStartedActivityForResult();
        shadowOf(crop).receiveResult(toPick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(profile, colour))));
        // After the picker's reply, the cropper has already set its result, which carries the
        // cropped file.
        Intent cropped = shadowOf(crop).getResultIntent();

        // The count is taken before the result is handed back, so the wait below needs one alert
        // more than now.
        int before = updatedAlerts();
        // Handing the crop result to the profile screen starts the upload.
        shadowOf(profile).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), cropped);
        meanwhile.run();
        AppRun.waitFor("the profile update", () -> updatedAlerts() > before);
        Member.confirm("the update alert");
        // The cropped file's path comes from the Uri the cropper puts in its result extra.
        return new File(cropped.<Uri>getParcelableExtra("CROP_IMAGE_EXTRA_RESULT").getPath());
    }

    private static File photo(Activity activity, int colour) throws IOException {
        // A 300 by 200 bitmap of one colour, written as a PNG.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // The colour is part of the name, so each colour gets its own file and the same colour
        // overwrites its earlier file.
        File file = new File(activity.getCacheDir(), "photo" + colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int updatedAlerts() {
        int count = 0;
        // Counts every shown dialog whose message is the "updated" text, including dialogs already
        // dismissed, so alerts confirmed earlier still count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && RuntimeEnvironment.getApplication().getString(R.string.updated_successfully).contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                count++;
            }
        }
        return count;
    }

    private static byte[] download(String url) throws IOException {
        // Opens the URL and reads the whole response body into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void idleFor(long millis) {
        // Uses the wall clock. For example, 1500 sets the end 1500 ms ahead, and the wait ends
        // once that time has passed.
        long end = System.currentTimeMillis() + millis;
        AppRun.waitFor("time", () -> System.currentTimeMillis() > end);
    }
}
