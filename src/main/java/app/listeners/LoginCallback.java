package app.listeners;

import com.galbeto.we2.activities.SignInActivity;
import com.facebook.AccessToken;

import d.g.j_2;
import d.g.k0.l_2;
import d.g.m_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Facebook login callback for SignInActivity. Only a successful result does any work; cancel does
 * nothing.
 */
public final class LoginCallback implements j_2<l_2> {
    public final SignInActivity activity;

    public LoginCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // d.g.j_2
    public void a(l_2 loginResult) {
        // A null result is rejected by throwing. Otherwise its access token is handed to the
        // activity.
        if (loginResult != null) {
            SignInActivity signInActivity = this.activity;
            AccessToken accessToken = loginResult.a;
            Intrinsics.a(accessToken, "loginResult.getAccessToken()");
            SignInActivity.forwardFacebookToken(signInActivity, accessToken);
            return;
        }
        Intrinsics.a("loginResult");
        throw null;
    }

    @Override // d.g.j_2
    public void a() {
    }

    @Override // d.g.j_2
    public void a(m_2 exception) {
        if (exception != null) {
            // A failure is only printed; the activity is not told that login failed.
            exception.printStackTrace();
        } else {
            Intrinsics.a("exception");
            throw null;
        }
    }
}
