// Stand-in for the Facebook SDK's login manager, which can't be had here. It logs no one in by
// itself: login is the Facebook app's screen, which the machine lacks, so a login succeeds only
// when the result handed back holds an access token ("access_token", "user_id", and the user's
// "name" and "email" if given), as a test may hand it.
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    /** The request code the login screen's result comes back under. */
    public static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The callback hears how the login that comes back to this callback manager went. */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || data == null || TextUtils.isEmpty(data.getStringExtra("access_token"))) {
                    callback.onError(new FacebookException("Login failed: no access token returned"));
                } else {
                    AccessToken token;
                    try {
                        JSONObject profile = new JSONObject();
                        profile.put("id", data.getStringExtra("user_id"));
                        profile.putOpt("name", data.getStringExtra("name"));
                        profile.putOpt("email", data.getStringExtra("email"));
                        token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"), profile);
                    } catch (JSONException e) {
                        callback.onError(new FacebookException(e.getMessage()));
                        return true;
                    }
                    // Unlike the SDK, no current access token or profile is stored on success, so
                    // the token is reachable only through this LoginResult.
                    callback.onSuccess(new LoginResult(token));
                }
                return true;
            }
        });
    }

    /** Opens the Facebook app's login screen; without it the login fails at once. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent()
                .setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth")
                .putExtra("scope", TextUtils.join(",", permissions));
        try {
            activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Where the Facebook app is missing, the SDK would fall back to a browser login; this
            // stub throws to the caller instead.
            throw new FacebookException("Log in attempt failed: the Facebook app could not be started");
        }
    }

    /** Nobody stays logged in here, so there is nothing to log out. */
    public void logOut() {
    }
}
