/*
 * Holds a list of ColourModel entries and converts it to and from JSON. In that JSON the array
 * sits under the "colour" key or stands as a bare array. Parsing builds each entry by passing one
 * array element's JSON text to ColourModel.toObject, and serializing does the reverse through
 * ColourModel.toString. Both parse paths fill a fresh list and assign it only after every element
 * has been read, so a failed parse leaves the old list in place. getIDs and getNames read the
 * current list and return parallel lists.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColourListModel implements Serializable {
    private final String TAG = "AgeListModel";

    private final String RESPONSE = "colour";

    /**
     * Starts empty rather than null, so getIDs, getNames and toString work on a new instance and
     * return empty results.
     */
    List<ColourModel> colourList = new ArrayList<>();

    public ColourListModel() {

    }

    // Getter - Setter
    public List<ColourModel> getColourList() {
        return colourList;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show up here. With a
     * null list, getIDs and getNames throw NullPointerException, and toString logs and returns
     * null.
     */
    public void setColourList(List<ColourModel> colourList) {
        this.colourList = colourList;
    }

    /**
     * Returns ids in list order, so index i here matches index i of getNames. An entry with no id
     * adds null rather than being skipped.
     */
    public ArrayList<String> getIDs() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < colourList.size(); i++) {
            result.add(colourList.get(i).getId());
        }
        return result;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < colourList.size(); i++) {
            result.add(colourList.get(i).getName());
        }
        return result;
    }
    // Conversion Functions
    public boolean toObject(String data) {
        try	{
            // Expects an object like {"colour":[...]}. Malformed text, a missing key or a
            // non-array value throws, goes to the catch, and the method returns false.
            JSONArray rootObject  = new JSONObject(data).getJSONArray(RESPONSE);
            List<ColourModel> tempList = new ArrayList<>();

            for (int i=0; i<rootObject.length(); i++) {
                JSONObject eachData = rootObject.getJSONObject(i);
                ColourModel colourModel = new ColourModel();
                // The element's boolean result is not checked, so an element lacking some keys is
                // still added with those fields null.
                colourModel.toObject(eachData.toString());
                tempList.add(colourModel);
            }

            // Reached only once every element has parsed, so the list is replaced all at once or
            // not at all.
            colourList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * Same loop as the string form, but it takes the array directly for callers that have already
     * unwrapped the "colour" key.
     */
    public boolean toObject(JSONArray array) {
        try {

            List<ColourModel> tempList = new ArrayList<>();

            for (int i=0; i<array.length(); i++) {
                JSONObject eachData = array.getJSONObject(i);
                ColourModel colourModel = new ColourModel();
                colourModel.toObject(eachData.toString());
                tempList.add(colourModel);
            }

            colourList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * Each entry's JSON text is parsed back into an object, so the array holds nested objects
     * rather than quoted strings. For one entry with id "3" and title "Bay" the result is
     * {"colour":[{"id":"3","title":"Bay"}]}. Any exception gives null.
     */
    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<ColourModel> tempList = colourList;
            for (int i=0; i<tempList.size(); i++) {
                jsonArray.put(new JSONObject(tempList.get(i).toString()));
            }
            rootObject.put(RESPONSE, jsonArray);
            result = rootObject.toString();
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }

    /**
     * flag true returns the bare array, e.g. [{"id":"3","title":"Bay"}]. flag false returns the
     * same wrapped form as toString().
     */
    public String toString(boolean flag) {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<ColourModel> tempList = colourList;
            for (int i=0; i<tempList.size(); i++) {
                jsonArray.put(new JSONObject(tempList.get(i).toString()));
            }
            if( !flag ) {
                rootObject.put(RESPONSE, jsonArray);
                result = rootObject.toString();
            }
            else{
                result = jsonArray.toString();
            }
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }
}
