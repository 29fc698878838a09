/*
 * Converts a server list of rides, kept under the "response" key, into RideModel objects and back
 * to JSON. RideModel.toObject parses each element from its text, and serialising re-parses each
 * ride's toString output into the array. The getter and setter share the list field by reference,
 * so callers see and change the same list.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RideListModel implements Serializable {

    private final String TAG = "RideListModel";
    private final String RESPONSE = "response";

    List<RideModel> rideList = new ArrayList<>();

    public List<RideModel> getRideList() {
        return rideList;
    }

    public void setRideList(List<RideModel> rideList) {
        this.rideList = rideList;
    }

    /**
     * Returns false without changing rideList when the JSON is malformed, has no "response" array
     * or holds a non-object element. An element whose RideModel.toObject returns false is still
     * added.
     */
    public boolean toObject(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray(RESPONSE);
            List<RideModel> rideModels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                RideModel obj = new RideModel();
                obj.toObject(jsonObject.toString());
                rideModels.add(obj);
            }
            this.rideList = rideModels;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Takes an array that has already been extracted, such as the output of toString(true), and
     * fills the list from it in the same way.
     */
    public boolean toObject(JSONArray array) {
        try {
            List<RideModel> rideModels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                RideModel obj = new RideModel();
                obj.toObject(jsonObject.toString());
                rideModels.add(obj);
            }
            this.rideList = rideModels;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null rather than partial text when rideList is null or any ride's toString output is
     * not a JSON object.
     */
    public String toString() {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            List<RideModel> rl = rideList;
            for (int i = 0; i < rl.size(); i++) {
                JSONObject jsonObject1 = new JSONObject(rl.get(i).toString());
                array.put(jsonObject1);
            }
            object.put(RESPONSE, array);
            jsonObject = object.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }

    /**
     * With arrayOnly true the result is the bare array, for example [] for an empty list instead
     * of {"response":[]}.
     */
    public String toString(boolean arrayOnly) {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            List<RideModel> rl = rideList;
            for (int i = 0; i < rl.size(); i++) {
                JSONObject jsonObject1 = new JSONObject(rl.get(i).toString());
                array.put(jsonObject1);
            }
            if (!arrayOnly) {
                object.put(RESPONSE, array);
                jsonObject = object.toString();
            } else {
                jsonObject = array.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }

}
