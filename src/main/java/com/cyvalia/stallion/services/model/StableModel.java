/*
 * Reads a stable's four string fields from a JSON object and writes them back under the same keys.
 * The class has getters only, so its values come from toObject. This object text is what the
 * stable list passes in for each element, and what it gets back for each entry.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One stable, with keys id, title, city_name and image. Every key is optional.
 */
public class StableModel implements Serializable {

    private final String TAG = "StableModel";
    private final String ID = "id";
    private final String TITLE = "title";
    private final String CITY_NAME = "city_name";
    private final String IMAGE = "image";

    String id = null;
    String title = null;
    String cityName = null;
    String image = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns true for any JSON object, even one with none of the four keys. A stable built from
     * "{}" keeps all fields null.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(ID)) {
                this.id = object.getString(ID);
            }
            if (object.has(TITLE)) {
                this.title = object.getString(TITLE);
            }
            if (object.has(CITY_NAME)) {
                this.cityName = object.getString(CITY_NAME);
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
            JSONObject jsonObject = new JSONObject();
            // Null fields drop out of the output, so toString of an empty stable is "{}", which
            // reads back into the same empty state.
            jsonObject.put(ID, this.id);
            jsonObject.put(TITLE, this.title);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(IMAGE, this.image);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
