/*
 * Reads and writes one string field as a single-key JSON object. toObject and toString use the
 * same key, so toString output fed back through toObject gives the same value.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One uploaded image of a new ad; extra holds its URL.
 */
public class ImagesModel implements Serializable {

    private final String TAG = "ImagesModel";
    private final String EXTRA = "extra";

    String extra = null;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * An absent key keeps the current value; only text that is not a JSON object returns false.
     */
    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has(EXTRA))
                this.extra = jsonObject.getString(EXTRA);
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // A null value drops the key, so the result is an empty object.
            jsonObject.put(EXTRA, extra);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return data;
    }
}
