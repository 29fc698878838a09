/*
 * Carries the three values of a change-password request and converts them to and from JSON text;
 * callers fill it through the setters and send toString's output, while toObject merges any of the
 * three keys found in a parsed object.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Change password request: the account's mobile number, its current password (under the same
 * "password" key as LoginModel) and the new one, both already hashed by the caller.
 */
public class ChangePasswordModel {

    private final String TAG = "ChangePasswordModel";
    private final String PHONE = "mobile_number";
    private final String PASSWORD = "password";
    private final String NEW_PASSWORD = "new_password";

    String mobileNumber = null;
    String currentPassword = null;
    String newPassword = null;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(PHONE)) {
                this.mobileNumber = object.getString(PHONE);
            }
            if (object.has(PASSWORD)) {
                // The current password is read from "password", the same key toString writes it
                // under.
                this.currentPassword = object.getString(PASSWORD);
            }
            if (object.has(NEW_PASSWORD)) {
                this.newPassword = object.getString(NEW_PASSWORD);
            }
            // Returns true even when none of the keys were present, so true means only that the
            // text parsed and each present value could be read.
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // put omits a key whose value is null, so with only the number set the text holds just
            // "mobile_number".
            jsonObject.put(PHONE, this.mobileNumber);
            jsonObject.put(PASSWORD, this.currentPassword);
            jsonObject.put(NEW_PASSWORD, this.newPassword);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
