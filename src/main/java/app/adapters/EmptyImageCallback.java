/*
 * Picasso callback that ignores both a successful load and a failed load.
 */
package app.adapters;

import com.squareup.picasso.Callback;

public final class EmptyImageCallback implements Callback {
    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess() {

    }
}
