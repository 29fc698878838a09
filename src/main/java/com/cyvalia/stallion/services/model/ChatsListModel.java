/*
 * Holds an ordered list of ChatsModel entries and converts it to and from JSON under the key
 * "chats". Parsing from text extracts the array and hands it to the array parser, which builds one
 * ChatsModel for each element from that element's text. Writing parses each entry's toString
 * output into a JSON array, which is wrapped unless only the array is asked for.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatsListModel implements Serializable {

    private final String TAG = "ChatsListModel";
    private final String RESPONSE = "chats";

    List<ChatsModel> chatsList = new ArrayList<>();

    public List<ChatsModel> getChatsList() {
        return chatsList;
    }

    public void setChatsList(List<ChatsModel> chatsList) {
        this.chatsList = chatsList;
    }


    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            JSONArray jsonArray = jsonObject.getJSONArray(RESPONSE);

            // Delegating keeps one element loop for both entry points. Errors inside that loop are
            // caught there and come back as false; they never reach the catch below.
            return toObject(jsonArray);

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    /**
     * The chats list is replaced only after every element has been converted, so a failure at any
     * element returns false and keeps the previous list. An empty array yields an empty list.
     */
    public boolean toObject(JSONArray jsonArray){

        try {

            List<ChatsModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                ChatsModel chatsModel = new ChatsModel();
                chatsModel.toObject(resObj.toString());

                list.add(chatsModel);
            }

            this.chatsList = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    /**
     * Each entry's text is parsed back into a JSONObject so the array holds nested objects rather
     * than quoted strings. An empty list gives {"chats":[]}.
     */
    @Override
    public String toString(){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < chatsList.size(); i++)
            {
                ChatsModel chatsModel = chatsList.get(i);

                JSONObject jsonObject = new JSONObject(chatsModel.toString());

                responseArraty.put(jsonObject);

            }

            mainObject.put(RESPONSE, responseArraty);

            return mainObject.toString();

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

    /**
     * With onlyArray true only the array text is returned, for example [] for an empty list. With
     * false the text is the same as toString().
     */
    public String toString(boolean onlyArray){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < chatsList.size(); i++)
            {
                ChatsModel chatsModel = chatsList.get(i);

                JSONObject jsonObject = new JSONObject(chatsModel.toString());

                responseArraty.put(jsonObject);

            }

            if(!onlyArray) {

                mainObject.put(RESPONSE, responseArraty);
                return mainObject.toString();

            }else{

                return responseArraty.toString();
            }

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

}
