/*
 * Adapter that shows PaymentEntity rows and, when showMore is true, one extra "View More" row
 * after them. Binding switches each row between the bank name and icon views and the view-more
 * text, marks the row at selectedPosition as selected, and asks for the icon with a
 * BankIconCallback. A tap on a bank row stores its position and casts the listener to
 * PaymentFragment. It then finds the fragment's bankListOptions entry with the same b(), ignoring
 * case, updates the fragment's selection and wallet state, and redraws every row.
 */
package payment.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.entity.PaymentEntity;
import com.payumoney.graphics.AssetDownloadManager;

import app.core.util.PaymentUtils;
import com.galbeto.we2.R;
import app.cvv.PaymentFragment;

import java.util.List;

/**
 * A RecyclerView.Adapter for a list of banks.
 */

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Marker interface for the receiver of this adapter's events.
     */
    public interface BankListListener {
    }

    /**
     * Supplies resources for the selector background here, and BankIconCallback reads it to build
     * its drawables.
     */
    public final Context context;
    public final List<PaymentEntity> bankList; // The list of banks or cards
    public final BankListListener listener; // Receives selection and "View More" events; expected to be a PaymentFragment.
    public final boolean showMore; // Indicates whether to show the option below the list banks.
    /**
     * Starts at -1, meaning no row is selected; only a row click changes it.
     */
    public int selectedPosition = -1;

    /**
     * Constructor
     * @param context the application context
     * @param bankList the list of banks or cards
     * @param listener the listener for the events of this adapter
     * @param showMore shows more option if true.
     */

    public BankListAdapter (Context context, List<PaymentEntity> bankList, BankListListener listener, boolean showMore) {
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
        this.showMore = showMore;
    }
    @Override
    public int getItemCount () {
            // One row past the end of bankList is added for View More; 4 banks with showMore give
            // 5 rows, positions 0 to 3 for banks and 4 for View More.
            if(showMore){
                return bankList.size()+1;
            }
            else{
                return bankList.size();
            }
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        BankListViewHolder bankListViewHolder = (BankListViewHolder) holder;
        // Positions at or past bankList.size() only exist when showMore is true, so the inner
        // check passes for every such position getItemCount yields.
        if(position>=bankList.size()){
            if (showMore) {
                bankListViewHolder.viewMoreView.setVisibility(View.VISIBLE);
                bankListViewHolder.nameView.setVisibility(View.GONE);
                bankListViewHolder.iconView.setVisibility(View.GONE);
                bankListViewHolder.viewMoreView.setOnClickListener(new ViewMoreListener(this));
            }
        }
        else {
            // A recycled holder may last have shown the View More row, so every bank bind sets all
            // three visibilities again.
            bankListViewHolder.viewMoreView.setVisibility(View.GONE);
            bankListViewHolder.nameView.setVisibility(View.VISIBLE);
            bankListViewHolder.iconView.setVisibility(View.VISIBLE);
            bankListViewHolder.layout.setBackgroundDrawable(PaymentUtils.getSelectorDrawable(context,ContextCompat.getColor(context, R.color.light_gray)));
            // Only the row whose position equals selectedPosition is drawn in the selector's
            // selected state.
            bankListViewHolder.layout.setSelected(position == selectedPosition);

            PaymentEntity bankOption = bankList.get(bankListViewHolder.getAdapterPosition());
            // A null entry leaves the name text and icon as the recycled view last had them.
            if (bankOption != null) {
                bankListViewHolder.nameView.setText(bankOption.b());
                // An empty b() hides the icon and makes no request; otherwise BankIconCallback
                // sets this holder's icon drawable from whichever bitmap it receives.
                if (!TextUtils.isEmpty(bankOption.b())) {
                    AssetDownloadManager.g.a(bankOption.b(),new BankIconCallback(this,bankListViewHolder));
                } else {
                    bankListViewHolder.iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // Bank rows and the View More row share this layout and differ only by the visibility set
        // in bind, so one view type serves both.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        return new BankListViewHolder(view);
    }


    public class BankListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameView;
        public ImageView iconView;
        public TextView viewMoreView;
        public RelativeLayout layout;

        public BankListViewHolder (View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.textview_recyclerview_item);
            iconView = (ImageView) view.findViewById(R.id.imageview_recyclerview_item);
            viewMoreView = (TextView) view.findViewById(R.id.view_more_bank);
            layout = (RelativeLayout) view.findViewById(R.id.static_bank_item_layout);
            // The click listener is attached once, when the holder is created, and is reused for
            // every later bind.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick (View view) {
            // Skips the View More row, whose position equals bankList.size().
            if (getAdapterPosition() < bankList.size()) {
                selectedPosition = getAdapterPosition();
                // getAdapterPosition returns -1 when the holder has no current position, and -1
                // also passes the size check above, so this second guard is needed before the list
                // lookup.
                if (selectedPosition != -1) {
                    PaymentEntity bankOption = bankList.get(selectedPosition);
                    // The listener must be a PaymentFragment at this point; any other type makes
                    // this cast throw ClassCastException.
                    PaymentFragment fragment = (PaymentFragment) listener;
                    // Select the fragment's option with the same bank code
                    for (int i = 0; i < fragment.bankListOptions.size(); i++) {
                        if (fragment.bankListOptions.get(i).b().equalsIgnoreCase(bankOption.b())) {
                            // Earlier selection state is reset before the new option is stored.
                            // The state is then refreshed, the option is selected, and the wallet
                            // choice is applied again from the current checkbox. The break keeps
                            // only the first match; if nothing matches, the fragment is left as it
                            // was, but the row still shows as selected.
                            fragment.resetSelection();
                            fragment.selectedBankListOption = fragment.bankListOptions.get(i);
                            fragment.refreshPaymentState();
                            fragment.selectBankListOption(fragment.selectedBankListOption);
                            fragment.applyWalletSelection(fragment.walletCheckBox.isChecked());
                            break;
                        }
                    }
                    // Redraws every row, so the old selected row loses its state and the tapped
                    // one gains it.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
