package com.galbeto.we2.Utility;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds State through its parcel constructor, which fixes the field order.
 */
public final class EndlessRecyclerViewScrollListener$State$ParcelableStateCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel in) {
        return new EndlessRecyclerViewScrollListener.State(in);
    }

    public Object[] newArray(int size) {
        return new EndlessRecyclerViewScrollListener.State[size];
    }
}
