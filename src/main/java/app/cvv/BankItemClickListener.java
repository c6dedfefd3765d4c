/*
 * Handles a tap on a row of the bank list dialog. It hides the keyboard and passes the tapped
 * entity to the dialog's selection listener, tagged by list type. It then detaches its touch
 * listener and closes the dialog.
 */
package app.cvv;

import android.view.View;

import com.payumoney.core.entity.PaymentEntity;

import app.core.util.PaymentUtils;
import payment.ui.adapter.PaymentListAdapter;
import app.ui.RecyclerItemClickListener;

public class BankItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    public final BankListDialogFragment fragment;

    public BankItemClickListener(BankListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        PaymentUtils.hideKeyboard(fragment.getActivity(), fragment.searchView.getWindowToken());
        // The position indexes the paymentEntities list of the adapter currently bound to the
        // recycler view.
        PaymentEntity string = ((PaymentListAdapter) fragment.recyclerView.getAdapter())
                .paymentEntities.get(position);
        if (fragment.selectionListener != null) {
            // listType 1 is tagged as net banking; every other value is tagged as EMI.
            if (fragment.listType == 1) {
                fragment.selectionListener.onBankSelected(string, "net_banking_list_dialog");
            } else {
                fragment.selectionListener.onBankSelected(string, "emi_banking_list_dialog");
            }
        }
        // With the listener cleared and the touch listener removed before dismissal, a second tap
        // cannot report another selection.
        fragment.selectionListener = null;
        fragment.recyclerView.removeOnItemTouchListener(fragment.touchListener);
        fragment.dismiss();
    }
}
