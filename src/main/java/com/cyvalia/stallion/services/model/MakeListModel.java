/*
 * Holds a list of MakeModel entries exchanged as a JSON array under the "response" key. Each entry
 * is parsed and serialized by MakeModel through its JSON string. The wrapped forms of toObject and
 * toString handle a full "response" document. The bare-array forms handle the array alone, without
 * the wrapper key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakeListModel implements Serializable {
    private final String TAG = "MakeListModel";
    private final String RESPONSE = "response";

    List<MakeModel> makeList = new ArrayList<>();

    public List<MakeModel> getMakeList() {
        return makeList;
    }

    public void setMakeList(List<MakeModel> makeList) {
        this.makeList = makeList;
    }

    /**
     * Returns false when "response" is missing or is not an array. Because the list is swapped in
     * only at the end, the old list survives any failure. An entry's own toObject result is
     * ignored, so an entry that failed to parse is still kept.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            JSONArray jsonArray = object.getJSONArray(RESPONSE);
            List<MakeModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                MakeModel model = new MakeModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.makeList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Accepts the bare array directly, with the same all-or-nothing swap at the end.
     */
    public boolean toObject(JSONArray jsonArray) {
        boolean status = true;
        try {
            List<MakeModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                MakeModel model = new MakeModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.makeList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The field is read without a null check. After setMakeList(null) the size call
            // throws, and the catch turns that into a null result.
            List<MakeModel> list = makeList;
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
     * With rawArray true the wrapper is dropped: two entries give "[{...},{...}]" instead of
     * {"response":[{...},{...}]}.
     */
    public String toString(boolean rawArray) {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<MakeModel> list = makeList;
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
