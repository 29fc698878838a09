package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities, read from and written to the "city" array.
 */
public class HomeCityListModel implements Serializable {
    private final String TAG = "HomeCityListModel";

    private final String RESPONSE = "city";

    List<HomeCityModel> cityList = new ArrayList<>();

    public List<HomeCityModel> getCityList() {
        return cityList;
    }

    /**
     * IDs in list order, so index i here matches index i of getNames().
     */
    public ArrayList<String> getIDs() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            result.add(cityList.get(i).getId());
        }
        return result;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            result.add(cityList.get(i).getName());
        }
        return result;
    }

    /**
     * Reads {"city": [...]}. On failure the old list stays and false is returned.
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
            List<HomeCityModel> tempList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                HomeCityModel model = new HomeCityModel();
                model.toObject(array.getJSONObject(i).toString());
                tempList.add(model);
            }
            cityList = tempList;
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
     * true gives the bare array, which suits toObject(JSONArray); false wraps it under "city".
     */
    public String toString(boolean flag) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < cityList.size(); i++) {
                jsonArray.put(new JSONObject(cityList.get(i).toString()));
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
