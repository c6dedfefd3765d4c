// Stand-in for Google Play services' availability check, which can't be had here. The machine has
// no Play services; the stand-ins take their place, so they are reported available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whatever the device; the library checks the device's Play services.
        return ConnectionResult.SUCCESS;
    }

    /** Only a missing, outdated or disabled service can be put right by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** A dialog telling the user what is wrong with Google Play services. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // The requestCode is ignored: this dialog only shows the error, where the library's can
        // start an install or update.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage(new ConnectionResult(errorCode).toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
