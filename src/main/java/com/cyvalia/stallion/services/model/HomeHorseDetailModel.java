/*
 * Groups a horse's detail object with two lists and maps them to and from one JSON object under
 * the keys "detail", "realted" and "lastest". Parsing delegates each part to HorseDetailModel,
 * RelatedListModel and LatestListModel. toString asks the two list models for their bare-array
 * form with toString(true), so each array sits directly under its key. Any exception is logged and
 * becomes false or null.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeHorseDetailModel implements Serializable
{
    private final String TAG = "HomeHorseDetailModel";

    /**
     * These keys are used for both reading and writing, and must match the incoming JSON exactly
     * as written here.
     */
    private final String DETAIL   = "detail";
    private final String RELATED   = "realted";
    private final String LATEST   = "lastest";

    HorseDetailModel detail = null;
    RelatedListModel relatedList = null;
    LatestListModel latestList = null;

    public HorseDetailModel getDetail() {
        return detail;
    }

    public void setDetail(HorseDetailModel detail) {
        this.detail = detail;
    }

    public RelatedListModel getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(RelatedListModel relatedList) {
        this.relatedList = relatedList;
    }

    public LatestListModel getLatestList() {
        return latestList;
    }

    public void setLatestList(LatestListModel latestList) {
        this.latestList = latestList;
    }


    public HomeHorseDetailModel()
    {
    }

    public boolean toObject(String jsonString)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);

            // The parts are read in order and assigned as they go, so an exception on a later key
            // returns false while earlier fields stay set; an absent key leaves its field
            // unchanged.
            if (jsonObject.has(DETAIL)) {
                HorseDetailModel temp = new HorseDetailModel();
                JSONObject tempObj = new JSONObject();

                // getJSONObject throws when the value is not an object, which ends the whole parse
                // with false.
                tempObj = jsonObject.getJSONObject(DETAIL);
                if (tempObj != null) {
                    temp.toObject(tempObj.toString());
                }
                detail = temp;
            }

            if(jsonObject.has(RELATED)){
                JSONArray hlist  = jsonObject.getJSONArray(RELATED);
                RelatedListModel temp = new RelatedListModel();
                // A list whose parse reports false sets relatedList to null rather than keeping a
                // partial list.
                if (temp.toObject(hlist)){
                    relatedList = temp;
                } else {
                    relatedList = null;
                }
            }

            if(jsonObject.has(LATEST)){
                JSONArray hlist  = jsonObject.getJSONArray(LATEST);
                LatestListModel temp = new LatestListModel();
                if (temp.toObject(hlist)){
                    latestList = temp;
                } else {
                    latestList = null;
                }
            }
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

            // A null detail is written as an empty object, while a null list is omitted, because
            // put with a null value removes the key.
            jsonObject.put(DETAIL, detail!= null ? new JSONObject(detail.toString()) : new JSONObject());
            jsonObject.put(RELATED, relatedList != null ? new JSONArray(relatedList.toString(true)) : null);
            jsonObject.put(LATEST, latestList !=null ? new JSONArray(latestList.toString(true)) : null);

            ret = jsonObject.toString();
        }
        catch(Exception e){
            Log.d(TAG, " To String Exception : " + e);
            ret = null;
        }
        return  ret;
    }

}
