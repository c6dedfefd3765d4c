// Stand-in for Firebase Authentication's invalid-credentials error, which can't be had here.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * There is no error code here, whereas Firebase's exception carries one, which getErrorCode reads.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
