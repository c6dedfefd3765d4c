/*
 * Shared callback for Play services results: a non-null result is ignored, and a null one throws
 * from the Kotlin not-null check.
 */
package app.listeners;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kotlin.jvm.internal.Intrinsics;

public final class StatusResultCallback<R extends Result> implements ResultCallback {
    public static final StatusResultCallback INSTANCE = new StatusResultCallback<>();

    @Override // com.google.android.gms.common.api.ResultCallback
    public void onResult(Result result) {
        // The cast to Status comes before the null test, so a non-null result of another Result
        // type throws ClassCastException; null passes the cast and reaches the check.
        if ((Status) result != null) {
        } else {
            Intrinsics.checkNotNullParameter(result, "it");
            throw null;
        }
    }
}
