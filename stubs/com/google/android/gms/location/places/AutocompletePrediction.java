// Stand-in for a legacy Places API search suggestion, which can't be had here.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name and address; the stand-in marks no matched part, so the style is unused. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
