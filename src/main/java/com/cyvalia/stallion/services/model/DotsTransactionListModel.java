/*
 * Holds a list of dots transactions and converts it to and from JSON, where the list sits in an
 * array under the "response" key. Each element is parsed and written by DotsTransactionModel, and
 * each entry passes between the two layers as a JSON string. Both parsers build a new list and
 * assign it only after the loop finishes, so a failed parse leaves the previous list in place.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DotsTransactionListModel implements Serializable {

    private final String TAG = "DotsTransListModel";

    private final String RESPONSE = "response";

    /**
     * Starts empty rather than null, so toString on a fresh instance yields {"response":[]}.
     */
    List<DotsTransactionModel> dotsTransactionList = new ArrayList<>();

    public DotsTransactionListModel() {
    }

    public List<DotsTransactionModel> getDotsTransactionList() {
        return dotsTransactionList;
    }

    public void setDotsTransactionList(List<DotsTransactionModel> dotsTransactionList) {
        this.dotsTransactionList = dotsTransactionList;
    }

    public boolean toObject(String jsonString) {
        boolean status = false;
        try {
            JSONObject obj = new JSONObject(jsonString);

            // Throws if "response" is missing or not an array, which ends the parse with false.
            JSONArray array = obj.getJSONArray(RESPONSE);

            List<DotsTransactionModel> listTemp = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                DotsTransactionModel transactionModel = new DotsTransactionModel();
                if (transactionModel.toObject(jsonObject.toString())) {
                    listTemp.add(transactionModel);
                } else {
                    // Rejects the whole response when any element fails its own parse. The thrown
                    // exception lands in the catch below, so no partial list is kept.
                    throw new Exception(new Throwable(MainActivity.mainContext.getString(R.string.not_valid_model)));
                }
            }
            this.dotsTransactionList = listTemp;
            status = true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            status = false;
        }
        return status;
    }

    /**
     * Takes a bare array rather than a wrapped object. Unlike the string overload, it ignores each
     * element's parse result, so an entry missing _id or created_at is still added with whatever
     * fields were read before the failure.
     */
    public boolean toObject(JSONArray jsonArray) {
        boolean status = false;
        try {
            List<DotsTransactionModel> listTemp = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject transactionObject = jsonArray.getJSONObject(i);
                DotsTransactionModel transactionModel = new DotsTransactionModel();
                transactionModel.toObject(transactionObject.toString());
                listTemp.add(transactionModel);
            }
            this.dotsTransactionList = listTemp;
            status = true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            status = false;
        }
        return status;
    }

    @Override
    public String toString() {
        String jsonString = null;
        try {
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            List<DotsTransactionModel> listTemp = this.dotsTransactionList;
            for (int i = 0; i < listTemp.size(); i++) {
                // Each model's string is parsed back into an object so it nests as JSON rather
                // than as a quoted string. If a model's toString returns null, this step fails and
                // the method returns null.
                JSONObject jsonObject = new JSONObject(listTemp.get(i).toString());
                array.put(jsonObject);
            }
            obj.put(RESPONSE, array);
            jsonString = obj.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            jsonString = null;
        }
        return jsonString;
    }

    public String toString(boolean forFirebase) {
        String jsonString = null;
        try {
            JSONObject obj = new JSONObject();
            JSONArray array = new JSONArray();
            List<DotsTransactionModel> listTemp = this.dotsTransactionList;
            for (int i = 0; i < listTemp.size(); i++) {
                JSONObject jsonObject = new JSONObject(listTemp.get(i).toString());
                array.put(jsonObject);
            }
            // True returns only the array, as [{...}]. False wraps it as {"response":[{...}]}, the
            // same output as toString().
            if (forFirebase) {
                jsonString = array.toString();
            } else {
                obj.put(RESPONSE, array);
                jsonString = obj.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            jsonString = null;
        }
        return jsonString;
    }

}
