/*
 * Carries the device token under "registration_id" and converts it to and from a one-key JSON
 * object. There is no getter, so the value can be read back only through toString.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Push registration request: the device's messaging token.
 */
public class PushNotificationModel {

    private final String TAG = "PushNotificationModel";
    private final String REGISTRATION_ID = "registration_id";

    String registration_id = null;

    public void setRegistration_id(String registration_id) {
        this.registration_id = registration_id;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            // When the key is absent, a token set earlier through the setter stays in place.
            if (object.has(REGISTRATION_ID)) {
                this.registration_id = object.getString(REGISTRATION_ID);
            }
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
            // A token that was never set stays null, and put with null removes the key, so
            // toString then returns "{}".
            jsonObject.put(REGISTRATION_ID, this.registration_id);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
