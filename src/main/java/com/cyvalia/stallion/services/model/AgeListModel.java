package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The age options, read from and written to the "age" array.
 */
public class AgeListModel implements Serializable {
    private final String TAG = "AgeListModel";

    private final String RESPONSE = "age";

    List<AgeModel> ageList = new ArrayList<>();

    public List<AgeModel> getAgeList() {
        return ageList;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < ageList.size(); i++) {
            result.add(ageList.get(i).getName());
        }
        return result;
    }

    /**
     * Reads {"age": [...]}. On failure the old list stays and false is returned.
     */
    public boolean toObject(String data) {
        try {
            return toObject(new JSONObject(data).getJSONArray(RESPONSE));
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
        }
        return false;
    }

    /**
     * Same as toObject(String), but takes the bare array. The new list replaces the old one only
     * after every element is read; each element is added whatever its own toObject returns.
     */
    public boolean toObject(JSONArray array) {
        try {
            List<AgeModel> tempList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                AgeModel model = new AgeModel();
                model.toObject(array.getJSONObject(i).toString());
                tempList.add(model);
            }
            ageList = tempList;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
        }
        return false;
    }

    public String toString() {
        return toString(false);
    }

    /**
     * true gives the bare array, which suits toObject(JSONArray); false wraps it under "age".
     */
    public String toString(boolean flag) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ageList.size(); i++) {
                jsonArray.put(new JSONObject(ageList.get(i).toString()));
            }
            if (flag) {
                result = jsonArray.toString();
            } else {
                JSONObject rootObject = new JSONObject();
                rootObject.put(RESPONSE, jsonArray);
                result = rootObject.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return result;
    }
}
