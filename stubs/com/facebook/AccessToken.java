// Stand-in for the Facebook SDK's access token, which can't be had here. Only a login result
// handed back to the app makes one; it carries the user's profile as the Graph API would hold it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    /**
     * Unlike the SDK's token, no expiry or permissions are kept.
     */
    private final String token;
    private final String userId;
    private final JSONObject profile;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    JSONObject getProfile() {
        return profile;
    }
}
