// Stand-in for Firebase Authentication's signed-in user, which can't be had here; the app reads
// nothing from it.
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
