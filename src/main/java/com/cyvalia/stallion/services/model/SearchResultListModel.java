/*
 * Keeps a list of SearchResultModel entries and converts it to and from JSON, where the list is an
 * array under the key "horse". Both toObject forms walk the array, hand each element's text to a
 * new SearchResultModel's toObject and collect the results. toString and toString(boolean) reverse
 * this by parsing each entry's toString text into an array, wrapped in the keyed object or
 * returned bare.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultListModel implements Serializable{


	private final String TAG = "SearchResultListModel";

	private final String RESPONSE = "horse";

	List<SearchResultModel> searchList = new ArrayList<SearchResultModel>();

    public SearchResultListModel() {
	}

	public List<SearchResultModel> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<SearchResultModel> searchList) {
		this.searchList = searchList;
	}

	/**
	 * Parses the outer object and walks its array here instead of calling the JSONArray overload,
	 * so any change to element handling must be made in both methods. The list is replaced only
	 * after the loop completes, and a missing "horse" key returns false with the old list kept.
	 */
	public boolean toObject(String data) {

		try {

			JSONArray jsonArray = (new JSONObject(data)).getJSONArray(RESPONSE);

			List<SearchResultModel> list = new ArrayList<SearchResultModel>();
			JSONObject jsonOBJ;
			SearchResultModel searchModel;

			for (int i = 0; i< jsonArray.length(); i++)
            {
                jsonOBJ = jsonArray.getJSONObject(i);
				searchModel = new SearchResultModel();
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
	 * Returns false and keeps the old list if the array is null or holds a non-object element. An
	 * empty array yields an empty list. Results of the entry-level toObject calls are not checked.
	 */
	public boolean toObject(JSONArray jsonArray) {

		try {

			List<SearchResultModel> list = new ArrayList<SearchResultModel>();
			JSONObject jsonOBJ;
			SearchResultModel searchModel;

			for (int i = 0; i< jsonArray.length(); i++)
            {
                jsonOBJ = jsonArray.getJSONObject(i);
				searchModel = new SearchResultModel();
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
	 * The output shape is {"horse":[...]}. A single entry whose text does not parse as an object
	 * turns the whole result into null.
	 */
	@Override
	public String toString() {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			SearchResultModel searhModel = null;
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
	 * With raw true only the array text is returned; with raw false the result is the same as
	 * toString().
	 */
	public String toString(boolean raw) {

		String result = null;
		try {

			JSONObject json = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			SearchResultModel searchModel = null;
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
