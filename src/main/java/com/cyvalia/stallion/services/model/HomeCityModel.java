package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One city, with keys id and title (its name), as in the other drop-down entries.
 */
public class HomeCityModel implements Serializable {

    private final String TAG = "HomeCityModel";

    private final String ID = "id";
    private final String NAME = "title";

    String id = null;
    String name = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only keys present in the input are copied. On bad JSON it returns false.
     */
    public boolean toObject(String string) {
        try {
            JSONObject jResult = new JSONObject(string);
            if (jResult.has(ID))
                this.id = jResult.getString(ID);
            if (jResult.has(NAME))
                this.name = jResult.getString(NAME);
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    public String toString() {
        try {
            JSONObject jResult = new JSONObject();
            jResult.put(ID, this.id);
            jResult.put(NAME, this.name);
            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
