/*
 * Holds one breed entry with id, name and extra text, read from and written to a flat JSON object
 * in which the name sits under the key "title".
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeBreedModel implements Serializable
{
    private final String TAG = "HomeBreedModel";
    private final String ID     = "id";
    private final String NAME   = "title";
    private final String EXTRA   = "extra";

    String  id  = null;
    String  name  = null;
    String  extra  = null;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public HomeBreedModel()
    {
    }

    /**
     * Only keys present in the input are assigned, so a missing key keeps the field's previous
     * value. getString coerces non-string values, so an id of 7 is stored as "7". Returns false
     * when the text is not a JSON object.
     */
    public boolean toObject(String jsonString)
    {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            if(jsonObject.has(ID)) {
                id = jsonObject.getString(ID);
            }

            if(jsonObject.has(NAME)) {
                name = jsonObject.getString(NAME);
            }

            if(jsonObject.has(EXTRA)) {
                extra = jsonObject.getString(EXTRA);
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

            // A null field is left out of the output, because JSONObject.put with a null value
            // removes the key; an entry with only an id writes {"id":"..."}.
            jsonObject.put(ID , id);
            jsonObject.put(NAME, name);
            jsonObject.put(EXTRA, extra);

            ret = jsonObject.toString();
        }
        catch(Exception e){
            Log.d(TAG, " To String Exception : " + e);
            ret = null;
        }
        return  ret;
    }

}
