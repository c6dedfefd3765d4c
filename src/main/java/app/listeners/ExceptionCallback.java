package app.listeners;

import d.o.a.e;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ignores any non-null exception; neither method does anything else.
 */
public final class ExceptionCallback implements e {
    @Override // d.o.a.e
    public void a(Exception exception) {
        if (exception != null) {
        } else {
            Intrinsics.a("e");
            throw null;
        }
    }

    @Override // d.o.a.e
    public void a() {
    }
}
