/*
 * Holds the request id and converts it to and from a one-key JSON object. With no accessors, id is
 * set through toObject or, within this package, through the field itself.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Price confirmation request for update_user_request.php, identified by "id".
 */
public class UpdateServicePrice {

    private final String TAG = "UpdateServicePrice";
    private final String ID = "id";

    String id = null;

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(ID)) {
                this.id = object.getString(ID);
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
            // Before id is set the output is "{}", because put with null removes the key.
            jsonObject.put(ID, this.id);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
