/*
 * Keeps a list of BookingModel items and converts it to and from JSON, passing each array element
 * to BookingModel's own toObject and toString. The wrapped form stores the array under the
 * RESPONSE key for both reading and writing, while the JSONArray overload and toString(true) deal
 * with the bare array.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingListModel implements Serializable {
    private final String TAG = BookingListModel.class.getSimpleName();
    /**
     * This is the wrapper key for the array. toObject(String), toString() and toString(false) all
     * use it, so a change affects reading and writing alike.
     */
    private final String RESPONSE = "resposne";

    List<BookingModel> bookingList = new ArrayList<>();

    public List<BookingModel> getBookingList() {
        return bookingList;
    }

    public void setBookingList(List<BookingModel> bookingList) {
        this.bookingList = bookingList;
    }

    public BookingListModel() {
    }

    /**
     * A missing wrapper key or a non-array value throws and returns false with bookingList
     * unchanged, because the new list is assigned only after every element is read.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            JSONArray jArray = jObject.getJSONArray(RESPONSE);
            List<BookingModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BookingModel data = new BookingModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            bookingList = list;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }

    /**
     * Reads a bare array. Empty input yields an empty list and true.
     */
    public boolean toObject(JSONArray jArray) {

        try {


            List<BookingModel> list = new ArrayList<>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject eObject = jArray.getJSONObject(i);
                BookingModel data = new BookingModel();
                data.toObject(eObject.toString());

                list.add(data);
            }
            bookingList = list;

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }

    @Override
    public String toString() {
        try {
            JSONObject jObject = new JSONObject();

            JSONArray jArray = new JSONArray();
            for (int i = 0; i < bookingList.size(); i++) {
                // Each element goes through its own text, so BookingModel's field mapping decides
                // the output. Text that is not a JSON object makes this method return null.
                jArray.put(new JSONObject(bookingList.get(i).toString()));
            }
            jObject.put(RESPONSE, jArray);

            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

    /**
     * onlyArray true returns e.g. [{...}] without the wrapper, the shape toObject(JSONArray)
     * accepts. False returns the same text as toString().
     */
    public String toString(boolean onlyArray) {
        try {
            JSONObject jObject = new JSONObject();

            JSONArray jArray = new JSONArray();
            for (int i = 0; i < bookingList.size(); i++) {
                jArray.put(new JSONObject(bookingList.get(i).toString()));
            }
            if (!onlyArray)
                jObject.put(RESPONSE, jArray);
            else
                return jArray.toString();
            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }
}
