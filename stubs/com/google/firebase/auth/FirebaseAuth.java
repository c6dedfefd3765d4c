// Stand-in for Firebase Authentication (phone sign-in), which can't be had here. It signs no one
// in by itself: only a credential whose code matches the one it sent for that verification id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Verification id to the phone number and the code sent to it. */
    private final Map<String, String> pendingCodes = new HashMap<>();

    /**
     * No FirebaseApp is needed here, whereas Firebase throws IllegalStateException when the
     * default app is not initialised.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    synchronized void addPendingCode(String verificationId, String code) {
        pendingCodes.put(verificationId, code);
    }

    /**
     * Succeeds when the credential's code is the one sent for its verification id; the code is
     * then used up. Any other credential fails with FirebaseAuthInvalidCredentialsException.
     */
    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String pending = pendingCodes.get(credential.getVerificationId());
        if (pending == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!pending.equals(credential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        pendingCodes.remove(credential.getVerificationId());
        // The task is already complete when it is returned, whereas Firebase's completes only
        // after the server replies, and its codes expire.
        return Tasks.forResult(new AuthResult());
    }
}
