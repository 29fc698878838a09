/*
 * Keeps a list of BreedModel items read from or written to JSON under the "breed" key, handing
 * each element to BreedModel's toObject and toString. Besides conversion, it flattens the list
 * into two parallel string lists of ids and names. Failures are logged at debug level and reported
 * as false or null.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BreedListModel implements Serializable {
    private final String TAG = "HomeBreedListModel";
    private final String RESPONSE = "breed";

    List<BreedModel> breedList = new ArrayList<>();

    public List<BreedModel> getBreedList() {
        return breedList;
    }

    public void setBreedList(List<BreedModel> breedList) {
        this.breedList = breedList;
    }

    public BreedListModel() {
    }
    /**
     * Builds a new list of ids in breedList order, so index i here and in getNames refers to the
     * same breed. A breed whose id was never set contributes null.
     */
    public ArrayList<String> getIDs() {

        ArrayList<String> nameList = new ArrayList<>();

        for (int i = 0; i < breedList.size(); i++) {
            nameList.add(breedList.get(i).getId());
        }

        return nameList;
    }
    /**
     * Names come from the "title" key via BreedModel. The list has the same order and length as
     * getIDs and is empty when breedList is empty.
     */
    public ArrayList<String> getNames() {

        ArrayList<String> nameList = new ArrayList<>();

        for (int i = 0; i < breedList.size(); i++) {
            nameList.add(breedList.get(i).getName());
        }

        return nameList;
    }
    /**
     * Needs {"breed": [...]}. A missing or non-array "breed" makes getJSONArray throw, which
     * returns false and keeps the old breedList, since the replacement is assigned after the loop.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            JSONArray jArray = jObject.getJSONArray(RESPONSE);
            List<BreedModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BreedModel data = new BreedModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            breedList = list;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }

    /**
     * Takes an array the caller has already extracted and otherwise works like the String
     * overload.
     */
    public boolean toObject(JSONArray jArray) {

        try {


            List<BreedModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BreedModel data = new BreedModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            breedList = list;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }

    @Override
    public String toString() {
        try {
            JSONObject jObject = new JSONObject();

            JSONArray jArray = new JSONArray();
            for (int i = 0; i < breedList.size(); i++) {
                // Element text must parse back as a JSON object, otherwise this method returns
                // null.
                jArray.put(new JSONObject(breedList.get(i).toString()));
            }
            jObject.put(RESPONSE, jArray);

            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

    /**
     * true gives the bare array text that toObject(JSONArray) reads. false gives the {"breed":
     * [...]} form also produced by toString().
     */
    public String toString(boolean onlyArray) {
        try {
            JSONObject jObject = new JSONObject();

            JSONArray jArray = new JSONArray();
            for (int i = 0; i < breedList.size(); i++) {
                jArray.put(new JSONObject(breedList.get(i).toString()));
            }
            if (!onlyArray)
                jObject.put(RESPONSE, jArray);
            else
                return jArray.toString();
            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
