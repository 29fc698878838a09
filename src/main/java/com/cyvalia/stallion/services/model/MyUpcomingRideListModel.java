/*
 * Holds a list of upcoming-ride models and converts it to and from JSON, either as an object whose
 * "response" key holds the array or as a bare array. Each element is parsed and written by passing
 * a JSON string to or from the element model's own toObject and toString, so the list stores model
 * objects rather than raw JSON. Every conversion catches its exceptions and logs them. Failure is
 * signalled by returning false or null.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyUpcomingRideListModel implements Serializable {
    private final String TAG = "MyUpcomingRideListModel";
    private final String RESPONSE = "response";
    /**
     * Starts empty and is replaced as a whole by the setter or by a successful toObject. The
     * getter hands out this same list, not a copy, so callers can change its contents in place.
     */
    List<MyUpcomingRideModel> myUpcomingRideList;

    public MyUpcomingRideListModel() {
        myUpcomingRideList = new ArrayList<MyUpcomingRideModel>();
    }

    public List<MyUpcomingRideModel> getMyUpcomingRideList() {
        return myUpcomingRideList;
    }

    public void setMyUpcomingRideList(List<MyUpcomingRideModel> myUpcomingRideList) {
        this.myUpcomingRideList = myUpcomingRideList;
    }

    /**
     * Store JSON contents to object fields
     */
    public boolean toObject(String json) {
        // Expects input such as {"response":[{...},{...}]}. A missing key, a value that is not an
        // array or an element that is not an object throws, and the method returns false. Results
        // go into a fresh list that is assigned only after every element is read, so a failure
        // leaves the previous list untouched.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray(RESPONSE);
            List<MyUpcomingRideModel> myUpcomingRideModels = new ArrayList<MyUpcomingRideModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                MyUpcomingRideModel myUpcomingRideModel = new MyUpcomingRideModel();
                myUpcomingRideModel.toObject(jsonObject1.toString());
                myUpcomingRideModels.add(myUpcomingRideModel);
            }
            myUpcomingRideList = myUpcomingRideModels;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Store JSON contents to object fields
     */
    public boolean toObject(JSONArray jsonArray) {
        // Works like the string form but takes the array directly with no "response" wrapper. A
        // null array throws inside the try and returns false, again keeping the old list.
        try {
            List<MyUpcomingRideModel> myUpcomingRideModels = new ArrayList<MyUpcomingRideModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                MyUpcomingRideModel myUpcomingRideModel = new MyUpcomingRideModel();
                myUpcomingRideModel.toObject(jsonObject1.toString());
                myUpcomingRideModels.add(myUpcomingRideModel);
            }
            myUpcomingRideList = myUpcomingRideModels;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Convert object to String
     */
    public String toString() {
        String jsonStr = null;
        try {
            /*
            * { "response": [
							{"parameter": "value"},
							{"parameter": "value"}
				]
			}

			*/
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<MyUpcomingRideModel> myUpcomingRideModels = this.myUpcomingRideList;
            // Each element's JSON string is parsed back into a JSONObject so that it nests as an
            // object rather than as a quoted string. If any element fails, the exception is logged
            // and null is returned.
            for (int i = 0; i < myUpcomingRideModels.size(); i++)
                jsonArray.put(new JSONObject(myUpcomingRideModels.get(i).toString()));
            jsonObject.put(RESPONSE, jsonArray);
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonStr;
    }

    /**
     * Convert object to String
     */
    public String toString(boolean onlyArray) {
        String jsonStr = null;
        try {
            /*
            * { "response": [
							{"parameter": "value"},
							{"parameter": "value"}
				]
			}

			*/
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<MyUpcomingRideModel> myUpcomingRideModels = this.myUpcomingRideList;
            for (int i = 0; i < myUpcomingRideModels.size(); i++)
                jsonArray.put(new JSONObject(myUpcomingRideModels.get(i).toString()));
            // With onlyArray true the output is the bare array, for example "[{...}]", or "[]" for
            // an empty list. With false it matches toString(), giving {"response":[]} when the
            // list is empty.
            if (!onlyArray) {
                jsonObject.put(RESPONSE, jsonArray);
                jsonStr = jsonObject.toString();
            } else {
                jsonStr = jsonArray.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonStr;
    }
}
