/*
 * Shows search results as rows with a name, an optional bio, an online-status indicator and a
 * profile picture. onCreateViewHolder inflates user_search_list_item through SearchUserHolder,
 * onBindViewHolder fills each row from the DataBean at that index of list, and setData swaps the
 * whole list and rebinds. Tapping a row goes through SearchUserClickListener, which passes the
 * bound position to the shared ItemClickListener, so the caller resolves it against the current
 * list.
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
import com.galbeto.we2.model_classes.api_response_model_classes.SearchUserListingResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.SearchUserHolder> {

    public final Activity activity;
    /**
     * Replaced whole by setData; onBindViewHolder and getItemCount read it directly.
     */
    public ArrayList<SearchUserListingResponse.DataBean> list;
    public ItemClickListener onClickRecyclerView;

    public SearchUserAdapter(Activity activity,
                             ArrayList<SearchUserListingResponse.DataBean> list,
                             ItemClickListener onClickRecyclerView) {
        this.activity = activity;
        this.list = list;
        this.onClickRecyclerView = onClickRecyclerView;
    }

    public static final class SearchUserHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView picView;
        /**
         * Whole-row container; a click on it, not on a button, reports the row's position.
         */
        public LinearLayout layoutView;
        public TextView bioView;

        public SearchUserHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            super(inflater.inflate(
                    R.layout.user_search_list_item,
                    parent,
                    false));
            nameView = itemView.findViewById(R.id.tv_name);
            layoutView = itemView.findViewById(R.id.linear_layout);
            bioView = itemView.findViewById(R.id.tv_bio);
            picView = itemView.findViewById(R.id.iv_user_pic);
        }
    }

    @Override
    public SearchUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SearchUserHolder(
                inflater,
                parent,
                activity
        );
    }

    @Override
    public void onBindViewHolder(SearchUserHolder holder, int position) {
        SearchUserListingResponse.DataBean dataBean = list.get(position);
        Activity activity = this.activity;
        if (holder.nameView != null) {
            holder.nameView.setText(dataBean.getName());
        }
        int gender_icon = 0;

        // A missing or whitespace-only bio hides the view, and a real bio makes it visible again,
        // which matters because a recycled row may still be hidden from an earlier user.
        if (dataBean.getAbout_me() != null && !dataBean.getAbout_me().trim().equals("")) {
            holder.bioView.setVisibility(View.VISIBLE);
            holder.bioView.setText(dataBean.getAbout_me());
        } else {
            holder.bioView.setVisibility(View.GONE);
        }
        DialogHelper.setOnlineStatusIcon(activity,
                holder.nameView, dataBean.getOnline_status());

        // Gender is compared as text, so either 1 or "male" in any case, e.g. "Male", selects the
        // male drawable, and every other value selects the female one.
        if (String.valueOf(dataBean.getGender()).equals("1") ||
                String.valueOf(dataBean.getGender()).equalsIgnoreCase("male")) {
            gender_icon = R.drawable.male_image_small;
        } else {
            gender_icon = R.drawable.female_image_small;
        }
        // Shown first so a recycled row does not keep the previous user's photo while loading or
        // when there is no URL.
        holder.picView.setImageResource(gender_icon);

        String imageUrl = "";
        // Type "0" uses the picture value as a full URL; any other type appends it to the
        // profile-images base URL.
        if (String.valueOf(dataBean.getProfile_pic_type()).equals("0")) {
            imageUrl = dataBean.getProfile_pic_url();
        } else {
            imageUrl = AppConstants.getProfileImagesUrl() + dataBean.getProfile_pic_url();
        }

        // Loads only for a non-empty value, with the gender icon as placeholder.
        if (dataBean.getProfile_pic_url() != null && dataBean.getProfile_pic_url().toString().length() != 0) {
            Picasso imageLoader = Picasso.get();
            RequestCreator requestCreator = imageLoader.load(imageUrl);
            requestCreator.placeholder(gender_icon);
            requestCreator.into(holder.picView, new EmptyImageCallback());
        }

        holder.layoutView.setOnClickListener(new SearchUserClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rebinds every visible row, since notifyDataSetChanged does not say which items changed.
     */
    public final void setData(ArrayList<SearchUserListingResponse.DataBean> data) {
        list = data;
        notifyDataSetChanged();
    }
}
