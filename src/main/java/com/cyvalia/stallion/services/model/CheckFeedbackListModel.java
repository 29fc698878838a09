/*
 * Holds an ordered list of CheckFeedbackModel entries and converts it to and from JSON whose array
 * sits under the key "response". One parser fills the list from a whole response text and the
 * other from an array already extracted. One writer produces the wrapped object and the other can
 * produce the bare array. Each element goes through the entry's own toObject and toString, so
 * CheckFeedbackModel defines the item fields.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckFeedbackListModel implements Serializable {

    private final String TAG = "CheckFeedbackListModel";
    /**
     * Key under which the wrapped form holds the array; text that lacks it fails to parse.
     */
    private final String RESPONSE = "response";

    List<CheckFeedbackModel> checkFeedbackList = new ArrayList<>();

    public List<CheckFeedbackModel> getCheckFeedbackList() {
        return checkFeedbackList;
    }

    public void setCheckFeedbackList(List<CheckFeedbackModel> checkFeedbackList) {
        this.checkFeedbackList = checkFeedbackList;
    }


    /**
     * This parser repeats the element loop instead of delegating, so a change to element handling
     * must be made in both parsers. A top level that is not an object, a missing or non-array
     * "response", or a non-object element makes the method return false and leaves the old list
     * untouched.
     */
    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            JSONArray jsonArray = jsonObject.getJSONArray(RESPONSE);

            List<CheckFeedbackModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                CheckFeedbackModel checkFeedbackModel = new CheckFeedbackModel();
                // Whatever this returns, the entry is added to the list.
                checkFeedbackModel.toObject(resObj.toString());

                list.add(checkFeedbackModel);
            }

            // Assigning only after the loop means a failure partway through never leaves a
            // half-filled list.
            this.checkFeedbackList = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    public boolean toObject(JSONArray jsonArray){

        try {

            List<CheckFeedbackModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                CheckFeedbackModel checkFeedbackModel = new CheckFeedbackModel();
                checkFeedbackModel.toObject(resObj.toString());

                list.add(checkFeedbackModel);
            }

            this.checkFeedbackList = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    /**
     * If any entry's toString text cannot be parsed as a JSON object, the whole call returns null.
     * An empty list gives {"response":[]}.
     */
    @Override
    public String toString(){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < checkFeedbackList.size(); i++)
            {
                CheckFeedbackModel checkFeedbackModel = checkFeedbackList.get(i);

                JSONObject jsonObject = new JSONObject(checkFeedbackModel.toString());

                responseArraty.put(jsonObject);
            }

            mainObject.put(RESPONSE, responseArraty);

            return mainObject.toString();

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

    /**
     * onlyArray true returns just the array text, without the "response" wrapper. false gives the
     * same text as toString().
     */
    public String toString(boolean onlyArray){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < checkFeedbackList.size(); i++)
            {
                CheckFeedbackModel checkFeedbackModel = checkFeedbackList.get(i);

                JSONObject jsonObject = new JSONObject(checkFeedbackModel.toString());

                responseArraty.put(jsonObject);

            }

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
