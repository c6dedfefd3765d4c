package app.adapters;

// Load callback that ignores both success and failure.
public final class ErrorIgnoringListener implements d.o.a.e {
    @Override
    public void a() {
    }

    @Override
    public void a(Exception e) {
    }
}
