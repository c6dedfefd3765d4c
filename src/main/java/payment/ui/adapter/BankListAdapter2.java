/*
 * Fills a RecyclerView with bank rows, each showing a name and a logo, and adds one trailing
 * view-more row when showMore is set. Binding picks each row's label from the entity. It then
 * either starts a logo download through AssetDownloadManager.g with a BankLogoCallback2 tied to
 * the row's holder, or passes the default_bank bitmap to that callback at once. Clicking a bank
 * row records selectedIndex and looks up the bank with the same b() code in the fragment's
 * bankList. It hands that bank to the fragment and then rebinds every row so the highlight moves.
 * The listener must be a PaymentFragment, because both the holder's click handler and
 * ViewMoreClickListener cast it.
 */
package payment.ui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

import payment.sdk.graphics.AssetLoadTask;
import payment.sdk.graphics.download.AssetDownloadCallback;
import payment.sdk.graphics.download.AssetUrlBuilder;
import com.galbeto.we2.R;
import app.cvv.PaymentFragment;
import app.core.util.PaymentUtils;

import java.util.List;

//This class is used to load data into the bank list
public class BankListAdapter2 extends RecyclerView.Adapter {
    /**
     * Used for the row selector colour, and read by BankLogoCallback2 to get the resources for the
     * logo drawables.
     */
    public final Context context;
    public final List<PaymentEntity> payments;
    /**
     * Declared as the empty BankSelectionListener, but every click casts it to PaymentFragment, so
     * any other implementation throws ClassCastException on the first click.
     */
    public final BankSelectionListener listener;
    /**
     * When true, getItemCount reports one row past the last bank and onBindViewHolder turns that
     * row into the view-more row.
     */
    public boolean showMore = false;
    /**
     * Adapter position of the highlighted bank row, or -1 when none is highlighted; only a row
     * click changes it.
     */
    public int selectedIndex = -1;

    public BankListAdapter2(Context context, List<PaymentEntity> payments, BankSelectionListener listener, boolean showMore) {
        this.context = context;
        this.payments = payments;
        this.listener = listener;
        this.showMore = showMore;
    }

