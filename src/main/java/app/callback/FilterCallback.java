package app.callback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Every method takes from as its first argument; the caller passes it through unchanged.
 */
public interface FilterCallback {

    void applyFilters(int from, Collection<String> items, ArrayList<Boolean> selectionsList);

    void updateCounts(int from, int arrayListLength, int selectedLanguages);

    void applyFiltersWithLabel(int from,Collection<String> items,ArrayList<Boolean> selectionsList,String label);

    void applyDualFilters(int from,Collection<String> countryNamesList,ArrayList<Boolean> countrySelectionsList,Collection<String> languageItemsList,ArrayList<Boolean> languageSelectionsList);

    void saveCredentials(int from, String authUser, String authPass);
}
