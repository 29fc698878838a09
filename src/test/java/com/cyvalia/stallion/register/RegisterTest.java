/*
 * Tests for registration. The first takes a new number through the code screen, registers it with
 * a photo and checks the stored profile. The second shows that a number already registered gets
 * the server's message. The third shows that a bad email and mismatched passwords are refused
 * before anything is sent. loginWith types a number and taps register. addPhoto answers the
 * cropper and its picker with a small image, then hands the result back to the register screen.
 */
package com.cyvalia.stallion.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.login.Steps;
import com.cyvalia.stallion.otp.OtpActivity;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With no session the app starts on the login screen, where the number is typed before
     * register is tapped.
     */
    private LoginActivity loginWith(String number) {
        LoginActivity login = (LoginActivity) AppRun.startApp();
        AppRun.type(login, R.id.login_activity_mobNo_etv, number);
        AppRun.click(login, R.id.login_activity_register_tv);
        return login;
    }

    /** Picks a picture through the cropper stand-in, as the photo button starts it. */
    private void addPhoto(Activity register) throws IOException {
        // The photo button starts the cropper, and its intent is reused to deliver the result.
        AppRun.click(register, R.id.profile_iv);
        Intent crop = AppRun.started(register);
        CropImageActivity cropper = AppRun.start(CropImageActivity.class, crop);
        // A 60 by 40 PNG, filled with one colour, written to the cache directory.
        File picture = new File(context.getCacheDir(), "rider.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF8D6E63);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker the cropper started, which makes the cropper set its own result.
        shadowOf(cropper).receiveResult(AppRun.started(cropper), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(register).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void newNumberIsVerifiedRegisteredWithAPhotoAndOpensMain() throws IOException {
        String number = Steps.number();
        LoginActivity login = loginWith(number);
        // A one-element array lets the lambda store the intent, since lambdas can only capture
        // effectively final locals.
        Intent[] verify = new Intent[1];
        // Polls until the login screen has started the code screen.
        AppRun.waitFor("the code screen", () -> (verify[0] = AppRun.started(login)) != null);
        OtpActivity otp = AppRun.start(OtpActivity.class, verify[0]);
        // The code to type is read from the intent that starts the code screen.
        Steps.enterCode(otp, Steps.sentCode(verify[0]));
        AppRun.waitFor("the verification", otp::isFinishing);
        // The code screen's result is handed back to login, which then opens registration.
        shadowOf(login).receiveResult(verify[0], shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        RegisterActivity register = AppRun.next(login);
        // The number field may be formatted with spaces, so they are removed before comparing.
        assertEquals(number, AppRun.text(register, R.id.register_activity_mobile_etv).replace(" ", ""));
        // The verified number cannot be focused, so it cannot be edited.
        assertFalse(register.findViewById(R.id.register_activity_mobile_etv).isFocusable());
        addPhoto(register);
        Steps.fillRegistration(register, "Sara", "sara" + number + "@stable.com", "secret123", "secret123");
        // Confirms the alert shown after a successful registration.
        Steps.press(Steps.waitForAlert(), DialogInterface.BUTTON_POSITIVE);

        assertTrue(AppRun.next(register) instanceof MainActivity);
        ProfileModel profile = GlobalFunctions.getProfile(context);
        assertEquals("Sara", profile.getFullName());
        assertEquals(number, profile.getPhone());
        // The photo chosen above was uploaded, and its URL points into the server's profile image
        // storage path.
        assertTrue(profile.getProfileImg().startsWith("https://horseapp.example/storage/Profile_Image/"));
    }

    @Test
    public void registeredNumberShowsTheServersMessage() {
        String number = Steps.number();
        // The number is registered first, and the session is then ended so that login opens again.
        Steps.register(number, "Omar", "horses123");
        GlobalFunctions.logoutApplication(context);

        LoginActivity login = loginWith(number);

        AppRun.waitFor("the message", () -> AppRun.shows(login, "This mobile number is already registered"));
        // No screen is started, since the server refuses the number.
        assertEquals(null, AppRun.started(login));
    }

    @Test
    public void harmlessMistakesShowTheirMessageAndSendNothing() {
        LoginModel model = new LoginModel();
        model.setPhone(Steps.number());
        model.setCountryCode("+966");
        // newInstance builds the register intent straight from a LoginModel, skipping login and
        // the code step.
        RegisterActivity register = AppRun.start(RegisterActivity.class, RegisterActivity.newInstance(context, model));

        Steps.fillRegistration(register, "Sara", "sara@stable", "secret123", "secret123");
        assertTrue(AppRun.shows(register, context.getString(R.string.emailNotValid)));
        // No progress shown means no request was sent for the bad email.
        assertFalse(GlobalFunctions.isShowingProgress());
        // Advances the main looper five seconds so the first message is gone before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the message goes away

        // A valid email with passwords that differ, so only the password check fails.
        Steps.fillRegistration(register, "Sara", "sara@stable.com", "secret123", "secret124");
        assertTrue(AppRun.shows(register, context.getString(R.string.passwordNotValid)));
        assertFalse(GlobalFunctions.isShowingProgress());
        // Neither attempt signs the member in.
        assertFalse(GlobalFunctions.isLoggedIn(context));
    }
}
