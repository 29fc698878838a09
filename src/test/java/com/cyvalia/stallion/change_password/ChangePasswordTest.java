/*
 * Tests the change-password screen, reached from the settings item in the drawer of a freshly
 * signed-up member. A good change shows the server's confirmation, logs the member out and starts
 * VideoSplashScreen. After that only the new password logs in, which the test checks by calling
 * the app's loginUser directly with each password's md5 hash. A new password that is too short is
 * refused on the form and no progress is shown. A wrong old password shows the server's message
 * and leaves the member signed in.
 */
package com.cyvalia.stallion.change_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.profile.Member;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Long enough to pass the form's check, unlike the six-character "pony12" used below.
     */
    private static final String NEW_PASSWORD = "bridle4567";

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneSignsIn() {
        ChangePasswordActivity screen = openChangePassword();
        // The phone is read while still signed in, because it is needed to log in again after the
        // change logs the member out.
        String phone = GlobalFunctions.getProfile(screen).getPhone();

        submit(screen, AppRun.PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        assertEquals("Your password has been changed. Please login again", Member.alertMessage("the server's answer"));
        // Confirming the alert is the step that logs out and starts the splash screen, so every
        // check below comes after it.
        Member.withoutExit(() -> Member.confirm("the server's answer"));

        assertFalse(GlobalFunctions.isLoggedIn(screen));
        assertEquals(VideoSplashScreen.class.getName(), AppRun.started(screen).getComponent().getClassName());
        // Both logins go to the server: the new password must succeed and the old one must now be
        // refused.
        assertTrue(login(screen, phone, NEW_PASSWORD).isStatus());
        assertFalse(login(screen, phone, AppRun.PASSWORD).isStatus());
    }

    @Test
    public void shortNewPasswordIsRefusedWithoutSending() {
        ChangePasswordActivity screen = openChangePassword();

        submit(screen, AppRun.PASSWORD, "pony12", "pony12");

        EditText newPassword = screen.findViewById(R.id.change_password_activity_newPassword_etv);
        // The error sits on the new-password field. If getError returns null, String.valueOf turns
        // it into "null", so the assertion fails plainly instead of throwing.
        assertEquals(screen.getString(R.string.password_error), String.valueOf(newPassword.getError()));
        // No progress shown means no request was sent.
        assertFalse(GlobalFunctions.isShowingProgress());
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        ChangePasswordActivity screen = openChangePassword();

        submit(screen, "notmypassword", NEW_PASSWORD, NEW_PASSWORD);
        // Waits for every reply before checking, because this message comes from the server's
        // answer, not from a check on the form.
        AppRun.waitFor("the server's answer", () -> AppRun.repliesDone());

        assertTrue(AppRun.shows(screen, "Your old password is incorrect"));
        // A refused change must not log the member out.
        assertTrue(GlobalFunctions.isLoggedIn(screen));
    }

    /**
     * Each test signs up its own member, so changing a password here touches no other test.
     */
    private static ChangePasswordActivity openChangePassword() {
        MainActivity main = Member.signUp();
        SettingsActivity settings = Member.drawer(main, R.id.nav_setting);
        AppRun.click(settings, R.id.settings_activity_change_password_tv);
        return AppRun.next(settings);
    }

    /**
     * Types the three fields in order, then taps submit. The confirmation is a separate argument,
     * so a caller could pass one that differs.
     */
    private static void submit(ChangePasswordActivity screen, String old, String fresh, String confirmation) {
        AppRun.type(screen, R.id.change_password_activity_oldPassword_etv, old);
        AppRun.type(screen, R.id.change_password_activity_newPassword_etv, fresh);
        AppRun.type(screen, R.id.change_password_activity_cnfPassword_etv, confirmation);
        AppRun.click(screen, R.id.change_password_activity_submit_ll);
    }

    private static StatusModel login(ChangePasswordActivity screen, String phone, String password) {
        LoginModel model = new LoginModel();
        model.setPhone(phone);
        // The password is sent as its md5 hash rather than as plain text.
        model.setPassword(GlobalFunctions.md5(password));
        // The reply that AppRun.call returns is cast to StatusModel so that callers can read its
        // status.
        return (StatusModel) AppRun.call((m, r) -> m.loginUser(screen, model, r, "Login"));
    }
}
