package app.cards.listeners;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {

    // load failures are ignored, the placeholder stays visible
    @Override
    public void onError(Exception exception) {
    }

    /**
     * Nothing is needed on success, because the loader has already set the image.
     */
    @Override
    public void onSuccess() {

    }
}
