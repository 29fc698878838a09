/*
 * Holds a list of HomeHorseModel items that is read from and written to a JSON array under the
 * "lastest" key. Each element is parsed or serialized by HomeHorseModel itself through its JSON
 * string, and the list-level methods only wrap that array. One toObject takes the whole wrapped
 * object and the other a bare array. toString(boolean) chooses between the same two output shapes.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestListModel implements Serializable {
    private final String TAG = "LatestListModel";
    private final String RESPONSE = "lastest";

    List<HomeHorseModel> latestList = new ArrayList<>();

    public List<HomeHorseModel> getLatestList() {
        return latestList;
    }

    public void setLatestList(List<HomeHorseModel> latestList) {
        this.latestList = latestList;
    }

    /**
     * The new list is built aside and assigned only after every element is read. A failure
     * partway, such as a missing "lastest" key or a non-object element, therefore returns false
     * and keeps the previous list. Each element's own toObject result is not checked, so an
     * element it could not parse is still added.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            JSONArray jsonArray = object.getJSONArray(RESPONSE);
            List<HomeHorseModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                HomeHorseModel model = new HomeHorseModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.latestList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Runs the same loop as the string version, for callers that already hold the bare array, with
     * no wrapper key to look up.
     */
    public boolean toObject(JSONArray jsonArray) {
        boolean status = true;
        try {
            List<HomeHorseModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                HomeHorseModel model = new HomeHorseModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.latestList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Each element's text is parsed back into a JSONObject so it nests as an object. If any
     * element's toString returns null or non-JSON text, the whole method returns null.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<HomeHorseModel> list = latestList;
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(new JSONObject(list.get(i).toString()));
            }
            jsonObject.put(RESPONSE, jsonArray);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }

    /**
     * With rawArray true the result is the bare array, for example "[]" for an empty list. With
     * false it matches toString(), for example {"lastest":[]}.
     */
    public String toString(boolean rawArray) {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<HomeHorseModel> list = latestList;
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(new JSONObject(list.get(i).toString()));
            }
            if(!rawArray) {
                jsonObject.put(RESPONSE, jsonArray);
                object = jsonObject.toString();
            } else {
                object = jsonArray.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
