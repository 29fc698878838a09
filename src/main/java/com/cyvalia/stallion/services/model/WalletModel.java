/*
 * Holds one wallet transaction record as strings and converts it to and from a flat JSON object.
 * toObject requires every key and turns an empty or textual null order id into null. toString
 * writes the fields back, with an absent order id written as an empty string, so the two methods
 * round-trip it.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class WalletModel implements Serializable {

    private final String TAG = "WalletModel";
    private final String ID = "id";
    private final String OLD_WALLET_AMOUNT = "old_wallet_amount";
    private final String UPDATE_WALLET_AMOUNT = "update_wallet_amount";
    private final String WALLET_TYPE = "wallet_type";
    private final String NAME = "name";
    private final String ADDED_TYPE = "added_type";
    private final String ORDER_ID = "order_id";
    private final String CREATED_ON = "created_on";

    /**
     * All values stay as the text received, amounts included, so any arithmetic on them requires
     * the caller to parse them first.
     */
    private String id = null;
    private String old_wallet_amount = null;
    private String update_wallet_amount = null;
    private String wallet_type = null;
    private String name = null;
    private String added_type = null;
    private String order_id = null;
    private String created_on = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOld_wallet_amount() {
        return old_wallet_amount;
    }

    public void setOld_wallet_amount(String old_wallet_amount) {
        this.old_wallet_amount = old_wallet_amount;
    }

    public String getUpdate_wallet_amount() {
        return update_wallet_amount;
    }

    public void setUpdate_wallet_amount(String update_wallet_amount) {
        this.update_wallet_amount = update_wallet_amount;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public String getAdded_type() {
        return added_type;
    }

    public void setAdded_type(String added_type) {
        this.added_type = added_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Every key is required. getString throws on the first missing one, so fields read
            // before it keep their new values, fields after it keep their old ones, and the method
            // returns false.
            this.id = jsonObject.getString(ID);
            this.old_wallet_amount = jsonObject.getString(OLD_WALLET_AMOUNT);
            this.update_wallet_amount = jsonObject.getString(UPDATE_WALLET_AMOUNT);
            this.wallet_type = jsonObject.getString(WALLET_TYPE);
            this.name = jsonObject.getString(NAME);
            this.added_type = jsonObject.getString(ADDED_TYPE);
            this.order_id = jsonObject.getString(ORDER_ID);
            // getString never returns null here, and a JSON null reads back as the text "null".
            // For example, "order_id": null and "order_id": "" both leave order_id null. This
            // check runs before created_on is read, so a missing created_on still leaves a cleaned
            // order_id.
            if (this.order_id.equalsIgnoreCase("null") || this.order_id.isEmpty()) {
                this.order_id = null;
            }
            this.created_on = jsonObject.getString(CREATED_ON);

            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    /**
     * Null fields are left out of the output, because put with a null value adds no key; an
     * absent order_id is written as "", which toObject reads back as null. Returns null if
     * building fails.
     */
    @Override
    public String toString() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, id);
            jsonObject.put(OLD_WALLET_AMOUNT, old_wallet_amount);
            jsonObject.put(NAME, name);
            jsonObject.put(UPDATE_WALLET_AMOUNT, update_wallet_amount);
            jsonObject.put(WALLET_TYPE, wallet_type);
            jsonObject.put(ADDED_TYPE, added_type);
            jsonObject.put(ORDER_ID, order_id != null ? order_id : "");
            jsonObject.put(CREATED_ON, created_on);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }
}
