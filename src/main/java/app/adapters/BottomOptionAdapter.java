/*
 * Lists bottom-sheet options, binding each BottomOptionBean's text and drawable into a row
 * inflated from bottom_sheet_list_item_2; these rows get no click handling here.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.model_classes.BottomOptionBean;

import java.util.ArrayList;

public final class BottomOptionAdapter extends RecyclerView.Adapter<BottomOptionAdapter.BottomOptionHolder> {

    /**
     * Held by reference, so changes to the caller's list reach the screen only after a notify call
     * on this adapter.
     */
    public final ArrayList<BottomOptionBean> options;

    public BottomOptionAdapter(Activity activity,
                               ArrayList<BottomOptionBean> list) {
        options = list;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Keeps the label and icon views of one inflated row, so binding does not repeat the view
     * lookups.
     */
    public static final class BottomOptionHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ImageView iconView;

        public BottomOptionHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(
                    R.layout.bottom_sheet_list_item_2,
                    parent,
                    false));
            labelView = itemView.findViewById(R.id.tv_label);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onBindViewHolder(BottomOptionHolder holder, int position) {
        BottomOptionBean optionBean = options.get(position);
        // Both views are overwritten on every bind, so a recycled row never keeps the previous
        // option's text or icon.
        holder.labelView.setText(optionBean.getOptionText());
        holder.iconView.setImageDrawable(optionBean.getIconImageView());
    }

    @Override
    public BottomOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BottomOptionHolder(
                inflater,
                parent
        );
    }
}
