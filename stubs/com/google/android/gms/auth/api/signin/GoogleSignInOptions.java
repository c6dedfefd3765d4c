// Stand-in for Google Sign-In's options in Google Play services, which can't be had here. Nobody
// is signed in through it, so the options ask for nothing.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    /** Builds options from others, adding what is asked for. */
    public static final class Builder {

        /**
         * Keeps neither the given options nor requestEmail's ask, unlike the library's builder.
         */
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
