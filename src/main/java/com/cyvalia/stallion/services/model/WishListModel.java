/*
 * Parses a page of wishlist entries into WishModel objects and writes them back in the same shape.
 * toObject builds a new list from the "response" array and swaps it in only at the end, along with
 * count. toString writes count and each entry's own JSON text.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged wishlist, read from the "response" array plus "count" (kept as a string). A reply
 * without "response" is not a wishlist.
 */
public class WishListModel {
    private final String TAG = "WishListModel";
    private final String RESPONSE = "response";
    private final String COUNT = "count";
    List<WishModel> wishList = new ArrayList<WishModel>();
    String count = null;

    public List<WishModel> getWishList() {
        return wishList;
    }

    public String getCount() {
        return count;
    }

    /**
     * Each element is added whatever its own toObject returns. On false the previous list and
     * count stay.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsonArray = json.getJSONArray(RESPONSE);
            List<WishModel> tempList = new ArrayList<WishModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                WishModel dummy = new WishModel();
                // An element that is not a JSON object makes getJSONObject throw, which fails the
                // whole parse. An object without "wishlist" makes the entry's toObject return
                // false, but the entry is still added with its defaults.
                dummy.toObject(jsonArray.getJSONObject(i).toString());
                tempList.add(dummy);
            }
            // count is updated before the list is swapped in. With no "count" key it keeps its old
            // value while the list is replaced, so a later page without count keeps the earlier
            // page's count.
            if (json.has(COUNT)) {
                count = json.getString(COUNT);
            }
            wishList = tempList;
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
            // A null count drops the key, so output without count reads back with count unchanged.
            jsonData.put(COUNT, count);
            JSONArray tempArray = new JSONArray();
            for (WishModel x : wishList) {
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
