/*
 * Holds one record of three text values and converts it to and from a JSON object string under the
 * keys "id", "title" and "extra". Text produced by toString can be read back by toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class AgeModel implements Serializable {

    private final String TAG = "AgeModel";

    private final String ID = "id";
    private final String NAME = "title";
    private final String EXTRA = "extra";

    String id;
    String name;
    String extra;

    public AgeModel() {
        id = null;
        name = null;
        extra = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Copies only the keys present in the input, so absent keys keep their earlier values. Invalid
     * JSON is logged and returns false before any field changes.
     */
    public boolean toObject(String string) {

        try {
            JSONObject jResult = new JSONObject(string);

            if (jResult.has(ID))
                this.id = jResult.getString(ID);

            if (jResult.has(NAME))
                this.name = jResult.getString(NAME);

            if (jResult.has(EXTRA))
                this.extra = jResult.getString(EXTRA);

        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;

    }

    public String toString() {

        try {
            JSONObject jResult = new JSONObject();

            // JSONObject.put with a null value drops the key, so unset fields are left out of the
            // output instead of being written as null.
            jResult.put(ID, this.id);
            jResult.put(NAME, this.name);
            jResult.put(EXTRA, this.extra);

            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
