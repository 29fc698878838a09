/*
 * Holds a list of StableModel entries and converts it to and from JSON, either wrapped as
 * {"stable":[...]} or as a bare array. Both toObject overloads build the new list in a local and
 * assign it only after every element is read, so a failure leaves the previous list in place.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeStableListModel implements Serializable {
    private final String TAG = "HomeStableListModel";
    private final String RESPONSE = "stable";
    List<StableModel> stableList;

    public HomeStableListModel() {

        stableList = new ArrayList<StableModel>();
    }

    public List<StableModel> getStableList() {
        return stableList;
    }

    public void setStableList(List<StableModel> stableList) {
        this.stableList = stableList;
    }

    /**
     * Expects an object whose stable key holds an array; a missing key or a non-array value throws
     * inside and yields false. StableModel.toObject's result is not checked, so each array entry
     * adds one element.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray tmpJsonArray = json.getJSONArray(RESPONSE);
            List<StableModel> tempList = new ArrayList<StableModel>();
            for (int i = 0; i < tmpJsonArray.length(); i++) {
                JSONObject tempJson = tmpJsonArray.getJSONObject(i);
                StableModel dummy = new StableModel();
                dummy.toObject(tempJson.toString());
                tempList.add(dummy);
            }
            stableList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * Used by HomePageModel with the array already extracted. An empty array replaces the list
     * with an empty one and still returns true.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<StableModel> tempList = new ArrayList<StableModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJson = jsonArray.getJSONObject(i);
                StableModel dummy = new StableModel();
                dummy.toObject(tempJson.toString());
                tempList.add(dummy);
            }
            stableList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * Each element's own JSON text is re-parsed into an object; if any of it is not valid object
     * text, the exception is logged and null is returned.
     */
    public String toString() {
        JSONObject jsonData = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            JSONArray tempArray = new JSONArray();
            for (StableModel x : stableList) {
                tempArray.put(new JSONObject(x.toString()));
            }
            jsonData.put(RESPONSE, tempArray);
            retVal = jsonData.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);

        }
        return retVal;
    }

    /**
     * True gives the bare array, e.g. two stables yield [{…},{…}]; false gives the same text as
     * toString(), {"stable":[{…},{…}]}. An empty list yields [] or {"stable":[]}.
     */
    public String toString(boolean isArray) {
        JSONObject jsonData = null;
        JSONArray tempArray = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            tempArray = new JSONArray();
            for (StableModel x : stableList) {
                tempArray.put(new JSONObject(x.toString()));
            }
            if (!isArray) {
                jsonData.put(RESPONSE, tempArray);
                retVal = jsonData.toString();
            } else {
                retVal = tempArray.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return retVal;
    }
}
