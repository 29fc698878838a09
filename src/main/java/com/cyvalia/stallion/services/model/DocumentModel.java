/*
 * Holds one uploaded document's "file" value: toObject copies it from JSON text when present,
 * getFile returns it, and toString writes it back under the same key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An uploaded document; "file" holds its URL.
 */
public class DocumentModel implements Serializable {

    private final String TAG = "DocumentModel";
    private final String FILE = "file";

    String file = null;

    /**
     * Null until a toObject call finds a "file" key, so callers must handle null.
     */
    public String getFile() {
        return file;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(FILE)) {
                this.file = object.getString(FILE);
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
            // A null file is dropped by put, giving {} rather than a null entry.
            jsonObject.put(FILE, this.file);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
