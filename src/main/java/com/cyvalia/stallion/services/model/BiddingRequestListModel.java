/*
 * Keeps a list of BiddingRequestModel items and converts it to and from JSON, handing each element
 * to that element's own toObject and toString. Input comes either as an object whose "response"
 * key holds the array, or as the bare array, and output can be produced in the same two shapes.
 * Errors are logged at debug level and reported as false or null.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiddingRequestListModel implements Serializable {
    private final String TAG = BiddingRequestListModel.class.getSimpleName();
    private final String RESPONSE = "response";

    /**
     * Starts as an empty list, so the serializers work before any parse.
     */
    List<BiddingRequestModel> biddingListModels = new ArrayList<>();

    public List<BiddingRequestModel> getBiddingListModels() {
        return biddingListModels;
    }

    public void setBiddingListModels(List<BiddingRequestModel> biddingListModels) {
        this.biddingListModels = biddingListModels;
    }

    public BiddingRequestListModel() {
    }

    /**
     * Expects {"response": [ ... ]}. A missing key or a non-array value throws and returns false.
     * Elements go into a fresh list that replaces the field only after the loop, so on failure the
     * previous list is kept. An empty array gives an empty list and true.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            JSONArray jArray = jObject.getJSONArray(RESPONSE);
            List<BiddingRequestModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BiddingRequestModel data = new BiddingRequestModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            biddingListModels = list;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }

    /**
     * Does the same as the String overload for callers that already hold the array, with no
     * wrapper key needed.
     */
    public boolean toObject(JSONArray jArray) {

        try {


            List<BiddingRequestModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BiddingRequestModel data = new BiddingRequestModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            biddingListModels = list;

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
            for (int i = 0; i < biddingListModels.size(); i++) {
                // Each element's toString must yield JSON object text. If it does not, the
                // JSONObject constructor throws and the whole method returns null.
                jArray.put(new JSONObject(biddingListModels.get(i).toString()));
            }
            jObject.put(RESPONSE, jArray);

            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

    /**
     * With onlyArray true, returns just the array text, e.g. [{...},{...}], which matches what
     * toObject(JSONArray) reads. With false, returns the same wrapped form as toString().
     */
    public String toString(boolean onlyArray) {
        try {
            JSONObject jObject = new JSONObject();

            JSONArray jArray = new JSONArray();
            for (int i = 0; i < biddingListModels.size(); i++) {
                jArray.put(new JSONObject(biddingListModels.get(i).toString()));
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
