/*
 * Adapter that shows net banking PaymentEntity rows and, when showMore is true, one "View More"
 * row after them. Binding picks the display name from e() or f(), marks the row at
 * selectedPosition as selected, and asks for a logo with a BankLogoCallback. A tap casts the
 * listener to PaymentFragment and asks CvvValidator.isBankAvailable whether the bank is in the
 * fragment's netBankingOptions. If it is, the matching option is stored and the fragment's
 * selection and wallet state are refreshed. If not, an event is logged, the selection and amount
 * are reset, and the unreachable notice is shown.
 */
package payment.ui.adapter;

import android.content.Context;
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

import app.support.json.helpers.GsonUtils;
import app.core.util.PaymentUtils;
import lib.gateway.core.validation.CvvValidator;
import com.galbeto.we2.R;
import app.cvv.PaymentFragment;

import java.util.HashMap;
import java.util.List;

/**
 * A RecyclerView.Adapter for the list of available banks for net banking.
 */
public class NetBankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marker interface with no methods; a click on a bank row casts the instance to
     * PaymentFragment.
     */
    public interface NetBankingListener {
    }

    public final Context context;
    public final List<PaymentEntity> bankList;
    public final NetBankingListener listener;
    public final boolean showMore;
    public int selectedPosition;

    /**
     * Initializes with a context, a list of banks, a listener and a flag for showing "View More" option
     *
     * @param context the application context
     * @param greyBanks the list of banks to be displayed.
     * @param listener the netBanking item click listener
     * @Param showMore flag for showing "View More" option
     */
    public NetBankingAdapter (Context context, List<PaymentEntity> greyBanks,  NetBankingListener listener,boolean showMore) {
        // -1 means no row is selected until a bank row is tapped.
        this.selectedPosition = -1;
        this.context = context;
        this.bankList = greyBanks;
        this.listener = listener;
        this.showMore=showMore;
    }

    @Override
    public int getItemCount () {
        // With showMore, 3 banks give 4 rows, and position 3 is the View More row.
        if(showMore){
            return bankList.size()+1;
        }
        else{
            return bankList.size();
        }
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        NetBankingViewHolder netBankingViewHolder = (NetBankingViewHolder) holder;
        // Positions at or past bankList.size() only arise when showMore is true, given
        // getItemCount.
        if(position>=bankList.size()){
            if(showMore) {
                netBankingViewHolder.viewMoreView.setVisibility(View.VISIBLE);
                netBankingViewHolder.iconView.setVisibility(View.GONE);
                netBankingViewHolder.nameView.setVisibility(View.GONE);
                // A new click listener is attached on every bind of the View More row.
                netBankingViewHolder.viewMoreView.setOnClickListener(new NetBankingViewMoreClickListener(this));
            }
        }else {
            // Resets all three visibilities, since a recycled holder may last have been the View
            // More row.
            netBankingViewHolder.viewMoreView.setVisibility(View.GONE);
            netBankingViewHolder.iconView.setVisibility(View.VISIBLE);
            netBankingViewHolder.nameView.setVisibility(View.VISIBLE);

            netBankingViewHolder.layout.setBackgroundDrawable(PaymentUtils.getSelectorDrawable(context,ContextCompat.getColor(context, R.color.light_gray)));
            netBankingViewHolder.layout.setSelected(position == selectedPosition);

            // e() is shown only when it is non-null, not the text "null" in any case, and
            // non-empty; otherwise f() is shown. For example, e() equal to "NULL" falls back to
            // f().
            if(bankList.get(netBankingViewHolder.getAdapterPosition()).e()!=null && !bankList.get(netBankingViewHolder.getAdapterPosition()).e().equalsIgnoreCase("null") && !bankList.get(netBankingViewHolder.getAdapterPosition()).e().isEmpty()) {
                netBankingViewHolder.nameView.setText(bankList.get(netBankingViewHolder.getAdapterPosition()).e());
            } else{
                netBankingViewHolder.nameView.setText(bankList.get(netBankingViewHolder.getAdapterPosition()).f());
            }

            // A logo is requested for every bank row, with no empty check on b(); BankLogoCallback
            // sets the holder's icon from the bitmap it receives.
            AssetDownloadManager.g.a( bankList.get(netBankingViewHolder.getAdapterPosition()).b(),new BankLogoCallback(this,netBankingViewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        return new NetBankingViewHolder(view);
    }

    public class NetBankingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public ImageView iconView;
        public TextView viewMoreView;
        public RelativeLayout layout;

        public NetBankingViewHolder (View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.textview_recyclerview_item);
            iconView = (ImageView) view.findViewById(R.id.imageview_recyclerview_item);
            viewMoreView = (TextView) view.findViewById(R.id.view_more_bank);
            layout = (RelativeLayout) view.findViewById(R.id.static_bank_item_layout);
            // The listener is attached once, when the holder is created, and reused across binds.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick (View view) {
            // Skips the View More row, whose position equals bankList.size().
            if (getAdapterPosition() < bankList.size()) {
                selectedPosition = getAdapterPosition();
                // getAdapterPosition can return -1, which also passes the size check, so this
                // guard protects the list lookup.
                if (selectedPosition != -1) {
                    PaymentEntity bankOption = bankList.get(selectedPosition);
                    // The listener must be a PaymentFragment, or this cast throws
                    // ClassCastException.
                    PaymentFragment fragment = (PaymentFragment) listener;
                    if (CvvValidator.isBankAvailable(bankOption, fragment.netBankingOptions)) {
                        // Use the fragment's own entry for this bank when it has a list
                        if (fragment.netBankingOptions != null) {
                            for (int i = 0; i < fragment.netBankingOptions.size(); i++) {
                                // There is no break, so when several entries match, the last one
                                // wins; when none match, selectedNetBankingOption keeps its
                                // earlier value.
                                if (fragment.netBankingOptions.get(i).b().equalsIgnoreCase(bankOption.b())) {
                                    fragment.selectedNetBankingOption = fragment.netBankingOptions.get(i);
                                }
                            }
                        } else {
                            // With no fragment list, the adapter's own entity becomes the
                            // selection.
                            fragment.selectedNetBankingOption = bankOption;
                        }
                        // The option is stored before these calls, and selectNetBankingOption
                        // reads the field again after resetSelection and refreshPaymentState have
                        // run.
                        fragment.resetSelection();
                        fragment.refreshPaymentState();
                        fragment.selectNetBankingOption(fragment.selectedNetBankingOption);
                        fragment.applyWalletSelection(fragment.walletCheckBox.isChecked());
                        // Hides the unreachable notice that the other branch shows.
                        fragment.netBankingUnreachableView.setVisibility(View.GONE);
                    } else {
                        // Bank is unreachable: report it and clear the selection
                        HashMap map = GsonUtils.newHashMap("EventSource", "SDK");
                        // The event map holds EventSource set to SDK and bank set to f(), and is
                        // logged as "NBUnreachable".
                        map.put("bank", bankOption.f());
                        PaymentUtils.logEvent(fragment.getContext(), "NBUnreachable", map, "clevertap");
                        fragment.clearSelection();
                        if (fragment.walletCheckBox.isChecked()) {
                            // fragment.amount is a String parsed with Double.parseDouble, which
                            // throws NumberFormatException if it is not numeric. The wallet
                            // balance goes through CvvValidator.parseBalance.
                            fragment.updateAmountWithWallet(Double.parseDouble(fragment.amount), CvvValidator.parseBalance(fragment.walletDetails.getBalance()));
                        } else {
                            fragment.resetAmount();
                        }
                        fragment.applyWalletSelection(fragment.walletCheckBox.isChecked());
                        fragment.netBankingUnreachableView.setVisibility(View.VISIBLE);
                        // Cleared last, after the amount and wallet updates, so no option remains
                        // chosen for the unreachable bank.
                        fragment.selectedNetBankingOption = null;
                    }
                    // selectedPosition still points at the tapped row, so it draws as selected in
                    // both branches.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
