/*
 * Holds one characteristic entry with an id, a name and an extra string, and converts it to and
 * from a flat JSON object. toString writes the text that toObject reads back.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class CharactersticModel implements Serializable {

    private final String TAG = "CharactersticModel";
    private final String ID = "id";
    /**
     * The name field travels under the JSON key "title", so parsed and written JSON never has a
     * "name" key.
     */
    private final String NAME = "title";
    private final String EXTRA = "extra";

    String id = null;
    String name = null;
    String extra = null;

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

    /**
     * A field whose key is absent keeps its current value. If parsing fails the method logs and
     * returns false, and any field assigned before the failure stays changed.
     */
    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            if (jsonObject.has(ID)) {
                this.id = jsonObject.getString(ID);
            }

            if (jsonObject.has(NAME)) {
                this.name = jsonObject.getString(NAME);
            }

            if (jsonObject.has(EXTRA)) {
                this.extra = jsonObject.getString(EXTRA);
            }

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }


    /**
     * Null fields are left out because org.json's put drops a key whose value is null: id "7",
     * name null and extra "x" give {"id":"7","extra":"x"}. The method returns null instead of text
     * if building fails.
     */
    @Override
    public String toString(){

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, id);
            jsonObject.put(NAME, name);
            jsonObject.put(EXTRA, extra);

            return jsonObject.toString();

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

}
