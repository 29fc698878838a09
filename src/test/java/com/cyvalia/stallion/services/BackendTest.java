package com.cyvalia.stallion.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishListModel;
import com.cyvalia.stallion.services.model.WishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ServicesMethodsManager, through VolleyServices, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps what the manager hands to its callback. */
    static class Reply implements ServerResponseInterface {
        Object success;
        String error;

        @Override
        public void OnSuccessFromServer(Object response) {
            success = response;
        }

        @Override
        public void OnError(String message) {
            error = message;
        }

        @Override
        public void OnFailureFromServer(String message) {
            error = message;
        }

        boolean arrived() {
            return success != null || error != null;
        }
    }

    @Test
    public void guestTokenThenRefusedLoginWithMessage() {
        ServicesMethodsManager manager = new ServicesMethodsManager();

        Reply guest = new Reply();
        manager.getGuestUserCreation(context, guest, "Guest");
        AppRun.waitFor("guest token", guest::arrived);
        StatusModel token = (StatusModel) guest.success;
        assertTrue(token.isStatus());
        assertNotNull(token.getExtra());
        GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN, token.getExtra());

        LoginModel login = new LoginModel();
        login.setPhone(AppRun.newNumber());
        login.setPassword(GlobalFunctions.md5("not-registered"));
        Reply refused = new Reply();
        manager.loginUser(context, login, refused, "Login");
        AppRun.waitFor("login reply", refused::arrived);
        StatusModel status = (StatusModel) refused.success;
        assertFalse(status.isStatus());
        assertFalse(status.getMessage().isEmpty());
    }

    @Test
    public void modelsRejectRepliesOfAnotherShape() {
        String statusOnly = "{\"status\":false,\"message\":\"No user\"}";
        String profile = "{\"full_name\":\"Sara\",\"mobile_number\":\"501234567\"}";

        assertFalse(new StatusModel().toObject(profile));
        assertTrue(new StatusModel().toObject(statusOnly));
        assertFalse(new ProfileModel().toObject(statusOnly));
        assertTrue(new ProfileModel().toObject(profile));
        assertFalse(new WishListModel().toObject(statusOnly));
        assertFalse(new WishModel().toObject(statusOnly));
    }
}
