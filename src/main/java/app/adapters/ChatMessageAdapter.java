/*
 * Shows a chat thread in a RecyclerView, with one row layout for messages sent by the logged-in
 * user and another for received ones, chosen by comparing each sender id with the user id read at
 * construction. onBindViewHolder treats any text containing the chat image scheme as an image
 * message. The part after "://" is split on "/" into a type, a sender id and a file name. Images
 * sent by the current user are loaded from the chat image base URL, while others' images show a
 * placeholder and get their own click listener. Image messages whose relative time mentions day,
 * month or year collapse into a "Photo" or "Live Photo" text label. Callers fill the public
 * messages list.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppConstants;
import app.ui.DialogHelper;
import com.galbeto.we2.R;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.model_classes.api_response_model_classes.SentChatMessageResponse;
import app.common.CommonPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * Public and filled by callers; rows read it by position, so it must stay in step with
     * notifications sent to the adapter.
     */
    public ArrayList<SentChatMessageResponse.DataBean> messages = new ArrayList<SentChatMessageResponse.DataBean>();
    /**
     * Read once in the constructor, so a later change of logged-in user is not seen by an existing
     * adapter.
     */
    public final String currentUserId;
    public Activity activity;
    /**
     * When non-empty, loaded into the profile image of rows that reach the end of
     * onBindViewHolder.
     */
    public String profileImageUrl = null;

    public ChatMessageAdapter(Activity activity, String profileImageUrl) {
        this.activity = activity;
        this.profileImageUrl = profileImageUrl;
        // Requires user data to be present in CommonPreferences when the adapter is created.
        currentUserId = CommonPreferences.getUserData().getUser_id();
    }

    // 0: sent by the current user, 1: received
    @Override
    public int getItemViewType(int position) {

        // Prefixing with "" turns the sender id into text. For example, a sender id of 42 becomes
        // "42" and matches a current user id of "42", giving type 0.
        if(currentUserId.equalsIgnoreCase(""+messages.get(position).getSender_user_id())){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ChatViewHolder holder = null;

        if (viewType == 0) {
            // Inflating with a null parent means the row root's layout_* attributes get no parent
            // to apply to.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_message_sent, null);
            holder = new ChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_message_received, null);
            holder = new ChatViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only ever creates ChatViewHolder instances.
        ChatViewHolder holder1 = (ChatViewHolder) holder;

        // A null message or null/empty text shows an empty row, clearing what a recycled row
        // showed before.
        if(messages.get(position) == null || messages.get(position).getMessage_text() == null || messages.get(position).getMessage_text().toString().equalsIgnoreCase("")){
            holder1.messageText.setText("");
            holder1.timeText.setText("");
            if(holder1.imageBody != null)
                holder1.imageBody.setVisibility(View.GONE);
            if(holder1.imageTypeTag != null)
                holder1.imageTypeTag.setVisibility(View.GONE);
        }else{
            // The time text is set before the image branches because they read it back to decide
            // whether to collapse the image into a label.
            holder1.timeText.setText(DialogHelper.timeAgo(messages.get(position).getCreated_at()));

            if(holder1.progressBar != null)
                holder1.progressBar.setVisibility(View.GONE);


            // A plain contains check, so the scheme anywhere in the text marks the message as an
            // image.
            if(!messages.get(position).getMessage_text().toString().contains(AppConstants.getChatImageScheme())){//chat message
                if(holder1.imageBody != null)
                    holder1.imageBody.setVisibility(View.GONE);
                if(holder1.imageTypeTag != null)
                    holder1.imageTypeTag.setVisibility(View.GONE);
                if(holder1.eyeIcon != null)
                    holder1.eyeIcon.setVisibility(View.GONE);

                holder1.messageText.setVisibility(View.VISIBLE);
                holder1.messageText.setText(messages.get(position).getMessage_text());

            }else{//chat image
                if(holder1.progressBar != null)
                    holder1.progressBar.setVisibility(View.GONE);

                String[] imageMsgInfo = messages.get(position).getMessage_text().toString().split("://")[1].split("/");

                // Part 1 is compared with the current user id to tell whose image it is; a path
                // with fewer than two parts goes to the other-user branch.
                if(imageMsgInfo.length > 1 && imageMsgInfo[1].equalsIgnoreCase(currentUserId)){//image sent by me
                    // Relies on the wording produced by timeAgo: any text containing day, month or
                    // year collapses the image. Type "2" becomes "Photo" and type "1" becomes
                    // "Live Photo". Other types leave messageText as it was.
                    if(holder1.timeText != null && holder1.timeText.getText() != null && (holder1.timeText.getText().toString().contains("day") || holder1.timeText.getText().toString().contains("month") || holder1.timeText.getText().toString().contains("year"))){//sent a day or more ago

                            if(imageMsgInfo[0].equalsIgnoreCase("2"))//static image
                                holder1.messageText.setText("Photo");
                            else if(imageMsgInfo[0].equalsIgnoreCase("1"))//live image
                                holder1.messageText.setText("Live Photo");


                            if(holder1.imageBody != null)
                                holder1.imageBody.setVisibility(View.GONE);
                            if(holder1.imageTypeTag != null)
                                holder1.imageTypeTag.setVisibility(View.GONE);
                            if(holder1.eyeIcon != null)
                                holder1.eyeIcon.setVisibility(View.GONE);

                            holder1.messageText.setVisibility(View.VISIBLE);

                            if (holder1.progressBar != null)
                                holder1.progressBar.setVisibility(View.GONE);

                            if (holder1.progressBar != null)
                                holder1.progressBar.setVisibility(View.GONE);

                            if (holder1.imageBody != null)
                                holder1.imageBody.setVisibility(View.GONE);

                            if (holder1.imageTypeTag != null)
                                holder1.imageTypeTag.setVisibility(View.GONE);

                            // Returning here also skips the profile-image load at the end of the
                            // method.
                            return;
                    }

                    // For a recent image of the current user, the text body is hidden and the
                    // image with its type tag is shown.
                    holder1.messageText.setVisibility(View.GONE);//text message body
                    if(holder1.progressBar != null)
                        holder1.progressBar.setVisibility(View.GONE);

                    if(holder1.imageBody != null)
                        holder1.imageBody.setVisibility(View.VISIBLE);

                    if(holder1.imageTypeTag != null)
                        holder1.imageTypeTag.setVisibility(View.VISIBLE);

                    try {
                        // Type "2" gets the gallery tag; every other type gets the camera tag.
                        if(imageMsgInfo[0].equalsIgnoreCase("2")) {//static image
                            if(holder1.imageTypeTag != null)
                                holder1.imageTypeTag.setImageResource(R.drawable.ic_gallery_green);
                        } else {//live image
                            if(holder1.imageTypeTag != null)
                                holder1.imageTypeTag.setImageResource(R.drawable.ic_camera_orange);
                        }


                        // The progress bar is shown only when a file name part is present and an
                        // image view exists; ImageLoadCallback receives this holder once the load
                        // ends.
                        if (imageMsgInfo.length >= 3 && imageMsgInfo[2] != null && !imageMsgInfo[2].toString().isEmpty()) {

                            if (holder1.imageBody != null) {
                                // visible pb to show image loading progressBar
                                if(holder1.progressBar != null)
                                    holder1.progressBar.setVisibility(View.VISIBLE);
                            }
                        }

                        // With fewer than three parts, imageMsgInfo[2] throws, and the catch below
                        // skips the load, leaving the image view as it was.
                        Picasso.get().load(AppConstants.getChatImagesUrl()+imageMsgInfo[2])
                                .into(holder1.imageBody, new ImageLoadCallback(ChatMessageAdapter.this, holder1));

                    }catch (Exception e){}

                    // The listener receives the parsed path parts so it can act on this particular
                    // image.
                    holder1.imageBody.setOnClickListener(new ChatImageClickListener(this, imageMsgInfo));

                }else{//other's image

                    // Others' images use the same collapse rule, and the eye icon is hidden in
                    // both outcomes.
                    if(holder1.timeText != null && holder1.timeText.getText() != null && (holder1.timeText.getText().toString().contains("day") || holder1.timeText.getText().toString().contains("month") || holder1.timeText.getText().toString().contains("year"))) {
                            holder1.messageText.setVisibility(View.VISIBLE);

                            if(imageMsgInfo[0].equalsIgnoreCase("2"))//static image
                                holder1.messageText.setText("Photo");
                            else if(imageMsgInfo[0].equalsIgnoreCase("1"))//live image
                                holder1.messageText.setText("Live Photo");

                            if (holder1.imageBody != null)
                                holder1.imageBody.setVisibility(View.GONE);
                            if (holder1.imageTypeTag != null)
                                holder1.imageTypeTag.setVisibility(View.GONE);
                            if(holder1.eyeIcon != null)
                                holder1.eyeIcon.setVisibility(View.GONE);//remove the eye icon

                            if(holder1.progressBar != null)
                                holder1.progressBar.setVisibility(View.GONE);

                            // As in the own-image branch, this return also skips the profile-image
                            // load.
                            return;
                    }


                    if(holder1.imageBody != null)
                        holder1.imageBody.setVisibility(View.VISIBLE);

                    if(holder1.imageTypeTag != null)
                        holder1.imageTypeTag.setVisibility(View.VISIBLE);

                    if(holder1.eyeIcon != null)
                        holder1.eyeIcon.setVisibility(View.GONE);//remove the eye icon

                    holder1.messageText.setVisibility(View.GONE);//text message body
                    if(imageMsgInfo[0].equalsIgnoreCase("2")) {//static image
                        if(holder1.imageTypeTag != null)
                            holder1.imageTypeTag.setImageResource(R.drawable.ic_gallery_green);
                    } else {//live image
                        if(holder1.imageTypeTag != null)
                            holder1.imageTypeTag.setImageResource(R.drawable.ic_camera_orange);
                    }

                    try {
                        // For others' images the progress bar is only ever hidden, since no
                        // download starts here.
                        if (imageMsgInfo.length >= 3 && imageMsgInfo[2] != null && !imageMsgInfo[2].isEmpty() && holder1.imageBody != null) {
                            if(holder1.progressBar != null)
                                holder1.progressBar.setVisibility(View.GONE);
                        }

                        // Others' images always show the placeholder drawable instead of the
                        // remote file.
                        holder1.imageBody.setImageResource(R.drawable.back_image_ph);

                    }catch (Exception e){}

                    // The listener gets the position, the holder and the path parts so it can
                    // update this row itself.
                    holder1.imageBody.setOnClickListener(new ChatImageLongClickListener(this, position, holder1,  imageMsgInfo));
                }

            }

            // Only text messages and images that were not collapsed reach this point; the load
            // runs with no callback.
            if(profileImageUrl != null && !profileImageUrl.isEmpty() && holder1.profileImage != null){

                Picasso.get().load(profileImageUrl)
                        .into(holder1.profileImage, null);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although onBindViewHolder reads messages without this check.
        return messages != null ? messages.size() : 0;
    }

    /**
     * A view that a layout lacks is left null by findViewById, which is why most binds check for
     * null. messageText and timeText are used unchecked, so both layouts must contain them.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView messageText;
        public ProgressBar progressBar;
        public ImageView profileImage;
        public TextView timeText;
        public ImageView imageBody;

        public ImageView imageTypeTag;

        public FontAwesomeTextView eyeIcon;

        public ChatViewHolder(View itemView) {
            super(itemView);

            messageText = (AppCompatTextView) itemView.findViewById(R.id.text_message_body);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            profileImage = (ImageView) itemView.findViewById(R.id.image_message_profile);
            imageTypeTag = (ImageView) itemView.findViewById(R.id.iv_image_type_tag);

            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            eyeIcon = (FontAwesomeTextView) itemView.findViewById(R.id.fa_eye_icon);
            imageBody = (ImageView) itemView.findViewById(R.id.iv_image_body);

        }
    }

}
