// Stand-in for the PayUmoney SDK's searchable list of payment options (banks, wallets), which
// can't be had here. Each row shows an option's name; searchFilter narrows the rows to the names
// that hold the search text.
package payment.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.payumoney.core.entity.PaymentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import payment.listener.BankSelectListener;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.OptionViewHolder> {

    /**
     * Told the rows shown after each search.
     */
    public interface PaymentListCallback {
        void onListUpdated(List<PaymentEntity> paymentEntities);
    }

    /** Told the option a row click picks, once. */
    public BankSelectListener bankSelectListener;

    /** Every option the list was given. */
    public final List<PaymentEntity> allEntities;

    /** The options shown, in row order. */
    public List<PaymentEntity> paymentEntities;

    /** May be null. */
    public final PaymentListCallback callback;

    /** The tag passed to bankSelectListener with a picked option (the list it came from). */
    public final String cvv;

    public final Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            String text = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
            List<PaymentEntity> matches = new ArrayList<>();
            for (PaymentEntity entity : allEntities) {
                if (entity.f().toLowerCase(Locale.ROOT).contains(text)) {
                    matches.add(entity);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            paymentEntities = (List<PaymentEntity>) results.values;
            if (callback != null) {
                callback.onListUpdated(paymentEntities);
            }
            notifyDataSetChanged();
        }
    };

    public PaymentListAdapter(BankSelectListener bankSelectListener, List<PaymentEntity> paymentEntities,
                              PaymentListCallback callback, String tag) {
        this.bankSelectListener = bankSelectListener;
        this.allEntities = paymentEntities;
        this.paymentEntities = paymentEntities;
        this.callback = callback;
        this.cvv = tag;
    }

    @Override
    public int getItemCount() {
        return paymentEntities.size();
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        PaymentEntity entity = paymentEntities.get(position);
        holder.nameView.setText(entity.f());
        holder.itemView.setOnClickListener(new BankItemClickListener(this, entity));
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public OptionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.textview_recyclerview_item);
            view.findViewById(R.id.imageview_recyclerview_item).setVisibility(View.GONE);
        }
    }
}
