/*
 * Holds one user's profile and ride counts and converts them to and from a flat JSON object,
 * nesting vehicle, rating and ride-detail models that parse and print themselves. toObject copies
 * only the keys present, keeping defaults or earlier values for absent ones, and maps unreadable
 * numbers, gender and status codes to fallback values instead of failing. toString writes every
 * field back, substitutes empty objects or arrays for missing nested models, and returns null on
 * any error. Profile status is kept as a raw code string in stat, which setStatus, setStat and
 * toObject write and getStatus decodes.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.global.STATUS;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/*Model for user*/
public class UserModel implements Serializable {
    private final String TAG = "UserModel";
    private final String ID = "id";
    private final String FIRST_NAME = "first_name";
    private final String LAST_NAME = "last_name";
    private final String EMAIL = "email";
    private final String PROVIDER = "provider";
    private final String RIDE_OFFERED = "ride_offered";
    private final String RIDE_TRAVELLED = "ride_travelled";
    private final String RIDES = "rides";
    private final String PHONE = "mobile";
    private final String RATING = "rating";
    private final String GENDER_KEY = "gender";
    private final String VEHICLE = "uservehicle";
    private final String RIDE_USER_DETAIL = "ride_user_detail";
    private final String REFERENCE_CODE = "reference_code";
    private final String DOB = "dob";
    private final String STATUS_KEY = "status";
    private final String RIDER_STATUS_STR = "rider_status";
    private final String IMAGE = "image";


    String id = null;
    String firstName = null;
    String lastName = null;
    String email = null;
    String phone = null;
    String referenceCode = null;
    String provider = null;
    String image = null;
    long dob = 0;
    int rideOffered = 0;
    int rideTravelled = 0;
    int totalRides = 0;
    /**
     * These three stay null until toObject sees their keys or a setter is called; toString writes
     * an empty object or array in their place.
     */
    RideUserModel rideDetails = null;
    RatingTotalModel rating = null;
    VehicleListModel vehicles = null;
    /**
     * Set to NEW by the constructor, and by toObject whenever the rider status key is absent or
     * cannot be decoded.
     */
    STATUS.RIDER_STATUS riderStatus;
    /**
     * Default used when the gender key is absent; an unreadable gender in JSON becomes NONE
     * instead.
     */
    GlobalVariables.GENDER gender = GlobalVariables.GENDER.OTHERS;
    /**
     * Raw profile status code; null until toObject, setStatus or setStat assigns it.
     */
    String stat = null;

