/*
 * Keeps a list of MyCompletedRideModel entries and moves it between that list and JSON text.
 * Reading builds a new list element by element and assigns it only after every element has been
 * read, so a failure leaves the earlier list in place. Writing puts each entry's own JSON under
 * "response", or returns the bare array when asked.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCompletedRideListModel implements Serializable {
    private final String TAG = "MyCompletedRideList";

    private final String  RESPONSE = "response";

    /**
     * The list starts empty rather than null, so toString works on a new instance and yields
     * {"response":[]}.
     */
    List<MyCompletedRideModel> myCompletedRideList = new ArrayList<>();

    public List<MyCompletedRideModel> getMyCompletedRideList() {
        return myCompletedRideList;
    }

    public void setMyCompletedRideList(List<MyCompletedRideModel> myCompletedRideList) {
        this.myCompletedRideList = myCompletedRideList;
    }

    /**
     * Expects an object whose "response" value is an array of objects; anything else throws inside
     * the try and the method returns false. The boolean from each entry's toObject is not checked,
     * so every element that is a JSON object is added.
     */
    public boolean toObject(String json) {
        try {
            JSONObject itemJson = new JSONObject(json);

            JSONArray jsonArray = itemJson.getJSONArray(RESPONSE);
            List<MyCompletedRideModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyCompletedRideModel listModel = new MyCompletedRideModel();
                listModel.toObject(jsonObject.toString());
                listData.add(listModel);
            }
            this.myCompletedRideList = listData;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Takes an array that has already been extracted, so it skips the "response" lookup but keeps
     * the same all-or-nothing replacement.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<MyCompletedRideModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyCompletedRideModel itemModel = new MyCompletedRideModel();
                itemModel.toObject(jsonObject.toString());
                listData.add(itemModel);
            }
            this.myCompletedRideList = listData;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray data = new JSONArray();

            List<MyCompletedRideModel> list = this.myCompletedRideList;
            for (int i = 0; i < list.size(); i++) {
                MyCompletedRideModel itemModel = list.get(i);
                // Each entry is turned into text and parsed back into a JSONObject, so its
                // toString must return valid JSON. Otherwise the whole call fails and returns
                // null.
                data.put(new JSONObject(itemModel.toString()));
            }
            jsonObject.put(RESPONSE, data);

            strData = jsonObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return strData;
    }

    public String toString(boolean isJustList) {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray data = new JSONArray();

            List<MyCompletedRideModel> list = this.myCompletedRideList;
            for (int i = 0; i < list.size(); i++) {
                MyCompletedRideModel itemModel = list.get(i);
                data.put(new JSONObject(itemModel.toString()));
            }
            // With isJustList false this reproduces toString(); with true it returns only the
            // array text.
            if (!isJustList) {
                jsonObject.put(RESPONSE, data);

                strData = jsonObject.toString();
            } else {
                strData = data.toString();
            }

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return strData;
    }

}
