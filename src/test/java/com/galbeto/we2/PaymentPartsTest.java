/*
 * Tests the payment library's bundled views: the bank list dialog, net-banking grid, saved-card
 * pager, CVV entry, review-order list and amount summary. Each runs inside a fresh BaseActivity
 * built in @Before. Fragments go in through host(), which commits at once and drains the looper,
 * so their views exist when it returns. Adapters are mounted with list() in a RecyclerView. Picks
 * reported by a list reach picks through recorder, so a test can check both what was reported and
 * how often.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.util.PaymentUtils;
import app.cvv.BankListDialogFragment;
import app.cvv.CvvFragment;
import app.cvv.PaymentFragment;

import com.payu.custombrowser.bean.ReviewOrderData;
import com.payumoney.core.entity.CardDetail;
import com.payumoney.core.entity.PaymentEntity;
import com.payumoney.core.response.BinDetail;
import com.payumoney.sdkui.ui.activities.BaseActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payment.listener.BankSelectListener;
import payment.ui.adapter.NetBankingAdapter;
import payment.ui.adapter.ReviewOrderAdapter;
import payment.ui.adapter.SavedCardPagerAdapter;

/**
 * The payment SDK's bundled screens (payment/, app/cvv/). Nothing in the app opens them, so each
 * test hosts them in the SDK's activity (the BaseActivity stand-in) as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPartsTest {

    static {
        TestApp.backend();
    }

    private BaseActivity activity;

    /** The picks a list reported: name and source tag. */
    private final List<String> picks = new ArrayList<>();

    /**
     * Each pick is stored as one string, so a single equals check covers the count, the option and
     * the source; for example, "HDFC Bank net_banking_list_dialog".
     */
    private final BankSelectListener recorder = (option, source) -> picks.add(option.f() + " " + source);

    @Before
    public void openHost() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static PaymentEntity bank(String code, String name, boolean up) {
        return new PaymentEntity(code, null, name, up);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T host(T fragment) {
        // commitNow rather than commit, so the fragment's view is created before host() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private RecyclerView list(ViewGroup parent, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A fixed height of 600 gives the list room to lay out and bind its rows.
        parent.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        idle();
        return list;
    }

    /** A finger's tap on the row, as the list's touch listener sees it. */
    private static void tap(RecyclerView list, int position) {
        // Only rows laid out on screen are found; for any other position, findViewByPosition
        // returns null and this throws.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point, 50 ms apart, read as a tap and not as a scroll or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bankListDialogSearchesIndexesAndReportsThePickOnce() {
        BankListDialogFragment dialog = BankListDialogFragment.newInstance("payment", "100", false, new ArrayList<>(Arrays.asList(
                bank("KKBK", "Kotak Bank", true), bank("AXIB", "axis Bank", true), bank("HDFB", "HDFC Bank", true))), 1);
        dialog.selectionListener = recorder;
        dialog.show(activity.getSupportFragmentManager(), "banks");
        idle();
        // A to Z, and the index shows the initial of the first row.
        assertEquals("axis Bank", text(dialog.recyclerView.getLayoutManager().findViewByPosition(0), R.id.textview_recyclerview_item));
        assertEquals("A", dialog.stickyIndex.getStickyHeaderIndex().a.getText().toString());

        dialog.searchView.setQuery("hdfc", false);
        // Filtering finishes asynchronously, so the test waits until "hdfc" leaves one row.
        TestApp.idleUntil(() -> dialog.adapter.getItemCount() == 1, 5000);
        assertEquals("H", dialog.stickyIndex.getStickyHeaderIndex().a.getText().toString());

        tap(dialog.recyclerView, 0);
        // The half second lets any delayed handling run, so a second report or a missed dismiss
        // would show up in the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Collections.singletonList("HDFC Bank net_banking_list_dialog"), picks);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void netBankingGridShowsAnUnreachableBanksMessage() {
        PaymentFragment payment = host(PaymentFragment.newInstance("100", "20"));
        payment.netBankingOptions = new ArrayList<>(Arrays.asList(
                bank("SBIB", "State Bank of India", true), bank("PNBB", "Punjab National Bank", false)));
        RecyclerView grid = list((ViewGroup) payment.getView(), new NetBankingAdapter(activity, payment.netBankingOptions, payment, false));
        String unreachable = activity.getString(R.string.payu_bank_unreachable);

        grid.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(TestApp.texts(activity).contains(unreachable));
        // Tapping an unreachable bank shows the message and leaves paymentOption unset.
        assertNull(payment.paymentOption);

        // The looper is drained between taps so the first tap's effects settle before the second.
        idle();
        grid.getLayoutManager().findViewByPosition(0).performClick();
        assertFalse(TestApp.texts(activity).contains(unreachable));
        // Choosing a reachable bank clears the message and shows the bank's name as the chosen
        // option.
        assertEquals("State Bank of India", payment.paymentOptionView.getText().toString());
    }

    @Test
    public void savedCardCarouselOffersANewCardAndSelectsASavedOne() {
        PaymentFragment payment = host(PaymentFragment.newInstance("100", "0"));
        HashMap<String, BinDetail> bins = new HashMap<>();
        // Bin details are keyed by the card's first six digits, which is how the card page finds
        // its bank and type.
        bins.put("512345", new BinDetail("HDFC Bank", "MAST", "CC"));
        SavedCardPagerAdapter cards = new SavedCardPagerAdapter(activity,
                Collections.singletonList(new CardDetail("512345XXXXXX2346", "CC", "MAST")), bins, payment);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(cards);
        ((ViewGroup) payment.getView()).addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        idle();
        // The new-card page is tagged 0 and the saved card 1, so saved cards start at position 1.
        View newCardPage = pager.findViewWithTag(0);
        View cardPage = pager.findViewWithTag(1);
        // The masked number is shown in groups of four.
        assertEquals("5123 45XX XXXX 2346", text(cardPage, R.id.card_cardNumber));
        assertEquals("HDFC Bank", text(cardPage, R.id.card_bank_name));
        assertEquals("(Credit)", text(cardPage, R.id.card_type));

        newCardPage.findViewById(R.id.add_new_card).performClick();
        assertTrue(payment.addingNewCard);

        cardPage.performClick();
        assertEquals(1, payment.savedCardPosition);
        assertEquals(1, cards.selectedPosition);
        // Choosing a saved card sets both positions to 1 and leaves new-card mode.
        assertFalse(payment.addingNewCard);
    }

    @Test
    public void cvvPayRejectsAnInvalidCvvAndSendsAValidOne() {
        CvvFragment cvv = host(CvvFragment.newInstance(new CardDetail("512345XXXXXX2346", "CC", "MAST"), "100"));
        View pay = activity.findViewById(R.id.cvv_pay_button);
        // Two seconds pass before the first tap too, so the tap falls outside the one-second
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        cvv.cvvView.setText("12");
        pay.performClick();
        // Two digits fail validation, and the error shows in the fragment's error view.
        assertEquals(activity.getString(R.string.payu_invalid_cvv), cvv.errorView.getText().toString());
        assertEquals(View.VISIBLE, cvv.errorView.getVisibility());

        // Taps within a second of the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cvv.cvvView.setText("123");
        pay.performClick();
        idle();
        // Three digits pass, and the request ends with the payment_not_completed toast.
        assertEquals(activity.getString(R.string.payment_not_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewOrderListShowsEachKeyAndValue() {
        list((ViewGroup) activity.findViewById(android.R.id.content), new ReviewOrderAdapter(Arrays.asList(
                new ReviewOrderData("Order", "W2-1001"), new ReviewOrderData("Amount", "₹100.00")), activity));
        // Each row adds its key and then its value, so the texts interleave in order.
        assertEquals(Arrays.asList("Order", "W2-1001", "Amount", "₹100.00"), TestApp.texts(activity));
    }

    @Test
    public void amountSummaryShowsTheTotalAndItsDetails() {
        PaymentFragment payment = host(PaymentFragment.newInstance("100", "20"));
        // An amount of "100" shows as "Pay ₹100.00" before any update.
        assertEquals("Pay ₹100.00", payment.quickPayBalanceView.getText().toString());

        // updateAmounts(100, 2.5) gives a total of 102.5, shown as ₹102.50 and stored in
        // preferences as the string "102.5" under netamount.
        payment.updateAmounts(100, 2.5);
        assertEquals("Pay ₹102.50", payment.quickPayBalanceView.getText().toString());
        assertEquals("₹102.50", payment.totalView.getText().toString());
        assertEquals("102.5", activity.getSharedPreferences(PaymentUtils.PREFERENCES, 0).getString("netamount", null));

        payment.showButton.performClick();
        // The show and hide buttons toggle the fee layout and the button's label together.
        assertEquals("Hide Details", payment.showButton.getText().toString());
        assertEquals(View.VISIBLE, payment.convenienceFeeLayout.getVisibility());
        payment.hideButton.performClick();
        assertEquals("Details", payment.showButton.getText().toString());
        assertEquals(View.GONE, payment.convenienceFeeLayout.getVisibility());
    }
}
