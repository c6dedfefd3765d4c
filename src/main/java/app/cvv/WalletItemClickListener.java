/*
 * Handles a tap on a wallet row. It hides the keyboard and reports the tapped entity to the wallet
 * dialog's selection listener. It then removes its own touch listener and dismisses the dialog.
 */
package app.cvv;

import android.view.View;

import com.payumoney.core.entity.PaymentEntity;

import app.core.util.PaymentUtils;
import payment.ui.adapter.PaymentListAdapter;
import app.ui.RecyclerItemClickListener;

public class WalletItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    public final WalletDialogFragment fragment;

    public WalletItemClickListener(WalletDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        PaymentUtils.hideKeyboard(fragment.getActivity(), fragment.searchView.getWindowToken());
        // The position indexes the adapter's current paymentEntities list.
        PaymentEntity string = ((PaymentListAdapter) fragment.recyclerView.getAdapter())
                .paymentEntities.get(position);
        if (fragment.selectionListener != null) {
            // Wallet picks use the same onBankSelected callback, tagged wallet_list_dialog.
            fragment.selectionListener.onBankSelected(string, "wallet_list_dialog");
        }
        // Clearing the listener and detaching the touch listener mean that only the first tap
        // reports a selection.
        fragment.selectionListener = null;
        fragment.recyclerView.removeOnItemTouchListener(fragment.touchListener);
        fragment.dismiss();
    }
}
