/*
 * Relays phone-number verification events from Firebase to the OTP activity, and each of the three
 * callbacks first rejects a null argument with NullPointerException. Completion and failure both
 * clear the activity's isResending flag. Completion hands the credential to the activity's
 * signInWithCredential. onCodeSent stores the verification id and resend token in the activity's
 * fields.
 */
package app.listeners;

import android.util.Log;

import app.ui.DialogHelper;
import com.galbeto.we2.activities.OTPActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class OtpVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final OTPActivity activity;

    public OtpVerificationCallbacks(OTPActivity activity) {
        this.activity = activity;
    }

    @Override public void onVerificationCompleted(PhoneAuthCredential credential) {
        if (credential == null) {
            throw new NullPointerException("credential");
        }
        Log.d("OTP_FIREBASE", "onVerificationCompleted");
        activity.isResending = false;
        activity.signInWithCredential(credential);
    }

    @Override public void onVerificationFailed(FirebaseException exception) {
        if (exception == null) {
            throw new NullPointerException("e");
        }
        Log.w("OTP_FIREBASE", "onVerificationFailed", exception);
        activity.isResending = false;
        // Only two failure kinds reach the user: invalid credentials show an "Invalid OTP" toast,
        // and too many requests show a short snackbar on the content view. Any other exception is
        // only logged.
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            DialogHelper.showToast(activity.getApplicationContext(), "Invalid OTP");
        } else if (exception instanceof FirebaseTooManyRequestsException) {
            Snackbar.make(activity.findViewById(android.R.id.content), "Quota exceeded.",
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        if (verificationId == null) {
            throw new NullPointerException("verificationId");
        }
        if (token == null) {
            throw new NullPointerException("token");
        }
        Log.d("OTP_FIREBASE", "onCodeSent");
        // These overwrite any id and token kept from an earlier send.
        activity.verificationId = verificationId;
        activity.resendToken = token;
    }
}
