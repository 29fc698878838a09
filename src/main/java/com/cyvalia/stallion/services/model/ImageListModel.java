/*
 * Holds a list of ImagesModel entries for a gallery and converts it to and from JSON, either
 * wrapped as {"gallery":[...]} or as a bare array. Both toObject overloads fill a local list and
 * assign it only after every element is read, so a parse failure leaves the previous list
 * unchanged.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageListModel implements Serializable {
    private final String TAG = "ImageListModel";
    private final String RESPONSE = "gallery";
    List<ImagesModel> galleryList;

    public ImageListModel() {
        galleryList = new ArrayList<ImagesModel>();
    }

    public List<ImagesModel> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<ImagesModel> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * Needs an object with a gallery key holding an array; otherwise it returns false. Each array
     * entry adds one element whether or not ImagesModel.toObject succeeds, since its result is
     * ignored.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray tmpJsonArray = json.getJSONArray(RESPONSE);
            List<ImagesModel> tempList = new ArrayList<ImagesModel>();
            for (int i = 0; i < tmpJsonArray.length(); i++) {
                JSONObject tempJson = tmpJsonArray.getJSONObject(i);
                ImagesModel dummy = new ImagesModel();
                dummy.toObject(tempJson.toString());
                tempList.add(dummy);
            }
            galleryList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * For callers that already hold the array. An empty array yields an empty list and true.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<ImagesModel> tempList = new ArrayList<ImagesModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tempJson = jsonArray.getJSONObject(i);
                ImagesModel dummy = new ImagesModel();
                dummy.toObject(tempJson.toString());
                tempList.add(dummy);
            }
            galleryList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * Re-parses each element's toString text as a JSON object; the first failure is logged and
     * makes the method return null.
     */
    public String toString() {
        JSONObject jsonData = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            JSONArray tempArray = new JSONArray();
            for (ImagesModel x : galleryList) {
                tempArray.put(new JSONObject(x.toString()));
            }
            jsonData.put(RESPONSE, tempArray);
            retVal = jsonData.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);

        }
        return retVal;
    }

    /**
     * True returns just the array, e.g. three images give [{…},{…},{…}]; false returns
     * {"gallery":[…]}, the same as toString(). An empty list gives [] or {"gallery":[]}.
     */
    public String toString(boolean isArray) {
        JSONObject jsonData = null;
        JSONArray tempArray = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            tempArray = new JSONArray();
            for (ImagesModel x : galleryList) {
                tempArray.put(new JSONObject(x.toString()));
            }
            if (!isArray) {
                jsonData.put(RESPONSE, tempArray);
                retVal = jsonData.toString();
            } else {
                retVal = tempArray.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return retVal;
    }
}
