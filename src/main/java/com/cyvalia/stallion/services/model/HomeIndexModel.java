/*
 * Carries two strings between callers and JSON. The setters or toObject fill them, and toString
 * writes them back under the same keys, so toString output fed to a new instance's toObject
 * restores both values.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Guest user request body: the device's unique id and its system info, under the same keys as
 * IndexModel ("uuid" and "system_info").
 */
public class HomeIndexModel {

    private final String TAG = "HomeIndexModel";
    private final String UUID = "uuid";
    private final String SYSTEM_INFO = "system_info";

    String uid = null;
    String system_info = null;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSystem_info(String system_info) {
        this.system_info = system_info;
    }

    /**
     * Absent keys keep the current values, so a second call merges into earlier data instead of
     * clearing it. Text that does not parse as a JSON object is logged and returns false, and
     * nothing changes.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(UUID)) {
                this.uid = object.getString(UUID);
            }
            if (object.has(SYSTEM_INFO)) {
                this.system_info = object.getString(SYSTEM_INFO);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        // Stays null if building the JSON throws. A null field is left out of the output, because
        // put with a null value removes the key.
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(UUID, this.uid);
            jsonObject.put(SYSTEM_INFO, this.system_info);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
