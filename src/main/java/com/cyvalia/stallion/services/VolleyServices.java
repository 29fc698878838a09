/*
 * Turns a URL, an optional query and a tag into a one-shot Volley JsonRequest on the AppController
 * queue, and routes its outcome to the ResponseCallBack held by this instance. The callback and
 * the body are instance state. The body is read when each request is built and the callback when
 * its answer arrives, so a callback swapped while a request is in flight receives that request's
 * answer. Headers are rebuilt from shared preferences whenever Volley asks for them.
 * parseNetworkResponse saves any Set-Cookie values before parsing, so the session cookie from one
 * reply goes out with the next request.
 */
package com.cyvalia.stallion.services;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * This Class VolleyServices sends the JSON requests of ServicesMethodsManager through the app's
 * Volley queue, with the token, language and session cookie headers, and keeps the cookie that
 * a reply sets.
 */
public class VolleyServices {
    /*---------------------------------------------------------------------------------------------*
     * ---------------------------------------- Variables ------------------------------------------
     *---------------------------------------------------------------------------------------------*/
    public static final String TAG = "VolleyServices";

    private static final String COOKIE = "Cookie";
    private static final String SET_COOKIE = "Set-Cookie";

    /**
     * Application context, so a request held by the queue does not hold the caller's Activity
     * through this object; it is used only to reach shared preferences and the language.
     */
    private final Context mContext;
    /**
     * May stay null, and both listeners then drop the outcome.
     */
    private ResponseCallBack mCallBack;
    /**
     * Sent only by makeJsonPostRequest and kept after the call, so later POSTs from this instance
     * repeat it until setBody is called again.
     */
    private String body = null;

    /**
     * Answer of a request: OnSuccess with the reply's JSON, or OnFailure with a string resource id
     * or a message.
     */
    public interface ResponseCallBack {
        void OnSuccess(JSONObject response);

        void OnFailure(int responseCode);

        void OnFailure(String volleyError);
    }

    /*---------------------------------------------------------------------------------------------*
     * --------------------------------------- Constructor -----------------------------------------
     *---------------------------------------------------------------------------------------------*/
    public VolleyServices(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void setCallbacks(ResponseCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------------------ Requests -----------------------------------------
     *---------------------------------------------------------------------------------------------*/
    public void makeJsonPostRequest(Context context, String url, String query, String tag) {
        // A null body gives a POST with no body bytes.
        makeJsonRequest(Request.Method.POST, url, query, tag, body);
    }

    public void makeJsonGETRequest(Context context, String url, String query, String tag) {
        makeJsonRequest(Request.Method.GET, url, query, tag, null);
    }

    /**
     * The query (when not null) goes after '?'; the tag names the request in the queue.
     */
    private void makeJsonRequest(int method, String url, String query, String tag, String requestBody) {
        // The query is appended as given, with no encoding: url "list.php" and query "page=2" give
        // "list.php?page=2", and a null query leaves the URL untouched.
        String fullUrl = query != null ? url + "?" + query : url;
        Log.d(TAG, "Request : " + fullUrl + " Body : " + requestBody);

        JsonRequest<JSONObject> request = new JsonRequest<JSONObject>(method, fullUrl, requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (mCallBack != null) {
                            mCallBack.OnSuccess(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error : " + error);
                        if (mCallBack == null) {
                            return;
                        }
                        // Volley's no-connection error is a NetworkError, so being offline and
                        // timing out both show the connection message.
                        if (error instanceof NetworkError || error instanceof TimeoutError) {
                            mCallBack.OnFailure(R.string.noConnectionErrorMessage);
                        } else if (error instanceof ParseError) {
                            mCallBack.OnFailure(R.string.ErrorResponseData);
                        } else if (error.getMessage() != null) {
                            // This branch must stay after the ParseError test. A ParseError made
                            // from an exception, as in parseNetworkResponse below, carries that
                            // exception's text as its message, and that text would otherwise be
                            // passed to OnFailure.
                            mCallBack.OnFailure(error.getMessage());
                        } else {
                            mCallBack.OnFailure(R.string.something_went_wrong_message);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this when it sends the request, so a token or cookie saved after
                // the request was built is still used.
                return getRequestHeaders();
            }

            @Override
            public String getBodyContentType() {
                return GlobalVariables.CONTENT_TYPE_VALUE;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Runs before parsing, so the cookie is saved even when the body is not valid JSON
                // and the request then fails.
                storeCookie(response);
                try {
                    // Uses the charset named in Content-Type and falls back to UTF-8 when none is
                    // named. Any failure here, including a body that is not a JSON object, becomes
                    // a ParseError and reaches OnFailure as ErrorResponseData.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            }
        };

        // Every call goes to the network, and no reply is stored in or served from Volley's cache.
        request.setShouldCache(false);
        // Zero retries means one attempt bounded by SOCKET_TIMEOUT_MS, so Volley never resends a
        // POST. The backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(GlobalVariables.SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(tag);
        AppController.getInstance().getRequestQueue().add(request);
    }

    /**
     * The token, the language and the content type named in GlobalVariables, and the stored
     * session cookie.
     */
    private Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = GlobalFunctions.getSharedPreferenceString(mContext, GlobalVariables.SHARED_PREFERENCE_TOKEN);
        // When no token is stored, no Authorization header is sent at all.
        if (token != null) {
            headers.put(GlobalVariables.AUTHORIZATION, token);
        }
        headers.put(GlobalVariables.ACCEPT_LANGUAGE, GlobalFunctions.getLanguage(mContext).toString());
        headers.put(GlobalVariables.CONTENT_TYPE, GlobalVariables.CONTENT_TYPE_VALUE);
        String cookie = GlobalFunctions.getSharedPreferenceString(mContext, GlobalVariables.SHARED_PREFERENCE_COOKIE);
        if (cookie != null) {
            headers.put(COOKIE, cookie);
        }
        return headers;
    }

    /**
     * Keeps the name=value part of each Set-Cookie of the reply, joined as a Cookie header.
     */
    private void storeCookie(NetworkResponse response) {
        if (response.allHeaders == null) {
            return;
        }
        StringBuilder cookie = new StringBuilder();
        for (Header header : response.allHeaders) {
            if (SET_COOKIE.equalsIgnoreCase(header.getName()) && header.getValue() != null) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                // Keeps the text before the first ';' and drops attributes such as Path: "sid=abc;
                // Path=/" and "lang=en; HttpOnly" give "sid=abc; lang=en".
                cookie.append(header.getValue().split(";", 2)[0].trim());
            }
        }
        // Written only when the reply set a cookie, and it then replaces the whole stored value,
        // so a cookie missing from this reply is dropped.
        if (cookie.length() > 0) {
            GlobalFunctions.setSharedPreferenceString(mContext, GlobalVariables.SHARED_PREFERENCE_COOKIE, cookie.toString());
        }
    }
}
