/*
 * Keeps an ordered list of gender entries and converts it to and from JSON, with GenderModel
 * handling each entry object. Input is accepted either as a wrapper object {"gender":[...]} or as
 * the bare array. toString() and toString(boolean) produce the matching two forms. getIDs and
 * getNames project the entries into two string lists in the same order.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenderListModel implements Serializable {

	private final String TAG = "GenderListModel";
	private final String RESPONSE = "gender";
	
	/**
	 * Starts empty rather than null, so the loops below work before any parse.
	 */
	List<GenderModel> genderList = new ArrayList<>();

	public List<GenderModel> getGenderList() {
		return genderList;
	}

	public void setGenderList(List<GenderModel> genderList) {
		this.genderList = genderList;
	}

	/**
	 * Index i here and in getNames() refer to the same entry. An entry that has no id adds null.
	 */
	public List<String> getIDs() {
		List<String> list = new ArrayList<>();

		for (int i = 0; i < genderList.size(); i++) {
			list.add(genderList.get(i).getId());
		}

		return list;
	}

	public List<String> getNames() {
		List<String> list = new ArrayList<>();

		for (int i = 0; i < genderList.size(); i++) {
			list.add(genderList.get(i).getName());
		}

		return list;
	}
	
	/**
	 * Falls into the catch and returns false if the "gender" key is missing or does not hold an
	 * array. genderList is replaced only after every element has been read, so a failed parse
	 * leaves the old list intact.
	 */
	public boolean toObject(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray jsonArray = obj.getJSONArray(RESPONSE);
			List<GenderModel> list = new ArrayList<>();

			// Every element must be a JSON object. A string or number element makes getJSONObject
			// throw, which fails the whole parse.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject genderObj = jsonArray.getJSONObject(i);
				GenderModel model = new GenderModel();
				model.toObject(genderObj.toString());
				list.add(model);
			}

			genderList = list;

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Same loop as above, but it takes the bare array form, which is the form
	 * FilterDropDownListModel passes in.
	 */
	public boolean toObject(JSONArray jsonArray) {
		try {
			List<GenderModel> list = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject genderObj = jsonArray.getJSONObject(i);
				GenderModel model = new GenderModel();
				model.toObject(genderObj.toString());
				list.add(model);
			}

			genderList = list;

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Gives {"gender":[{...},...]}, or {"gender":[]} when the list is empty, which
	 * toObject(String) can read back.
	 */
	@Override
	public String toString() {
		String strResponse = null;
		List<GenderModel> list = genderList;
		
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			
			for (int i = 0; i < list.size(); i++) {
				array.put(new JSONObject(list.get(i).toString()));
			}
			
			obj.put(RESPONSE, array);
			strResponse = obj.toString();
		} catch (Exception e) {
			Log.d(TAG, " To String Exception : " + e);
		}
		
		return strResponse;
    }
	
	/**
	 * With true it returns only the array, such as [{"id":"1","title":"x"}]; with false it gives
	 * the same output as toString(). Returns null if any entry's text cannot be parsed as an
	 * object.
	 */
	public String toString(boolean isArrayResponse) {
		String strResponse = null;
		List<GenderModel> list = genderList;
		
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			
			for (int i = 0; i < list.size(); i++) {
				array.put(new JSONObject(list.get(i).toString()));
			}
			
			if(!isArrayResponse)
			{
				obj.put(RESPONSE, array);
				strResponse = obj.toString();
			}
			else
				strResponse = array.toString();
		} catch (Exception e) {
			Log.d(TAG, " To String Exception : " + e);
		}
		
		return strResponse;
    }
}
