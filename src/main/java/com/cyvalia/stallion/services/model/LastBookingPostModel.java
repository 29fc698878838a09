/*
 * Carries one booking identifier and maps it to and from a JSON object under the "booking_id" key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class LastBookingPostModel implements Serializable {
    
    private final String TAG = "LastBookingPostModel";
    private final String BOOKING_ID = "booking_id";

    String bookinId = null;

    public String getBookinId() {
        return bookinId;
    }

    public void setBookinId(String bookinId) {
        this.bookinId = bookinId;
    }

    /**
     * A missing key leaves the current id unchanged, so reusing an instance can keep an old id.
     * The method returns false only when the text cannot be parsed as a JSON object.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            if (object.has(BOOKING_ID)) {
                this.bookinId = object.getString(BOOKING_ID);
            }
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * A null id is dropped by org.json, giving "{}" rather than a key with a null value.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BOOKING_ID, this.bookinId);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
