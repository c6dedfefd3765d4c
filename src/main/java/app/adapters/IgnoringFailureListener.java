package app.adapters;

import com.squareup.picasso.Callback;

// Load callback that ignores both success and failure.
public final class IgnoringFailureListener implements Callback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
    }
}
