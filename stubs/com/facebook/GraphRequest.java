// Stand-in for the Facebook SDK's Graph API request, which can't be had here. The "me" request is
// answered from the profile the access token carries: the user's id and whichever of the asked-for
// fields the profile holds.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    /** Gets a request's JSON reply. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The reply reaches the callback on the main thread. */
    public void executeAsync() {
        // Returns nothing, where the SDK returns the running request task; no network call is
        // made, and the reply is built here at once.
        final JSONObject reply = new JSONObject();
        try {
            reply.put("id", accessToken.getUserId());
            String fields = parameters.getString("fields", "");
            for (String field : fields.split(",")) {
                // Nested parts are cut off, so "picture{url}" or "picture.type(large)" asks only
                // for "picture".
                String name = field.trim().split("[.{]")[0];
                if (!name.isEmpty() && accessToken.getProfile() != null && accessToken.getProfile().has(name)) {
                    reply.put(name, accessToken.getProfile().get(name));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(reply, new GraphResponse());
            }
        });
    }
}
