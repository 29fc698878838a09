package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saved addresses, read from the "response" array. A reply without that array is not an address
 * list.
 */
public class AddressListModel {
    private final String TAG = "AddressListModel";
    private final String RESPONSE = "response";
    List<AddressModel> addressList = new ArrayList<AddressModel>();

    /**
     * The list is replaced only after every element is read. Each element is added whatever its
     * own toObject returns.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONArray jsonArray = new JSONObject(jsonString).getJSONArray(RESPONSE);
            List<AddressModel> tempList = new ArrayList<AddressModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressModel dummy = new AddressModel();
                dummy.toObject(jsonArray.getJSONObject(i).toString());
                tempList.add(dummy);
            }
            addressList = tempList;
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
            for (AddressModel x : addressList) {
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
