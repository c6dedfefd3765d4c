package app.cards.listeners;

import d.o.a.e;

public final class ImageLoadCallback implements e {

    // load failures are ignored, the placeholder stays visible
    @Override
    public void a(Exception exception) {
    }

    /**
     * Nothing is needed on success, because the loader has already set the image.
     */
    @Override
    public void a() {

    }
}
