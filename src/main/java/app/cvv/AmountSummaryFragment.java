/*
 * Shows a payment amount summary: a header balance plus a collapsible breakdown of subtotal,
 * convenience fee and total. A subclass first calls bindViews with its inflated layout, then
 * setAmount to store and display the entered amount, and then recalculateAmount or updateAmounts
 * to compute totals. expandDetails and collapseDetails toggle the fee row and the toggle button's
 * label. Every method except bindViews and hideConvenienceFee returns early when the fragment has
 * no activity or its activity is finishing.
 */
package app.cvv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.util.PaymentUtils;
import com.galbeto.we2.R;

public abstract class AmountSummaryFragment extends Fragment {

    public TextView quickPayBalanceView;

    /**
     * Raw amount text from setAmount. recalculateAmount and updateAmounts both parse it, so it
     * must already hold numeric text, because parsing null or non-numeric text throws.
     */
    public String enteredAmount;

    public TextView showButton;

    public TextView convenienceFeeView;

    public TextView subtotalView;

    public TextView totalView;

    public TextView hideButton;

    public LinearLayout amountLayout;

    public LinearLayout convenienceFeeLayout;

    /**
     * Last fee passed to updateAmounts. recalculateAmount sets it back to zero through its
     * updateAmounts(total, 0) call.
     */
    public double convenienceFee;

    /**
     * Subtotal plus fee from the latest updateAmounts call. recalculateAmount first sets it to the
     * bare entered amount.
     */
    public double totalAmount;

    public void bindViews(View view) {
        quickPayBalanceView = (TextView) view.findViewById(R.id.quick_pay_balance);
        amountLayout = (LinearLayout) view.findViewById(R.id.r_amount_layout);
        convenienceFeeLayout = (LinearLayout) view.findViewById(R.id.l_convenience_fee);
        subtotalView = (TextView) view.findViewById(R.id.subtotal_amount);
        convenienceFeeView = (TextView) view.findViewById(R.id.convenience_fee_amount);
        totalView = (TextView) view.findViewById(R.id.total_amount);
        showButton = (TextView) view.findViewById(R.id.show_button);
        hideButton = (TextView) view.findViewById(R.id.hide_button);
        // The fee row starts hidden, so the breakdown first appears collapsed.
        hideConvenienceFee();
    }

    public void collapseDetails() {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        showButton.setText("Details");
        convenienceFeeLayout.setVisibility(View.GONE);
        // Removes the white background that expandDetails applied to the amount row.
        amountLayout.setBackground(null);
        showButton.setVisibility(View.VISIBLE);

    }

    public void hideConvenienceFee() {
        convenienceFeeLayout.setVisibility(View.GONE);
    }

    public void restoreShowButton() {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The toggle is shown again only while the fee row is not visible; otherwise the button is
        // left as it is.
        if (convenienceFeeLayout.getVisibility() != View.VISIBLE)
            showButton.setVisibility(View.VISIBLE);
    }

    public void expandDetails() {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        showButton.setText("Hide Details");
        convenienceFeeLayout.setVisibility(View.VISIBLE);
        amountLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.payumoney_white));
        showButton.setVisibility(View.VISIBLE);
    }

    public void setAmount(String amount) {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        enteredAmount = amount;
        // Double.valueOf throws on non-numeric text, and enteredAmount has already been stored by
        // that point.
        quickPayBalanceView.setText(getString(R.string.quick_pay_amount, PaymentUtils.formatAmount(Double.valueOf(amount))));
        quickPayBalanceView.setVisibility(View.VISIBLE);
    }

    public void recalculateAmount() {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Resets to the entered amount with no fee. For example, "250" shows 250 in the header
        // and, via updateAmounts(250, 0), a zero fee line.
        totalAmount = Double.parseDouble(enteredAmount);
        showBalance(Double.parseDouble(enteredAmount));
        collapseDetails();
        updateAmounts(totalAmount, 0);
    }

    public void showBalance(double amount) {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        String quickPayBalance = PaymentUtils.formatAmount(amount);
        quickPayBalance = getString(R.string.quick_pay_amount, quickPayBalance);
        quickPayBalanceView.setText(quickPayBalance);
    }

    public void updateAmounts(double subtotal, double convenienceFee) {
        // Checking if the fragment is attached to the activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Stores the fee plus the entered amount, not the subtotal argument, as text under
            // netamount. With a fee of 2.5 and enteredAmount "100", the stored string is "102.5".
            PaymentUtils.storeString(getActivity().getBaseContext(), "netamount", convenienceFee + Double.parseDouble(this.enteredAmount) + "");
            this.convenienceFee = convenienceFee;
        }

        // For example, a subtotal of 100 and a fee of 2.5 give 102.5, which appears both in the
        // header balance and in the total row.
        totalAmount = subtotal + convenienceFee;

        showBalance(totalAmount);

        String totalStr = PaymentUtils.formatAmount(totalAmount);
        totalStr = getString(R.string.pnp_amount_text, totalStr);
        totalView.setText(totalStr);

        String convenienceFeeStr = PaymentUtils.formatAmount(convenienceFee);
        convenienceFeeStr = getString(R.string.pnp_amount_text, convenienceFeeStr);
        convenienceFeeView.setText(convenienceFeeStr);

        String subtotalStr = PaymentUtils.formatAmount(subtotal);
        subtotalStr = getString(R.string.pnp_amount_text, subtotalStr);
        subtotalView.setText(subtotalStr);
    }
}
