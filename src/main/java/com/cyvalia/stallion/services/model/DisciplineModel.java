/*
 * Holds a discipline's id, name and extra text and converts it to and from a flat JSON object,
 * with the name read from and written to the "title" key. The string that toString produces can be
 * passed back to toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class DisciplineModel implements Serializable {

    private final String TAG = "DisciplineModel";
    private final String ID = "id";
    private final String NAME = "title";
    private final String EXTRA = "extra";

    String id = null;
    String name = null;
    String extra = null;

    public DisciplineModel() {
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
     * Only keys present in the input overwrite fields, and absent keys keep their current values,
     * so {"title":"Dressage"} sets name and leaves id and extra untouched. Returns false when
     * parsing or reading a value throws.
     */
    public boolean toObject(String jsonString) {
        boolean status = false;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            if(jsonObj.has(ID)){
                this.id = jsonObj.getString(ID);
            }
            if(jsonObj.has(NAME)){
                this.name = jsonObj.getString(NAME);
            }
            if(jsonObj.has(EXTRA)){
                this.extra = jsonObj.getString(EXTRA);
            }
            status = true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            status = false;
        }

        return status;
    }

    @Override
    public String toString() {
        String jsonString = null;
        try {
            JSONObject jsonObj = new JSONObject();
            // Android's org.json removes a key when its value is null, so unset fields are left
            // out of the output rather than written as null.
            jsonObj.put(ID, this.id);
            jsonObj.put(NAME, this.name);
            jsonObj.put(EXTRA, this.extra);
            jsonString = jsonObj.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            jsonString = null;
        }
        return jsonString;
    }
}
