/*
 * Reads a suggestion's id, text and type from JSON and writes them back under the same keys. The
 * class has only getters, so its values come in through toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One search suggestion. type tells what id names: "1" a horse, "2" a breed. The text uses the
 * same "text" key as the SearchModel request. Every key is optional.
 */
public class SearchResultModel implements Serializable {

    private final String TAG = "SearchResultModel";
    private final String ID = "id";
    /**
     * The name field is stored under "text", not "name". Changing this key changes both what
     * toObject reads and what toString writes.
     */
    private final String NAME = "text";
    private final String TYPE = "type";

    String id = null;
    String name = null;
    String type = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has(ID))
                this.id = jsonObject.getString(ID);
            if (jsonObject.has(NAME))
                this.name = jsonObject.getString(NAME);
            if (jsonObject.has(TYPE))
                this.type = jsonObject.getString(TYPE);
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
            jsonObject.put(ID, id);
            jsonObject.put(NAME, name);
            jsonObject.put(TYPE, type);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return data;
    }
}
