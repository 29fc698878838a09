/*
 * Wraps one text value, stored in the field type, that is read from and written to a JSON object
 * under the key "text".
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchPostModel implements Serializable{


	private final String TAG 			= "SearchPostModel";

	private final String TYPE 			= "text";

	String type 			= null;

    public SearchPostModel() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * An absent "text" key leaves the current value alone; text that is not a JSON object returns
	 * false.
	 */
	public boolean toObject(String data) {

		try {
			JSONObject jsonOBJ = new JSONObject(data);
			if(jsonOBJ.has(TYPE)) 			{	setType(jsonOBJ.getString(TYPE));						}
			return true;
		}

	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * When type is null, Android's org.json drops the key on put, so the output is {}.
	 */
	@Override
	public String toString() {

		String result = null;
		try {
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put(TYPE, 		getType());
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
