/*
 * Keeps a list of SearchModel entries and converts it to and from JSON, where the list sits in an
 * array under the key "horse". Parsing builds each entry by handing its object text to
 * SearchModel.toObject. Serialising collects each entry's toString text back into an array, either
 * wrapped in the keyed object or returned bare.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchListModel implements Serializable{


	private final String TAG = "SearchListModel";

	private final String RESPONSE = "horse";

	List<SearchModel> searchList = new ArrayList<SearchModel>();

    public SearchListModel() {
	}

	public List<SearchModel> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<SearchModel> searchList) {
		this.searchList = searchList;
	}

	/**
	 * Unwraps the "horse" array and delegates to the array overload; a missing key or non-object
	 * text returns false and leaves the list unchanged.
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
	 * The new list is swapped in only after every element is read, so a null array or a non-object
	 * element returns false and keeps the old list. Each entry's own toObject result is ignored.
	 * An empty array gives an empty list.
	 */
	public boolean toObject(JSONArray jsonArray) {

		try {

			List<SearchModel> list = new ArrayList<SearchModel>();
			JSONObject jsonOBJ;
			SearchModel searchModel;

			for (int i = 0; i< jsonArray.length(); i++)
            {
                jsonOBJ = jsonArray.getJSONObject(i);
				searchModel = new SearchModel();
				searchModel.toObject(jsonOBJ.toString());
				list.add(searchModel);
            }

			setSearchList(list);
			return true;
		}
	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * An empty list gives {"horse":[]}. If any entry's text fails to parse as an object, the whole
	 * result is null.
	 */
	@Override
	public String toString() {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			SearchModel searhModel = null;
			for (int i=0;i<searchList.size();i++)
			{
				searhModel = searchList.get(i);
				jsonArray.put(new JSONObject(searhModel.toString()));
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
	 * With raw true the bare array, such as [{...},{...}], is returned; with raw false the output
	 * matches toString().
	 */
	public String toString(boolean raw) {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			SearchModel searchModel = null;
			for (int i=0;i<searchList.size();i++)
			{
				searchModel = searchList.get(i);
				jsonArray.put(new JSONObject(searchModel.toString()));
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
