/*
 * Carries the fields sent when adding a vehicle, namely make and model ids, seating capacity,
 * vehicle number and manufacturing year, all kept as strings, and converts them to and from a flat
 * JSON object. Parsing requires "id" and treats every other key as optional; toString writes all
 * six keys back and returns null on error.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/*Model for adding a vehicle*/
public class VehicleAddModel implements Serializable {
    private final String TAG = "VehicleAddModel";
    private final String ID = "id";
    /**
     * makeID and modelID are sent under "make_id" and "model_id", not under their field names.
     */
    private final String MAKE = "make_id";
    private final String MODEL = "model_id";
    private final String CAPACITY = "seating_capacity";
    private final String VEHICLE_NUMBER = "vehicle_number";
    private final String MANUFACTURE_YEAR = "manufacturing_year";

    /**
     * Every field starts null, so toString on a new model yields {} because put drops null values.
     */
    String id = null;
    String makeID = null;
    String modelID = null;
    String capacity = null;
    String vehicle_number = null;
    String manufacture_year = null;

    public VehicleAddModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMakeID() {
        return makeID;
    }

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getManufacture_year() {
        return manufacture_year;
    }

    public void setManufacture_year(String manufacture_year) {
        this.manufacture_year = manufacture_year;
    }

    public boolean toObject(String object) {
        try {
            JSONObject vehicleObj = new JSONObject(object);
            // "id" is read first without a has check, so input lacking it throws before anything
            // is assigned and the method returns false.
            id = vehicleObj.getString(ID);
            // The remaining keys are optional, and an absent one keeps the field's current value.
            if (vehicleObj.has(MAKE)) {
                makeID = vehicleObj.getString(MAKE);
            }
            if (vehicleObj.has(MODEL)) {
                modelID = vehicleObj.getString(MODEL);
            }
            if (vehicleObj.has(CAPACITY)) {
                capacity = vehicleObj.getString(CAPACITY);
            }
            if (vehicleObj.has(VEHICLE_NUMBER)) {
                vehicle_number = vehicleObj.getString(VEHICLE_NUMBER);
            }
            if (vehicleObj.has(MANUFACTURE_YEAR)) {
                manufacture_year = vehicleObj.getString(MANUFACTURE_YEAR);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String body = null;
        try {
            JSONObject vehicleObj = new JSONObject();
            // A null id leaves the key out, so the output of a model without an id fails its own
            // toObject.
            vehicleObj.put(ID, id);
            vehicleObj.put(MAKE, makeID);
            vehicleObj.put(MODEL, modelID);
            vehicleObj.put(CAPACITY, capacity);
            vehicleObj.put(VEHICLE_NUMBER, vehicle_number);
            vehicleObj.put(MANUFACTURE_YEAR, manufacture_year);
            body = vehicleObj.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }

}
