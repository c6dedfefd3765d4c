/*
 * A callback that receives the adapter position of a clicked list row.
 */
package app.callback;

public interface ItemClickListener {
    void onItemClick(int pos);
}
