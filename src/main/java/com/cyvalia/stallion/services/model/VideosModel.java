/*
 * Holds one video entry with id, name and extra strings and maps it to a flat JSON object, reading
 * name from the "title" key and extra from the "image" key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class VideosModel implements Serializable {

    private final String TAG = "VideoModel";
    private final String ID = "id";
    private final String NAME = "title";
    private final String EXTRA = "image";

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

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Each key is optional and a missing one leaves its field as it was, so a false result
            // only comes from text that does not parse as a JSON object.
            if (jsonObject.has(ID))
                this.id = jsonObject.getString(ID);
            if (jsonObject.has(NAME))
                this.name = jsonObject.getString(NAME);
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
            // Null fields produce no key, so writing a fresh instance gives {}, and reading that
            // back changes nothing.
            jsonObject.put(ID, id);
            jsonObject.put(NAME, name);
            jsonObject.put(EXTRA, extra);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }
}
