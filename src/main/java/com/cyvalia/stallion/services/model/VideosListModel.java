/*
 * Parses and writes a list of VideoModel entries, either wrapped in an object under the "video"
 * key or as a bare JSON array. Each item is converted by VideoModel's own toObject and toString.
 * The list is replaced only after every item has been read, so input that fails part way leaves
 * the previous list in place.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosListModel implements Serializable {

    private final String TAG = "VehicleListModel";
    private final String RESPONSE = "video";

    List<VideoModel> videoList = new ArrayList<>();

    public List<VideoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
    }

    public boolean toObject(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getJSONArray throws when the "video" key is missing or does not hold an array, so
            // such input returns false with videoList untouched.
            JSONArray jsonArray = jsonObject.getJSONArray(this.RESPONSE);
            List<VideoModel> mainList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jData = jsonArray.getJSONObject(i);
                VideoModel videoModel = new VideoModel();
                // The item's own parse result is ignored, so any element that is a JSON object is
                // added even if some fields could not be read. An element that is not an object
                // makes getJSONObject throw, which fails the whole call.
                videoModel.toObject(jData.toString());
                mainList.add(videoModel);
            }
            this.videoList = mainList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    /**
     * Applies the same per-item rules as the String overload, for input that is already a bare
     * array, such as the output of toString(true).
     */
    public boolean toObject(JSONArray jsonArray) {
        try {
            List<VideoModel> mainList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jData = jsonArray.getJSONObject(i);
                VideoModel videoModel = new VideoModel();
                videoModel.toObject(jData.toString());
                mainList.add(videoModel);
            }
            this.videoList = mainList;
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<VideoModel> mainList = this.videoList;
            for (int i = 0; i < mainList.size(); i++) {
                JSONObject jData = new JSONObject(mainList.get(i).toString());
                jsonArray.put(jData);
            }
            jsonObject.put(this.RESPONSE, jsonArray);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }

    /**
     * true gives a bare array that toObject(JSONArray) accepts, and false gives the same wrapped
     * form as toString(). For two items, true yields [{...},{...}] and false yields
     * {"video":[{...},{...}]}.
     */
    public String toString(boolean isArray) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<VideoModel> mainList = this.videoList;
            for (int i = 0; i < mainList.size(); i++) {
                JSONObject jData = new JSONObject(mainList.get(i).toString());
                jsonArray.put(jData);
            }
            if (!isArray) {
                jsonObject.put(this.RESPONSE, jsonArray);
                data = jsonObject.toString();
            } else {
                data = jsonArray.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }

}
