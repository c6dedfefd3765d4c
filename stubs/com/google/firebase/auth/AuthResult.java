// Stand-in for Firebase Authentication's sign-in result, which can't be had here.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user = new FirebaseUser();

    AuthResult() {
    }

    public FirebaseUser getUser() {
        return user;
    }
}
