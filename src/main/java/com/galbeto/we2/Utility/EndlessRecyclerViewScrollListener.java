package com.galbeto.we2.Utility;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 10;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;
    public int startingPageIndex = 1;

    public RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts items, so grids scale it by row width. For example, 3 spans gives
        // 10 × 3 = 30 items.
        this.visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }


    public abstract void onLoadMore(int page, int totalItemsCount);


    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate one array entry per span.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // take the largest last visible position over all spans
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (i == 0) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = lastVisibleItemPositions[i];
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so grids also take this
            // branch.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // A shrinking count means the list was reset, so paging restarts from startingPageIndex.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // With an empty list, the next growth in item count counts as a finished load.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // A load is considered done only once the item count grows past the last recorded total.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // For example, last visible 45 plus threshold 10 gives 55, which exceeds a total of 50, so
        // the next page is requested. Setting loading stops a second request until the count
        // grows. The first call receives page 1.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    /**
     * The parcel constructor must read the fields in the same order writeToParcel writes them:
     * page, totalItems, scrollX, scrollY.
     */
    public static final class State implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ParcelableStateCreator();

        public int page;
        public int totalItems;
        public float scrollX;
        public float scrollY;
        public State() {
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(this.page);
            out.writeInt(this.totalItems);
            out.writeFloat(this.scrollX);
            out.writeFloat(this.scrollY);
        }

        public State(Parcel in) {
            this();
            this.page = in.readInt();
            this.totalItems = in.readInt();
            this.scrollX = in.readFloat();
            this.scrollY = in.readFloat();
        }

        /**
         * Rebuilds State through its parcel constructor, which fixes the field order.
         */
        public static final class ParcelableStateCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel in) {
                return new EndlessRecyclerViewScrollListener.State(in);
            }

            public Object[] newArray(int size) {
                return new EndlessRecyclerViewScrollListener.State[size];
            }
        }
    }

}
