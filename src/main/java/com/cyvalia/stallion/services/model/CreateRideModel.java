/*
 * Carries one ride offer and converts it to and from a JSON object. The offer holds ids, comments,
 * two AddressModel endpoints, a seat count, a start time, a price and a ladies-and-family flag.
 * toObject requires the vehicle id and both location objects and treats the rest as optional.
 * toString writes numbers and the flag as strings, and includes the endpoint keys even when they
 * are null. Those strings read back through org.json's int, long and double getters, which coerce
 * numeric strings, so toString output can be fed to toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class CreateRideModel implements Serializable {
    private final String TAG = "CreateRideModel";
    private final String PICKUP_POINT = "start_location";
    private final String DROP_POINT = "end_location";
    private final String VEHICLE_ID = "vehicle_id";

    private final String FAMILY_AND_LADIES = "id_traveller_type"; // 1 => Ladies and family only
    private final String SEATING_CAPACITY = "seats_available";
    private final String PRICE_PER_KM = "price";
    private final String COMMENTS = "comments";

    private final String BOOKING_ID = "id";
    private final String RIDE_TIMESTAMP = "start_datetime";

    String id = null;
    String comments = null;
    String vehicle_id = null;
    boolean familyAndLadies = false;
    int seatingCapacity = 0;
    /**
     * Holds whatever long arrives under "start_datetime", with no unit conversion here; 0 stands
     * for unset.
     */
    long rideTimestamp = 0;
    /**
     * 0 also stands for unset or unparseable.
     */
    double pricePerKM = 0;
    /**
     * Null until set or parsed; toString writes an empty object for a null endpoint.
     */
    AddressModel dropPoint = null;
    AddressModel pickupPoint = null;

    public CreateRideModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    // Conversion Functions
    public boolean toObject(String data) {
        try	{
            JSONObject rootObject  = new JSONObject(data);

            if( rootObject.has(BOOKING_ID) ) {
                id = rootObject.getString(BOOKING_ID);
            }

            // Required: a missing "vehicle_id" throws and the method returns false. By then id and
            // comments may already have been assigned from this input.
            vehicle_id = rootObject.getString(VEHICLE_ID);

            if( rootObject.has(COMMENTS) ) {
                comments = rootObject.getString(COMMENTS);
            }

            // A fresh AddressModel is built on each call, so the old endpoint is replaced even
            // when the nested object has no usable fields.
            AddressModel pickupPoint = new AddressModel();
            JSONObject   pickupObject = new JSONObject();
            // getJSONObject throws when the key is absent or not an object, so a missing start
            // location fails the whole parse.
            pickupObject = rootObject.getJSONObject(PICKUP_POINT);
            if( pickupObject != null ) {
                pickupPoint.toObject(pickupObject.toString());
            }
            this.pickupPoint = pickupPoint;

            AddressModel dropPoint = new AddressModel();
            JSONObject   dataObject = new JSONObject();
            // Same rule for the end location: if it is absent or not an object, the method returns
            // false.
            dataObject = rootObject.getJSONObject(DROP_POINT);
            if( dataObject != null ) {
                dropPoint.toObject(dataObject.toString());
            }
            this.dropPoint = dropPoint;

            // Each numeric field has its own try, so a bad value falls back to a default instead
            // of failing the parse. An absent key leaves the field as it was.
            if( rootObject.has(FAMILY_AND_LADIES) )
            {
                try {
                    // Only the value 1 sets the flag; 0, 2 or a non-numeric string all give false.
                    // The string "1" also counts, because getInt coerces it.
                    this.familyAndLadies = (rootObject.getInt(FAMILY_AND_LADIES) == 1) ? true : false;
                }
                catch (Exception e) {
                    this.familyAndLadies = false;
                }
            }
            if( rootObject.has(SEATING_CAPACITY) )
            {
                try {
                    this.seatingCapacity = rootObject.getInt(SEATING_CAPACITY);
                }
                catch (Exception e) {
                    this.seatingCapacity = 0;
                }
            }
            if( rootObject.has(PRICE_PER_KM) )
            {
                try {
                    this.pricePerKM = rootObject.getDouble(PRICE_PER_KM);
                }
                catch (Exception e) {
                    this.pricePerKM = 0;
                }
            }
            if( rootObject.has(RIDE_TIMESTAMP) )
            {
                try {
                    this.rideTimestamp = rootObject.getLong(RIDE_TIMESTAMP);
                }
                catch (Exception e) {
                    this.rideTimestamp = 0;
                }
            }

            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    // Conversion Functions
    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            // Endpoints are nested as objects by parsing their toString text again. A null
            // endpoint becomes {}, so both location keys are always present.
            rootObject.put(PICKUP_POINT, (pickupPoint!=null)?new JSONObject(pickupPoint.toString()) : new JSONObject());
            rootObject.put(DROP_POINT, (dropPoint!=null)?new JSONObject(dropPoint.toString()) : new JSONObject());
            rootObject.put(VEHICLE_ID, vehicle_id);
            // A null id or null comments drops that key, because JSONObject.put removes a key
            // given null. vehicle_id behaves the same way.
            rootObject.put(BOOKING_ID, id);
            rootObject.put(COMMENTS, comments);
            // Seats, timestamp and price are sent as strings. For example, 3 seats becomes "3", a
            // price of 12.5 becomes "12.5", and 10 becomes "10.0". familyAndLadies is written as
            // the type id "1" or "0".
            rootObject.put(SEATING_CAPACITY, ""+seatingCapacity);
            rootObject.put(RIDE_TIMESTAMP, ""+rideTimestamp);
            rootObject.put(FAMILY_AND_LADIES, familyAndLadies ? "1" : "0");
            rootObject.put(PRICE_PER_KM, ""+pricePerKM);
            result = rootObject.toString();
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }
}
