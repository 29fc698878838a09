package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vendor's services, both the category list answer and the update request: the "service"
 * array of ServicesListModel. A reply without that array is not this model, so a plain status
 * reply falls through to StatusModel.
 */
public class UpdateServicesModel {

    private final String TAG = "UpdateServicesModel";
    private final String SERVICE = "service";

    ServicesListModel servicesList = new ServicesListModel();

    public boolean toObject(String jsonString) {
        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray(SERVICE);
            ServicesListModel temp = new ServicesListModel();
            if (!temp.toObject(jsonArray)) {
                return false;
            }
            servicesList = temp;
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
            jsonObject.put(SERVICE, new JSONArray(servicesList.toString(true)));
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
