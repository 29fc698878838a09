package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored files of an ad, read from or written to the "gallery" key.
 */
public class GalleryListModel implements Serializable {
    private final String TAG = "GalleryListModel";
    private final String RESPONSE = "gallery";
    List<GalleryModel> galleryList = new ArrayList<GalleryModel>();

    public List<GalleryModel> getGalleryList() {
        return galleryList;
    }

    /**
     * A new list of the URLs, in list order, on every call.
     */
    public ArrayList<String> getExtras() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < galleryList.size(); i++) {
            result.add(galleryList.get(i).getExtra());
        }
        return result;
    }

    /**
     * Same order and length as getExtras().
     */
    public ArrayList<String> getIds() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < galleryList.size(); i++) {
            result.add(galleryList.get(i).getId());
        }
        return result;
    }

    public boolean toObject(String jsonString) {
        try {
            return toObject(new JSONObject(jsonString).getJSONArray(RESPONSE));
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    /**
     * The list is replaced only after every element is read, so on false the previous list stays.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<GalleryModel> tempList = new ArrayList<GalleryModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                GalleryModel dummy = new GalleryModel();
                dummy.toObject(jsonArray.getJSONObject(i).toString());
                tempList.add(dummy);
            }
            galleryList = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        return toString(false);
    }

    /**
     * true gives the bare array, false wraps it under "gallery".
     */
    public String toString(boolean isArray) {
        String retVal = null;
        try {
            JSONArray tempArray = new JSONArray();
            for (GalleryModel x : galleryList) {
                tempArray.put(new JSONObject(x.toString()));
            }
            if (isArray) {
                retVal = tempArray.toString();
            } else {
                JSONObject jsonData = new JSONObject();
                jsonData.put(RESPONSE, tempArray);
                retVal = jsonData.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return retVal;
    }
}
