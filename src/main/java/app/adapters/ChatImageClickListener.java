/*
 * Opens a chat image full-screen on tap. With no network it only shows a toast; otherwise it
 * builds a one-item list holding the chat-images base URL plus imageUrls[2] and gives it to
 * DialogHelper's photo preview, starting at index 0.
 */
package app.adapters;

import android.view.View;

import app.common.CommonPreferences;
import app.ui.AppConstants;
import app.ui.DialogHelper;
import com.galbeto.we2.R;

import java.util.ArrayList;

public class ChatImageClickListener implements View.OnClickListener {

    public final ChatMessageAdapter owner;
    /**
     * Only index 2 is read, so the array needs at least three elements.
     */
    public final String[] imageUrls;

    public ChatImageClickListener(ChatMessageAdapter owner, String[] imageUrls) {
        this.owner = owner;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {

        if (!CommonPreferences.isNetworkAvailable(owner.activity)) {
            CommonPreferences.showToast(owner.activity, owner.activity.getString(R.string.internet_connection_msg));
            return;
        }

        ArrayList<String> imagesArrayList = new ArrayList<>();
        String base_url = AppConstants.getChatImagesUrl() + imageUrls[2];
        imagesArrayList.add(base_url);
        DialogHelper.showPhotoPreview(owner.activity.getFragmentManager(), imagesArrayList, 0);
    }
}
