// Stand-in for the legacy Places API's current-place answer, which can't be had here.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Only iteration is offered here; the real buffer also has get and getCount.
 */
public class PlaceLikelihoodBufferResponse implements Iterable<PlaceLikelihood> {
    private final List<PlaceLikelihood> likelihoods;

    PlaceLikelihoodBufferResponse(List<PlaceLikelihood> likelihoods) {
        this.likelihoods = new ArrayList<>(likelihoods);
    }

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return likelihoods.iterator();
    }

    /** Frees the buffer; it holds nothing afterwards. */
    public void release() {
        likelihoods.clear();
    }
}
