/*
 * Converts a JSON status payload to and from a flat set of fields plus a nested ProfileModel.
 * toObject reads the fields from a JSON string, and toString writes them back under the same keys.
 * Both hand the nested object to ProfileModel's own toObject and toString. Parsing updates the
 * instance in place, so fields change one at a time in the order the code reads them.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class IndexModel implements Serializable {

    private final String TAG = "IndexModel";
    private final String TRIP = "request";
    private final String TIMESTAMP = "timestamp";
    private final String SYSTEM_INFO = "system_info";
    private final String ONLINE_STUATS = "online_status";
    private final String PROFILE_STATUS = "profile_status";
    private final String REQUEST_TOTAL = "pending_request";
    private final String TODAY_EARNING = "today_earnings";
    private final String PROFILE = "driver";
    private final String UUID = "uuid";

    String systemInfo = null;
    String uuid = null;
    int requestTotal = 0;
    double todayEaringn = 0;
    long timestamp = 0;
    /**
     * Defaults to true, and toObject resets it to true whenever its key is absent.
     */
    boolean profileStatus = true;
    ProfileModel profile = null;

    public String getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getRequestTotal() {
        return requestTotal;
    }

    public void setRequestTotal(int requestTotal) {
        this.requestTotal = requestTotal;
    }

    public double getTodayEaringn() {
        return todayEaringn;
    }

    public void setTodayEaringn(double todayEaringn) {
        this.todayEaringn = todayEaringn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(boolean profileStatus) {
        this.profileStatus = profileStatus;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    /**
     * Returns false when the text is not a JSON object or a present key holds a value its getter
     * cannot convert. Fields read before the failing one keep their new values. For example,
     * {"uuid":"a","timestamp":"x"} sets uuid to "a"; then getLong throws on "x", so timestamp and
     * every later field stay as they were and false is returned.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            // systemInfo and uuid keep their previous values when their keys are missing. The
            // numeric and status fields below fall back to defaults instead.
            if (object.has(SYSTEM_INFO)) {
                this.systemInfo = object.getString(SYSTEM_INFO);
            }
            if(object.has(UUID)) {
                this.uuid = object.getString(UUID);
            }
            if(object.has(TIMESTAMP)) {
                this.timestamp = object.getLong(TIMESTAMP);
            } else {
                this.timestamp = 0;
            }
            if(object.has(TODAY_EARNING)) {
                this.todayEaringn = object.getDouble(TODAY_EARNING);
            } else {
                this.todayEaringn = 0.0;
            }
            if(object.has(REQUEST_TOTAL)) {
                this.requestTotal = object.getInt(REQUEST_TOTAL);
            } else {
                this.requestTotal = 0;
            }
            if(object.has(PROFILE_STATUS)) {
                this.profileStatus = object.getBoolean(PROFILE_STATUS);
            } else {
                this.profileStatus = true;
            }
            // The profile is replaced only when the nested parse reports success, so a missing key
            // or a failed nested parse keeps the current profile. A "driver" value that is not a
            // JSON object throws, and the whole call returns false.
            if (object.has(PROFILE)) {
                ProfileModel profile = new ProfileModel();
                if (profile.toObject(object.getJSONObject(PROFILE).toString())) {
                    this.profile = profile;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Returns null instead of throwing when building the JSON fails, for instance when
     * todayEaringn is NaN or infinite, which org.json rejects.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a null uuid or systemInfo is left out
            // of the output.
            jsonObject.put(UUID, this.uuid);
            jsonObject.put(TIMESTAMP, this.timestamp);
            jsonObject.put(TODAY_EARNING, this.todayEaringn);
            jsonObject.put(REQUEST_TOTAL, this.requestTotal);
            jsonObject.put(SYSTEM_INFO, this.systemInfo);
            jsonObject.put(PROFILE_STATUS, this.profileStatus);
            // A missing profile is written as an empty object, so the "driver" key is present
            // whenever the method succeeds. The profile's text is parsed back into a JSONObject so
            // it nests as an object rather than a quoted string. If that text is null or not JSON,
            // the whole method returns null.
            jsonObject.put(PROFILE, this.profile != null ? new JSONObject(this.profile.toString()) : new JSONObject());
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
