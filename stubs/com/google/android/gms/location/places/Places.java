// Stand-in for Google Play services' legacy Places API, which can't be had here. It knows only the
// places it is given (Places.add), and searches them by name and address.
package com.google.android.gms.location.places;

import android.content.Context;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    public static final Api<Void> GEO_DATA_API = new Api<>("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private static final List<Place> PLACES = new ArrayList<>();

    private Places() {
    }

    /** Gives the stand-in a place to know, as Google's place data would hold it. */
    public static synchronized void add(Place place) {
        PLACES.add(place);
    }

    static synchronized List<Place> all() {
        return new ArrayList<>(PLACES);
    }

    public static PlaceDetectionClient getPlaceDetectionClient(Context context) {
        return new PlaceDetectionClient(context.getApplicationContext());
    }
}
