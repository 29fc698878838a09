/*
 * Converts a list of vehicles to and from JSON, either as an object whose "response" key holds the
 * array or as a bare array, with each element handled by VehicleModel's own toObject and toString.
 * Parsing builds a fresh list and assigns it only after every element is read, so a failure leaves
 * the previous list intact. UserModel uses the bare-array forms for its "uservehicle" key:
 * toObject(JSONArray) when reading and toString(true) when writing. getPosition searches the
 * current list by id.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*Model for all vehicle List*/
public class VehicleListModel implements Serializable {
    private final String TAG = "VehicleListModel";
    private final String RESPONSE = "response";
    /**
     * Starts empty, so the serializers produce an empty array and getPosition returns -1 before
     * anything is loaded.
     */
    List<VehicleModel> vehicleList = new ArrayList<>();

    public List<VehicleModel> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleModel> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /*get position of vehicle in list*/

    public int getPosition(String id) {
        // Index of the first vehicle whose id matches ignoring case, or -1 for no match or an
        // empty list. Entries without an id are skipped.
        int pos = 0;
        for (VehicleModel vehicle : vehicleList) {
            // A null id argument never matches, because equalsIgnoreCase(null) is false.
            if (vehicle.getId() != null && vehicle.getId().equalsIgnoreCase(id)) {
                return pos;
            } else {
                pos++;
            }
        }
        return -1;
    }

    public boolean toObject(String object) {
        try {
            // Expects {"response":[...]}; a bare array or a missing key throws and returns false.
            JSONArray vehicleArray = new JSONObject(object).getJSONArray(RESPONSE);
            List<VehicleModel> vehicleList = new ArrayList<>();
            for (int u = 0; u < vehicleArray.length(); u++) {
                JSONObject vehicleObj = vehicleArray.getJSONObject(u);
                VehicleModel vehicleModel = new VehicleModel();
                // The element's parse result is not checked, so a vehicle that fails to parse is
                // still added.
                vehicleModel.toObject(vehicleObj.toString());
                vehicleList.add(vehicleModel);
            }
            this.vehicleList = vehicleList;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /*json array to object*/
    public boolean toObject(JSONArray array) {
        // A null array throws when its length is read, and the method returns false with the old
        // list kept.
        try {
            List<VehicleModel> vehicleList = new ArrayList<>();
            for (int u = 0; u < array.length(); u++) {
                JSONObject vehicleObj = array.getJSONObject(u);
                VehicleModel vehicleModel = new VehicleModel();
                vehicleModel.toObject(vehicleObj.toString());
                vehicleList.add(vehicleModel);
            }
            this.vehicleList = vehicleList;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            List<VehicleModel> list = vehicleList;
            for (int u = 0; u < list.size(); u++) {
                array.put(new JSONObject(list.get(u).toString()));
            }
            jsonObject.put(RESPONSE, array);
            body = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }

    public String toString(boolean isResponse) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            List<VehicleModel> list = vehicleList;
            for (int u = 0; u < list.size(); u++) {
                // One vehicle whose text cannot be parsed back makes the whole method return null.
                array.put(new JSONObject(list.get(u).toString()));
            }

            // isResponse true returns the bare array that UserModel embeds; false wraps it under
            // "response" like toString().
            if (!isResponse) {
                jsonObject.put(RESPONSE, array);
                body = jsonObject.toString();
            } else {
                body = array.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }


}
