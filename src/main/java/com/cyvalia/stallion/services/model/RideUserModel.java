/*
 * Holds one rider's part of a ride (pickup and drop points, their timestamps, the distances and
 * the price) and converts it to and from a flat JSON object. toObject fills the fields from a JSON
 * string, and toString writes them back under the same keys, so a toString result can be fed to
 * toObject on another instance. Address points are nested objects handled by AddressModel through
 * its own toObject and toString text. Failures are logged and reported as false or null rather
 * than thrown.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class RideUserModel implements Serializable{


	private final String TAG 			= "RideModel";

	private final String PRICE 			= "user_price";
	private final String DISTANCE_DROP 	= "distance_drop";
	private final String DISTANCE_PICKUP = "distance_pickup";
	private final String TRAVEL_DISTANCE = "travel_distance";
	private final String DROP_POINT 	= "user_end_location";
	private final String PICKUP_POINT 	= "user_start_location";
	private final String DROP_TIMESTAMP = "user_drop_timestamp";
	private final String PICKUP_TIMESTAMP = "user_pickup_timestamp";

	/**
	 * A fresh instance reports these zero and null defaults for any key toObject does not find,
	 * because absent numeric keys are skipped rather than reset.
	 */
	long pickupTimestamp 		= 0, dropTimestamp 		= 0;
	double pickupDistance		= 0, dropDistance 		= 0, travelDistance = 0;
	double price 				= 0;
	AddressModel dropPoint 	= null;
	AddressModel pickupPoint 	= null;

    public RideUserModel() {
	}

	public long getPickupTimestamp() {
		return pickupTimestamp;
	}

	public void setPickupTimestamp(long pickupTimestamp) {
		this.pickupTimestamp = pickupTimestamp;
	}

	public long getDropTimestamp() {
		return dropTimestamp;
	}

	public void setDropTimestamp(long dropTimestamp) {
		this.dropTimestamp = dropTimestamp;
	}

	public double getPickupDistance() {
		return pickupDistance;
	}

	public void setPickupDistance(double pickupDistance) {
		this.pickupDistance = pickupDistance;
	}

	public double getDropDistance() {
		return dropDistance;
	}

	public void setDropDistance(double dropDistance) {
		this.dropDistance = dropDistance;
	}

	public double getTravelDistance() {
		return travelDistance;
	}

	public void setTravelDistance(double travelDistance) {
		this.travelDistance = travelDistance;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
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

	/**
	 * Returns true once every present key has been read. Returns false and logs if data is not a
	 * JSON object or if either address key is missing, since getJSONObject throws for an absent
	 * key. On false, any field set before the failure keeps its new value, for example the pickup
	 * point when only the drop key is missing.
	 */
	public boolean toObject(String data) {

		try {
			JSONObject jsonOBJ = new JSONObject(data);
			AddressModel addressModel = new AddressModel();
			JSONObject json = new JSONObject();

			json = jsonOBJ.getJSONObject(PICKUP_POINT);
			if( json != null)
				addressModel.toObject(json.toString());
			// The point is set even when the nested parse fails, because the AddressModel.toObject
			// result is not checked, so the pickup point is non-null from here on.
			setPickupPoint(addressModel);

			// A fresh instance is needed here; reusing the pickup instance would make both points
			// share one object.
			addressModel = new AddressModel();
			json = new JSONObject();
			json = jsonOBJ.getJSONObject(DROP_POINT);
			if( json != null)
				addressModel.toObject(json.toString());
			setDropPoint(addressModel);

			// A present but unreadable value sets zero, while an absent key leaves the current
			// value alone; every numeric field below follows the same pattern. For example, a
			// user_price of "abc" gives 0, while "12.5" is coerced to 12.5 by org.json.
			if( jsonOBJ.has(PICKUP_TIMESTAMP)) {
				try {  	setPickupTimestamp(jsonOBJ.getLong(PICKUP_TIMESTAMP)); }
				catch (Exception ex)  {  	setPickupTimestamp(0);	}
			}

			if( jsonOBJ.has(DROP_TIMESTAMP)) {
				try {  	setDropTimestamp(jsonOBJ.getLong(DROP_TIMESTAMP)); 		}
				catch (Exception ex)  {  	setDropTimestamp(0);		}
			}

			if( jsonOBJ.has(PRICE)) {
				try { 	setPrice(jsonOBJ.getDouble(PRICE)); 					}
				catch (Exception ex) {	setPrice(0);		}
			}

			if( jsonOBJ.has(DISTANCE_PICKUP)) {
				try { 	setPickupDistance(jsonOBJ.getDouble(DISTANCE_PICKUP)); 		}
				catch (Exception ex) {	setPickupDistance(0);		}
			}

			if( jsonOBJ.has(DISTANCE_DROP)) {
				try { 	setDropDistance(jsonOBJ.getDouble(DISTANCE_DROP)); 				}
				catch (Exception ex) {	setDropDistance(0);		}
			}

			if( jsonOBJ.has(TRAVEL_DISTANCE)) {
				try { 	setTravelDistance(jsonOBJ.getDouble(TRAVEL_DISTANCE)); 				}
				catch (Exception ex) {	setTravelDistance(0);		}
			}

			return true;

		}

	    catch (Exception ex)
	    {
	    	Log.d(TAG,"Json Exception : "+ex);
	    	return false;
	    }
	}

	/**
	 * Emits all eight keys, and a null point is written as an empty object {}. Reading that back
	 * through toObject yields a blank AddressModel rather than null. Returns null if any step
	 * fails, for example if an address's toString text does not parse as a JSON object.
	 */
	@Override
	public String toString() {

		String result = null;
		try {
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put(PRICE, 					getPrice());
			jsonOBJ.put(DISTANCE_DROP, 			getDropDistance());
			jsonOBJ.put(DROP_TIMESTAMP, 		getDropTimestamp());
			jsonOBJ.put(DISTANCE_PICKUP, 		getPickupDistance());
			jsonOBJ.put(TRAVEL_DISTANCE, 		getTravelDistance());
			jsonOBJ.put(PICKUP_TIMESTAMP, 		getPickupTimestamp());
			jsonOBJ.put(DROP_POINT, 			getDropPoint() != null ? new JSONObject(getDropPoint().toString()) : new JSONObject());
			jsonOBJ.put(PICKUP_POINT, 			getPickupPoint() != null ? new JSONObject(getPickupPoint().toString()) : new JSONObject());
			result = jsonOBJ.toString();
		}
        catch (Exception ex)
        {
            Log.d(TAG," To String Exception : "+ ex);
			result = null;
        }
		return result;
    }
}
