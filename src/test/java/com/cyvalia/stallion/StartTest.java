/*
 * Robolectric tests of where the launcher leads. With nothing stored, the splash ends on
 * LoginActivity and "en" is saved as the selected language. With a profile saved through
 * GlobalFunctions.setProfile, it ends on MainActivity. The last test ends the video and then
 * pauses the splash to check that only one screen gets started.
 */
package com.cyvalia.stallion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.VideoView;

import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.services.model.ProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserLandsOnLoginWithEnglishStored() {
        Activity screen = AppRun.startApp();

        assertTrue(screen instanceof LoginActivity);
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(screen)
                .getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, null));
    }

    @Test
    public void storedProfileLandsOnMain() {
        ProfileModel profile = new ProfileModel();
        profile.setFullName("Sara");
        profile.setPhone(AppRun.newNumber());
        // A stored profile holding just a name and a fresh number is enough for the launcher to
        // pick MainActivity.
        GlobalFunctions.setProfile(RuntimeEnvironment.getApplication(), profile);

        assertTrue(AppRun.startApp() instanceof MainActivity);
    }

    @Test
    public void splashPausedAfterItsVideoEndsOpensTheNextScreenOnce() {
        // Built directly instead of through AppRun.start so that the controller is kept and
        // pause() can be driven after the video ends.
        ActivityController<VideoSplashScreen> splash = Robolectric.buildActivity(VideoSplashScreen.class).setup();
        shadowOf((VideoView) splash.get().findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        splash.pause();

        // getNextStartedActivity removes each intent it returns, so a null second call shows that
        // the pause did not start the next screen again.
        assertNotNull(AppRun.started(splash.get()));
        assertNull(AppRun.started(splash.get()));
    }
}
