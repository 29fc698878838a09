/*
 * Holds a list of ride entries and converts it to and from JSON, either wrapped as {"response":
 * [...]} or as a bare array. Both toObject overloads build each entry by passing one array
 * element's text to AvailableRidesModel.toObject. Both toString overloads serialize each entry
 * with its own toString and parse that text back into a JSONObject before adding it to the array.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableRidesListModel implements Serializable {

    private final String TAG = "AvailableRidesListModel";

    private final String RESPONSE = "response";
    /**
     * Starts as an empty list. The toObject methods replace it with a new list rather than adding
     * to it.
     */
    List<AvailableRidesModel> availableRidesList;

    public AvailableRidesListModel() {
        this.availableRidesList = new ArrayList<>();
    }

    public List<AvailableRidesModel> getAvailableRidesList() {
        return availableRidesList;
    }

    public void setAvailableRidesList(List<AvailableRidesModel> availableRidesList) {
        this.availableRidesList = availableRidesList;
    }

    /**
     * Expects an object whose "response" key holds an array. A missing key, a non-object element
     * or invalid text is logged and returns false.
     */
    public boolean toObject(String inputString) {
        try {
            JSONObject inputObject = new JSONObject(inputString);

            JSONArray rideArray = inputObject.getJSONArray(RESPONSE);
            List<AvailableRidesModel> list = new ArrayList<>();
            for (int i = 0; i < rideArray.length(); i++) {
                JSONObject rideObject = rideArray.getJSONObject(i);
                AvailableRidesModel availableRidesModel = new AvailableRidesModel();
                // The entry is added whatever this call returns, so an element that only partly
                // parses still appears with the fields it did read.
                availableRidesModel.toObject(rideObject.toString());
                list.add(availableRidesModel);
            }
            // Assigned only after every element has been read, so a failure partway through leaves
            // the previous list unchanged.
            this.availableRidesList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;

    }

    /**
     * Uses the same per-element loop as the string overload, for callers that already hold the
     * array itself.
     */
    public boolean toObject(JSONArray inputArray) {
        try {
            List<AvailableRidesModel> list = new ArrayList<>();
            for (int i = 0; i < inputArray.length(); i++) {
                JSONObject rideObject = inputArray.getJSONObject(i);
                AvailableRidesModel availableRidesModel = new AvailableRidesModel();
                availableRidesModel.toObject(rideObject.toString());
                list.add(availableRidesModel);
            }
            this.availableRidesList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;

    }

    public String toString() {
        try {
            JSONObject jResult = new JSONObject();
            JSONArray arrayResult = new JSONArray();

            List<AvailableRidesModel> rideList = this.availableRidesList;
            // An empty list yields {"response":[]}. A null list throws here, and the method then
            // returns null.
            for (int i = 0; i < rideList.size(); i++) {
                AvailableRidesModel rideModel = rideList.get(i);
                JSONObject jsonObject = new JSONObject(rideModel.toString());
                arrayResult.put(jsonObject);
            }

            jResult.put(RESPONSE, arrayResult);

            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

    public String toString(boolean isAsArray) {
        try {
            JSONObject jResult = new JSONObject();
            JSONArray arrayResult = new JSONArray();

            List<AvailableRidesModel> rideList = this.availableRidesList;
            for (int i = 0; i < rideList.size(); i++) {
                AvailableRidesModel rideModel = rideList.get(i);
                JSONObject jsonObject = new JSONObject(rideModel.toString());
                arrayResult.put(jsonObject);
            }
            // When isAsArray is true, the bare array text, such as [{...},{...}], is returned
            // without the "response" wrapper.
            if (!isAsArray)
                jResult.put(RESPONSE, arrayResult);
            else
                return arrayResult.toString();


            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
