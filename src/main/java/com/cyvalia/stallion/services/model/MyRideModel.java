/*
 * Holds one ride offer and converts it to and from a JSON object. toObject requires an id and both
 * location objects. It passes those, and an optional vehicle object, to AddressModel and
 * VehicleModel, then reads the numeric fields each under its own guard, so a bad value only zeroes
 * that field. toString writes the nested objects back through their own toString and writes every
 * number, and the traveller-type flag, as a string.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class MyRideModel implements Serializable {
    private final String TAG = "MyRideModel";

    /**
     * Several fields use a key that differs from their own name: familyAndLadies maps to
     * "id_traveller_type", seatingCapacity to "seats_available", pricePerKM to "price" and
     * rideTimestamp to "start_datetime".
     */
    private final String ID = "id",
            PICKUP_POINT = "start_location", DROP_POINT = "end_location",
            VEHICLE_ID = "vehicle_id",
            FAMILY_AND_LADIES = "id_traveller_type", SEATING_CAPACITY = "seats_available",
            PRICE_PER_KM = "price", TOTAL_PRICE = "total_price",
            VEHICLE = "vehicle",
            RIDE_TIMESTAMP = "start_datetime";

    String id = null, vehicle_id = null;
    /**
     * These defaults stay when a key is absent, and are set again when its value cannot be read as
     * the right type.
     */
    boolean familyAndLadies = false;
    int seatingCapacity = 0;
    long rideTimestamp = 0;
    double pricePerKM = 0, totalPrice = 0;
    AddressModel pickupPoint = null, dropPoint = null;
    VehicleModel vehicle = null;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public boolean isFamilyAndLadies() {
        return familyAndLadies;
    }

    public void setFamilyAndLadies(boolean familyAndLadies) {
        this.familyAndLadies = familyAndLadies;
    }

    public int getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(int seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public long getRideTimestamp() {
        return rideTimestamp;
    }

    public void setRideTimestamp(long rideTimestamp) {
        this.rideTimestamp = rideTimestamp;
    }

    public AddressModel getDropPoint() {
        return dropPoint;
    }

    public void setDropPoint(AddressModel dropPoint) {
        this.dropPoint = dropPoint;
    }

    public AddressModel getPickupPoint() {
        return pickupPoint;
    }

    public void setPickupPoint(AddressModel pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public double getPricePerKM() {
        return pricePerKM;
    }

    public void setPricePerKM(double pricePerKM) {
        this.pricePerKM = pricePerKM;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public VehicleModel getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleModel vehicle) {
        this.vehicle = vehicle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean toObject(String strData) {
        try {
            JSONObject jsonObject = new JSONObject(strData);
            // getString throws when "id" is missing, so a ride without one fails at once and
            // returns false with no field changed.
            this.id = jsonObject.getString(ID);

            if (jsonObject.has(VEHICLE_ID))
                this.vehicle_id = jsonObject.getString(VEHICLE_ID);

            AddressModel pickupPointModel = new AddressModel();
            JSONObject pickupPointJson = new JSONObject();
            // Both locations are required: getJSONObject throws if the key is missing or is not an
            // object. Because id and vehicle_id are already assigned by this point, a false return
            // can leave them updated.
            pickupPointJson = jsonObject.getJSONObject(PICKUP_POINT);
            if (pickupPointJson != null)
                pickupPointModel.toObject(pickupPointJson.toString());
            this.pickupPoint = pickupPointModel;

            AddressModel dropPointModel = new AddressModel();
            JSONObject dropPointJson = new JSONObject();
            dropPointJson = jsonObject.getJSONObject(DROP_POINT);
            if (dropPointJson != null)
                dropPointModel.toObject(dropPointJson.toString());
            this.dropPoint = dropPointModel;

            // The vehicle is optional. When it is absent, the earlier vehicle value stays, which
            // is null on a new object.
            if (jsonObject.has(VEHICLE)) {
                VehicleModel vehicleModel = new VehicleModel();
                JSONObject vehiclePayload = new JSONObject();
                vehiclePayload = jsonObject.getJSONObject(VEHICLE);
                if (vehiclePayload != null)
                    vehicleModel.toObject(vehiclePayload.toString());
                this.vehicle = vehicleModel;
            }

            // Only the value 1 sets the flag; 0, 2 or an unreadable value give false. Each numeric
            // key below has its own try, so a total_price of "abc" sets totalPrice to 0 while the
            // other fields still parse and the method returns true.
            if (jsonObject.has(FAMILY_AND_LADIES)) {
                try {
                    int typeID = jsonObject.getInt(FAMILY_AND_LADIES);
                    this.familyAndLadies = (typeID == 1);
                } catch (Exception e) {
                    this.familyAndLadies = false;
                }
            }
            if (jsonObject.has(SEATING_CAPACITY)) {
                try {
                    this.seatingCapacity = jsonObject.getInt(SEATING_CAPACITY);
                } catch (Exception e) {
                    this.seatingCapacity = 0;
                }
            }
            if (jsonObject.has(PRICE_PER_KM)) {
                try {
                    this.pricePerKM = jsonObject.getDouble(PRICE_PER_KM);
                } catch (Exception e) {
                    this.pricePerKM = 0;
                }
            }
            if (jsonObject.has(TOTAL_PRICE)) {
                try {
                    this.totalPrice = jsonObject.getDouble(TOTAL_PRICE);
                } catch (Exception e) {
                    this.totalPrice = 0;
                }
            }
            if (jsonObject.has(RIDE_TIMESTAMP)) {
                try {
                    this.rideTimestamp = jsonObject.getLong(RIDE_TIMESTAMP);
                } catch (Exception e) {
                    this.rideTimestamp = 0;
                }
            }

            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }// ToObject

    @Override
    public String toString() {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();
            // A missing address is written as an empty object, so both keys are always present.
            JSONObject pickupPoint = this.pickupPoint != null ? new JSONObject(this.pickupPoint.toString()) : new JSONObject();
            JSONObject dropPoint = this.dropPoint != null ? new JSONObject(this.dropPoint.toString()) : new JSONObject();

            jsonObject.put(PICKUP_POINT, pickupPoint);
            jsonObject.put(DROP_POINT, dropPoint);

            // A null vehicle is also written as {}, so reading this text back finds the key and
            // builds a VehicleModel from an empty object instead of leaving vehicle null.
            JSONObject vehiclePayload = this.vehicle != null ? new JSONObject(this.vehicle.toString()) : new JSONObject();

            jsonObject.put(VEHICLE, vehiclePayload);
            jsonObject.put(ID, this.id);
            jsonObject.put(VEHICLE_ID, this.vehicle_id);
            // Numbers go out as strings: seatingCapacity 4 becomes "4" and pricePerKM 12.5 becomes
            // "12.5". toObject reads them back with getInt, getLong and getDouble, which in
            // org.json accept numeric strings.
            jsonObject.put(SEATING_CAPACITY, ""+this.seatingCapacity);
            jsonObject.put(RIDE_TIMESTAMP, ""+this.rideTimestamp);
            // The flag is written as "1" or "0", and toObject turns it back into true only for 1.
            jsonObject.put(FAMILY_AND_LADIES, this.familyAndLadies ? "1" : "0");
            jsonObject.put(PRICE_PER_KM, ""+pricePerKM);
            jsonObject.put(TOTAL_PRICE, ""+totalPrice);

            strData = jsonObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // This is null if building the JSON threw, including when a nested model's text fails to
        // parse.
        return strData;
    }//toString
}
