package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Location check for an ad: the picked latitude and longitude as text. The server answers with
 * the same keys when the place is served (and a StatusModel when it is not), so "latitude" and
 * "longitude" are required when reading.
 */
public class CheckLocationModel {

    private final String TAG = "CheckLocationModel";
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";

    String latitude = null;
    String longitude = null;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            this.latitude = object.getString(LATITUDE);
            this.longitude = object.getString(LONGITUDE);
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
            jsonObject.put(LATITUDE, this.latitude);
            jsonObject.put(LONGITUDE, this.longitude);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
