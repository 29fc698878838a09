package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The withers options, read from and written to the "withers" array.
 */
public class WithersListModel implements Serializable {
    private final String TAG = "WithersListModel";

    private final String RESPONSE = "withers";

    List<WithersModel> withersList = new ArrayList<>();

    public List<WithersModel> getWithersList() {
        return withersList;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < withersList.size(); i++) {
            result.add(withersList.get(i).getName());
        }
        return result;
    }

    /**
     * Reads {"withers": [...]}. On failure the old list stays and false is returned.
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
            List<WithersModel> tempList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                WithersModel model = new WithersModel();
                model.toObject(array.getJSONObject(i).toString());
                tempList.add(model);
            }
            withersList = tempList;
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
     * true gives the bare array, which suits toObject(JSONArray); false wraps it under "withers".
     */
    public String toString(boolean flag) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < withersList.size(); i++) {
                jsonArray.put(new JSONObject(withersList.get(i).toString()));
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
