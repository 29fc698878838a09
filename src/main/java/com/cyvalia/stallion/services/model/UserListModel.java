/*
 * Converts a list of users to and from JSON, either as an object whose "response" key holds the
 * array or as a bare array. Each element is parsed and written through UserModel's own toObject
 * and toString, so the per-user field rules live there. Parsing builds a new list and swaps it in
 * only after the whole array is read, so a failed parse leaves the previous list in place.
 * getPosition searches the current list by id.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*Model for user List*/
public class UserListModel implements Serializable {
    private final String TAG = "UserListModel";
    private final String RESPONSE = "response";
    /**
     * Starts empty, so getPosition returns -1 and the serializers emit an empty array before
     * anything is loaded.
     */
    List<UserModel> userList = new ArrayList<>();

    public List<UserModel> getUserList() {
        return userList;
    }

    public void setUserList(List<UserModel> userList) {
        this.userList = userList;
    }

   /*get position of user*/
    public int getPosition(String id) {
        // Returns the index of the first user whose id matches ignoring case, or -1 for no match
        // or an empty list. Entries without an id are skipped.
        int pos = 0;
        // A null id argument matches nothing, since equalsIgnoreCase(null) is false, so the result
        // is -1.
        for (UserModel user : userList) {
            if (user.getId() != null && user.getId().equalsIgnoreCase(id)) {
                return pos;
            } else {
                pos++;
            }
        }
        return -1;
    }

    public boolean toObject(String object) {
        try {
            // Input must be an object with a "response" array, for example
            // {"response":[{"id":"7"}]}; a bare array or a missing key throws and the method
            // returns false.
            JSONArray userArray = new JSONObject(object).getJSONArray(RESPONSE);
            List<UserModel> userList = new ArrayList<>();
            for (int u = 0; u < userArray.length(); u++) {
                JSONObject userObj = userArray.getJSONObject(u);
                UserModel user = new UserModel();
                // The return value is not checked, so a user whose parse fails, such as one
                // missing "id", is still added with its default fields.
                user.toObject(userObj.toString());
                userList.add(user);
            }
            this.userList = userList;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Reads a bare array, the shape toString(true) produces.
     */
    public boolean toObject(JSONArray array) {
        try {
            List<UserModel> userList = new ArrayList<>();
            for (int u = 0; u < array.length(); u++) {
                JSONObject userObj = array.getJSONObject(u);
                UserModel user = new UserModel();
                user.toObject(userObj.toString());
                userList.add(user);
            }
            this.userList = userList;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            List<UserModel> list = userList;
            for (int u = 0; u < list.size(); u++) {
                // Each user is written to text and parsed back into a JSONObject; any exception
                // along the way makes the whole method return null rather than a partial list.
                array.put(new JSONObject(list.get(u).toString()));
            }
            jsonObject.put(RESPONSE, array);
            body = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }

    public String toString(boolean isResponse) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            List<UserModel> list = userList;
            for (int u = 0; u < list.size(); u++) {
                array.put(new JSONObject(list.get(u).toString()));
            }

            // isResponse true gives the bare array, false gives the same array wrapped under
            // "response", matching toString().
            if (!isResponse) {
                jsonObject.put(RESPONSE, array);
                body = jsonObject.toString();
            } else {
                body = array.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }


}
