/*
 * Picasso callback that does nothing on success or on a non-null error; a null exception passed to
 * onError makes the Kotlin parameter check throw.
 */
package app.listeners;

import com.squareup.picasso.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class FailureCallback implements Callback {
    @Override // com.squareup.picasso.Callback
    public void onError(Exception exception) {
        if (exception != null) {
        } else {
            Intrinsics.checkNotNullParameter(exception, "e");
            throw null;
        }
    }

    @Override // com.squareup.picasso.Callback
    public void onSuccess() {
    }
}
