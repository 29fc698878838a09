/*
 * Carries the criteria and paging state of a ride search and converts them to and from JSON. These
 * cover pickup and drop points, seat counts, a booking id, a traveller-type flag, a start time, a
 * sort order and an index/count pair. toObject reads each key with its own fallback, and toString
 * writes the values back using sentinels so that unset values vanish from the output: zero for
 * capacity and timestamp, -1 for index and count, and null for objects. The sort order passes
 * through GlobalVariables.SORTING, parsed with valueFor and written with toString.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import com.cyvalia.stallion.global.GlobalVariables;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchRideModel implements Serializable{


	private final String TAG 						= "SearchRideModel";

	private final String PICKUP_POINT 				= "start_location";
	private final String DROP_POINT 				= "end_location";
	private final String BOOKING_ID 				= "booking_id";
	private final String FAMILY_AND_LADIES 			= "id_traveller_type";
	private final String CANCELLED 					= "cancelled";
	private final String SEATING_CAPACITY 			= "seats_capacity";
	private final String SEATS_REQUIRED 			= "seats_required";
	private final String SEATS_AVAILABLE 			= "seats_available";
	private final String SORTING_2 					= "sort";
	private final String INDEX 						= "index";
	private final String COUNT 						= "count";
	private final String RIDE_TIMESTAMP 			= "start_datetime";

	String bookingID = null;
	String comments = null;
	String vehicle_id = null;
	boolean familyAndLadies = false;
	/**
	 * seatsRequired starts at 1 while the other counts start at 0, and toObject keeps that 1 when
	 * the key is absent.
	 */
	int seatingCapacity = 0, cancelled = 0, seatsRequired = 1, seats_available = 0;
	/**
	 * -1 marks index and count as unset. toString leaves them out, and toObject restores -1 when
	 * they are absent.
	 */
	int index = -1, count = -1;
	long rideTimestamp 		= 0;
	double pricePerKM		= 0;
	AddressModel dropPoint 	= null;
	AddressModel pickupPoint 	= null;
	GlobalVariables.SORTING sorting = null;

    public SearchRideModel() {
	}

	public int getSeatsRequired() {
		return seatsRequired;
	}

	public void setSeatsRequired(int seatsRequired) {
		this.seatsRequired = seatsRequired;
	}

	public int getSeats_available() {
		return seats_available;
	}

	public void setSeats_available(int seats_available) {
		this.seats_available = seats_available;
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

	public int getCancelled() {
		return cancelled;
	}

	public void setCancelled(int cancelled) {
		this.cancelled = cancelled;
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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public GlobalVariables.SORTING getSorting() {
		return sorting;
	}

	public void setSorting(GlobalVariables.SORTING sorting) {
		this.sorting = sorting;
	}

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public boolean toObject(String data) {

		try {
			JSONObject jsonOBJ = new JSONObject(data);
			AddressModel addressModel;
			JSONObject json = null;

			// A point is replaced only when its key exists. A present key whose value is not an
			// object makes getJSONObject throw, and the whole call returns false.
			if( jsonOBJ.has(PICKUP_POINT)) {
				addressModel = new AddressModel();
				json = new JSONObject();
				json = jsonOBJ.getJSONObject(PICKUP_POINT);
				if( json != null)
					addressModel.toObject(json.toString());
				setPickupPoint(addressModel);
			}

			if( jsonOBJ.has(DROP_POINT)) {
				addressModel = new AddressModel();
				json = new JSONObject();
				json = jsonOBJ.getJSONObject(DROP_POINT);
				if( json != null)
					addressModel.toObject(json.toString());
				setDropPoint(addressModel);
			}

			if( jsonOBJ.has(BOOKING_ID))
				setBookingID(jsonOBJ.getString(BOOKING_ID));

			// The flag is reset to false both when the key is absent and when its value cannot be
			// read as a boolean. org.json also accepts the strings "true" and "false".
			if( jsonOBJ.has(FAMILY_AND_LADIES)) {
				try { 	setFamilyAndLadies(jsonOBJ.getBoolean(FAMILY_AND_LADIES)); 					}
				catch (Exception ex) {	setFamilyAndLadies(false);		}
			}
			else
				setFamilyAndLadies(false);

			// The seat counts have no inner fallback. A non-integer value throws to the outer
			// catch and returns false, and fields set earlier keep their new values.
			if( jsonOBJ.has(SEATS_REQUIRED))
				setSeatsRequired(jsonOBJ.getInt(SEATS_REQUIRED));

			if( jsonOBJ.has(SEATS_AVAILABLE))
				setSeats_available(jsonOBJ.getInt(SEATS_AVAILABLE));

			// These four are always reset: a missing or non-integer value sets capacity and
			// cancelled to 0, and index and count to -1, so a reused instance never keeps old
			// values for them. getInt also accepts numeric strings, which lets the string forms
			// written by toString read back; for example, "4" gives 4.
			try { 	setSeatingCapacity(jsonOBJ.getInt(SEATING_CAPACITY)); 					}
			catch (Exception ex) {	setSeatingCapacity(0);		}

			try { 	setCancelled(jsonOBJ.getInt(CANCELLED)); 					}
			catch (Exception ex) {	setCancelled(0);		}

			try { 	setIndex(jsonOBJ.getInt(INDEX)); 				}
			catch (Exception ex) {	setIndex(-1);		}

			try { 	setCount(jsonOBJ.getInt(COUNT)); 					}
			catch (Exception ex) {	setCount(-1); }

			// An absent start time keeps the current value, and an unreadable one sets 0.
			if( jsonOBJ.has(RIDE_TIMESTAMP)) {
				try { 	setRideTimestamp(jsonOBJ.getLong(RIDE_TIMESTAMP)); 				}
				catch (Exception ex) {	setRideTimestamp(0);		}
			}

			// Any exception while reading or mapping the sort name leaves the sort as null.
			if( jsonOBJ.has(SORTING_2)) {
				try { 	setSorting(GlobalVariables.SORTING.valueFor(jsonOBJ.getString(SORTING_2))); 				}
				catch (Exception ex) {	setSorting(null);		}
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
	 * Returns null if any put fails. Android's org.json removes a key when it is put with null.
	 * Unset points, a non-positive capacity or timestamp, a null sort or booking id, and a
	 * negative index or count are therefore left out entirely.
	 */
	@Override
	public String toString() {

		String result = null;
		try {
			JSONObject jsonOBJ = new JSONObject();
			jsonOBJ.put(PICKUP_POINT, 	getPickupPoint() != null ? new JSONObject(getPickupPoint().toString()) : null);
			jsonOBJ.put(DROP_POINT, 	getDropPoint() != null ? new JSONObject(getDropPoint().toString()) : null);
			// Capacity, cancelled and timestamp go out as strings when positive; for example,
			// capacity 4 is written as "4". Cancelled falls back to the number 0 rather than being
			// omitted.
			jsonOBJ.put(SEATING_CAPACITY, 	getSeatingCapacity() > 0 ? getSeatingCapacity()+"" : null);
			jsonOBJ.put(CANCELLED, 			getCancelled() > 0 ? getCancelled()+"" : 0);
			jsonOBJ.put(RIDE_TIMESTAMP, 	getRideTimestamp() > 0 ? getRideTimestamp()+"" : null);
			jsonOBJ.put(SORTING_2, 			getSorting() != null ? getSorting().toString() : null);
			jsonOBJ.put(BOOKING_ID, 		getBookingID());
			jsonOBJ.put(FAMILY_AND_LADIES, 	isFamilyAndLadies());
			jsonOBJ.put(SEATS_REQUIRED, 	getSeatsRequired());
			jsonOBJ.put(SEATS_AVAILABLE, 	getSeats_available());
			jsonOBJ.put(COUNT, 				getCount() >= 0 ? getCount() : null);
			jsonOBJ.put(INDEX, 				getIndex() >= 0 ? getIndex() : null);
			result = jsonOBJ.toString();
		}
        catch (Exception ex)
        {
            Log.d(TAG," To String Exception : "+ ex);
        }
		return result;
    }
}
