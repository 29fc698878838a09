/*
 * Wraps a list of ModelModel items and converts it to and from JSON. Both toObject forms build a
 * new list with one ModelModel per array element and swap it in only after the loop finishes; the
 * string form first takes the array from a "response" key. toString writes the same "response"
 * wrapper, and toString(boolean) can return just the bare array instead.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelListModel implements Serializable {
    private final String TAG = "ModelListModel";

    private final String  RESPONSE = "response";

    List<ModelModel> modelList = new ArrayList<>();

    public List<ModelModel> getModelList() {
        return modelList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getModelList.
     */
    public void setModelList(List<ModelModel> modelList) {
        this.modelList = modelList;
    }

    /**
     * A missing "response" array, or an element that is not a JSON object, throws and returns
     * false with the old list untouched. The item's own toObject result is not checked, so every
     * object element is added.
     */
    public boolean toObject(String json) {
        try {
            JSONObject itemJson = new JSONObject(json);

            JSONArray jsonArray = itemJson.getJSONArray(RESPONSE);
            List<ModelModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ModelModel listModel = new ModelModel();
                listModel.toObject(jsonObject.toString());
                listData.add(listModel);
            }
            this.modelList = listData;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Works like the string form but takes the array directly, with no "response" lookup. An empty
     * array yields an empty list.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<ModelModel> listData = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ModelModel itemModel = new ModelModel();
                itemModel.toObject(jsonObject.toString());
                listData.add(itemModel);
            }
            this.modelList = listData;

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

            List<ModelModel> list = this.modelList;
            for (int i = 0; i < list.size(); i++) {
                ModelModel itemModel = list.get(i);
                // Each item goes through its own JSON text and back into a JSONObject, so the
                // output holds exactly the keys that ModelModel.toString writes.
                data.put(new JSONObject(itemModel.toString()));
            }
            jsonObject.put(RESPONSE, data);

            strData = jsonObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return strData;
    }

    /**
     * With isJustList false the result matches toString(). With true it is only the array, for
     * example "[]" for an empty list instead of {"response":[]}.
     */
    public String toString(boolean isJustList) {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray data = new JSONArray();

            List<ModelModel> list = this.modelList;
            for (int i = 0; i < list.size(); i++) {
                ModelModel itemModel = list.get(i);
                data.put(new JSONObject(itemModel.toString()));
            }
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
