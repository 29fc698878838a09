/*
 * Keeps a list of ServicesModel entries and converts it to and from JSON, where the list is an
 * array under the key "service". toObject(String) unwraps that array and delegates to
 * toObject(JSONArray), which hands each element's text to a new ServicesModel. toString and
 * toString(boolean) turn each entry's toString text back into an array, wrapped in the keyed
 * object or returned bare.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicesListModel implements Serializable{


	private final String TAG = "ServicesListModel";

	private final String RESPONSE = "service";

	List<ServicesModel> servicesList = new ArrayList<ServicesModel>();
	
    public ServicesListModel() {
	}

	public List<ServicesModel> getServicesList() {
		return servicesList;
	}

	public void setServicesList(List<ServicesModel> servicesList) {
		this.servicesList = servicesList;
	}

	/**
	 * A missing "service" key, or text that is not a JSON object, returns false and leaves the
	 * list as it was.
	 */
	public boolean toObject(String data) {

		try {
			return toObject((new JSONObject(data)).getJSONArray(RESPONSE));
		}
	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * The new list replaces the old one only after every element is read, so a null array or a
	 * non-object element returns false without partial changes. An empty array gives an empty
	 * list. Each entry's toObject result is ignored, so an entry is kept even if its own parse
	 * reports failure.
	 */
	public boolean toObject(JSONArray jsonArray) {

		try {

			List<ServicesModel> list = new ArrayList<ServicesModel>();
			JSONObject jsonOBJ;
			ServicesModel servicesModel;

			for (int i = 0; i< jsonArray.length(); i++)
            {
                jsonOBJ = jsonArray.getJSONObject(i);
				servicesModel = new ServicesModel();
				servicesModel.toObject(jsonOBJ.toString());
				list.add(servicesModel);
            }

			setServicesList(list);
			return true;
		}
	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * Gives {"service":[...]}, or {"service":[]} for an empty list. If any entry's text is not a
	 * JSON object, the result is null.
	 */
	@Override
	public String toString() {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			ServicesModel servicesModel = null;
			for (int i=0;i<servicesList.size();i++)
			{
				servicesModel = servicesList.get(i);
				jsonArray.put(new JSONObject(servicesModel.toString()));
			}
			json.put(RESPONSE, jsonArray);
			result = json.toString();
		}
        catch (Exception ex)
        {
            Log.d(TAG," To String Exception : "+ ex);
			result = null;
        }
		return result;
    }

	/**
	 * With raw true only the array text is returned; with raw false the result is the same keyed
	 * form as toString().
	 */
	public String toString(boolean raw) {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			ServicesModel servicesModel = null;
			for (int i=0;i<servicesList.size();i++)
			{
				servicesModel = servicesList.get(i);
				jsonArray.put(new JSONObject(servicesModel.toString()));
			}
			if(!raw) {
                json.put(RESPONSE, jsonArray);
                result = json.toString();
            }
            else
            {
                result = jsonArray.toString();
            }
		}
        catch (Exception ex)
        {
            Log.d(TAG," To String Exception : "+ ex);
			result = null;
        }
		return result;
    }
}
