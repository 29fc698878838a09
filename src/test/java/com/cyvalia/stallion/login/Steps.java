package com.cyvalia.stallion.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.otp.OtpActivity;
import com.cyvalia.stallion.register.RegisterActivity;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.view.AlertDialog;
import com.google.firebase.auth.PhoneAuthProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** Steps that the sign-in, registration and main-screen job tests share. */
public final class Steps {

    private Steps() {
    }

    /**
     * A fresh number that the country picker takes as a Saudi mobile number (AppRun.newNumber() gives
     * 52... and 57... too, which it refuses).
     */
    public static String number() {
        String number;
        do {
            number = AppRun.newNumber();
        } while (number.charAt(1) == '2' || number.charAt(1) == '7');
        return number;
    }

    /** The app's own alert (not a progress dialog) that is showing, or null. */
    public static AlertDialog alert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    public static AlertDialog waitForAlert() {
        AppRun.waitFor("an alert", () -> alert() != null);
        return alert();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE of the alert. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppRun.waitFor("the press", () -> true);
    }

    /** The code that the phone stand-in sent for the number that this OTP screen was opened with. */
    public static String sentCode(Intent otpScreen) {
        return PhoneAuthProvider.lastCode(otpScreen.getStringExtra(OtpActivity.BUNDLE_OTP_ACTIVITY_PHN_NUMBER));
    }

    /** Fills in the OTP screen's code and submits it. */
    public static void enterCode(OtpActivity otp, String code) {
        AppRun.waitFor("the code to be sent", () -> !GlobalFunctions.isShowingProgress() && AppRun.repliesDone());
        AppRun.type(otp, R.id.otp_screen_otp_view, code);
        AppRun.click(otp, R.id.otp_Screen_login_with_otp_tv);
    }

    /** Fills in RegisterActivity's form (the number is already there) and presses Register. */
    public static void fillRegistration(Activity register, String name, String email, String password, String confirmation) {
        AppRun.type(register, R.id.register_activity_name_etv, name);
        AppRun.type(register, R.id.register_activity_email_etv, email);
        AppRun.type(register, R.id.register_activity_password_etv, password);
        AppRun.type(register, R.id.register_activity_confirm_password_etv, confirmation);
        AppRun.click(register, R.id.register_activity_register_now_tv);
    }

    /** Registers the number (+966) with the password through RegisterActivity; the app is then signed in. */
    public static void register(String number, String name, String password) {
        LoginModel model = new LoginModel();
        model.setPhone(number);
        model.setCountryCode("+966");
        RegisterActivity register = AppRun.start(RegisterActivity.class,
                RegisterActivity.newInstance(RuntimeEnvironment.getApplication(), model));
        fillRegistration(register, name, name.toLowerCase() + number + "@stable.com", password, password);
        press(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
        AppRun.started(register); // MainActivity, which the caller opens itself if it needs it
    }

    /** Runs the step with System.exit blocked (RestartEntireApp ends the process after starting the splash). */
    public static void withoutExit(Runnable step) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitBlocked();
            }
        });
        try {
            step.run();
        } catch (RuntimeException e) {
            // the process would end where the exit was blocked
            Throwable cause = e;
            while (cause != null && !(cause instanceof ExitBlocked)) cause = cause.getCause();
            if (cause == null) throw e;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    private static final class ExitBlocked extends SecurityException {
    }
}
