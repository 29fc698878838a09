/*
 * Carries one page of wallet entries together with paging values (type, index, size) and two
 * reward strings, and converts all of them to and from JSON. toObject reads each scalar when its
 * key is present and builds a new WalletModel list from the "response" array. toString writes the
 * scalars plus that array, while toString(boolean) writes only the list.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletListModel {

    private final String TAG = "WalletListModel";
    private final String RESPONSE = "response";
    private final String REWARD = "reward";
    private final String REWARD_PLUS = "reward_plus";
    private final String TYPE = "type";
    private final String INDEX = "index";
    private final String SIZE = "size";

    List<WalletModel> walletModelList = new ArrayList<>();
    /**
     * These defaults apply until toObject or a setter changes them: type 1, index 0 and page size
     * 10.
     */
    int type = 1;
    int index = 0;
    int size = 10;
    String response = null;
    String reward = null;
    String reward_plus = null;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward_plus() {
        return reward_plus;
    }

    public void setReward_plus(String reward_plus) {
        this.reward_plus = reward_plus;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<WalletModel> getWalletModelList() {
        return walletModelList;
    }

    public void setWalletModelList(List<WalletModel> walletModelList) {
        this.walletModelList = walletModelList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getInt also accepts numeric strings such as "5". A value it cannot convert, for
            // example "abc", falls back to 1, which matches the field default.
            if (jsonObject.has(TYPE)) {
                try {
                    this.type = jsonObject.getInt(TYPE);
                } catch (Exception ex) {
                    this.type = 1;
                }
            }

            if (jsonObject.has(INDEX)) {
                try {
                    this.index = jsonObject.getInt(INDEX);
                } catch (Exception ex) {
                    this.index = 0;
                }
            }

            // The fallback here is 0, not the field default of 10, so "size":"abc" sets size to 0
            // while a missing size key keeps 10.
            if (jsonObject.has(SIZE)) {
                try {
                    this.size = jsonObject.getInt(SIZE);
                } catch (Exception ex) {
                    this.size = 0;
                }
            }

            // Reward values are read as text. A JSON null arrives from getString as the string
            // "null" and is kept as such.
            if (jsonObject.has(REWARD)) {
                this.reward = jsonObject.getString(REWARD);
            }

            if (jsonObject.has(REWARD_PLUS)) {
                this.reward_plus = jsonObject.getString(REWARD_PLUS);
            }


            // Without a "response" key the current list is kept; with one, the list is replaced
            // only after every element is read. An element that is not a JSON object makes the
            // call return false, but by then type, index, size and the rewards have already been
            // assigned.
            if (jsonObject.has(this.RESPONSE)) {
                JSONArray jsonArray = jsonObject.getJSONArray(this.RESPONSE);
                List<WalletModel> mainList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jData = jsonArray.getJSONObject(i);
                    WalletModel walletModel = new WalletModel();
                    // The entry's own result is ignored, so an entry missing a required key is
                    // still added, holding only the fields read before the missing one.
                    walletModel.toObject(jData.toString());
                    mainList.add(walletModel);
                }
                this.walletModelList = mainList;
            }
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    /**
     * Reads a bare array with the same per-entry rules and leaves the paging and reward fields
     * untouched.
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<WalletModel> mainList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jData = jsonArray.getJSONObject(i);
                WalletModel walletModel = new WalletModel();
                walletModel.toObject(jData.toString());
                mainList.add(walletModel);
            }
            this.walletModelList = mainList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Null rewards are left out, but type, index and size are always written, so toObject
            // restores all three paging values when it reads this output back.
            jsonObject.put(TYPE, type);
            jsonObject.put(INDEX, index);
            jsonObject.put(SIZE, size);
            jsonObject.put(REWARD, reward);
            jsonObject.put(REWARD_PLUS, reward_plus);

            JSONArray jsonArray = new JSONArray();
            List<WalletModel> mainList = this.walletModelList;
            for (int i = 0; i < mainList.size(); i++) {
                JSONObject jData = new JSONObject(mainList.get(i).toString());
                jsonArray.put(jData);
            }
            jsonObject.put(this.RESPONSE, jsonArray);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }

    /**
     * Writes only the entries. true gives a bare array for toObject(JSONArray). false wraps the
     * array under "response" without type, index, size or rewards, so reading that form back keeps
     * those fields as they were.
     */
    public String toString(boolean isArray) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<WalletModel> mainList = this.walletModelList;
            for (int i = 0; i < mainList.size(); i++) {
                JSONObject jData = new JSONObject(mainList.get(i).toString());
                jsonArray.put(jData);
            }
            if (!isArray) {
                jsonObject.put(this.RESPONSE, jsonArray);
                data = jsonObject.toString();
            } else {
                data = jsonArray.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }
}
