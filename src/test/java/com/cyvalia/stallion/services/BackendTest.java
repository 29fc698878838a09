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

    @Test
    public void guestTokenThenRefusedLoginWithMessage() {
        StatusModel token = (StatusModel) AppRun.call((manager, reply) -> manager.getGuestUserCreation(context, reply, "Guest"));
        assertTrue(token.isStatus());
        assertNotNull(token.getExtra());
        GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN, token.getExtra());

        LoginModel login = new LoginModel();
        login.setPhone(AppRun.newNumber());
        login.setPassword(GlobalFunctions.md5("not-registered"));
        StatusModel status = (StatusModel) AppRun.call((manager, reply) -> manager.loginUser(context, login, reply, "Login"));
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
