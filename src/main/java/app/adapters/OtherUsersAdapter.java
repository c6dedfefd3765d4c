/*
 * A RecyclerView adapter that shows other-user records: the name with an online-status icon, a
 * relative time built from created_at, and a profile picture. Binding first sets a gender
 * placeholder image. It then builds the picture URL from profile_pic_type and, when a URL exists,
 * loads it with Picasso over that placeholder. Each row's click goes through a new
 * OtherUserClickHandler to the ItemClickListener, carrying the bound position.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import app.ui.AppConstants;
import app.ui.DialogHelper;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.api_response_model_classes.UserProfileApiResponse;

import java.util.ArrayList;

public final class OtherUsersAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * This field is public and not final, and OtherUserClickHandler reads it at click time, so
     * replacing it redirects later clicks.
     */
    public ItemClickListener clickListener;
    public ArrayList<UserProfileApiResponse.DataBean> items;

    public OtherUsersAdapter(Activity activity, ArrayList<UserProfileApiResponse.DataBean> list, ItemClickListener onItemClick) {
        this.activity = activity;
        this.items = list;
        this.clickListener = onItemClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView;
        String chatUrl;
        int male_female_images;

        OtherUserViewHolder viewHolder = (OtherUserViewHolder) holder;
        UserProfileApiResponse.DataBean blockBean = this.items.get(position);
        Activity activity = this.activity;

        textView = viewHolder.nameView;
        if (textView != null) {
            // If getOther_user_data returns null, a NullPointerException is thrown; the null check
            // covers only the view.
            UserProfileApiResponse.DataBean.OtherUserDataBean other_user_data = blockBean.getOther_user_data();
            textView.setText(other_user_data.getName());
        }
        textView = viewHolder.timeView;
        if (textView != null) {
            textView.setText(DialogHelper.timeAgo(blockBean.getCreated_at()));
        }

        // The online-status icon is drawn on the name view, based on the other user's
        // online_status.
        DialogHelper.setOnlineStatusIcon(activity, viewHolder.nameView, blockBean.getOther_user_data().getOnline_status());

        // Male placeholder for gender 1 or "male", female otherwise
        if (blockBean.getOther_user_data().getGender() == 1) {
            male_female_images = R.drawable.male_image_small;
        } else if (Integer.valueOf(blockBean.getOther_user_data().getGender()).equals("1")) {
            male_female_images = R.drawable.male_image_small;
        } else if (kotlin.text.StringsKt.equals(String.valueOf(blockBean.getOther_user_data().getGender()), "male", true)) {
            male_female_images = R.drawable.male_image_small;
        } else {
            male_female_images = R.drawable.female_image_small;
        }
        // The placeholder is always set first, so a recycled row whose user has no picture URL
        // shows it instead of the previous user's photo.
        viewHolder.picView.setImageResource(male_female_images);

        // A type of "0" means the stored URL is used as is. Any other type appends the stored
        // value to AppConstants.getProfileImagesUrl(), giving the base URL followed by the file
        // name.
        if (blockBean.getOther_user_data().getProfile_pic_type().equals("0")) {
            chatUrl = blockBean.getOther_user_data().getProfile_pic_url();
        } else {
            chatUrl = AppConstants.getProfileImagesUrl() + blockBean.getOther_user_data().getProfile_pic_url();
        }
        // The URL is built before this check, but Picasso loads only when the stored picture URL
        // is non-null and non-empty.
        if (blockBean.getOther_user_data().getProfile_pic_url() != null) {
            if (blockBean.getOther_user_data().getProfile_pic_url().toString().length() != 0) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(chatUrl);
                request.placeholder(male_female_images);
                request.into(viewHolder.picView, new EmptyImageCallback());
            }
        }
        // A new handler is created on each bind so that it captures this bind's position.
        viewHolder.layout.setOnClickListener(new OtherUserClickHandler(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new OtherUserViewHolder(inflater, parent, this.activity);
    }

    public static final class OtherUserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout layout;
        public TextView timeView;
        public ImageView picView;

        public OtherUserViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            super(inflater.inflate(R.layout.other_user_list_item, parent, false));
            View findViewById = this.itemView.findViewById(R.id.tv_name);

            this.nameView = (TextView) findViewById;
            TextView disconnectButton = (TextView) this.itemView.findViewById(R.id.btn_un_block);
            findViewById = this.itemView.findViewById(R.id.linear_layout);
            this.layout = (LinearLayout) findViewById;
            findViewById = this.itemView.findViewById(R.id.tv_time);
            this.timeView = (TextView) findViewById;
            findViewById = this.itemView.findViewById(R.id.iv_user_pic);
            this.picView = (ImageView) findViewById;
        }
    }

}
