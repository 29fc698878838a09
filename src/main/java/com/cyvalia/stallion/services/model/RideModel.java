/*
 * Maps one ride record from JSON into typed fields and back. toObject returns false unless it
 * finds an identifier under id or booking_id and objects under both start_location and
 * end_location. It delegates the nested vehicle, owner profile, rider detail and address parts to
 * their own models, and the co-riders to UserListModel. The scalar fields are optional, and a bad
 * value falls back to zero, false or NEW without failing the parse. toString writes the fields
 * back mostly as strings, which org.json on Android coerces back to numbers and booleans when
 * read.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.STATUS.RIDE_STATUS;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RideModel implements Serializable {

    private final String TAG = "RideModel";
    private final String ID = "id";
    private final String BOOKING_ID = "booking_id";
    private final String PICKUP_POINT = "start_location";
    private final String DROP_POINT = "end_location";
    private final String FAMILY_AND_LADIES = "id_traveller_type";//0 or 1
    private final String CANCELLED = "cancelled";
    private final String SEATING_CAPACITY = "seats_capacity";
    private final String SEATS_BOOKED_BY_ME = "seats_user_booked";
    private final String SEATS_BOOKED = "seats_booked";
    private final String SEATS_AVAILABLE = "seats_available";
    private final String RIDE_USER_DETAIL = "ride_user_detail";
    private final String PRICE_PER_KM = "price";
    private final String TOTAL_PRICE = "total_price";
    private final String TAX = "tax";
    private final String RIDE_FARE = "ride_fare";
    private final String VEHICLE = "vehicle";
    private final String OWNER_PROFILE = "user_profile";
    private final String IS_MY_RIDE = "is_my_ride";
    private final String IS_BOOKED = "is_booked";
    private final String COMMENTS = "comments";
    private final String STATUS = "status";
    private final String CO_RIDERS = "co_rider";
    private final String RIDE_TIMESTAMP = "start_datetime";

    /**
     * Set from id, or from booking_id when id cannot be read as a string. toObject fails when
     * neither key can be read.
     */
    String id = null;
    String comments = null;
    /**
     * booked, myRide, the seat counts, prices, tax, fare and rideTimestamp are assigned by
     * toObject only when their key is present. Re-parsing into an existing instance therefore
     * keeps the old values for any keys that are missing.
     */
    boolean booked = false;
    boolean myRide = false;
    boolean familyAndLadies = false;
    int coTravellerCount = 0;
    int seatingCapacity = 0;
    int cancelled = 0;
    int seatingBooked = 0;
    int seatingBookedByMe = 0;
    int seatingAvailable = 0;
    private RideUserModel rideUserDetail = null;
    long rideTimestamp = 0;
    double pricePerKM = 0;
    double totalPrice = 0;
    double tax = 0;
    double rideFare = 0;
    private ProfileModel ownerProfile = null;
    AddressModel dropPoint = null;
    AddressModel pickupPoint = null;
    VehicleModel vehicle = null;
    /**
     * Null until parsed. It is reset to null when the co_rider key is present but its array cannot
     * be read.
     */
    UserListModel coRiders = null;
    /**
     * Stays NEW when no status key is given, or when reading or resolving its code throws.
     */
    RIDE_STATUS status = RIDE_STATUS.NEW;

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

    public int getCancelled() {
        return cancelled;
    }

    public void setCancelled(int cancelled) {
        this.cancelled = cancelled;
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

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getRideFare() {
        return rideFare;
    }

    public void setRideFare(double rideFare) {
        this.rideFare = rideFare;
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

    public ProfileModel getOwnerProfile() {
        return ownerProfile;
    }

    public void setOwnerProfile(ProfileModel ownerProfile) {
        this.ownerProfile = ownerProfile;
    }

    public int getSeatingBooked() {
        return seatingBooked;
    }

    public void setSeatingBooked(int seatingBooked) {
        this.seatingBooked = seatingBooked;
    }

    public int getSeatingAvailable() {
        return seatingAvailable;
    }

    public void setSeatingAvailable(int seatingAvailable) {
        this.seatingAvailable = seatingAvailable;
    }

    public RideUserModel getRideUserDetail() {
        return rideUserDetail;
    }

    public void setRideUserDetail(RideUserModel rideUserDetail) {
        this.rideUserDetail = rideUserDetail;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public boolean isMyRide() {
        return myRide;
    }

    public void setMyRide(boolean myRide) {
        this.myRide = myRide;
    }

    public int getSeatingBookedByMe() {
        return seatingBookedByMe;
    }

    public void setSeatingBookedByMe(int seatingBookedByMe) {
        this.seatingBookedByMe = seatingBookedByMe;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public RIDE_STATUS getStatus() {
        return status;
    }

    public void setStatus(RIDE_STATUS status) {
        this.status = status;
    }

    public UserListModel getCoRiders() {
        return coRiders;
    }

    public void setCoRiders(UserListModel coRiders) {
        this.coRiders = coRiders;
    }

    /**
     * Parses in a fixed order and stops at the first error outside the per-field guards. A failure
     * in the id, address, vehicle, profile or rider-detail steps returns false with earlier fields
     * already overwritten and later ones unchanged.
     */
    public boolean toObject(String json) {
        try {
            JSONObject object = new JSONObject(json);

            // getString throws when id is missing, so the nested try falls back to booking_id. If
            // both fail, the exception thrown below reaches the outer catch and the method returns
            // false.
            try {
                this.id = object.getString(ID);
            } catch (Exception e) {
                try {
                    this.id = object.getString(BOOKING_ID);
                } catch (Exception e1) {
                    // The message comes from a string resource through MainActivity.mainContext.
                    // Any exception raised while building it also ends in the outer catch.
                    throw new Exception(new Throwable(MainActivity.mainContext.getString(R.string.not_valid_model)));
                }
            }
            if (object.has(COMMENTS)) {
                this.comments = object.getString(COMMENTS);
            }

            AddressModel addressModel = new AddressModel();
            JSONObject obj = new JSONObject();
            // getJSONObject throws instead of returning null when the key is absent or not an
            // object, so a ride with no start_location object fails here.
            obj = object.getJSONObject(PICKUP_POINT);
            if (obj != null) {
                // The AddressModel result is not checked, so the address is stored even if its own
                // parse returns false.
                addressModel.toObject(obj.toString());
            }
            this.pickupPoint = addressModel;

            addressModel = new AddressModel();
            obj = new JSONObject();
            // end_location is required in the same way as start_location.
            obj = object.getJSONObject(DROP_POINT);
            if (obj != null) {
                addressModel.toObject(obj.toString());
            }
            this.dropPoint = addressModel;

            // The vehicle object is optional: it is skipped when the key is absent. A present
            // non-object value throws out of toObject, since there is no inner try here.
            if (object.has(VEHICLE)) {
                VehicleModel vehicleModel = new VehicleModel();
                obj = new JSONObject();
                obj = object.getJSONObject(VEHICLE);
                if (obj != null) {
                    vehicleModel.toObject(obj.toString());
                }
                this.vehicle = vehicleModel;
            }

            if (object.has(OWNER_PROFILE)) {
                ProfileModel profileModel = new ProfileModel();
                obj = new JSONObject();
                obj = object.getJSONObject(OWNER_PROFILE);
                if (obj != null) {
                    profileModel.toObject(obj.toString());
                }
                this.ownerProfile = profileModel;
            }

            // Same optional handling as vehicle and owner profile. When the key is present, the
            // new model replaces any earlier one.
            if(object.has(RIDE_USER_DETAIL)){
                RideUserModel model = new RideUserModel();
                obj = new JSONObject();
                obj = object.getJSONObject(RIDE_USER_DETAIL);
                if (obj != null) {
                    model.toObject(obj.toString());
                }
                this.rideUserDetail = model;
            }

            // From here on each field has its own try, so an unreadable value only resets that
            // field. For example, is_booked set to "yes" makes booked false, while "true" or true
            // make it true.
            if (object.has(IS_BOOKED)) {
                try {
                    this.booked = object.getBoolean(IS_BOOKED);
                } catch (Exception e) {
                    this.booked = false;
                }
            }

            if (object.has(IS_MY_RIDE)) {
                try {
                    this.myRide = object.getBoolean(IS_MY_RIDE);
                } catch (Exception e) {
                    this.myRide = false;
                }
            }

            if (object.has(FAMILY_AND_LADIES)) {
                try {
                    // Only the integer 1 means true; 0, 2 or text such as "abc" all give false.
                    this.familyAndLadies = (object.getInt(FAMILY_AND_LADIES) == 1);
                } catch (Exception e) {
                    this.familyAndLadies = false;
                }
            }

            if (object.has(SEATS_AVAILABLE)) {
                try {
                    this.seatingAvailable = object.getInt(SEATS_AVAILABLE);
                } catch (Exception e) {
                    this.seatingAvailable = 0;
                }
            }

            if (object.has(SEATS_BOOKED_BY_ME)) {
                try {
                    this.seatingBookedByMe = object.getInt(SEATS_BOOKED_BY_ME);
                } catch (Exception e) {
                    this.seatingBookedByMe = 0;
                }
            }

            if (object.has(SEATS_BOOKED)) {
                try {
                    this.seatingBooked = object.getInt(SEATS_BOOKED);
                } catch (Exception e) {
                    this.seatingBooked = 0;
                }
            }

            if (object.has(SEATING_CAPACITY)) {
                try {
                    this.seatingCapacity = object.getInt(SEATING_CAPACITY);
                } catch (Exception e) {
                    this.seatingCapacity = 0;
                }
            }

            // cancelled is kept as the raw integer and is written back as a number, unlike the
            // seat counts, which toString writes as strings.
            if (object.has(CANCELLED)) {
                try {
                    this.cancelled = object.getInt(CANCELLED);
                } catch (Exception e) {
                    this.cancelled = 0;
                }
            }

            if (object.has(PRICE_PER_KM)) {
                try {
                    this.pricePerKM = object.getDouble(PRICE_PER_KM);
                } catch (Exception e) {
                    this.pricePerKM = 0;
                }
            }

            // Total price, tax and fare are each read on their own; none is derived from the
            // others here.
            if (object.has(TOTAL_PRICE)) {
                try {
                    this.totalPrice = object.getDouble(TOTAL_PRICE);
                } catch (Exception e) {
                    this.totalPrice = 0;
                }
            }

            if (object.has(TAX)) {
                try {
                    this.tax = object.getDouble(TAX);
                } catch (Exception e) {
                    this.tax = 0;
                }
            }

            if (object.has(RIDE_FARE)) {
                try {
                    this.rideFare = object.getDouble(RIDE_FARE);
                } catch (Exception e) {
                    this.rideFare = 0;
                }
            }

            if (object.has(RIDE_TIMESTAMP)) {
                try {
                    // start_datetime is stored as the long value sent, with no unit conversion.
                    this.rideTimestamp = object.getLong(RIDE_TIMESTAMP);
                } catch (Exception e) {
                    this.rideTimestamp = 0;
                }
            }

            if (object.has(CO_RIDERS)) {
                try {
                    // getJSONArray throws when co_rider is not an array, and
                    // UserListModel.toObject can return false. In both cases coRiders is left null
                    // instead of failing the whole ride.
                    JSONArray array = object.getJSONArray(CO_RIDERS);
                    UserListModel models = new UserListModel();
                    if(models.toObject(array)){
                        this.coRiders = models;
                    } else {
                        this.coRiders = null;
                    }
                } catch (Exception e) {
                    this.coRiders = null;
                }
            }

            if (object.has(STATUS)) {
                try {
                    String code = object.getString(STATUS);
                    // The code string is resolved through getRideStatus on the NEW constant. An
                    // exception from it keeps the default NEW.
                    this.status = RIDE_STATUS.NEW.getRideStatus(code);
                } catch (Exception e) {
                    this.status = RIDE_STATUS.NEW;
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Builds the JSON by hand. After logging, it returns null when any step throws, such as a
     * nested model's toString output not being a JSON object.
     */
    public String toString() {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            // put with a null value removes the key in org.json, so a null id, comments, co_rider
            // or status is left out. Without an id, toObject cannot parse the output back.
            object.put(ID, id);
            object.put(COMMENTS, comments);
            // Missing nested models are written as empty objects rather than omitted, so
            // start_location and end_location are always present in the output.
            object.put(VEHICLE, (vehicle != null) ? new JSONObject(vehicle.toString()) : new JSONObject());
            object.put(DROP_POINT, (dropPoint != null) ? new JSONObject(dropPoint.toString()) : new JSONObject());
            object.put(PICKUP_POINT, (pickupPoint != null) ? new JSONObject(pickupPoint.toString()) : new JSONObject());
            object.put(OWNER_PROFILE, (ownerProfile != null) ? new JSONObject(ownerProfile.toString()) : new JSONObject());
            object.put(RIDE_USER_DETAIL,(rideUserDetail!=null)?new JSONObject(rideUserDetail.toString()) : new JSONObject());
            // Booleans and most numbers are written as strings, for example "true" or "12.5".
            // toObject still reads them because org.json coerces numeric and boolean strings.
            object.put(IS_BOOKED, booked + "");
            object.put(IS_MY_RIDE, myRide + "");
            // Written as "1" or "0" to match the rule in toObject that only 1 means true.
            object.put(FAMILY_AND_LADIES, familyAndLadies ? "1" : "0");
            object.put(CANCELLED, cancelled);
            object.put(PRICE_PER_KM, pricePerKM + "");
            object.put(TOTAL_PRICE, totalPrice + "");
            object.put(TAX, tax + "");
            object.put(RIDE_FARE, rideFare + "");
            object.put(SEATS_BOOKED, seatingBooked + "");
            object.put(RIDE_TIMESTAMP, rideTimestamp + "");
            // toString(true) gives the bare co-rider array, which is re-parsed into a JSONArray.
            object.put(CO_RIDERS, coRiders !=null ? new JSONArray(coRiders.toString(true)) : null);
            object.put(SEATS_AVAILABLE, seatingAvailable + "");
            object.put(SEATS_BOOKED_BY_ME, seatingBookedByMe + "");
            object.put(SEATING_CAPACITY, seatingCapacity + "");
            object.put(STATUS, status !=null ? this.status.getCode() : null);
            jsonObject = object.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }

}
