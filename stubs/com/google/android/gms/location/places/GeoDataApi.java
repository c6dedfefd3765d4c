// Stand-in for Google Play services' legacy Places geo data API, which can't be had here: looks up
// and searches the places Places holds.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoDataApi {

    /** The places with these ids; fails when one of them is unknown. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        checkClient(client);
        List<Place> found = new ArrayList<>();
        for (String placeId : placeIds) {
            Place match = null;
            for (Place place : Places.all()) {
                if (place.getId().equals(placeId)) {
                    match = place;
                    break;
                }
            }
            if (match == null) {
                return new PendingResult<>(new PlaceBuffer(new ArrayList<Place>(),
                        new Status(CommonStatusCodes.ERROR, "No place with id " + placeId)));
            }
            found.add(match);
        }
        return new PendingResult<>(new PlaceBuffer(found, Status.RESULT_SUCCESS));
    }

    /**
     * The places whose name or address contains the query (case ignored), those inside the bounds
     * first. The filter narrows nothing here.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        checkClient(client);
        // Matches a plain substring of the held name or address, where the library asks Google's
        // server for predictions.
        String needle = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : Places.all()) {
            String name = place.getName().toString();
            String address = place.getAddress().toString();
            if (name.toLowerCase(Locale.ROOT).contains(needle) || address.toLowerCase(Locale.ROOT).contains(needle)) {
                AutocompletePrediction prediction = new AutocompletePrediction(place.getId(), name + ", " + address);
                if (bounds != null && bounds.contains(place.getLatLng())) {
                    inside.add(prediction);
                } else {
                    outside.add(prediction);
                }
            }
        }
        inside.addAll(outside);
        return new PendingResult<>(new AutocompletePredictionBuffer(inside, Status.RESULT_SUCCESS));
    }

    private static void checkClient(GoogleApiClient client) {
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            throw new IllegalStateException("GoogleApiClient is not connected with " + Places.GEO_DATA_API.getName());
        }
    }
}
