/*
 * Wraps a ChatsListModel and converts it to and from a JSON object whose only key is "chats".
 * toObject builds a fresh list and swaps it in, so a failed parse leaves the current chats in
 * place. toString goes the other way, through the list's toString(true) text.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An online consultation with its chat messages under the "chats" key.
 */
public class OnlineConsultModel implements Serializable {

    private final String TAG = "OnlineConsultModel";
    private final String CHATS = "chats";

    ChatsListModel chatsListModel = new ChatsListModel();

    public ChatsListModel getChatsListModel() {
        return chatsListModel;
    }

    public void setChatsListModel(ChatsListModel chatsListModel) {
        this.chatsListModel = chatsListModel;
    }

    /**
     * The chats are replaced only when the "chats" array parses.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(CHATS)) {
                ChatsListModel temp = new ChatsListModel();
                // A "chats" value that is not an array throws here, so the method returns false.
                // An input without "chats" returns true and changes nothing.
                if (temp.toObject(object.getJSONArray(CHATS))) {
                    this.chatsListModel = temp;
                }
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // A null list drops the key, because put with a null value removes the mapping. List
            // text that does not parse as an array makes the whole method return null.
            jsonObject.put(CHATS, this.chatsListModel != null ? new JSONArray(this.chatsListModel.toString(true)) : null);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
