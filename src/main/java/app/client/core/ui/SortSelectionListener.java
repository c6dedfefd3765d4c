/*
 * A single-method callback that reports the chosen option id to whatever implements it.
 */
package app.client.core.ui;

/**
 * Told which option the user picked on a list screen (MyRefferedUsersActivity): 3, 4 or 5, the
 * same ids as the home footer tabs.
 */
public interface SortSelectionListener {
    void onSortSelected(int sortBy);
}
