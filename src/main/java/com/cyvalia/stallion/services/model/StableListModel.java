/*
 * Parses stables from a server reply into StableModel entries, and toString writes them back in
 * the same wrapped form. toObject builds a new list and stores it in stableList, which
 * getStableList then hands out.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's stables, read from the "response" array. A reply without that array is not a
 * stable list.
 */
public class StableListModel {
    private final String TAG = "StableListModel";
    private final String RESPONSE = "response";
    List<StableModel> stableList = new ArrayList<StableModel>();

    /**
     * Returns the field itself, so a caller's edits stay in this model until the next successful
     * toObject replaces the list.
     */
    public List<StableModel> getStableList() {
        return stableList;
    }

    public boolean toObject(String jsonString) {
        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray(RESPONSE);
            List<StableModel> tempList = new ArrayList<StableModel>();
            // Each element is added whatever its own toObject returns.
            for (int i = 0; i < jsonArray.length(); i++) {
                StableModel dummy = new StableModel();
                dummy.toObject(jsonArray.getJSONObject(i).toString());
                tempList.add(dummy);
            }
            // Assigning only here means a failure at element 3 of 5 leaves the old list intact.
            stableList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String retVal = null;
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray tempArray = new JSONArray();
            for (StableModel x : stableList) {
                // If a StableModel's toString is not JSON object text, this throws and the method
                // returns null.
                tempArray.put(new JSONObject(x.toString()));
            }
            jsonData.put(RESPONSE, tempArray);
            retVal = jsonData.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return retVal;
    }
}
