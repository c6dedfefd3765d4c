/*
 * Collects what one API call needs, namely activity, callback, config, string params and files,
 * and starts it through a new ApiRequest after a connectivity check. execute uses
 * executeWithProgress with a blocking dialog; executeInBackground uses plain execute. When
 * offline, showOfflineMessage chooses between a toast only and the callback's onNoConnection.
 */
package app.network.request;

import android.app.Activity;

import com.galbeto.we2.R;

import app.common.CommonPreferences;

import java.io.File;
import java.util.HashMap;

public class RequestBuilder {

    public ResponseCallback callback;
    public Activity activity;
    /**
     * Stays null until addFile; ApiRequest treats any non-null map, even an empty one, as a
     * multipart upload.
     */
    public HashMap<String, File> fileParams;
    /**
     * Starts empty; for GET, ApiRequest.buildParams swaps it for a new empty map after packing it.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Must be set before execute: ApiRequest reads its code, method and url without a null check.
     */
    public RequestConfig config;
    public String requestTag;
    public boolean showOfflineMessage = false;
    public ApiRequest handler;

    public RequestBuilder(Activity activity, ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute()
    {
        // Without an activity there is nothing to host the dialog or toasts, so the call is
        // dropped; executeInBackground lacks this check.
        if (activity == null) return;
        if (CommonPreferences.isNetworkAvailable(activity)) {
            handler = new ApiRequest(activity, this);
            try {
                handler.executeWithProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (showOfflineMessage) {
                CommonPreferences.showToast(activity, activity.getString(R.string.internet_connection_msg));
            } else {
                if (callback != null && activity != null) {
                    callback.onNoConnection(activity.getString(R.string.internet_connection_msg), config);
                    // This path calls onNoConnection and also shows its own toast;
                    // executeInBackground only calls the callback.
                    CommonPreferences.showToast(activity, "Please check your internet connection.");
                }
            }
        }
    }

    public void executeInBackground() {
        if (CommonPreferences.isNetworkAvailable(activity)) {
            handler = new ApiRequest(activity, this);
            try {
                handler.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (showOfflineMessage) {
                CommonPreferences.showToast(activity, activity.getString(R.string.internet_connection_msg));
            } else {
                if (callback != null) {
                    callback.onNoConnection(activity.getString(R.string.internet_connection_msg), config);
                }
            }
        }
    }

    /**
     * A repeated key replaces the earlier value; the map is recreated if a caller set params to
     * null.
     */
    public void addParam(String key, String value)
    {
        if(params == null)
            params = new HashMap<>();
        params.put(key, value);
    }

    public void addFile(String key, File value)
    {
        if(fileParams == null)
            fileParams = new HashMap<>();
        fileParams.put(key, value);
    }
}
