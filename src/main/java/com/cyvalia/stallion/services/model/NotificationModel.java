package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A push message's data payload. Only its text is kept; the sender puts it under "message",
 * and the service overwrites it with the notification body, if the message has one.
 */
public class NotificationModel implements Serializable {

    private final String TAG = "NotificationModel";
    private final String MESSAGE = "message";

    String message = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(MESSAGE)) {
                this.message = object.getString(MESSAGE);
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
            jsonObject.put(MESSAGE, this.message);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
