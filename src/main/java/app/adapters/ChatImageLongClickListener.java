/*
 * Decides whether a time-limited chat photo may be opened. On tap it checks the network, reads the
 * message age from owner.messages through DialogHelper.timeAgo and the view tag on
 * holder.imageBody, then either refuses with a toast or a premium dialog, or reports the view to
 * ChatUserActivity, opens the photo preview and marks the tag so later taps are refused. The tag
 * is the only state kept between clicks.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.common.CommonPreferences;
import app.ui.AppConstants;
import app.ui.DialogHelper;
import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.activities.ChatUserActivity;

import java.util.ArrayList;

public class ChatImageLongClickListener implements View.OnClickListener {

    public final ChatMessageAdapter owner;
    public final int position;
    public final ChatMessageAdapter.ChatViewHolder holder;
    public final String[] imageUrls;

    public ChatImageLongClickListener(ChatMessageAdapter owner,
                                      int position,
                                      ChatMessageAdapter.ChatViewHolder holder,
                                      String[] imageUrls) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {

        if (!CommonPreferences.isNetworkAvailable(owner.activity)) {
            CommonPreferences.showToast(owner.activity, owner.activity.getString(R.string.internet_connection_msg));
            return;
        }

        // Age text of the message at this listener's bound position; every later check reads it as
        // plain text.
        String timeago = DialogHelper.timeAgo(owner.messages.get(position).getCreated_at());

        // A single-space tag keeps the toString calls below from failing on null and matches none
        // of the keywords.
        if (holder.imageBody.getTag() == null) {
            holder.imageBody.setTag(" ");
        }

        // Photos can only be opened shortly after they were sent and while the tag allows it
        if (timeago.isEmpty() ||
                holder.imageBody.getTag().toString().contains("Expired") ||
                holder.imageBody.getTag().toString().contains("Time Limit Finished") ||
                timeago.contains("hour") ||
                timeago.contains("day") ||
                timeago.contains("month") ||
                timeago.contains("year")) {
            // An "Expired" tag means this holder's photo was opened before; inside
            // ChatUserActivity that leads to the premium-only dialog, elsewhere to the expired
            // toast, while old messages or a "Time Limit Finished" tag get the toast.
            if (holder.imageBody.getTag().toString().contains("Expired")) {

                Activity activity = owner.activity;

                if (activity != null && activity instanceof ChatUserActivity) {
                    ((ChatUserActivity) activity).showPremiumDialog(owner.activity.getResources().getString(R.string.this_feature_is_only_available_for_premium_users));

                } else {
                    DialogHelper.showToast(
                            owner.activity,
                            owner.activity.getResources().getString(R.string.this_photo_got_expired)
                    );
                }

            } else {
                DialogHelper.showToast(
                        owner.activity,
                        owner.activity.getResources().getString(R.string.this_photo_got_expired)
                );
            }

            return;
        }

        // Minute ages allow five minutes: "7 mins ago" trims to 7, which is over 5 and refused,
        // while "5 mins ago" passes; text that fails to parse is ignored and the photo opens.
        if (timeago.contains("mins ago")) {
            String timeagoNew = timeago.replace("mins ago", "");
            try {

                if (Integer.parseInt(timeagoNew.trim()) > 5) {
                    DialogHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.this_photo_got_expired));
                    return;
                }

            } catch (Exception ex) {

            }
        }

        // Both branches report the view, open the preview and leave the tag holding "Expired", so
        // the next tap on this holder takes the refusal path above.
        if (We2App.isLoggedIn || We2App.isFirstLaunch) {

            ((ChatUserActivity) owner.activity).viewChatImage(imageUrls[2], 1);

            ArrayList<String> imagesArrayList = new ArrayList<>();
            String base_url = AppConstants.getChatImagesUrl() + imageUrls[2];
            imagesArrayList.add(base_url);
            DialogHelper.showPhotoPreview(owner.activity.getFragmentManager(), imagesArrayList, 0);

            if (holder.imageBody.getTag() != null && holder.imageBody.getTag().toString().contains("Expired")) {
                holder.imageBody.setTag("Time Limit Finished");
            } else {
                holder.imageBody.setTag("Expired");
            }

        } else {

            ((ChatUserActivity) owner.activity).viewChatImage(imageUrls[2], 1);

            ArrayList<String> imagesArrayList = new ArrayList<>();
            String base_url = AppConstants.getChatImagesUrl() + imageUrls[2];
            imagesArrayList.add(base_url);
            DialogHelper.showPhotoPreview(owner.activity.getFragmentManager(), imagesArrayList, 0);
            holder.imageBody.setTag("Expired");
        }
    }
}