    public UserModel() {
        riderStatus = STATUS.RIDER_STATUS.NEW;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public STATUS.PROFILE_STATUS getStatus() {
        STATUS.PROFILE_STATUS profileStatus = STATUS.PROFILE_STATUS.ACTIVE;
        try {
            profileStatus = STATUS.PROFILE_STATUS.INACTIVE.getProfileStatus(stat);
        } catch (Exception ex) {
            // unknown status code falls back to ACTIVE
        }

        return profileStatus;
    }

    public void setStatus(STATUS.PROFILE_STATUS status) {
        // A null status throws NullPointerException here, since its code is read directly.
        this.stat = status.getCode();
    }

    public long getDob() {
        return dob;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public GlobalVariables.GENDER getGender() {
        return gender;
    }

    public void setGender(GlobalVariables.GENDER gender) {
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getRideOffered() {
        return rideOffered;
    }

    public void setRideOffered(int rideOffered) {
        this.rideOffered = rideOffered;
    }

    public int getRideTravelled() {
        return rideTravelled;
    }

    public void setRideTravelled(int rideTravelled) {
        this.rideTravelled = rideTravelled;
    }

    public int getTotalRides() {
        return totalRides;
    }

    public void setTotalRides(int totalRides) {
        this.totalRides = totalRides;
    }

    public RatingTotalModel getRating() {
        return rating;
    }

    public void setRating(RatingTotalModel rating) {
        this.rating = rating;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public VehicleListModel getVehicles() {
        return vehicles;
    }

    public void setVehicles(VehicleListModel vehicles) {
        this.vehicles = vehicles;
    }

    public RideUserModel getRideDetails() {
        return rideDetails;
    }

    public void setRideDetails(RideUserModel rideDetails) {
        this.rideDetails = rideDetails;
    }

    public STATUS.RIDER_STATUS getRiderStatus() {
        return riderStatus;
    }

    public void setRiderStatus(STATUS.RIDER_STATUS riderStatus) {
        this.riderStatus = riderStatus;
    }

 /*convert json string to object*/

    public boolean toObject(String object) {
        try {
            JSONObject userObj = new JSONObject(object);
            // "id" is read first and without a has check, so a missing id throws before any other
            // field changes and the method returns false.
            id = userObj.getString(ID);
            if (userObj.has(FIRST_NAME)) {
                firstName = userObj.getString(FIRST_NAME);
            }
            if (userObj.has(LAST_NAME)) {
                lastName = userObj.getString(LAST_NAME);
            }
            if (userObj.has(EMAIL)) {
                email = userObj.getString(EMAIL);
            }
            if (userObj.has(PHONE)) {
                phone = userObj.getString(PHONE);
            }
            if (userObj.has(IMAGE)) {
                image = userObj.getString(IMAGE);
            }
            if (userObj.has(PROVIDER)) {
                provider = userObj.getString(PROVIDER);
            }
            if (userObj.has(REFERENCE_CODE)) {
                referenceCode = userObj.getString(REFERENCE_CODE);
            }
            // Numeric fields have their own try blocks so one bad value resets just that field to
            // 0 instead of failing the whole parse; for example "rides":"abc" sets totalRides to 0
            // and parsing goes on.
            if (userObj.has(DOB)) {
                try {
                    dob = userObj.getLong(DOB);
                } catch (Exception ex) {
                    dob = 0;
                }
            }
            if (userObj.has(RIDE_OFFERED)) {
                try {
                    rideOffered = userObj.getInt(RIDE_OFFERED);
                } catch (Exception ex) {
                    rideOffered = 0;
                }
            }
            if (userObj.has(RIDE_TRAVELLED)) {
                try {
                    rideTravelled = userObj.getInt(RIDE_TRAVELLED);
                } catch (Exception ex) {
                    rideTravelled = 0;
                }
            }
            if (userObj.has(RIDES)) {
                try {
                    totalRides = userObj.getInt(RIDES);
                } catch (Exception ex) {
                    totalRides = 0;
                }
            }
            if (userObj.has(GENDER_KEY)) {
                try {
                    // An unreadable gender becomes NONE, while an absent key keeps the current
                    // value, OTHERS on a new model.
                    gender = GlobalVariables.GENDER.NONE.toGender(userObj.getString(GENDER_KEY));
                } catch (Exception ex) {
                    gender = GlobalVariables.GENDER.NONE;
                }
            }
            // getJSONArray throws if the value is not an array, ending the whole parse with false
            // after the earlier fields were already assigned; the nested toObject results are not
            // checked, so a nested model is stored even when its own parse fails.
            if (userObj.has(VEHICLE)) {
                VehicleListModel vehicleList = new VehicleListModel();
                JSONArray vehicleArray = new JSONArray();
                vehicleArray = userObj.getJSONArray(VEHICLE);
                if (vehicleArray != null) {
                    // VehicleListModel.toObject(JSONArray) reads a bare array, not one wrapped
                    // under "response".
                    vehicleList.toObject(vehicleArray);
                }
                vehicles = vehicleList;
            }
            if (userObj.has(RATING)) {
                RatingTotalModel rate = new RatingTotalModel();
                JSONObject rateObj = new JSONObject();
                rateObj = userObj.getJSONObject(RATING);
                if (rateObj != null) {
                    rate.toObject(rateObj.toString());
                }
                // toString writes an empty object for a null rating, so parsing that output stores
                // a new RatingTotalModel rather than null.
                rating = rate;
            }
            if (userObj.has(RIDE_USER_DETAIL)) {
                RideUserModel rideUser = new RideUserModel();
                JSONObject rideObj = new JSONObject();
                rideObj = userObj.getJSONObject(RIDE_USER_DETAIL);
                if (rideObj != null) {
                    rideUser.toObject(rideObj.toString());
                }
                rideDetails = rideUser;
            }

            // The status is decoded and then re-encoded, so an unknown code and a missing key both
            // store ACTIVE's code.
            if (userObj.has(STATUS_KEY)) {
                String key = userObj.getString(STATUS_KEY);
                STATUS.PROFILE_STATUS profileStatus = STATUS.PROFILE_STATUS.ACTIVE;
                try {
                    profileStatus = STATUS.PROFILE_STATUS.INACTIVE.getProfileStatus(key);
                } catch (Exception ex) {
                    // unknown status code falls back to ACTIVE
                }
                stat = profileStatus.getCode();
            } else {
                stat = STATUS.PROFILE_STATUS.ACTIVE.getCode();
            }
            // Same pattern for rider status, with NEW as the fallback for both a missing key and
            // an unknown code.
            if (userObj.has(RIDER_STATUS_STR)) {
                String status = userObj.getString(RIDER_STATUS_STR);
                try {
                    riderStatus = STATUS.RIDER_STATUS.NEW.getRiderStatus(status);
                } catch (Exception ex) {
                    riderStatus = STATUS.RIDER_STATUS.NEW;
                }
            } else {
                riderStatus = STATUS.RIDER_STATUS.NEW;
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
            JSONObject userObj = new JSONObject();
            // put leaves out a key whose String value is null, so fields never set are omitted and
            // a later toObject of this output leaves them unchanged.
            userObj.put(ID, id);
            // dob is written as a string, so 0 becomes "0"; toObject reads it back with getLong
            // and falls back to 0 if that fails.
            userObj.put(DOB, "" + dob);
            userObj.put(FIRST_NAME, firstName);
            userObj.put(LAST_NAME, lastName);
            userObj.put(EMAIL, email);
            userObj.put(PHONE, phone);
            userObj.put(IMAGE, image);
            userObj.put(PROVIDER, provider);
            userObj.put(REFERENCE_CODE, referenceCode);
            userObj.put(RIDES, totalRides);
            userObj.put(RIDE_TRAVELLED, rideTravelled);
            userObj.put(RIDE_OFFERED, rideOffered);
            userObj.put(STATUS_KEY, stat);
            // A null riderStatus throws here and makes the whole method return null.
            userObj.put(RIDER_STATUS_STR, riderStatus.getCode());
            userObj.put(GENDER_KEY, ((gender == null) ? GlobalVariables.GENDER.OTHERS : gender).toString());
            userObj.put(RATING, ((rating == null) ? new JSONObject() : new JSONObject(rating.toString())));
            // Vehicles go out as a bare array via toString(true), the shape toObject reads back at
            // the same key.
            userObj.put(VEHICLE, ((vehicles == null) ? new JSONArray() : new JSONArray(vehicles.toString(true))));
            userObj.put(RIDE_USER_DETAIL, ((rideDetails == null) ? new JSONObject() : new JSONObject(rideDetails.toString())));
            body = userObj.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }


}
