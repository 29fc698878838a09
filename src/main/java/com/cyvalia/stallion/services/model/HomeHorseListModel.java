/*
 * Holds a list of HomeHorseModel items and reads or writes it as JSON under the key "horse". Each
 * parse walks the array, gives every element's text to HomeHorseModel.toObject, and swaps in the
 * new list only after the loop ends, so an exception midway leaves horseList as it was. Output
 * turns each item's toString text back into a JSONObject and gathers them into an array, either
 * wrapped under the key or bare. Failures never escape: they are logged and returned as false or
 * null.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeHorseListModel implements Serializable
{
    private final String TAG = "HomeHorseListModel";
    /**
     * Key used around the array for both parsing and the default toString() form.
     */
    private final String RESPONSE = "horse";

    /**
     * Initialised empty, so toString before any parse gives {"horse":[]}.
     */
    List<HomeHorseModel> horseList = new ArrayList<HomeHorseModel>();

    /**
     * Returns the field itself, not a copy, so caller edits reach later output.
     */
    public List<HomeHorseModel> getHorseList() {
        return horseList;
    }

    public void setHorseList(List<HomeHorseModel> horseList) {
        this.horseList = horseList;
    }

    public HomeHorseListModel()
    {

    }

    public boolean toObject(String string)
    {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing "horse" key or a non-array value throws here and gives false; an empty
            // array gives an empty list and true.
            JSONArray resp = jsonObject.getJSONArray(RESPONSE);
            List<HomeHorseModel> hlist = new ArrayList<HomeHorseModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeHorseModel i = new HomeHorseModel();
                // The item's own result is not checked, so each element is kept with whatever it
                // parsed.
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            horseList = hlist;
            return true;
        }
        catch(Exception e)
        {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Variant for an array already extracted by an enclosing model; a null argument throws inside
     * the try and returns false.
     */
    public boolean toObject(JSONArray resp)
    {
        try {
            List<HomeHorseModel> hlist = new ArrayList<HomeHorseModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeHorseModel i = new HomeHorseModel();
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            horseList = hlist;
            return true;
        }
        catch(Exception e)
        {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString()
    {
        String ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray hlists = new JSONArray();


            for (int ii = 0, isize = horseList.size(); ii < isize; ii++) {
                hlists.put(new JSONObject(horseList.get(ii).toString()));
            }
            jsonObject.put(RESPONSE, hlists);
            ret = jsonObject.toString();
        }
        catch(Exception e){
            Log.d(TAG, " To String Exception : " + e);
            ret = null;
        }
        return  ret;
    }
    /**
     * forReq true returns only the array, so three horses give [{...},{...},{...}], while false
     * matches toString() and wraps it as {"horse":[...]}.
     */
    public String toString( boolean forReq)
    {
        String ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray hlists = new JSONArray();

            for (int ii = 0, isize = horseList.size(); ii < isize; ii++) {
                hlists.put(new JSONObject(horseList.get(ii).toString()));
            }
            if(forReq == false) {
                jsonObject.put(RESPONSE, hlists);
                ret = jsonObject.toString();
            }
            else {
                ret = hlists.toString();
            }
        }
        catch(Exception e){
            Log.d(TAG, " To String Exception : " + e);
            ret = null;
        }
        return  ret;
    }
}
