/*
 * Maps one gallery entry between JSON text and three fields: toObject merges whichever of "id",
 * "name" and "extra" are present, the getters expose them, and toString writes all three back
 * under the same keys. There are no setters, so toObject is the only way to change a field.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One stored file of an ad. name holds the file type ("1" an image, "2" a video) and extra its
 * URL. Every key is optional.
 */
public class GalleryModel implements Serializable {

    private final String TAG = "GalleryModel";
    private final String ID = "id";
    private final String NAME = "name";
    private final String EXTRA = "extra";

    String id = null;
    String name = null;
    String extra = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Without braces, only the next line is guarded by each has check.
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
            // Null fields are left out by put, so an entry read from {"extra":"u"} alone into a
            // new instance writes back as that single key.
            jsonObject.put(ID, id);
            jsonObject.put(NAME, name);
            jsonObject.put(EXTRA, extra);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return data;
    }
}
