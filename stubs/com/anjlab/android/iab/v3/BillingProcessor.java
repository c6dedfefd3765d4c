// Stand-in for the anjlab in-app billing library (Google Play billing), which can't be had here.
// It bills nothing: no purchase is ever made, so every check answers unpaid.
package com.anjlab.android.iab.v3;

import android.content.Intent;

public class BillingProcessor {

    /**
     * A purchase result would come back to the activity; this stand-in starts no purchase, so it
     * handles none and leaves every result to the activity.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
