/*
 * Holds a list of HomeDisciplineModel items and maps it to and from JSON under the key
 * "Discipline". Each parse builds a fresh list from the array elements, passing each element's
 * text to HomeDisciplineModel.toObject, and assigns disciplineList only once every element is
 * read, so a mid-array failure keeps the previous list. Serialising rebuilds each item as a
 * JSONObject from its toString output and gathers them in an array, either wrapped under the key
 * or bare. Every exception is caught and logged, and shows up only as a false or null result.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDisciplineListModel implements Serializable
{
    private final String TAG = "HomeDisciplineListModel";
    /**
     * Key expected around the array on input and written around it by toString().
     */
    private final String RESPONSE = "Discipline";

    /**
     * Never null unless set so through the setter; a fresh instance serialises as
     * {"Discipline":[]}.
     */
    List<HomeDisciplineModel> disciplineList = new ArrayList<HomeDisciplineModel>();

    /**
     * Hands out the live list rather than a copy, so edits through it affect later serialisation.
     */
    public List<HomeDisciplineModel> getDisciplineList() {
        return disciplineList;
    }

    public void setDisciplineList(List<HomeDisciplineModel> disciplineList) {
        this.disciplineList = disciplineList;
    }

    public HomeDisciplineListModel()
    {

    }

    public boolean toObject(String string)
    {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing "Discipline" key or a non-array value throws here, which ends the parse
            // with false and leaves disciplineList untouched.
            JSONArray resp = jsonObject.getJSONArray(RESPONSE);
            List<HomeDisciplineModel> hlist = new ArrayList<HomeDisciplineModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeDisciplineModel i = new HomeDisciplineModel();
                // The boolean from the item's parse is ignored, so an element is still added with
                // whatever fields it read.
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            disciplineList = hlist;
            return true;
        }
        catch(Exception e)
        {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Takes an array already pulled from an enclosing object under another key; a null argument
     * throws inside the try and yields false.
     */
    public boolean toObject(JSONArray resp)
    {
        try {
            List<HomeDisciplineModel> hlist = new ArrayList<HomeDisciplineModel>();

            for (int ii = 0, isize = resp.length(); ii < isize; ii++) {
                JSONObject iiobj = resp.getJSONObject(ii);
                HomeDisciplineModel i = new HomeDisciplineModel();
                i.toObject(iiobj.toString());
                hlist.add(i);
            }
            disciplineList = hlist;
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

           for (int ii = 0, isize = disciplineList.size(); ii < isize; ii++) {
                hlists.put(new JSONObject(disciplineList.get(ii).toString()));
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
     * forReq true returns just the array text, e.g. [{"id":"1"}], while false gives the same
     * wrapped form as toString(), e.g. {"Discipline":[{"id":"1"}]}.
     */
    public String toString(boolean forReq)
    {
        String ret = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray hlists = new JSONArray();

            for (int ii = 0, isize = disciplineList.size(); ii < isize; ii++) {
                hlists.put(new JSONObject(disciplineList.get(ii).toString()));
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
