// Stand-in for the Facebook SDK's activity-result router, which can't be had here: hands a result
// to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    /** Handles the activity result for one request code. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    private CallbackManager() {
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        // A request code with no callback gives false at once; the SDK would also try its app-wide
        // static callbacks.
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** Makes callback managers. */
    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
