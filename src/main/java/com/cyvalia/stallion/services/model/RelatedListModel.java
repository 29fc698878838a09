/*
 * Turns a JSON list of related horse entries into HomeHorseModel objects and back. Parsing accepts
 * either an object whose "realted" key holds the array, or the bare array; each element is handed
 * to HomeHorseModel.toObject as text. Serialising re-parses each element's toString output. It
 * then either wraps the array under the same key or, with toString(true), returns it bare, so each
 * output form matches one of the two parse inputs.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelatedListModel implements Serializable {

    private final String TAG = "RelatedListModel";
    private final String RESPONSE = "realted";

    List<HomeHorseModel> relatedList = new ArrayList<>();

    public List<HomeHorseModel> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(List<HomeHorseModel> relatedList) {
        this.relatedList = relatedList;
    }

    /**
     * Returns false and leaves the current list untouched when the text is not JSON, the key is
     * missing or an element is not an object, because the new list replaces the old one only after
     * every element is read. Each element's own toObject result is not checked, so the element is
     * added either way.
     */
    public boolean toObject(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray(RESPONSE);
            List<HomeHorseModel> horseModels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                HomeHorseModel obj = new HomeHorseModel();
                obj.toObject(jsonObject.toString());
                horseModels.add(obj);
            }
            this.relatedList = horseModels;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Runs the same element loop as the string form but skips the wrapper lookup. A null array
     * throws inside the try and yields false.
     */
    public boolean toObject(JSONArray array) {
        try {
            List<HomeHorseModel> horseModels = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                HomeHorseModel obj = new HomeHorseModel();
                obj.toObject(jsonObject.toString());
                horseModels.add(obj);
            }
            this.relatedList = horseModels;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null rather than partial text when relatedList is null or any element's toString
     * output cannot be re-parsed as a JSON object.
     */
    public String toString() {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            List<HomeHorseModel> rl = relatedList;
            for (int i = 0; i < rl.size(); i++) {
                JSONObject jsonObject1 = new JSONObject(rl.get(i).toString());
                array.put(jsonObject1);
            }
            object.put(RESPONSE, array);
            jsonObject = object.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }

    /**
     * toString(false) gives the same text as toString(). With true, two entries come out as
     * [{...},{...}] instead of {"realted":[{...},{...}]}.
     */
    public String toString(boolean arrayOnly) {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            List<HomeHorseModel> rl = relatedList;
            for (int i = 0; i < rl.size(); i++) {
                JSONObject jsonObject1 = new JSONObject(rl.get(i).toString());
                array.put(jsonObject1);
            }
            if (!arrayOnly) {
                object.put(RESPONSE, array);
                jsonObject = object.toString();
            } else {
                jsonObject = array.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }
}
