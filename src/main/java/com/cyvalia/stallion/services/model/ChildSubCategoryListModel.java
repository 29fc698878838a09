/*
 * Holds an ordered list of ChildSubCategoryModel entries and converts it to and from JSON whose
 * array sits under "response". The list field is the only state. Both parsers replace it whole
 * after converting every element through ChildSubCategoryModel.toObject. Both writers walk it and
 * parse each entry's toString text into a JSON array, which is then either wrapped or returned
 * bare.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildSubCategoryListModel implements Serializable {

    private final String TAG = "SubCategoryModel";
    private final String RESPONSE = "response";

    /**
     * Starts empty rather than null so the writers produce an empty array before any parse. If the
     * setter stores null, the writers return null.
     */
    List<ChildSubCategoryModel> childSubCatListModel = new ArrayList<>();

    public List<ChildSubCategoryModel> getChildSubCatListModel() {
        return childSubCatListModel;
    }

    public void setChildSubCatListModel(List<ChildSubCategoryModel> childSubCatListModel) {
        this.childSubCatListModel = childSubCatListModel;
    }

    /**
     * Expects text like {"response":[{...},{...}]}; with two elements the list ends with two
     * entries in the same order. A missing "response" key, a non-array value or a non-object
     * element makes the method return false and keeps the old list.
     */
    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            JSONArray jsonArray = jsonObject.getJSONArray(RESPONSE);

            List<ChildSubCategoryModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                ChildSubCategoryModel childSubCategoryModel = new ChildSubCategoryModel();
                // Whatever this call returns, the entry is added, so an element missing keys still
                // takes a slot in the list.
                childSubCategoryModel.toObject(resObj.toString());

                list.add(childSubCategoryModel);
            }

            this.childSubCatListModel = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    /**
     * Accepts the bare array that toString(true) produces, once it is wrapped in new
     * JSONArray(...), which gives a round trip without the "response" key.
     */
    public boolean toObject(JSONArray jsonArray){

        try {

            List<ChildSubCategoryModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                ChildSubCategoryModel childSubCategoryModel = new ChildSubCategoryModel();
                childSubCategoryModel.toObject(resObj.toString());

                list.add(childSubCategoryModel);
            }

            this.childSubCatListModel = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    @Override
    public String toString(){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < childSubCatListModel.size(); i++)
            {
                ChildSubCategoryModel childSubCategoryModel = childSubCatListModel.get(i);

                // Parsing the entry's JSON text back nests it as an object in the array. If that
                // text is not a JSON object the whole method returns null.
                JSONObject jsonObject = new JSONObject(childSubCategoryModel.toString());

                responseArraty.put(jsonObject);

            }

            mainObject.put(RESPONSE, responseArraty);

            return mainObject.toString();

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

    public String toString(boolean onlyArray){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < childSubCatListModel.size(); i++)
            {
                ChildSubCategoryModel childSubCategoryModel = childSubCatListModel.get(i);

                JSONObject jsonObject = new JSONObject(childSubCategoryModel.toString());

                responseArraty.put(jsonObject);

            }

            // Only the wrapped form needs the "response" key, so it is added just on this branch.
            // An empty list yields {"response":[]} here or [] in the else branch.
            if(!onlyArray) {

                mainObject.put(RESPONSE, responseArraty);
                return mainObject.toString();

            }else{

                return responseArraty.toString();
            }

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

}
