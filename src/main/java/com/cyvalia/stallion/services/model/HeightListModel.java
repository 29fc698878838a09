/*
 * Keeps an ordered list of height entries and converts it to and from JSON, with HeightModel
 * handling each entry object. It works like the gender list, but its wrapper key is "Height".
 * toObject accepts either {"Height":[...]} or the bare array. toString() and toString(boolean)
 * write those two forms back, and getIDs and getNames return parallel lists in list order.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeightListModel implements Serializable {

	private final String TAG = "HeightListModel";
	/**
	 * The capital H is part of the key. A wrapper spelled {"height":[...]} makes toObject(String)
	 * return false.
	 */
	private final String RESPONSE = "Height";
	
	List<HeightModel> heightList = new ArrayList<>();

	public List<HeightModel> getHeightList() {
		return heightList;
	}

	public void setHeightList(List<HeightModel> cityList) {
		this.heightList = cityList;
	}

	/**
	 * Returns a new ArrayList each call, in the same order as getNames(). Entries without an id
	 * give null.
	 */
	public ArrayList<String> getIDs() {
		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < heightList.size(); i++) {
			list.add(heightList.get(i).getId());
		}

		return list;
	}

	public ArrayList<String> getNames() {
		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < heightList.size(); i++) {
			list.add(heightList.get(i).getName());
		}

		return list;
	}
	
	/**
	 * The list is swapped in only after every element parses, so on failure heightList keeps its
	 * previous contents and false is returned.
	 */
	public boolean toObject(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray jsonArray = obj.getJSONArray(RESPONSE);
			List<HeightModel> list = new ArrayList<>();

			// A non-object element makes getJSONObject throw and aborts the whole parse.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject heightObj = jsonArray.getJSONObject(i);
				HeightModel model = new HeightModel();
				model.toObject(heightObj.toString());
				list.add(model);
			}

			heightList = list;

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Takes the bare array form that the filter models pass in after reading their "Height" key.
	 */
	public boolean toObject(JSONArray jsonArray) {
		try {
			List<HeightModel> list = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject heightObj = jsonArray.getJSONObject(i);
				HeightModel model = new HeightModel();
				model.toObject(heightObj.toString());
				list.add(model);
			}

			heightList = list;

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Output such as {"Height":[{...}]}; an empty list gives {"Height":[]}.
	 */
	@Override
	public String toString() {
		String strResponse = null;
		List<HeightModel> list = heightList;
		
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
	 * True returns only the array, which the filter models nest directly; false matches
	 * toString(). Returns null if building fails.
	 */
	public String toString(boolean isArray) {
		String strResponse = null;
		List<HeightModel> list = heightList;

		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();

			for (int i = 0; i < list.size(); i++) {
				array.put(new JSONObject(list.get(i).toString()));
			}

			if (!isArray) {
				obj.put(RESPONSE, array);
				strResponse = obj.toString();
			} else {
				strResponse = array.toString();
			}
		} catch (Exception e) {
			Log.d(TAG, " To String Exception : " + e);
		}

		return strResponse;
	}
}
