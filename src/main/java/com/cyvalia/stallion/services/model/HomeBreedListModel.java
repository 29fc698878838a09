/*
 * Holds a list of HomeBreedModel items and converts it to and from JSON under the key "Breed".
 * Parsing reads each array element, hands its text to HomeBreedModel.toObject, and replaces
 * breedList only after the whole array has been read, so a failure partway leaves the old list in
 * place. Writing goes the other way: each item's toString output is turned back into a JSONObject,
 * and these are collected in an array. Both directions catch every exception, log it, and report
 * failure by returning false or null instead of throwing.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBreedListModel implements Serializable
{
    private final String TAG = "HomeBreedListModel";
    /**
     * Key that wraps the array both in the parsed input and in the toString() output.
     */
    private final String RESPONSE = "Breed";

    /**
     * Starts empty rather than null, so toString on a fresh instance gives {"Breed":[]}.
     */
    List<HomeBreedModel> breedList = new ArrayList<HomeBreedModel>();

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in later toString
     * output.
     */
    public List<HomeBreedModel> getBreedList() {
        return breedList;
    }

    public void setBreedList(List<HomeBreedModel> breedList) {
        this.breedList = breedList;
    }

    public HomeBreedListModel()
    {

    }

    public boolean toObject(String string)
    {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // Throws, and so returns false, when the key is missing or is not an array; an empty
            // array gives an empty list and true.
            JSONArray resp = jsonObject.getJSONArray(RESPONSE);
            List<HomeBreedModel> hlist = new ArrayList<HomeBreedModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeBreedModel i = new HomeBreedModel();
                // The item's own boolean result is not checked, so each element is added with
                // whatever fields it managed to read.
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            breedList = hlist;
            return true;
        }
        catch(Exception e)
        {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Same as toObject(String), but takes an array already taken out of an enclosing object, as
     * when another model holds the list under its own key; a null array throws inside the try and
     * returns false.
     */
    public boolean toObject(JSONArray resp)
    {
        try {
            List<HomeBreedModel> hlist = new ArrayList<HomeBreedModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeBreedModel i = new HomeBreedModel();
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            breedList = hlist;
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


            for (int ii = 0, isize = breedList .size(); ii < isize; ii++) {
                hlists.put(new JSONObject(breedList .get(ii).toString()));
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
     * With forReq false this matches toString(); with true it returns only the bare array, so two
     * items give [{...},{...}] instead of {"Breed":[{...},{...}]}.
     */
    public String toString( boolean forReq)
    {
        String ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray hlists = new JSONArray();

            for (int ii = 0, isize = breedList .size(); ii < isize; ii++) {
                hlists.put(new JSONObject(breedList .get(ii).toString()));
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
