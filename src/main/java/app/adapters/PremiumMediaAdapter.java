/*
 * Binds a list of PremiumMediaBean items to RecyclerView rows, each with a text line and an icon.
 * onCreateViewHolder inflates a row and keeps its two views in a PremiumMediaHolder.
 * onBindViewHolder then fills them from the bean at that position. The constructor keeps the
 * caller's list itself rather than a copy, so changes the caller makes show after a notify call.
 */
package app.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.dummy_model_classes.PremiumMediaBean;

import java.util.ArrayList;

/**
 * The premium plan dialog's list of advantages: an icon and a line of text each. The text may
 * hold HTML (the bold lines of the longer plans).
 */
public final class PremiumMediaAdapter extends RecyclerView.Adapter<PremiumMediaAdapter.PremiumMediaHolder> {

    public final Activity activity;
    public final ArrayList<PremiumMediaBean> items;

    public PremiumMediaAdapter(Activity activity, ArrayList<PremiumMediaBean> list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class PremiumMediaHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iconView;

        public PremiumMediaHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.premium_media_list_item, parent, false));
            textView = itemView.findViewById(R.id.tv_premium_media);
            iconView = itemView.findViewById(R.id.iv_premium_media);
        }
    }

    @Override
    public void onBindViewHolder(PremiumMediaHolder holder, int position) {
        PremiumMediaBean bean = items.get(position);
        // Html.fromHtml turns markup in the text into styled spans, so tags such as bold show as
        // styling and not as raw text.
        holder.textView.setText(Html.fromHtml(bean.getText()));
        // The value is used as a drawable resource id. Null clears the icon, so a recycled row
        // does not keep the image of the item it showed before.
        if (bean.getPicUrl() != null) {
            holder.iconView.setImageResource(bean.getPicUrl());
        } else {
            holder.iconView.setImageDrawable(null);
        }
    }

    @Override
    public PremiumMediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PremiumMediaHolder(LayoutInflater.from(parent.getContext()), parent);
    }
}
