// Stand-in for the PayUmoney SDK's wallet list dialog, which can't be had here: a searchable list
// of wallets that tells selectionListener the wallet tapped, once, and closes.
package app.cvv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.payumoney.core.entity.PaymentEntity;

import java.util.ArrayList;

import app.ui.RecyclerItemClickListener;
import payment.listener.BankSelectListener;
import payment.ui.adapter.PaymentListAdapter;

public class WalletDialogFragment extends DialogFragment {

    public RecyclerItemClickListener touchListener;

    public PaymentListAdapter adapter;

    public SearchView searchView;

    public RecyclerView recyclerView;

    /** Set by the host before the dialog is shown. */
    public BankSelectListener selectionListener;

    public static WalletDialogFragment newInstance(ArrayList<PaymentEntity> wallets) {
        WalletDialogFragment fragment = new WalletDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("wallet_list", wallets);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.enabled_bank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchView = (SearchView) view.findViewById(R.id.bank_filter_search_view);
        ArrayList<PaymentEntity> wallets = getArguments().getParcelableArrayList("wallet_list");
        adapter = new PaymentListAdapter(selectionListener, wallets, null, "wallet_list_dialog");
        recyclerView.setAdapter(adapter);
        touchListener = new RecyclerItemClickListener(getActivity(), new WalletItemClickListener(this));
        recyclerView.addOnItemTouchListener(touchListener);
        view.findViewById(R.id.img_dismiss_dialog).setOnClickListener(new HideKeyboardDismissListener(this));
        searchView.setOnQueryTextListener(new FilterQueryListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectionListener = null;
    }
}
