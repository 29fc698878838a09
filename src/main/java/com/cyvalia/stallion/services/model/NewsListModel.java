package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * News items, read from the "response" array. A reply without that array is not a news list.
 */
public class NewsListModel {
    private final String TAG = "NewsListModel";
    private final String RESPONSE = "response";
    List<NewsModel> list = new ArrayList<NewsModel>();

    /**
     * A missing "response" array returns false and keeps the old list. Each element is added
     * whatever its own toObject returns.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray(RESPONSE);
            List<NewsModel> tempList = new ArrayList<NewsModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                NewsModel dummy = new NewsModel();
                dummy.toObject(jsonArray.getJSONObject(i).toString());
                tempList.add(dummy);
            }
            list = tempList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String retVal = null;
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray tempArray = new JSONArray();
            for (NewsModel x : list) {
                tempArray.put(new JSONObject(x.toString()));
            }
            jsonData.put(RESPONSE, tempArray);
            retVal = jsonData.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
        }
        return retVal;
    }
}
