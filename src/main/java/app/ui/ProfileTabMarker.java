package app.ui;

/**
 * Marks the home screen's profile tab; it declares nothing.
 */
public interface ProfileTabMarker {
}
