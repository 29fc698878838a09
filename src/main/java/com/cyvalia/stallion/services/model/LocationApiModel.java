/*
 * Turns a geocoding JSON reply into one AddressModel and can write that model back as a reply of
 * the same shape. toObject builds the address in a local variable and stores it only after all
 * reading succeeds, so a failed parse keeps the previous address. toString emits a results array
 * with zero or one entry, which toObject reads back.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reverse geocoding answer (maps/api/geocode/json). The first entry of "results" becomes an
 * AddressModel: formatted_address, the "locality" and "country" components, and
 * geometry.location. A reply without "results" is not a geocoding answer.
 */
public class LocationApiModel {

    private final String TAG = "LocationApiModel";
    private final String RESULTS = "results";
    private final String FORMATTED_ADDRESS = "formatted_address";
    private final String ADDRESS_COMPONENTS = "address_components";
    private final String LONG_NAME = "long_name";
    private final String TYPES = "types";
    private final String LOCALITY = "locality";
    private final String COUNTRY = "country";
    private final String GEOMETRY = "geometry";
    private final String LOCATION = "location";
    private final String LAT = "lat";
    private final String LNG = "lng";

    AddressModel addressModel = null;

    /**
     * Null when "results" was empty.
     */
    public AddressModel getAddressModel() {
        return addressModel;
    }

    public boolean toObject(String jsonString) {
        try {
            // getJSONArray throws when "results" is absent or not an array. The method then
            // returns false and the held address is unchanged.
            JSONArray results = new JSONObject(jsonString).getJSONArray(RESULTS);
            AddressModel address = null;
            // An empty array still returns true and overwrites any earlier address with null. Only
            // the first result is read; later ones are ignored.
            if (results.length() > 0) {
                JSONObject result = results.getJSONObject(0);
                address = new AddressModel();
                if (result.has(FORMATTED_ADDRESS)) {
                    address.setAddress(result.getString(FORMATTED_ADDRESS));
                }
                if (result.has(ADDRESS_COMPONENTS)) {
                    JSONArray components = result.getJSONArray(ADDRESS_COMPONENTS);
                    for (int i = 0; i < components.length(); i++) {
                        JSONObject component = components.getJSONObject(i);
                        // A component without "types" gets an empty array, so it matches nothing
                        // instead of throwing.
                        JSONArray types = component.has(TYPES) ? component.getJSONArray(TYPES) : new JSONArray();
                        for (int j = 0; j < types.length(); j++) {
                            // Later matches overwrite earlier ones: if two components are tagged
                            // "locality", the city is the last one's long_name. A component tagged
                            // both locality and country sets both.
                            if (LOCALITY.equals(types.getString(j))) {
                                // A matching component without "long_name" throws here and fails
                                // the whole parse.
                                address.setCity(component.getString(LONG_NAME));
                            } else if (COUNTRY.equals(types.getString(j))) {
                                address.setCountry(component.getString(LONG_NAME));
                            }
                        }
                    }
                }
                if (result.has(GEOMETRY)) {
                    // A "geometry" without "location", or a location missing lat or lng, throws,
                    // so a geometry that is present must be complete.
                    JSONObject location = result.getJSONObject(GEOMETRY).getJSONObject(LOCATION);
                    address.setLatitude(location.getDouble(LAT));
                    address.setLongitude(location.getDouble(LNG));
                }
            }
            addressModel = address;
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Writes the held address back in the same shape toObject reads.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONArray results = new JSONArray();
            // With no address the output is {"results":[]}, which toObject reads back as a null
            // address.
            if (addressModel != null) {
                JSONObject result = new JSONObject();
                // A null formatted address is left out, because put with a null value removes the
                // key, and toObject then skips it.
                result.put(FORMATTED_ADDRESS, addressModel.getAddress());
                JSONArray components = new JSONArray();
                // City and country are each written as a separate component with a single type, so
                // toObject finds them by the same type tags.
                if (addressModel.getCity() != null) {
                    components.put(new JSONObject().put(LONG_NAME, addressModel.getCity()).put(TYPES, new JSONArray().put(LOCALITY)));
                }
                if (addressModel.getCountry() != null) {
                    components.put(new JSONObject().put(LONG_NAME, addressModel.getCountry()).put(TYPES, new JSONArray().put(COUNTRY)));
                }
                result.put(ADDRESS_COMPONENTS, components);
                JSONObject location = new JSONObject().put(LAT, addressModel.getLatitude()).put(LNG, addressModel.getLongitude());
                result.put(GEOMETRY, new JSONObject().put(LOCATION, location));
                results.put(result);
            }
            object = new JSONObject().put(RESULTS, results).toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
