/*
 * Holds an ordered list of characteristic entries and converts it to and from JSON, either wrapped
 * as {"characterstic":[...]} or as a bare array. Parsing builds a fresh CharactersticModel for
 * each array element from that element's text. Writing parses each entry's own JSON text back into
 * an object for the output array, so the item format is set entirely by CharactersticModel. The
 * list field is the shared state that every method reads or replaces.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CharactesticListModel implements Serializable {

    private final String TAG = "AgeListModel";
    /**
     * Key under which the wrapped form keeps the array; the String parser reads it and both
     * writers use it when they wrap.
     */
    private final String RESPONSE = "characterstic";

    List<CharactersticModel> charactersticList = new ArrayList<>();

    public List<CharactersticModel> getCharactersticList() {
        return charactersticList;
    }

    public void setCharactersticList(List<CharactersticModel> charactersticList) {
        this.charactersticList = charactersticList;
    }

    /**
     * Collects each entry's id in list order, so index i here matches index i of getNames(); an
     * entry with no id yields null at its index. The list must not be null.
     */
    public List<String> getIDs(){

        List<String> mList = new ArrayList<>();

        for(int i=0; i<charactersticList.size(); i++) {
            mList.add(charactersticList.get(i).getId());
        }

        return mList;
    }

    /**
     * Same walk as getIDs but over names, which came from the "title" key when parsed.
     */
    public List<String> getNames(){

        List<String> mList = new ArrayList<>();

        for(int i=0; i<charactersticList.size(); i++) {
            mList.add(charactersticList.get(i).getName());
        }

        return mList;
    }


    /**
     * Needs a top-level object whose "characterstic" value is an array of objects. A missing key,
     * a non-array value or any non-object element throws, and the method returns false. The old
     * list stays, because it is replaced only after every element is built.
     */
    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            JSONArray jsonArray = jsonObject.getJSONArray(RESPONSE);

            List<CharactersticModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                CharactersticModel charactersticModel = new CharactersticModel();
                // Whatever this call returns, the entry is added, so an element missing some keys
                // still yields an entry with those fields null.
                charactersticModel.toObject(resObj.toString());

                list.add(charactersticModel);
            }

            this.charactersticList = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    /**
     * Runs the same element loop as toObject(String) but starts from an array already extracted,
     * for example new JSONArray(toString(true)). A null array throws inside the try, and the
     * method returns false.
     */
    public boolean toObject(JSONArray jsonArray){

        try {

            List<CharactersticModel> list = new ArrayList<>();

            for (int i=0  ; i< jsonArray.length() ; i++)
            {
                JSONObject resObj = jsonArray.getJSONObject(i);

                CharactersticModel charactersticModel = new CharactersticModel();
                charactersticModel.toObject(resObj.toString());

                list.add(charactersticModel);
            }

            this.charactersticList = list;

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }

    @Override
    public String toString(){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < charactersticList.size(); i++)
            {
                CharactersticModel charactersticModel = charactersticList.get(i);

                JSONObject jsonObject = new JSONObject(charactersticModel.toString());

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
     * With onlyArray false the result equals toString(). With true it is only the array, for
     * example [{"id":"1","title":"A"}] instead of {"characterstic":[{"id":"1","title":"A"}]}.
     * Returns null if building fails.
     */
    public String toString(boolean onlyArray){

        try {

            JSONObject mainObject = new JSONObject();
            JSONArray responseArraty = new JSONArray();

            for(int i=0; i < charactersticList.size(); i++)
            {
                CharactersticModel charactersticModel = charactersticList.get(i);

                JSONObject jsonObject = new JSONObject(charactersticModel.toString());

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
