package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One withers option; its name comes from the "title" key, as in the other drop-down entries.
 */
public class WithersModel implements Serializable {

    private final String TAG = "WithersModel";

    private final String NAME = "title";

    String name = null;

    public String getName() {
        return name;
    }

    /**
     * Only keys present in the input are copied. On bad JSON it returns false.
     */
    public boolean toObject(String string) {
        try {
            JSONObject jResult = new JSONObject(string);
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
            jResult.put(NAME, this.name);
            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
