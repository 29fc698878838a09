/*
 * Holds one option (id, display name, extra text) and reads and writes it as a JSON object with
 * the keys "id", "title" and "extra".
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class GenderModel implements Serializable {

	private final String TAG = "GenderModel";
	private final String ID = "id";
	/**
	 * The display name is read from and written to the JSON key "title", not "name".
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
	 * Only keys present in the input overwrite fields, so reusing an instance keeps earlier values
	 * for any missing key. getString coerces numbers, so {"id":5} stores "5". Returns false if the
	 * text is not a JSON object.
	 */
	public boolean toObject(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			
			if(obj.has(ID))
				id = obj.getString(ID);
			
			if(obj.has(NAME))
				name = obj.getString(NAME);
			
			if(obj.has(EXTRA))
				extra = obj.getString(EXTRA);

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}
	
	/**
	 * Null fields are left out because org.json removes a key put with null. For example, an entry
	 * with only id "5" gives {"id":"5"}.
	 */
	@Override
	public String toString() {
		String strResponse = null;
		
		try {
			JSONObject obj = new JSONObject();
			
			obj.put(ID, id);
			obj.put(NAME, name);
			obj.put(EXTRA, extra);
			
			strResponse = obj.toString();
		} catch (Exception e) {
			Log.d(TAG, " To String Exception : " + e);
		}
		
		return strResponse;
    }
}
