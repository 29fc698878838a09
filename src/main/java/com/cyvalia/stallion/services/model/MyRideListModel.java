/*
 * Converts between JSON text and a list of MyRideModel rides. The string input keyed by "response"
 * and the bare-array input run the same loop, which creates one MyRideModel per object, and
 * myRideList is replaced only once the loop completes. Output goes the other way through each
 * ride's toString, wrapped under "response" unless the bare array is asked for.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyRideListModel implements Serializable {
    private final String TAG = "MyRideListModel";

    private final String  RESPONSE = "response";

    /**
     * The list is not null after construction. If a setter call stores null, both toString forms
     * throw inside their try and return null.
     */
    List<MyRideModel> myRideList = new ArrayList<>();

    public List<MyRideModel> getMyRideList() {
        return myRideList;
    }

    public void setMyRideList(List<MyRideModel> myRideList) {
        this.myRideList = myRideList;
    }

    public boolean toObject(String json) {
        try {
            JSONObject itemJson = new JSONObject(json);

            JSONArray jsonArray = itemJson.getJSONArray(RESPONSE);
            List<MyRideModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyRideModel listModel = new MyRideModel();
                // The ride's own return value is dropped. MyRideModel.toObject returns false for a
                // ride missing its id or a location, yet that partly filled ride is still added.
                listModel.toObject(jsonObject.toString());
                listData.add(listModel);
            }
            this.myRideList = listData;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Used when the array has already been taken out of a larger object; an empty array sets the
     * list to empty.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<MyRideModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyRideModel itemModel = new MyRideModel();
                itemModel.toObject(jsonObject.toString());
                listData.add(itemModel);
            }
            this.myRideList = listData;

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

            List<MyRideModel> list = this.myRideList;
            for (int i = 0; i < list.size(); i++) {
                MyRideModel itemModel = list.get(i);
                // If any ride's text fails to parse back, the exception ends the loop and the
                // method returns null rather than a partial array.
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

            List<MyRideModel> list = this.myRideList;
            for (int i = 0; i < list.size(); i++) {
                MyRideModel itemModel = list.get(i);
                data.put(new JSONObject(itemModel.toString()));
            }
            // For example, two rides with isJustList true give "[{...},{...}]", and with false
            // they give {"response":[{...},{...}]}.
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
