/*
 * Shows a full-screen, searchable dialog listing banks, either for net banking or for EMI.
 * newInstance packs the inputs into arguments, and onCreate reads the list type and the entity
 * list back from them. onCreateView sorts that list, builds the adapter and the letter index, and
 * wires the row-tap, close and search listeners, which live in separate classes and reach back
 * into this fragment's public fields. When the adapter reports a new list through onListUpdated,
 * the list is re-sorted and the index rebuilt. The selection listener is cleared on detach and
 * after any pick.
 */
package app.cvv;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.entity.PaymentEntity;
import com.payumoney.sdkui.ui.widgets.StickyHeaderIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.core.util.PaymentUtils;
import com.galbeto.we2.R;
import payment.listener.BankSelectListener;
import payment.ui.adapter.PaymentListAdapter;
import payment.ui.adapter.PaymentListAdapter.PaymentListCallback;
import app.sdk.ui.view.util.ErrorLogger;
import app.ui.RecyclerItemClickListener;
import app.support.json.helpers.GsonUtils;

public class BankListDialogFragment extends DialogFragment implements
        PaymentListCallback {

    public RecyclerItemClickListener touchListener;

    public PaymentListAdapter adapter;

    public SearchView searchView;

    public RecyclerView recyclerView;

    public BankSelectListener selectionListener;

    public RelativeLayout bankListLayout;

    public ImageView closeButton;

    public StickyHeaderIndex stickyIndex;

    /**
     * 1 means the net banking list and 2 the EMI list. It is read in onCreate, so it is set before
     * onCreateView chooses the adapter tag.
     */
    public int listType;

    /**
     * Entity list taken from the arguments; onCreateView sorts it in place.
     */
    public List<PaymentEntity> bankList;

    /**
     * Everything goes into the arguments bundle so it is restored when the fragment is recreated.
     * Only bank_list_type and net_banking_list are read back into fields.
     */
    public static BankListDialogFragment newInstance(String transactionType, String addMoneyAmount,
                                                     boolean isSplitPayment, ArrayList<PaymentEntity> paymentEntityArrayList, int bankListType) {
        BankListDialogFragment fragment = new BankListDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("transaction_type", transactionType);
        arguments.putString("add_money_amount", addMoneyAmount);
        arguments.putBoolean("is_split_pay", isSplitPayment);
        arguments.putInt("bank_list_type", bankListType);
        arguments.putParcelableArrayList("net_banking_list", paymentEntityArrayList);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Produces one index character per entity, in list order, from the upper-cased first char of
     * its f() value; a value starting with 'k' gives 'K'. charAt(0) throws on an empty value. The
     * list must be sorted first so that the letters follow the rows.
     */
    public final char[] firstLetters(List<PaymentEntity> items) {
        final char[] arr = new char[items.size()];
        int index = 0;
        for (PaymentEntity paymentEntity : items) {
            arr[index] = Character.toUpperCase(paymentEntity.f().charAt(0));
            index++;
        }
        return arr;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("transaction_type");
            getArguments().getBoolean("is_split_pay");
            listType = getArguments().getInt("bank_list_type");
            bankList = getArguments().getParcelableArrayList("net_banking_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_list, container, false);
        try {
            // The no-title flag has to be requested before the dialog's content is shown. A
            // failure is only logged, and the view is still built.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            ErrorLogger.getInstance().logError();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.enabled_bank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchView = (SearchView) view.findViewById(R.id.bank_filter_search_view);
        closeButton = (ImageView) view.findViewById(R.id.img_dismiss_dialog);
        stickyIndex = (StickyHeaderIndex) view.findViewById(R.id.sticky_index_container);
        bankListLayout = (RelativeLayout) view.findViewById(R.id.layout_get_bank_list);
        // 1 = net banking list, 2 = EMI bank list
        switch (listType) {
            case 1:
                adapter = new PaymentListAdapter(selectionListener, bankList, this, "net_banking_list_dialog");
                break;
            case 2:
                adapter = new PaymentListAdapter(selectionListener, bankList, this, "emi_banking_list_dialog");
                break;
            default:
                break;
        }
        recyclerView.setAdapter(adapter);
        // Sorts bankList by case-insensitive f() comparison before its letters are taken, so the
        // index runs alphabetically.
        Collections.sort(bankList, new PaymentNameComparator());
        stickyIndex.setDataSet(firstLetters(bankList));
        stickyIndex.setOnScrollListener(recyclerView);
        bankListLayout.setVisibility(View.VISIBLE);
        // Row taps go to BankItemClickListener, which removes this same touchListener once a bank
        // is chosen.
        touchListener = new RecyclerItemClickListener(getActivity(), new BankItemClickListener(this));
        recyclerView.addOnItemTouchListener(touchListener);
        closeButton.setOnClickListener(new BankListDismissListener(this));
        searchView.setOnQueryTextListener(new BankListQueryListener(this));
        // Expand the search view and show the keyboard once the dialog is laid out
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Expands the search field so it accepts typing at once. The keyboard is forced
                // open only if the fragment still has an activity when the delay ends.
                searchView.setIconifiedByDefault(false);
                Context context = getActivity();
                if (context != null) {
                    InputMethodManager keyboard = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // BankItemClickListener checks this listener for null, so a detached host is never told of
        // a selection.
        selectionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes the dialog fill the screen on every resume, once its window exists.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back logs an event and dismisses the dialog. Returning true consumes the key
                    // so the default back handling does not also run; other keys return false and
                    // are handled normally.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        HashMap clevertapProperties = GsonUtils.newHashMap("EventSource", "SDK", "page", "MoreNetBank");
                        PaymentUtils.logEvent(BankListDialogFragment.this.getContext(), "BackButtonClicked", clevertapProperties, "clevertap");
                        dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.getInstance().logError();
        }
    }

    @Override
    public void onListUpdated(List<PaymentEntity> paymentEntityList) {
        // Re-sorting and rebuilding the letters keeps the index aligned with the new list.
        // Afterwards the sticky header's a view is set to INVISIBLE.
        Collections.sort(paymentEntityList, new PaymentNameComparator());
        stickyIndex.setDataSet(firstLetters(paymentEntityList));
        stickyIndex.getStickyHeaderIndex().a.setVisibility(View.INVISIBLE);
    }

    /**
     * Raw comparator that casts both arguments to PaymentEntity and orders them by f() ignoring
     * case, so "abc" comes before "ABD". Any other type throws ClassCastException.
     */
    public class PaymentNameComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            PaymentEntity paymentEntity1 = (PaymentEntity) object1;
            PaymentEntity paymentEntity2 = (PaymentEntity) object2;
            return paymentEntity1.f().compareToIgnoreCase(paymentEntity2.f());
        }
    }
}
