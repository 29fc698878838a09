/*
 * Uses the same JSON shape and parse rules as FilterDropDownListModel, but for five lists: breed,
 * discipline, age, height and city. toObject reads each key that is present as an array and passes
 * it to the list model's toObject(JSONArray). toString writes each non-null list back as a bare
 * array under the same key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterListModel implements Serializable {

	private final String TAG 		= "FilterListModel";
	private final String BREED 		= "breed";
	private final String DISCIPLINE	= "discipline";
	private final String AGE 		= "age";
	/**
	 * Capitalised like the key in HeightListModel, and matched case-sensitively.
	 */
	private final String HEIGHT 	= "Height";
	private final String CITY 		= "city";

	BreedListModel breedList = null;
	DisciplineListModel disciplineList = null;
	AgeListModel ageList = null;
	HeightListModel heightList = null;
	/**
	 * Unlike the other four lists, this one is private and is filled here only by toObject.
	 */
	private HomeCityListModel cityList = null;

	public FilterListModel() {

	}

	/**
	 * An absent key keeps the prior value, and a list that fails to parse is set to null. A
	 * non-array value under any key returns false, but lists from keys handled earlier in this
	 * call have already been applied.
	 */
	public boolean toObject(String response) {
		try {
			JSONObject obj = new JSONObject(response);

			if (obj.has(BREED)) {
				JSONArray jsonArray = obj.getJSONArray(BREED);
				BreedListModel list = new BreedListModel();

				if (list.toObject(jsonArray)) {
					breedList = list;
				} else {
					breedList = null;
				}
			}

			if (obj.has(DISCIPLINE)) {
				JSONArray jsonArray = obj.getJSONArray(DISCIPLINE);
				DisciplineListModel list = new DisciplineListModel();

				if (list.toObject(jsonArray)) {
					disciplineList = list;
				} else {
					disciplineList = null;
				}
			}

			if (obj.has(AGE)) {
				JSONArray jsonArray = obj.getJSONArray(AGE);
				AgeListModel list = new AgeListModel();

				if (list.toObject(jsonArray)) {
					ageList = list;
				} else {
					ageList = null;
				}
			}

			if (obj.has(HEIGHT)) {
				JSONArray jsonArray = obj.getJSONArray(HEIGHT);
				HeightListModel list = new HeightListModel();

				if (list.toObject(jsonArray)) {
					heightList = list;
				} else {
					heightList = null;
				}
			}

			if (obj.has(CITY)) {
				JSONArray jsonArray = obj.getJSONArray(CITY);
				HomeCityListModel list = new HomeCityListModel();

				if (list.toObject(jsonArray)) {
					cityList = list;
				} else {
					cityList = null;
				}
			}

			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Produces JSON such as {"breed":[...],"Height":[...]}. Null lists are left out because
	 * org.json drops a key put with null. Returns null if any step throws.
	 */
	@Override
	public String toString() {
		String strResponse = null;

		try {
			JSONObject obj = new JSONObject();

			obj.put(BREED, breedList != null ? new JSONArray(breedList.toString(true)) : null);
			obj.put(DISCIPLINE, disciplineList != null ? new JSONArray(disciplineList.toString(true)) : null);
			obj.put(AGE, ageList != null ? new JSONArray(ageList.toString(true)) : null);
			obj.put(HEIGHT, heightList != null ? new JSONArray(heightList.toString(true)) : null);
			obj.put(CITY, cityList != null ? new JSONArray(cityList.toString(true)) : null);

			strResponse = obj.toString();
		} catch (Exception e) {
			Log.d(TAG, " To String Exception : " + e);
		}

		return strResponse;
	}
}
