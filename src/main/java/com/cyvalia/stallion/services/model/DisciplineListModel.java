/*
 * Holds a list of DisciplineModel entries and converts it to and from JSON whose array sits under
 * "discipline" or stands alone. Each element's JSON text goes to DisciplineModel.toObject, and
 * each entry is written back from DisciplineModel.toString as a nested object. Parsing assigns the
 * new list only after all elements have been read, so a failure leaves the old one. getIDs and
 * getNames return parallel lists built from the current entries.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisciplineListModel implements Serializable {
    private final String TAG = "DisciplineListModel";

    private final String RESPONSE = "discipline";

    /**
     * Empty by default, so getIDs, getNames and toString work before any parse.
     */
    List<DisciplineModel> disciplineList = new ArrayList<>();

    public DisciplineListModel() {

    }

    // Getter - Setter
    public List<DisciplineModel> getDisciplineList() {
        return disciplineList;
    }

    /**
     * Keeps the caller's list by reference, so edits made through either side are shared.
     */
    public void setDisciplineList(List<DisciplineModel> disciplineList) {
        this.disciplineList = disciplineList;
    }

    /**
     * Index i here and in getNames refers to the same entry. Two entries give two ids in list
     * order, with null for an entry that lacks one.
     */
    public ArrayList<String> getIDs() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < disciplineList.size(); i++) {
            result.add(disciplineList.get(i).getId());
        }
        return result;
    }

    public ArrayList<String> getNames() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < disciplineList.size(); i++) {
            result.add(disciplineList.get(i).getName());
        }
        return result;
    }
    // Conversion Functions
    public boolean toObject(String data) {
        try	{
            // Malformed text, a missing "discipline" key or a non-array value throws, is logged,
            // and the method returns false.
            JSONArray rootObject  = new JSONObject(data).getJSONArray(RESPONSE);
            List<DisciplineModel> tempList = new ArrayList<>();

            for (int i=0; i<rootObject.length(); i++) {
                JSONObject eachData = rootObject.getJSONObject(i);
                DisciplineModel disciplineModel = new DisciplineModel();
                // The element's own result is ignored, so a parsed element is added even if it
                // lacked fields.
                disciplineModel.toObject(eachData.toString());
                tempList.add(disciplineModel);
            }

            // Reached only after every element has succeeded, so the list is replaced all at once
            // or not at all.
            disciplineList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * Same loop over an array the caller has already extracted from its wrapper.
     */
    public boolean toObject(JSONArray array) {
        try {

            List<DisciplineModel> tempList = new ArrayList<>();

            for (int i=0; i<array.length(); i++) {
                JSONObject eachData = array.getJSONObject(i);
                DisciplineModel disciplineModel = new DisciplineModel();
                disciplineModel.toObject(eachData.toString());
                tempList.add(disciplineModel);
            }

            disciplineList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<DisciplineModel> tempList = disciplineList;
            for (int i=0; i<tempList.size(); i++) {
                // Parsing each entry's text again nests it as an object. An exception anywhere
                // makes the method return null.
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
     * flag true returns only the array text; flag false returns the object wrapped under
     * "discipline", the same as toString().
     */
    public String toString(boolean flag) {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<DisciplineModel> tempList = disciplineList;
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