    /**
     * For example, 5 banks with showMore give 6 items, the last being view-more.
     */
    @Override
    public int getItemCount() {
        if (showMore) {
            return payments.size() + 1;
        } else {
            return payments.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder always returns a BankViewHolder.
        BankViewHolder holder = (BankViewHolder) viewHolder;

        // Only the extra row reaches this branch: with 5 banks and showMore, position 5 comes here
        // and positions 0 to 4 take the bank branch.
        if (position >= payments.size()) {
            if (showMore) {
                holder.viewMore.setVisibility(View.VISIBLE);
                holder.bankName.setVisibility(View.GONE);
                holder.bankLogo.setVisibility(View.GONE);
                // A new listener is set on each bind; it only forwards the click to the fragment.
                holder.viewMore.setOnClickListener(new ViewMoreClickListener(this));
            } else {
                holder.viewMore.setVisibility(View.GONE);
                holder.bankName.setVisibility(View.GONE);
            }
        } else {
            holder.viewMore.setVisibility(View.GONE);
            holder.bankName.setVisibility(View.VISIBLE);
            holder.bankLogo.setVisibility(View.VISIBLE);
            // Rows are recycled, so the background and selected state are set again on every bind;
            // because selection follows selectedIndex, only one row shows as selected after a
            // click.
            holder.layout.setBackgroundDrawable(PaymentUtils.getSelectorDrawable(context, ContextCompat.getColor(context, R.color.light_gray)));
            holder.layout.setSelected(position == selectedIndex);

            // The null check must come first, or equalsIgnoreCase would throw; when e() is null,
            // the text "null" in any case, or empty, the row shows f() instead.
            if (payments.get(holder.getAdapterPosition()).e() == null  || payments.get(holder.getAdapterPosition()).e().equalsIgnoreCase("null")
                    || payments.get(holder.getAdapterPosition()).e().isEmpty())
                holder.bankName.setText(payments.get(holder.getAdapterPosition()).f());
            else
                holder.bankName.setText(payments.get(holder.getAdapterPosition()).e());

            // Download the bank logo, or show the default logo for codes the download manager already holds
            AssetDownloadManager downloadManager = AssetDownloadManager.g;
            // The same code b() is used for the c_3 lookup and to build the download URL.
            String bankCode = payments.get(holder.getAdapterPosition()).b();
            BankLogoCallback2 callback = new BankLogoCallback2(this, holder);
            // When d_3 is false, binding a bank row stops here with e as the exception message,
            // before any logo request is made.
            if (!downloadManager.d_3) {
                throw new IllegalArgumentException(downloadManager.e);
            }
            // For a code not in c_3, AssetLoadTask wraps the row callback and the URL comes from
            // bankCode and b; the downloader then fetches it, and AssetDownloadCallback passes the
            // result on with the load task.
            if (!downloadManager.c_3.contains(bankCode)) {
                AssetLoadTask loadTask = new AssetLoadTask(downloadManager, callback, bankCode);
                AssetUrlBuilder urlBuilder = downloadManager.f;
                String url = AssetUrlBuilder.buildUrl(bankCode, downloadManager.b);
                urlBuilder.downloader.download(url, new AssetDownloadCallback(urlBuilder, loadTask));
            } else {
                // This path runs during binding, not later; the cast assumes default_bank is a
                // bitmap drawable.
                callback.onDefaultBitmapLoaded(((BitmapDrawable) downloadManager.a.getResources().getDrawable(R.drawable.default_bank)).getBitmap());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        // Bank rows and the view-more row share this one layout and viewType is ignored;
        // onBindViewHolder switches the child views' visibility instead.
        return new BankViewHolder(view);
    }

    /**
     * Has no methods; the adapter only stores it and casts it.
     */
    public interface BankSelectionListener {
    }

    /**
     * Inner rather than static, so clicks can read and change the enclosing adapter's payments,
     * selectedIndex and listener.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView bankName;
        public ImageView bankLogo;
        public TextView viewMore;
        public RelativeLayout layout;

        public BankViewHolder(View view) {
            super(view);
            bankName = (TextView) view.findViewById(R.id.textview_recyclerview_item);
            bankLogo = (ImageView) view.findViewById(R.id.imageview_recyclerview_item);
            viewMore = (TextView) view.findViewById(R.id.view_more_bank);
            layout = (RelativeLayout) view.findViewById(R.id.static_bank_item_layout);
            // Only the row layout gets this handler; the view-more text gets its own listener in
            // onBindViewHolder.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //Ignore clicks on the view-more item
            if (getAdapterPosition() < payments.size()) {
                // getAdapterPosition returns -1 when the holder is not bound to a position, which
                // the next check catches before payments is indexed.
                selectedIndex = getAdapterPosition();
                if (selectedIndex != -1) {
                    PaymentEntity selectedEntity = payments.get(selectedIndex);
                    PaymentFragment fragment = (PaymentFragment) listener;
                    // The bank passed on comes from fragment.bankList, matched on b() ignoring
                    // case, not the adapter's own entity; if nothing matches, the fragment is not
                    // touched.
                    for (PaymentEntity bank : fragment.bankList) {
                        if (!selectedEntity.b().equalsIgnoreCase(bank.b())) {
                            continue;
                        }
                        // The reset must come before selectedBank is set, and refreshPaymentState
                        // runs before the listener hears of the new bank.
                        fragment.resetSelection();
                        fragment.selectedBank = bank;
                        fragment.refreshPaymentState();
                        fragment.onBankSelected(fragment.selectedBank);
                        break;
                    }
                    // Runs even when no bank matched, rebinding every row so the selected state
                    // follows the new selectedIndex.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
