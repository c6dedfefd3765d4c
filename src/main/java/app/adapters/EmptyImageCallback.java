package app.adapters;

import d.o.a.e;

/**
 * An image load callback that ignores both success and failure.
 */
public final class EmptyImageCallback implements e {
    @Override
    public void a(Exception e) {
    }

    @Override
    public void a() {

    }
}
