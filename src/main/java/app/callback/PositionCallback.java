package app.callback;

/**
 * Implementers receive list indexes: one for a removed item, one for the newly shown page.
 */
public interface PositionCallback {
    public void onItemRemoved(final int position);
    public void onPageChanged(int position);
}
