/*
 * Holds a single search entry made of an id, a display text and extra text, read from and written
 * to a JSON object under the keys id, text and extra.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchModel implements Serializable{


	private final String TAG 			= "SearchModel";

	private final String ID 			= "id";
	private final String NAME 			= "text";
	private final String EXTRA 		= "extra";

	String id 			= null, name 			= null, extra 		= null;

    public SearchModel() {
	}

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
	 * Only keys that are present overwrite fields, so absent ones keep their previous values.
	 * getString turns numbers into text, so an id of 42 becomes "42". Returns false and logs when
	 * data is not a JSON object.
	 */
	public boolean toObject(String data) {

		try {
			JSONObject jsonOBJ = new JSONObject(data);
			if(jsonOBJ.has(ID)) 			{	setId(jsonOBJ.getString(ID));						}
			if(jsonOBJ.has(NAME)) 			{	setName(jsonOBJ.getString(NAME)); 					}
			if(jsonOBJ.has(EXTRA)) 			{	setExtra(jsonOBJ.getString(EXTRA));					}
			return true;
		}

	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * On Android's org.json, put with a null value removes the key, so unset fields are left out
	 * of the output rather than written as null.
	 */
	@Override
	public String toString() {

		String result = null;
		try {
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put(ID, 		getId());
			jsonOBJ.put(NAME, 		getName());
			jsonOBJ.put(EXTRA, 		getExtra());
			result = jsonOBJ.toString();
		}
        catch (Exception ex)
        {
            Log.d(TAG," To String Exception : "+ ex);
			result = null;
        }
		return result;
    }
}
