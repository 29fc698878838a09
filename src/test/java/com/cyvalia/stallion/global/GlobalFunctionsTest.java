/*
 * Unit checks for GlobalFunctions: login state that follows the stored profile and is cleared by
 * logout, md5 hex output, and email validation.
 */
package com.cyvalia.stallion.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvalia.stallion.services.model.ProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalFunctionsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginStateFollowsTheStoredProfileUntilLogout() {
        // Preferences start empty in each Robolectric test, so with no stored profile the user is
        // not logged in.
        assertFalse(GlobalFunctions.isLoggedIn(context));

        ProfileModel reply = new ProfileModel();
        // toObject parses the JSON reply and returns true. Its mobile_number becomes the phone
        // that is read back below.
        assertTrue(reply.toObject("{\"full_name\":\"Sara\",\"email\":\"sara@stable.com\",\"mobile_number\":\"501234567\"}"));
        GlobalFunctions.setProfile(context, reply);
        GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN, "guest-token");
        GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_COOKIE, "PHPSESSID=abc");

        assertTrue(GlobalFunctions.isLoggedIn(context));
        ProfileModel stored = GlobalFunctions.getProfile(context);
        assertEquals("Sara", stored.getFullName());
        assertEquals("501234567", stored.getPhone());

        // Logout must remove the profile and also the token and cookie preferences.
        GlobalFunctions.logoutApplication(context);

        assertFalse(GlobalFunctions.isLoggedIn(context));
        assertNull(GlobalFunctions.getProfile(context));
        assertNull(GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN));
        assertNull(GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_COOKIE));
    }

    @Test
    public void profileWithoutMobileNumberIsNoLogin() {
        ProfileModel profile = new ProfileModel();
        profile.setFullName("Sara");
        GlobalFunctions.setProfile(context, profile);

        // A profile that has a name but no phone number does not count as a login.
        assertFalse(GlobalFunctions.isLoggedIn(context));
    }

    @Test
    public void md5GivesLowercaseHex() {
        assertEquals("5f933566e6a228758725650790720349", GlobalFunctions.md5("password"));
        // Empty input still hashes to a 32-character lowercase digest rather than failing.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", GlobalFunctions.md5(""));
    }

    @Test
    public void emailCheck() {
        assertTrue(GlobalFunctions.isEmailValid("sara@stable.com"));
        assertFalse(GlobalFunctions.isEmailValid("sara@"));
        assertFalse(GlobalFunctions.isEmailValid("sara.stable.com"));
        assertFalse(GlobalFunctions.isEmailValid(""));
        // Null input is rejected with false instead of throwing.
        assertFalse(GlobalFunctions.isEmailValid(null));
    }
}
