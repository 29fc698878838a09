/*
 * Holds a page of HomeHorseModel entries plus a total count string, read from and written to JSON
 * of the form {"count":…, "response":[…]}. toObject(String) picks up the count and then passes the
 * array to toObject(JSONArray). That overload builds a fresh list and swaps it in only after all
 * elements are read.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HorseListModel implements Serializable {
    private final String TAG = "HorseListModel";
    private final String RESPONSE = "response";
    private final String COUNT = "count";
    List<HomeHorseModel> horseList;
    /**
     * Kept as the raw string from the count key; null until a count is parsed or set.
     */
    String count;

    public HorseListModel() {
        count = null;
        horseList = new ArrayList<HomeHorseModel>();
    }

    public List<HomeHorseModel> getHorseList() {
        return horseList;
    }

    public void setHorseList(List<HomeHorseModel> horseList) {
        this.horseList = horseList;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // The count is optional and is read before the array, so it is updated even when the
            // response key then turns out to be missing and the call returns false.
            if (json.has(COUNT)) {
                count = json.getString(COUNT);
            }
            JSONArray tmpJsonArray = json.getJSONArray(RESPONSE);
            return toObject(tmpJsonArray);
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * HomeHorseModel.toObject's result is not checked. Any entry that is not a JSON object throws
     * and leaves the old list untouched.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<HomeHorseModel> tempList = new ArrayList<HomeHorseModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJson = jsonArray.getJSONObject(i);
                HomeHorseModel dummy = new HomeHorseModel();
                dummy.toObject(tempJson.toString());
                tempList.add(dummy);
            }
            horseList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    public String toString() {
        JSONObject jsonData = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            // A null count is dropped by put, so the output then holds only the response key.
            jsonData.put(COUNT, count);
            JSONArray tempArray = new JSONArray();
            for (HomeHorseModel x : horseList) {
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
     * Unlike toString(), neither form carries the count: false gives {"response":[…]} and true
     * gives the bare array.
     */
    public String toString(boolean isArray) {
        JSONObject jsonData = null;
        JSONArray tempArray = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            tempArray = new JSONArray();
            for (HomeHorseModel x : horseList) {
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
