/*
 * Holds the comments list and converts it to and from JSON under the "comments" key. Each
 * CommentModel is built from one array element's text and written back through
 * CommentModel.toString. Parsing fills a temporary list and assigns it only after the loop ends.
 * Any failure therefore leaves the previous list untouched and returns false.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListModel implements Serializable {
    private final String TAG = "CommentListModel";

    private final String RESPONSE = "comments";

    /**
     * Empty by default rather than null, so toString on a new instance gives {"comments":[]}.
     */
    List<CommentModel> commentList = new ArrayList<>();

    public CommentListModel() {

    }

    // Getter - Setter
    public List<CommentModel> getCommentList() {
        return commentList;
    }

    /**
     * Stores the caller's list itself, not a copy. A null list makes toString log and return null.
     */
    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    // Conversion Functions
    public boolean toObject(String data) {
        try	{
            // The input must be an object holding a "comments" array; otherwise this call throws
            // and the method returns false.
            JSONArray rootObject  = new JSONObject(data).getJSONArray(RESPONSE);
            List<CommentModel> tempList = new ArrayList<>();

            for (int i=0; i<rootObject.length(); i++) {
                // A non-object element throws here, which aborts the whole parse rather than
                // skipping that element.
                JSONObject eachData = rootObject.getJSONObject(i);
                CommentModel commentModel = new CommentModel();
                commentModel.toObject(eachData.toString());
                tempList.add(commentModel);
            }

            commentList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * Variant for callers that already hold the array without the wrapping object.
     */
    public boolean toObject(JSONArray array) {
        try {

            List<CommentModel> tempList = new ArrayList<>();

            for (int i=0; i<array.length(); i++) {
                JSONObject eachData = array.getJSONObject(i);
                CommentModel commentModel = new CommentModel();
                commentModel.toObject(eachData.toString());
                tempList.add(commentModel);
            }

            commentList = tempList;
            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<CommentModel> tempList = commentList;
            // Each entry's text is parsed again into a JSONObject, so the array nests objects
            // instead of escaped strings.
            for (int i=0; i<tempList.size(); i++) {
                jsonArray.put(new JSONObject(tempList.get(i).toString()));
            }
            rootObject.put(RESPONSE, jsonArray);
            result = rootObject.toString();
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }

    /**
     * flag true returns just the array and flag false the wrapped object, as toString() does. With
     * an empty list that is "[]" versus {"comments":[]}.
     */
    public String toString(boolean flag) {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            JSONArray  jsonArray     = new JSONArray();
            List<CommentModel> tempList = commentList;
            for (int i=0; i<tempList.size(); i++) {
                jsonArray.put(new JSONObject(tempList.get(i).toString()));
            }
            if( !flag ) {
                rootObject.put(RESPONSE, jsonArray);
                result = rootObject.toString();
            }
            else{
                result = jsonArray.toString();
            }
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }
}
