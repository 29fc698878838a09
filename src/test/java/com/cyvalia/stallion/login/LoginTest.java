/*
 * Covers the sign-in paths against the backend: the guest token stored by the login screen, OTP
 * sign-in with a right and a wrong code, and an unknown number offered registration. It also
 * covers password sign-in, a wrong password, switching to Arabic, and the terms link on both login
 * screens. Numbers are registered through Steps and then logged out, so that starting the app
 * opens LoginActivity. The OTP tests read the code sent for a number through Steps.sentCode.
 */
package com.cyvalia.stallion.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.otp.OtpActivity;
import com.cyvalia.stallion.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Registers a user on the backend and leaves the app as a new install would be. */
    private String registeredNumber(String password) {
        String number = Steps.number();
        Steps.register(number, "Omar", password);
        // Registering leaves the app signed in; logging out returns it to the state of a new
        // install.
        GlobalFunctions.logoutApplication(context);
        return number;
    }

    private OtpActivity otpFor(String number) {
        // No one is signed in, so starting the app gives LoginActivity.
        LoginActivity login = (LoginActivity) AppRun.startApp();
        AppRun.type(login, R.id.login_activity_mobNo_etv, number);
        AppRun.click(login, R.id.login_activity_login_with_otp_tv);
        return AppRun.next(login);
    }

    @Test
    public void loginScreenStoresAGuestToken() {
        AppRun.startApp();

        // Just opening the login screen must store a token, with no sign-in at all.
        AppRun.waitFor("the guest token", () -> GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN) != null);
    }

    @Test
    public void rightCodeSignsInAndOpensMain() {
        String number = registeredNumber("horses123");
        OtpActivity otp = otpFor(number);

        Steps.enterCode(otp, Steps.sentCode(otp.getIntent()));

        AppRun.waitFor("the main screen", () -> shadowOf(otp).peekNextStartedActivity() != null);
        assertTrue(AppRun.next(otp) instanceof MainActivity);
        // The stored profile's phone must equal the number that signed in.
        assertEquals(number, GlobalFunctions.getProfile(context).getPhone());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() {
        OtpActivity otp = otpFor(Steps.number());
        // The wrong code is whichever of 000000 and 111111 differs from the code sent, so it can
        // never match by chance.
        String wrong = Steps.sentCode(otp.getIntent()).equals("000000") ? "111111" : "000000";

        Steps.enterCode(otp, wrong);

        AppRun.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(otp.isFinishing());
        // The failed attempt clears the code field and leaves no one logged in.
        assertEquals("", AppRun.text(otp, R.id.otp_screen_otp_view));
        assertFalse(GlobalFunctions.isLoggedIn(context));
    }

    @Test
    public void unknownNumberIsOfferedRegistration() {
        String number = Steps.number();
        OtpActivity otp = otpFor(number);

        Steps.enterCode(otp, Steps.sentCode(otp.getIntent()));
        // The number is not registered, so the app asks whether to register. Accepting opens
        // RegisterActivity with the number already filled in.
        Steps.press(Steps.waitForAlert(), DialogInterface.BUTTON_POSITIVE);

        RegisterActivity register = AppRun.next(otp);
        // The register field may show the number with spaces, so they are removed before
        // comparing.
        assertEquals(number, AppRun.text(register, R.id.register_activity_mobile_etv).replace(" ", ""));
    }

    @Test
    public void backClosesTheCodeScreenItIsPressedOn() {
        OtpActivity first = otpFor(Steps.number());
        // A second OTP screen is opened on the same intent and closed first. Back on the first
        // screen must still finish it.
        OtpActivity second = AppRun.start(OtpActivity.class, first.getIntent());
        second.onBackPressed();

        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    @Test
    public void passwordSignsInAndOpensMain() {
        String number = registeredNumber("horses123");
        LoginActivity login = (LoginActivity) AppRun.startApp();
        AppRun.type(login, R.id.login_activity_mobNo_etv, number);
        AppRun.click(login, R.id.login_activity_login_with_password_tv);
        LoginWithMobileNumberActivity withPassword = AppRun.next(login);

        AppRun.type(withPassword, R.id.login_activity_password_etv, "horses123");
        AppRun.click(withPassword, R.id.login_activity_login_with_password_tv);

        AppRun.waitFor("the main screen", () -> shadowOf(withPassword).peekNextStartedActivity() != null);
        assertTrue(AppRun.next(withPassword) instanceof MainActivity);
        assertEquals("Omar", GlobalFunctions.getProfile(context).getFullName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        String number = registeredNumber("horses123");
        // The password screen is opened directly through newInstance with the number, without
        // going through LoginActivity.
        LoginWithMobileNumberActivity withPassword = AppRun.start(LoginWithMobileNumberActivity.class,
                LoginWithMobileNumberActivity.newInstance(context, number));

        AppRun.type(withPassword, R.id.login_activity_password_etv, "ponies456");
        AppRun.click(withPassword, R.id.login_activity_login_with_password_tv);

        // The server's failure text must be shown on the screen.
        AppRun.waitFor("the message", () -> AppRun.shows(withPassword, "Invalid mobile number or password"));
        assertFalse(GlobalFunctions.isLoggedIn(context));
    }

    @Test
    public void languageSwitchRestartsInArabic() {
        LoginActivity login = (LoginActivity) AppRun.startApp();
        AppRun.click(login, R.id.arabic_language_tv);

        // Confirming the switch restarts the app, which calls System.exit. withoutExit blocks that
        // call so the test can carry on.
        Steps.withoutExit(() -> Steps.press(Steps.alert(), DialogInterface.BUTTON_POSITIVE));

        // The chosen language is saved as ar in the default preferences before the restart.
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, null));
        Intent restart = AppRun.started(login);
        assertEquals(VideoSplashScreen.class.getName(), restart.getComponent().getClassName());
        // Starting the app again applies the saved language, so the locale is Arabic and the OTP
        // login label appears in Arabic.
        Activity again = AppRun.startApp();
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertTrue(AppRun.shows(again, "تسجيل الدخول برمز التحقق"));
    }

    @Test
    public void termsLinkOpensTheBrowserOnBothLoginScreens() {
        Activity login = AppRun.startApp();
        AppRun.click(login, R.id.login_activity_terms_and_condition_tv);
        Activity withPassword = AppRun.start(LoginWithMobileNumberActivity.class,
                LoginWithMobileNumberActivity.newInstance(context, Steps.number()));
        AppRun.click(withPassword, R.id.login_activity_terms_and_condition_tv);

        // Each screen must start a VIEW intent on the terms URL.
        for (Activity screen : new Activity[]{login, withPassword}) {
            Intent browser = AppRun.started(screen);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(GlobalVariables.TERMS_CONDITION_URL, browser.getDataString());
        }
    }
}
