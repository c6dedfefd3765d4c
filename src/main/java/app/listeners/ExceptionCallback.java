/*
 * Picasso load callback that ignores both outcomes; onError only checks its argument and throws
 * from the Kotlin not-null check when the exception is null.
 */
package app.listeners;

import com.squareup.picasso.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionCallback implements Callback {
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
