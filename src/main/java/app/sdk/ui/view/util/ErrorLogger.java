/*
 * A single shared ErrorLogger, reached through instance or getInstance, that logs at warning
 * level.
 */
package app.sdk.ui.view.util;

import android.util.Log;

/**
 * Logs errors that a payment screen caught and carried on from.
 */
public class ErrorLogger {

    public static final String TAG = "ErrorLogger";

    public static final ErrorLogger instance = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return instance;
    }

    /**
     * The caught exception is not passed on, so the log shows where it was caught.
     */
    public void logError() {
        // The new Throwable carries the stack trace of this call, and Log prints it with the
        // message.
        Log.w(TAG, "Error caught and handled", new Throwable());
    }
}
