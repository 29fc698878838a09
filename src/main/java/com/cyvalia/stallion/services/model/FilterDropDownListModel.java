/*
 * Holds nine option lists (breed, withers, colour, gender, characteristic, discipline, age,
 * height, city) and converts them to and from one JSON object in which each key maps to a bare
 * array. toObject parses a response string and passes each array it finds to the matching list
 * model's toObject(JSONArray). toString does the reverse: it asks each non-null list for
 * toString(true), which for the gender and height lists returns a bare array, and nests the result
 * under the same key. The two methods share only the nine list fields, so a parse followed by
 * toString gives back the keys that parsed successfully.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterDropDownListModel implements Serializable {

	/**
	 * JSON keys are matched exactly, including case. HEIGHT is the only key that starts with a
	 * capital, so a payload that uses "height" is not matched.
	 */
	private final String TAG 		= "FilterDropDownListModel";
	private final String BREED 		= "breed";
	private final String WITHERS		= "withers";
	private final String COLOUR	 	= "colour";
	private final String DISCIPLINE	= "discipline";
	private final String AGE 		= "age";
	private final String GENDER 	= "gender";
	private final String HEIGHT 	= "Height";
	private final String CHARACTERSTIC = "characterstic";
	private final String CITY 		= "city";

	/**
	 * Each list stays null until a setter or toObject fills it. toString leaves out any list that
	 * is still null.
	 */
	BreedListModel breedList = null;
	WithersListModel withersList = null;
	ColourListModel colourList = null;
	CharactesticListModel charactersticList = null;
	GenderListModel genderList = null;
	DisciplineListModel disciplineList = null;
	AgeListModel ageList = null;
	HeightListModel heightList = null;
	HomeCityListModel cityList = null;

	public BreedListModel getBreedList() {
		return breedList;
	}

	public void setBreedList(BreedListModel breedList) {
		this.breedList = breedList;
	}

	public WithersListModel getWithersList() {
		return withersList;
	}

	public void setWithersList(WithersListModel withersList) {
		this.withersList = withersList;
	}

	public ColourListModel getColourList() {
		return colourList;
	}

	public void setColourList(ColourListModel colourList) {
		this.colourList = colourList;
	}

	public CharactesticListModel getCharactersticList() {
		return charactersticList;
	}

	public void setCharactersticList(CharactesticListModel charactersticList) {
		this.charactersticList = charactersticList;
	}

	public GenderListModel getGenderList() {
		return genderList;
	}

	public void setGenderList(GenderListModel genderList) {
		this.genderList = genderList;
	}

	public DisciplineListModel getDisciplineList() {
		return disciplineList;
	}

	public void setDisciplineList(DisciplineListModel disciplineList) {
		this.disciplineList = disciplineList;
	}

	public AgeListModel getAgeList() {
		return ageList;
	}

	public void setAgeList(AgeListModel ageList) {
		this.ageList = ageList;
	}

	public HeightListModel getHeightList() {
		return heightList;
	}

	public void setHeightList(HeightListModel heightList) {
		this.heightList = heightList;
	}

	public HomeCityListModel getCityList() {
		return cityList;
	}

	public void setCityList(HomeCityListModel cityList) {
		this.cityList = cityList;
	}

	/**
	 * Returns true only when the string parses and every key that is present holds an array. An
	 * absent key leaves its field untouched, so values from a setter or an earlier call survive. A
	 * non-array value makes getJSONArray throw, and the method returns false. Lists already
	 * assigned by earlier blocks in this call keep their new values.
	 */
	public boolean toObject(String response) {
		try {
			JSONObject obj = new JSONObject(response);

			// Example: {"breed":[...],"age":[...]} updates breedList and ageList only, and the
			// other seven fields keep whatever they held before.
			if (obj.has(BREED)) {
				JSONArray jsonArray = obj.getJSONArray(BREED);
				BreedListModel list = new BreedListModel();

				// A fresh list is parsed first and stored only on success. On failure the field is
				// set to null instead of keeping its old list.
				if (list.toObject(jsonArray)) {
					breedList = list;
				} else {
					breedList = null;
				}
			}

			if (obj.has(WITHERS)) {
				JSONArray jsonArray = obj.getJSONArray(WITHERS);
				WithersListModel list = new WithersListModel();

				if (list.toObject(jsonArray)) {
					withersList = list;
				} else {
					withersList = null;
				}
			}

			if (obj.has(COLOUR)) {
				JSONArray jsonArray = obj.getJSONArray(COLOUR);
				ColourListModel list = new ColourListModel();

				if (list.toObject(jsonArray)) {
					colourList = list;
				} else {
					colourList = null;
				}
			}

			if (obj.has(GENDER)) {
				JSONArray jsonArray = obj.getJSONArray(GENDER);
				GenderListModel list = new GenderListModel();

				if (list.toObject(jsonArray)) {
					genderList = list;
				} else {
					genderList = null;
				}
			}

			if (obj.has(CHARACTERSTIC)) {
				JSONArray jsonArray = obj.getJSONArray(CHARACTERSTIC);
				CharactesticListModel list = new CharactesticListModel();

				if (list.toObject(jsonArray)) {
					charactersticList = list;
				} else {
					charactersticList = null;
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

			// Reached only when none of the nine blocks threw.
			return true;
		} catch (Exception e) {
			Log.d(TAG, "Json Exception : " + e);
		}

		return false;
	}

	/**
	 * Builds one object with a nested array per non-null list. org.json removes a key when the
	 * value put is null, so null lists are simply absent from the output. Each list's
	 * toString(true) text is parsed back into a JSONArray so that it nests as an array and not as
	 * a quoted string.
	 */
	@Override
	public String toString() {
		String strResponse = null;

		try {
			JSONObject obj = new JSONObject();

			// If a list's toString(true) returns null or text that is not an array, the JSONArray
			// constructor throws and the whole method returns null.
			obj.put(BREED, breedList != null ? new JSONArray(breedList.toString(true)) : null);
			obj.put(WITHERS, withersList != null ? new JSONArray(withersList.toString(true)) : null);
			obj.put(COLOUR, colourList != null ? new JSONArray(colourList.toString(true)) : null);
			obj.put(GENDER, genderList != null ? new JSONArray(genderList.toString(true)) : null);
			obj.put(CHARACTERSTIC, charactersticList != null ? new JSONArray(charactersticList.toString(true)) : null);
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
