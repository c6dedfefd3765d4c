/*
 * Shows one row per blocked-user record: the other user's name, how long ago the record was
 * created, an online-status indicator, a profile picture and an unblock button. onCreateViewHolder
 * inflates block_list_item through BlockUserHolder, onBindViewHolder fills that row from the
 * DataBean at the same index of list, and getItemCount reports the size of list. A tap on unblock
 * goes through BlockUserClickListener, which hands the row's position to the shared
 * ItemClickListener, so the caller must map that position back into the same list.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class BlockUserAdapter extends RecyclerView.Adapter<BlockUserAdapter.BlockUserHolder> {

    /**
     * Passed to each holder and to DialogHelper when the online-status icon is set during binding.
     */
    public final Activity activity;
    /**
     * Indexed directly by adapter position in onBindViewHolder, so its size must match what
     * RecyclerView was last told through a notify call.
     */
    public ArrayList<UserProfileApiResponse.DataBean> list;
    public ItemClickListener onClickRecyclerView;

    public BlockUserAdapter(Activity activity,
                            ArrayList<UserProfileApiResponse.DataBean> list,
                            ItemClickListener onClickRecyclerView) {
        this.activity = activity;
        this.list = list;
        this.onClickRecyclerView = onClickRecyclerView;
    }

    public static final class BlockUserHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView timeView;
        public TextView unblockButton;
        public ImageView picView;

        public BlockUserHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            super(inflater.inflate(
                    R.layout.block_list_item,
                    parent,
                    false));
            // Views are looked up once per inflated row and reused whenever the holder is recycled
            // for another position.
            nameView = itemView.findViewById(R.id.tv_name);
            LinearLayout layoutView = itemView.findViewById(R.id.linear_layout);
            timeView = itemView.findViewById(R.id.tv_time);
            unblockButton = itemView.findViewById(R.id.btn_un_block);
            picView = itemView.findViewById(R.id.iv_user_pic);
        }
    }

    @Override
    public BlockUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BlockUserHolder(
                inflater,
                parent,
                activity
        );
    }

    @Override
    public void onBindViewHolder(BlockUserHolder holder, int position) {

        UserProfileApiResponse.DataBean blockUserBean = list.get(position);
        Activity activity = this.activity;
        if (holder.nameView != null) {
            holder.nameView.setText(blockUserBean.getOther_user_data().getName());
        }

        if (holder.timeView != null) {
            holder.timeView.setText(DialogHelper.timeAgo(blockUserBean.getCreated_at()));
        }

        DialogHelper.setOnlineStatusIcon(activity,
                holder.nameView,
                blockUserBean.getOther_user_data().getOnline_status());

        // A picture type of "0" means the stored value is already a complete URL; any other type
        // appends the value to the profile-images base URL, e.g. "a.jpg" becomes
        // getProfileImagesUrl() + "a.jpg".
        String imageUrl = "";
        if (blockUserBean.getOther_user_data().getProfile_pic_type().equals("0")) {
            imageUrl = blockUserBean.getOther_user_data().getProfile_pic_url();

        } else {
            imageUrl = AppConstants.getProfileImagesUrl()
                    + blockUserBean.getOther_user_data().getProfile_pic_url();
        }

        // In effect a gender of 1 selects the male drawable and every other value the female one;
        // the chosen icon also serves as the Picasso placeholder below.
        int gender_icon;

        if (blockUserBean.getOther_user_data().getGender() == 1
                || Integer.valueOf(blockUserBean.getOther_user_data().getGender()).equals("1") ||
                String.valueOf(blockUserBean.getOther_user_data().getGender()).equalsIgnoreCase("male")) {
            gender_icon = R.drawable.male_image_small;
        } else {
            gender_icon = R.drawable.female_image_small;
        }

        // Setting the icon on every bind clears any photo a recycled row still shows, so users
        // without a picture URL keep a gender default.
        holder.picView.setImageResource(gender_icon);

        // Picasso only loads when the raw picture value is non-null and non-empty; otherwise the
        // gender icon set above stays.
        if (blockUserBean.getOther_user_data().getProfile_pic_url() != null
                && blockUserBean.getOther_user_data().getProfile_pic_url().toString().length() != 0) {
            Picasso imageLoader = Picasso.get();
            RequestCreator requestCreator = imageLoader.load(imageUrl);
            requestCreator.placeholder(gender_icon);
            requestCreator.into(holder.picView, new EmptyImageCallback());
        }

        // A new listener per bind records the position of this bind.
        holder.unblockButton.setOnClickListener(
                new BlockUserClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
