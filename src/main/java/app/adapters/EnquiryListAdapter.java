/*
 * Lists support enquiries in a RecyclerView, each row showing subject, text, a bold-labelled token
 * number, a created or updated time and a status icon. onCreateViewHolder builds an
 * EnquiryViewHolder, which inflates the row and looks up its views. onBindViewHolder fills them
 * from the list by position and attaches an EnquiryClickListener. That listener hands the position
 * back to the ItemClickListener given at construction.
 */
package app.adapters;

import android.app.Activity;
import android.text.Html;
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
import com.galbeto.we2.model_classes.api_response_model_classes.MyEnquiriesListingResponse;

import java.util.ArrayList;

public final class EnquiryListAdapter extends RecyclerView.Adapter<EnquiryListAdapter.EnquiryViewHolder> {


    /**
     * Keeps the caller's list reference; getItemCount reads it directly, so it must not be null.
     */
    public ArrayList<MyEnquiriesListingResponse.DataBean> enquiries;
    /**
     * Public and read by EnquiryClickListener at click time, so replacing it redirects clicks from
     * existing rows.
     */
    public ItemClickListener clickListener;
    public final Activity activity;


    public EnquiryListAdapter(Activity activity, ArrayList<MyEnquiriesListingResponse.DataBean>  list, ItemClickListener onClickRecyclerView) {
        this.activity = activity;
        enquiries = list;
        this.clickListener = onClickRecyclerView;
    }

    @Override
    public int getItemCount() {
        return this.enquiries.size();
    }

    @Override
    public void onBindViewHolder(EnquiryViewHolder holder, final int position) {

        MyEnquiriesListingResponse.DataBean item = this.enquiries.get(position);
        if (holder.subjectText != null) {
            holder.subjectText.setText(item.getEnquiry_subject());
        }
        if(holder.descriptionText != null) {
            holder.descriptionText.setText(item.getEnquiry_text());
        }
        if(holder.tokenText!= null){
            // Html.fromHtml renders the <b> label as bold, with the token number appended after
            // it.
            holder.tokenText.setText(Html.fromHtml("<b>Token No.: </b>"+item.getEnquiry_token_num()));
        }



        // Equal created and updated values mean the enquiry was never updated, so "Created On" is
        // shown. Otherwise "Updated On" is shown with the updated value.
        if (item.getCreated_at().equals(item.getUpdated_at())) {
            if (holder.timeText != null) {
                holder.timeText.setText(Html.fromHtml("<b>Created On :</b> " + DialogHelper.formatDateTime(item.getCreated_at())));
            }
        } else {
            if (holder.timeText != null) {
                holder.timeText.setText(Html.fromHtml("<b>Updated On :</b> " + DialogHelper.formatDateTime(item.getUpdated_at())));
            }
        }

        // Statuses are compared with ==. Any status outside these three leaves the icon unchanged,
        // which on a reused holder is the previous item's icon.
        if (item.getStatus() == AppConstants.ViewMode.EnquiryStatusCodes.getStatusPending()) {
            ImageView imageView = holder.statusIcon;
            imageView.setImageResource(R.drawable.ic_status_pending_red);

        } else if (item.getStatus() == AppConstants.ViewMode.EnquiryStatusCodes.getStatusInProgress()) {
            ImageView imageView2 = holder.statusIcon;
            imageView2.setImageResource(R.drawable.ic_status_progress_yellow);
        } else if (item.getStatus() == AppConstants.ViewMode.EnquiryStatusCodes.getStatusCompleted()) {
            ImageView imageView3 = holder.statusIcon;
            imageView3.setImageResource(R.drawable.ic_status_completed_green);
        }
        LinearLayout linearLayout = holder.itemLayout;
        // A new listener is made on each bind, so the position it reports is the one bound most
        // recently.
        linearLayout.setOnClickListener(new EnquiryClickListener(this, position));
    }

    @Override
    public EnquiryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The inflater comes from the parent's context, while the stored activity is passed on to
        // the holder.
        return new EnquiryViewHolder(inflater, parent, this.activity);
    }


    public static final class EnquiryViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectText;
        public TextView timeText;
        public TextView tokenText;
        public TextView descriptionText;
        public ImageView statusIcon;

        public LinearLayout itemLayout;

        public EnquiryViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            // Inflating against the parent without attaching gives the row the RecyclerView's
            // layout params; RecyclerView adds the row itself.
            super(inflater.inflate(R.layout.enquiry_list_item, parent, false));


            this.subjectText =  this.itemView.findViewById(R.id.tv_subject);
            this.tokenText =  this.itemView.findViewById(R.id.tv_token_num);
            this.itemLayout = this.itemView.findViewById(R.id.linear_layout);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.descriptionText = itemView.findViewById(R.id.tv_description);
            this.statusIcon = itemView.findViewById(R.id.iv_status);
        }

    }
}
