/*
 * Adapter that shows one row per ReviewOrderData entry, setting the entry's key and value as text
 * on two views of a review_order_row_layout row.
 */
package payment.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payu.custombrowser.bean.ReviewOrderData;

import com.galbeto.we2.R;

import java.util.List;

public class ReviewOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ReviewOrderData> reviewItems;

    /**
     * Only the list is kept; rows are inflated with the parent's context in onCreateViewHolder.
     */
    public ReviewOrderAdapter(List<ReviewOrderData> reviewItems ,Context context ) {
        this.reviewItems = reviewItems;
    }

    @Override
    public int getItemCount () {

        // A null list yields zero rows, so onBindViewHolder never reads from it.
        if (reviewItems == null) {
            return 0;
        }

        return reviewItems.size();
    }


    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position){

        ReviewOrderViewHolder reviewOrderViewHolder = (ReviewOrderViewHolder) holder;
        // Each position maps straight to the same list index; no header or extra row is added.
        ReviewOrderData reviewOrderData = reviewItems.get(position);
        String key = reviewOrderData.getKey();
        reviewOrderViewHolder.keyView.setText(key);
        String value = reviewOrderData.getValue();
        reviewOrderViewHolder.valueView.setText( value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_order_row_layout, parent, false);
        return new ReviewOrderViewHolder(view);
    }


    public class ReviewOrderViewHolder extends RecyclerView.ViewHolder{

        public TextView keyView;
        public TextView valueView;

        public ReviewOrderViewHolder (View view) {
            super(view);
            keyView = (TextView) view.findViewById(R.id.review_order_item_key);
            valueView = (TextView) view.findViewById(R.id.review_order_item_value);

        }
    }

}
