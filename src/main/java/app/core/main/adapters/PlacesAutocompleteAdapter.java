/*
 * Feeds an AutoCompleteTextView from the Places autocomplete API. The view's filter calls
 * performFiltering on a worker thread, which runs getAutocomplete and waits for the reply.
 * publishResults then swaps resultList on the main thread and notifies the view. getCount and
 * getItem read resultList directly, so the rows are always those of the last successful search.
 */
package app.core.main.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Search suggestions for an AutoCompleteTextView: each typed text is sent to the Places geo data
 * API, and the predictions become the rows (their full text). The GoogleApiClient must be set and
 * connected, or no suggestions come.
 */
public class PlacesAutocompleteAdapter extends ArrayAdapter<PlacesAutocompleteAdapter.PlaceAutocomplete> implements Filterable {

    private static final String TAG = "PlacesAutocomplete";

    /**
     * The rows shown now. The screen reads the picked row's placeId from here.
     */
    public ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
    /**
     * Must be set through setGoogleApiClient and connected before the user types. Otherwise every
     * search returns null and the earlier rows stay.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Passed unchanged to every prediction request to bias and limit the results.
     */
    public LatLngBounds bounds;
    public AutocompleteFilter placeFilter;

    public PlacesAutocompleteAdapter(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return resultList.get(position);
    }

    /**
     * Runs the search off the main thread; an empty or failed search keeps the rows shown.
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; the view asks for one when the adapter is set and
        // then reuses it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, as when the text is cleared, skips the request and returns
                // zero results.
                if (constraint != null) {
                    ArrayList<PlaceAutocomplete> found = getAutocomplete(constraint);
                    if (found != null) {
                        results.values = found;
                        results.count = found.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero results, whether from no match, a null text or a failed search, never
                // replace resultList, so getItem still returns the earlier rows.
                if (results != null && results.count > 0) {
                    // Reassigned rather than filled in place, so a reference read earlier still
                    // points at the old rows.
                    resultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This text is what the view writes into the field when the user picks a row.
                return resultValue instanceof PlaceAutocomplete ? ((PlaceAutocomplete) resultValue).description
                        : super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Asks the geo data API for predictions of the query, waiting up to 60 s. Returns null when
     * the client is not connected or the search fails.
     */
    public ArrayList<PlaceAutocomplete> getAutocomplete(CharSequence constraint) {
        // Checked first because the waiting call below needs a connected client.
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            Log.e(TAG, "Google API client is not connected for autocomplete query.");
            return null;
        }
        PendingResult<AutocompletePredictionBuffer> results =
                Places.GeoDataApi.getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter);
        // Waits up to 60 seconds. This runs on the filter's worker thread, so typing is not held
        // up meanwhile.
        AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

        // A timeout also arrives here as a failed status, not as an exception.
        final Status status = autocompletePredictions.getStatus();
        if (!status.isSuccess()) {
            Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
            // The buffer is released on this path too, since it holds its data until released.
            autocompletePredictions.release();
            return null;
        }

        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>(autocompletePredictions.getCount());
        for (AutocompletePrediction prediction : autocompletePredictions) {
            // getFullText(null) gives the text without style spans. placeId is kept so the screen
            // can look up the chosen place.
            resultList.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
        }
        // The buffer is freed once its rows are copied.
        autocompletePredictions.release();
        return resultList;
    }

    /**
     * One suggestion: the place's id and the text shown for it.
     */
    public static class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        public PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // ArrayAdapter's default row view shows this text.
            return description.toString();
        }
    }
}
