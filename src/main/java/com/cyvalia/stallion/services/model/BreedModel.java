/*
 * Holds one breed's id, name and extra text and maps them to a JSON object with keys "id", "title"
 * and "extra". toObject and toString read and write the same three keys.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class BreedModel implements Serializable {
    private final String TAG = BreedModel.class.getSimpleName();
    private final String ID = "id";
    /**
     * The name field is stored under "title" in JSON, not "name".
     */
    private final String NAME = "title";
    private final String EXTRA = "extra";

    String id = null;
    String name = null;
    String extra = null;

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

    public BreedModel() {
    }

    /**
     * Absent keys keep the current value. getString coerces numbers, so {"id": 3} sets id to "3".
     * Returns false only if the parse or a read throws.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            if (jObject.has(ID)) {
                id = jObject.getString(ID);
            }

            if (jObject.has(NAME)) {
                name = jObject.getString(NAME);
            }
            if (jObject.has(EXTRA)) {
                extra = jObject.getString(EXTRA);
            }


            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }


    @Override
    public String toString() {
        try {

            JSONObject jObject = new JSONObject();

            // put with a null value leaves the key out, so a breed with no extra produces only the
            // "id" and "title" keys.
            jObject.put(ID, id);
            jObject.put(NAME, name);
            jObject.put(EXTRA, extra);

            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

}
