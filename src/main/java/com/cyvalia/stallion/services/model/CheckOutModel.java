/*
 * Describes one check-out row with four text fields that callers set one by one and turn into JSON
 * with toString, or fill from JSON with toObject. Both methods use the same keys, so text from
 * toString read into a new instance gives the same values.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * One row of the check-out list: the ad's horse name, the rider's name, a date and an image.
 */
public class CheckOutModel {

    private final String TAG = "CheckOutModel";
    private final String HORSE_NAME = "horse_name";
    private final String NAME = "name";
    private final String DATE = "date";
    private final String IMAGE = "image";

    String horseName = null;
    String name = null;
    String date = null;
    String image = null;

    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        // Each key is checked on its own, so a partial object such as {"date":"x"} updates only
        // date and leaves the horse name, name and image as they were.
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(HORSE_NAME)) {
                this.horseName = object.getString(HORSE_NAME);
            }
            if (object.has(NAME)) {
                this.name = object.getString(NAME);
            }
            if (object.has(DATE)) {
                this.date = object.getString(DATE);
            }
            if (object.has(IMAGE)) {
                this.image = object.getString(IMAGE);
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
            // Null fields are left out by put, so a row with only name and date set gives a
            // two-key object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HORSE_NAME, this.horseName);
            jsonObject.put(NAME, this.name);
            jsonObject.put(DATE, this.date);
            jsonObject.put(IMAGE, this.image);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
