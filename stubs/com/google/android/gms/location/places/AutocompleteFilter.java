// Stand-in for the legacy Places API's autocomplete filter, which can't be had here. The stand-in
// search narrows by no filter, so none can be built; callers pass null.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
