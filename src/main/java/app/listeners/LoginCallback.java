/*
 * Receives the Facebook login outcome for the sign-in screen. A successful login hands its access
 * token to SignInActivity, a cancel is ignored, and an error only has its stack trace printed.
 */
package app.listeners;

import com.galbeto.we2.activities.SignInActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCallback implements FacebookCallback<LoginResult> {
    public final SignInActivity activity;

    public LoginCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // com.facebook.FacebookCallback
    public void onSuccess(LoginResult loginResult) {
        if (loginResult != null) {
            SignInActivity signInActivity = this.activity;
            AccessToken accessToken = loginResult.getAccessToken();
            // The token taken from LoginResult is checked before it is forwarded; a null token
            // throws here and forwardFacebookToken is not called.
            Intrinsics.checkNotNullExpressionValue(accessToken, "loginResult.getAccessToken()");
            SignInActivity.forwardFacebookToken(signInActivity, accessToken);
            return;
        }
        // Reached only when loginResult is null, where the Kotlin parameter check throws.
        Intrinsics.checkNotNullParameter(loginResult, "loginResult");
        throw null;
    }

    @Override // com.facebook.FacebookCallback
    public void onCancel() {
    }

    @Override // com.facebook.FacebookCallback
    public void onError(FacebookException exception) {
        if (exception != null) {
            exception.printStackTrace();
        } else {
            // A null exception makes the Kotlin parameter check throw instead of printing
            // anything.
            Intrinsics.checkNotNullParameter(exception, "exception");
            throw null;
        }
    }
}
