/*
 * Stores an adapter and a slot index when built, and on click passes that index to the adapter's
 * uploadListener.onDeleteRequested.
 */
package app.adapters;

import android.view.View;

/**
 * The delete button of an album slot. It hands the photo's list position to the adapter's
 * listener, whose onDeleteRequested asks before deleting that photo.
 */
public final class DeletePhotoClickListener implements View.OnClickListener {

    public final PhotoUploadAdapter adapter;
    /**
     * Fixed when the listener is built, so a tap always reports this index, whatever the list
     * holds by then.
     */
    public final int position;

    public DeletePhotoClickListener(PhotoUploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.uploadListener.onDeleteRequested(position);
    }
}
