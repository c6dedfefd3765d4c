/*
 * Checks its two parameters before reading any extra. getIntExtra is called again in each test
 * instead of being stored once; every call reads the same value from the same intent. Types 1 to 3
 * each run their own branch, and every other type passes all three tests.
 */
package com.galbeto.we2.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads int extras "type" and "message_count", each read as 0 when absent.
 */
public final class MessageCountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent ends in throw null, which raises a NullPointerException that is
        // not caught here.
        if (context == null) {
            // checkNotNullParameter throws for a null argument and names the parameter, so no
            // extra is read in that case.
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (intent != null) {
            // Joins the two extras as text with a space between them; type 2 with a count of 5
            // gives "2 5".
            String countText = "" + intent.getIntExtra("type", 0) + " " + intent.getIntExtra("message_count", 0);
            // A type outside 1 to 3, including a missing extra read as 0, takes no branch and
            // returns normally.
            Exception lastError;
            // Every branch raises a NullPointerException that is caught and kept here.
            if (intent.getIntExtra("type", 0) == 1) {
                try {
                    if (intent.getIntExtra("message_count", 0) != 0) {
                        throw null;
                    }
                    throw null;
                } catch (Exception e) {
                    lastError = e;
                }
            } else if (intent.getIntExtra("type", 0) == 2) {
                try {
                    if (intent.getIntExtra("message_count", 0) != 0) {
                        throw null;
                    }
                    throw null;
                } catch (Exception e) {
                    lastError = e;
                }
            } else if (intent.getIntExtra("type", 0) == 3) {
                try {
                    if (intent.getIntExtra("message_count", 0) != 0) {
                        throw null;
                    }
                    throw null;
                } catch (Exception e) {
                    lastError = e;
                }
            }
        } else {
            // Reached only for a null intent; the check throws before anything else happens.
            Intrinsics.checkNotNullParameter(intent, "intent");
            throw null;
        }
    }
}
