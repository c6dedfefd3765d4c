// Stand-in for Firebase Authentication's phone provider, which can't be had here. It sends no SMS:
// it makes a six-digit code, logs it ("SMS code for <number>: <code>"), as a phone would show it,
// and reports the verification id to the callbacks' onCodeSent.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseAuth auth;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider(FirebaseAuth.getInstance());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * A number in international form ("+" and 6 to 15 digits) gets a new code and verification id
     * (a resend too); any other number fails with FirebaseAuthInvalidCredentialsException. The
     * callbacks hear the result on the main thread.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        // The timeout, unit, activity and token are all ignored, so no auto-retrieval timeout is
        // reported and onVerificationCompleted is never called, whereas Firebase may call it on
        // instant verification or auto-retrieval.
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{6,15}")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect."));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        auth.addPendingCode(verificationId, code);
        Log.i(TAG, "SMS code for " + phoneNumber + ": " + code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** Told how a phone number verification went. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
            Log.d(TAG, "Code sent for verification " + verificationId);
        }
    }

    /** Handed out with a sent code, so that the code can be sent again. */
    public static class ForceResendingToken {
    }
}
