// Stand-in for the legacy Places API's current-place client, which can't be had here. It reads the
// device's last-known location and ranks the places Places holds within 10 km of it, nearest first.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceDetectionClient {
    private static final float RADIUS_METRES = 10000f;

    private final Context context;

    PlaceDetectionClient(Context context) {
        this.context = context;
    }

    /**
     * Each nearby place with a likelihood that falls with its distance (they add up to 1). Fails
     * when the device has no location.
     */
    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(PlaceFilter filter) {
        // Ranks from the device's last-known location alone and ignores the filter, whereas the
        // library asks Google's server for likely places.
        final Location here = FusedLocationProviderApi.lastKnownLocation(context);
        if (here == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Location unavailable")));
        }
        final List<Place> nearby = new ArrayList<>();
        final List<Float> distances = new ArrayList<>();
        for (Place place : Places.all()) {
            float distance = distanceTo(here, place);
            if (distance <= RADIUS_METRES) {
                nearby.add(place);
                distances.add(distance);
            }
        }
        Collections.sort(nearby, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Float.compare(distanceTo(here, a), distanceTo(here, b));
            }
        });
        Collections.sort(distances);
        float total = 0f;
        for (float distance : distances) {
            total += 1f / (1f + distance);
        }
        List<PlaceLikelihood> likelihoods = new ArrayList<>();
        for (int i = 0; i < nearby.size(); i++) {
            likelihoods.add(new PlaceLikelihood(nearby.get(i), (1f / (1f + distances.get(i))) / total));
        }
        return Tasks.forResult(new PlaceLikelihoodBufferResponse(likelihoods));
    }

    private static float distanceTo(Location here, Place place) {
        float[] result = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                place.getLatLng().latitude, place.getLatLng().longitude, result);
        return result[0];
    }
}
