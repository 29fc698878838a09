/*
 * Holds one record with an id, a make id and a title, read from and written to a flat JSON object;
 * the title comes from the "name" key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class ModelModel implements Serializable {
    private final String TAG = "ModelModel";

    private final String ID = "id",
            MAKE_ID = "make_id", TITLE = "name";

    String id = null, makeID = null, title = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMakeID() {
        return makeID;
    }

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean toObject(String strData) {
        try {
            JSONObject jsonObject = new JSONObject(strData);

            // optString gives an empty string, not null, for a missing key, so id and makeID
            // become "" when absent.
            this.id = jsonObject.optString(ID);
            this.makeID = jsonObject.optString(MAKE_ID);
            this.title = jsonObject.optString(TITLE);

            // Only the title is normalized: the literal text "null" (in any case) or a blank value
            // becomes null. For example, {"id":"7","name":"  "} gives id "7", makeID "" and title
            // null.
            if (this.title != null && (this.title.equalsIgnoreCase("null") || this.title.trim().isEmpty())) {
                this.title = null;
            }

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }// ToObject

    @Override
    public String toString() {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(ID, this.id);
            jsonObject.put(MAKE_ID, this.makeID);
            // A null title is dropped from the output rather than written as a null value.
            jsonObject.put(TITLE, this.title);

            strData = jsonObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return strData;
    }//toString
}
