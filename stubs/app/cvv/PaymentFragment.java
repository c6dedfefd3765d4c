// Stand-in for the PayUmoney SDK's payment screen, which can't be had here. It is the host the bank
// grids (BankListAdapter, BankListAdapter2), the net-banking grid (NetBankingAdapter) and the
// saved-card carousel (SavedCardPagerAdapter) report to: it keeps the option picked and shows it,
// shows the amount to pay (less the wallet balance while "use wallet" is ticked) and opens the
// whole bank list on "View More". It makes no payment.
package app.cvv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbeto.we2.R;
import com.payumoney.core.entity.PaymentEntity;
import com.payumoney.core.entity.WalletDetails;
import com.payumoney.graphics.AssetDownloadManager;

import java.util.ArrayList;
import java.util.List;

import lib.gateway.core.validation.CvvValidator;
import payment.listener.BankSelectListener;
import payment.ui.adapter.BankListAdapter;
import payment.ui.adapter.BankListAdapter2;
import payment.ui.adapter.NetBankingAdapter;
import payment.ui.adapter.SavedCardPagerAdapter;

public class PaymentFragment extends AmountSummaryFragment implements BankListAdapter.BankListListener,
        BankListAdapter2.BankSelectionListener, NetBankingAdapter.NetBankingListener,
        SavedCardPagerAdapter.CardSelectionListener, BankSelectListener {

    /** The banks of BankListAdapter's grid. */
    public List<PaymentEntity> bankListOptions = new ArrayList<>();

    /** The banks of BankListAdapter2's grid. */
    public List<PaymentEntity> bankList = new ArrayList<>();

    /** The banks of the net-banking grid, with whether each takes payments now. */
    public List<PaymentEntity> netBankingOptions = new ArrayList<>();

    public PaymentEntity selectedBankListOption;

    public PaymentEntity selectedBank;

    public PaymentEntity selectedNetBankingOption;

    /** The option the payment would be made with, or null. */
    public PaymentEntity paymentOption;

    /** The carousel page of the picked saved card, or -1. */
    public int savedCardPosition = -1;

    /** Whether "add new card" was picked. */
    public boolean addingNewCard;

    public String amount;

    public WalletDetails walletDetails;

    public CheckBox walletCheckBox;

    public View netBankingUnreachableView;

    public TextView paymentOptionView;

    public static PaymentFragment newInstance(String amount, String walletBalance) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("amount", amount);
        arguments.putString("wallet_balance", walletBalance);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AssetDownloadManager.g.init(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amount = getArguments().getString("amount");
        walletDetails = new WalletDetails(getArguments().getString("wallet_balance"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        bindViews(view);
        walletCheckBox = (CheckBox) view.findViewById(R.id.wallet_check_box);
        netBankingUnreachableView = view.findViewById(R.id.net_banking_unreachable);
        paymentOptionView = (TextView) view.findViewById(R.id.payment_option);
        walletCheckBox.setText(getString(R.string.payu_use_wallet, walletDetails.getBalance()));
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                applyWalletSelection(isChecked);
            }
        });
        // Details opens the amount breakdown and closes it again; Hide Details closes it.
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convenienceFeeLayout.getVisibility() == View.VISIBLE) {
                    collapseDetails();
                } else {
                    expandDetails();
                }
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseDetails();
            }
        });
        setAmount(amount);
        return view;
    }

    /**
     * Drops the option picked, before another is applied.
     */
    public void resetSelection() {
        paymentOption = null;
        savedCardPosition = -1;
        addingNewCard = false;
    }

    /**
     * Drops the option picked and every grid's pick.
     */
    public void clearSelection() {
        selectedBankListOption = null;
        selectedBank = null;
        selectedNetBankingOption = null;
        resetSelection();
        refreshPaymentState();
    }

    /**
     * Shows the option the payment would be made with.
     */
    public void refreshPaymentState() {
        paymentOptionView.setText(paymentOption != null ? paymentOption.f() : getString(R.string.payu_choose_option));
    }

    public void selectBankListOption(PaymentEntity option) {
        choose(option);
    }

    public void selectNetBankingOption(PaymentEntity option) {
        choose(option);
    }

    public void onBankSelected(PaymentEntity bank) {
        choose(bank);
    }

    public void choose(PaymentEntity option) {
        paymentOption = option;
        refreshPaymentState();
    }

    /**
     * A bank picked in the bank list dialog.
     */
    @Override
    public void onBankSelected(PaymentEntity bank, String source) {
        resetSelection();
        choose(bank);
    }

    public void applyWalletSelection(boolean useWallet) {
        if (useWallet) {
            updateAmountWithWallet(Double.parseDouble(amount), CvvValidator.parseBalance(walletDetails.getBalance()));
        } else {
            resetAmount();
        }
    }

    /**
     * Shows what is left to pay once the wallet balance is used.
     */
    public void updateAmountWithWallet(double payable, double walletBalance) {
        showBalance(Math.max(0, payable - walletBalance));
    }

    public void resetAmount() {
        recalculateAmount();
    }

    public void onBankListViewMore() {
        showBankList(bankListOptions);
    }

    public void onViewMoreBanksClicked() {
        showBankList(bankList);
    }

    public void onNetBankingViewMore() {
        showBankList(netBankingOptions);
    }

    public void showBankList(List<PaymentEntity> banks) {
        BankListDialogFragment dialog = BankListDialogFragment.newInstance("payment", amount, false, new ArrayList<>(banks), 1);
        dialog.selectionListener = this;
        dialog.show(getChildFragmentManager(), "bank_list");
    }

    public void onAddNewCardClicked() {
        resetSelection();
        addingNewCard = true;
        refreshPaymentState();
    }

    public void onSavedCardSelected(int position, int previousPosition) {
        resetSelection();
        savedCardPosition = position;
        refreshPaymentState();
    }
}
