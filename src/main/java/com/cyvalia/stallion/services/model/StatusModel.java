package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Plain server answer with keys status, message and extra. A reply without "status" is not a
 * StatusModel, so the next model in parseResponse gets its turn.
 */
public class StatusModel implements Serializable {

    private final String TAG = "StatusModel";
    private final String STATUS = "status";
    private final String MESSAGE = "message";
    private final String EXTRA = "extra";

    boolean status = false;
    String message = null;
    String extra = null;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * "status" is required; message and extra are optional and keep their values when absent.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            this.status = object.getBoolean(STATUS);
            if (object.has(MESSAGE)) {
                this.message = object.getString(MESSAGE);
            }
            if (object.has(EXTRA)) {
                this.extra = object.getString(EXTRA);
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
            jsonObject.put(STATUS, this.status);
            jsonObject.put(MESSAGE, this.message);
            jsonObject.put(EXTRA, this.extra);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
