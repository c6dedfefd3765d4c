package com.galbeto.we2.helpers;

/**
 * Marks the home screen; it declares nothing.
 */
public interface Marker {
}
