// Stand-in for Google Maps' latitude/longitude rectangle, which can't be had here.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // There is no check here, whereas Google Maps throws IllegalArgumentException when the
        // southern latitude exceeds the northern one.
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** Whether the point lies inside; a rectangle may cross the 180th meridian. */
    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
            return false;
        }
        if (southwest.longitude <= northeast.longitude) {
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        }
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }
}
