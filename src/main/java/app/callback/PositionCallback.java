package app.callback;

/**
 * Implementers receive album slot indexes: one for the slot a new photo goes to, one for a photo to delete.
 */
public interface PositionCallback {
    public void onUploadPositionSelected(final int position);
    public void onDeleteRequested(int position);
}
