/*
 * A Picasso callback that hides a chat row's progress bar when the image finishes loading and also
 * when it fails, so the spinner does not stay after either outcome.
 */
package app.adapters;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {

    public final ChatMessageAdapter.ChatViewHolder holder;

    public ImageLoadCallback(ChatMessageAdapter adapter, ChatMessageAdapter.ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        ProgressBar imageProgress = holder.progressBar;
        // Guarded because the holder's progressBar field may be null.
        if (imageProgress != null) {
            imageProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        ProgressBar imageProgress = holder.progressBar;
        if (imageProgress != null) {
            imageProgress.setVisibility(View.GONE);
        }
    }
}
