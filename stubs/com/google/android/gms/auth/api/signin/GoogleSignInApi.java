// Stand-in for Google Sign-In in Google Play services, which can't be had here. It signs no one in
// by itself: the sign-in screen belongs to Play services, which the machine lacks, so a result
// carries an account only when the result intent handed back holds one (as a test may hand it).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** The result intent's extra that holds the signed-in account. */
    public static final String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";

    /** Opens Play services' account chooser. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage("com.google.android.gms")
                .putExtra("config", client.getContext().getPackageName());
    }

    /** Signed in when the intent holds an account; otherwise "sign-in required". */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_SIGN_IN_ACCOUNT);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    /** Nobody stays signed in between sign-ins here, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
