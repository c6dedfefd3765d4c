/*
 * A callback through which filter screens report their choices, each call carrying an int `from`.
 * The choices come as parallel item and selection lists, a min-max range, a labelled list, two
 * list pairs, or two text values.
 */
package app.callback;

import java.util.ArrayList;
import java.util.Collection;

public interface FilterCallback {

    void applyFilters(int from, Collection<String> items, ArrayList<Boolean> selectionsList);

    void applyRange(int from, int minValue, int maxValue);

    void applyFiltersWithLabel(int from,Collection<String> items,ArrayList<Boolean> selectionsList,String label);

    void applyDualFilters(int from,Collection<String> firstItems,ArrayList<Boolean> firstSelections,Collection<String> secondItems,ArrayList<Boolean> secondSelections);

    void applyTextPair(int from, String firstText, String secondText);
}
