/*
 * Maps one make entry to and from JSON: an id, a display name under the "name" key, and an
 * optional nested ModelListModel under "models". The nested list is read from and written as a
 * bare JSON array, through ModelListModel's array forms of toObject and toString.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeModel implements Serializable {
    private final String TAG = "ModelModel";
    private final String ID = "id";
    private final String MODELS = "models";
    private final String TITLE = "name";

    String id = null;
    String title = null;

    ModelListModel models = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ModelListModel getModels() {
        return models;
    }

    public void setModels(ModelListModel models) {
        this.models = models;
    }

    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            // optString does not yield null: a missing id becomes an empty string rather than
            // keeping the old value.
            this.id = object.optString(ID);
            this.title = object.optString(TITLE);
            // A title that is blank or the literal text "null" in any case is stored as null. For
            // example, a "name" of "  " or "NULL" ends up null.
            if (this.title != null && (this.title.equalsIgnoreCase("null") || this.title.trim().isEmpty())) {
                this.title = null;
            }

            if(object.has(MODELS)) {
                // A "models" value that is not an array throws here and is caught locally. That
                // clears models, while the rest of the parse still returns true. If
                // ModelListModel.toObject reports failure, the previous models value is kept.
                try {
                    ModelListModel models = new ModelListModel();
                    if(models.toObject(object.getJSONArray(MODELS))) {
                        this.models = models;
                    }
                } catch (Exception e) {
                    this.models = null;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, this.id);
            jsonObject.put(TITLE, this.title);

            // Null models are written as an empty array, so the "models" key is present whenever
            // this succeeds. A null title is dropped by org.json.
            jsonObject.put(MODELS, this.models != null ? new JSONArray(this.models.toString(true)) : new JSONArray());
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
