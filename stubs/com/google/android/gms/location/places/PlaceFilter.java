// Stand-in for the legacy Places API's current-place filter, which can't be had here. The stand-in
// narrows by no filter, so none can be built; callers pass null.
package com.google.android.gms.location.places;

public final class PlaceFilter {

    private PlaceFilter() {
    }
}
