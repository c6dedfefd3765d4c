/*
 * A RecyclerView adapter that shows account option beans as rows with a title and an icon, and
 * gives each row a click action chosen by its position. Rows 0 and 1 open DialogHelper's privacy
 * or security screen with codes 1011 and 1012. Row 2 builds a delete-account dialog. That dialog
 * resets two static fields on DialogHelper, the countdown seconds and the selected reason, and
 * starts a Timer that runs DeleteAccountCountdownTask once per second. The confirm, cancel and
 * close controls all get listeners that share that one timer and dialog. Rows past 2 do nothing on
 * click.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppConstants;
import app.ui.DeleteAccountConfirmListener;
import app.ui.DeleteAccountCountdownTask;
import app.ui.DialogHelper;
import app.ui.ListPositionListener;
import app.ui.TimerCancelListener;

import com.galbeto.we2.R;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.model_classes.AccountOptionsBean;

import java.util.ArrayList;
import java.util.Timer;

public final class AccountOptionsAdapter extends RecyclerView.Adapter {
    /**
     * Passed to every view holder, and used as the dialog context and as the argument to
     * DialogHelper calls.
     */
    public final Activity activity;
    /**
     * Kept by reference, so getItemCount and binding read the caller's list as it stands.
     */
    public final ArrayList<AccountOptionsBean> items;

    public AccountOptionsAdapter(Activity activity, ArrayList<AccountOptionsBean> list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list directly, so it must be in the range 0 to size minus 1.
        AccountOptionsBean user = this.items.get(position);
        TextView textView = ((AccountOptionsViewHolder) holder).titleView;
        // findViewById returns null when the layout lacks the id, so each view is checked before
        // its text is set.
        if (textView != null) {
            textView.setText(user.getTitle());
        }
        FontAwesomeTextView fontAwesomeTextView = ((AccountOptionsViewHolder) holder).iconView;
        if (fontAwesomeTextView != null) {
            // If the bean's icon text is null, the toString call throws a NullPointerException.
            fontAwesomeTextView.setText(user.getFa_icon_text().toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AccountOptionsViewHolder(inflater, parent, this.activity);
    }

    public static final class AccountOptionsViewHolder extends RecyclerView.ViewHolder {
        public final Activity activity;
        public TextView titleView;
        public FontAwesomeTextView iconView;

        public AccountOptionsViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent only
            // supplies layout params.
            super(inflater.inflate(R.layout.account_options_list_item, parent, false));
            this.activity = activity;
            this.titleView = (TextView) this.itemView.findViewById(R.id.tv_title);
            TextView findViewById = this.itemView.findViewById(R.id.tv_sub_title);
            this.iconView = (FontAwesomeTextView) this.itemView.findViewById(R.id.fa_list_icon);
            View view = this.itemView;
            // The listener is attached once, when the holder is created. It reads the holder's
            // position on each click, so a recycled row acts on the position it shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Positions map to codes; for example, tapping the second row (position 1)
                    // calls openPrivacyOrSecurity(activity, 1012).
                    if (AccountOptionsViewHolder.this.getPosition() == 0) {
                        Activity activity = AccountOptionsViewHolder.this.activity;
                        AppConstants.getCode1011();
                        DialogHelper.openPrivacyOrSecurity(activity, 1011);
                    } else if (AccountOptionsViewHolder.this.getPosition() == 1) {
                        Activity activity2 = AccountOptionsViewHolder.this.activity;
                        AppConstants.getCode1012();
                        DialogHelper.openPrivacyOrSecurity(activity2, 1012);
                    } else if (AccountOptionsViewHolder.this.getPosition() == 2) {
                        Activity activity3 = AccountOptionsViewHolder.this.activity;

                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity3, R.style.CustomAlertDialog);

                        // The view is inflated with a null root because the AlertDialog supplies
                        // its parent through setView.
                        final View mView = LayoutInflater.from(activity3).inflate(R.layout.layout_delete_account_reasons_dialog, null);

                        mBuilder.setView(mView);
                        final AlertDialog dialog = mBuilder.create();

                        Button btnClose = (Button) mView.findViewById(R.id.btn_done);
                        Button btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
                        FontAwesomeTextView fa_close_button = (FontAwesomeTextView) mView.findViewById(R.id.fa_close_dialog);

                        // The static countdown is reset to 10 before the timer starts, so every
                        // opening of the dialog begins a full count. The confirm button starts
                        // disabled and dimmed to alpha 0.3, and the countdown task receives this
                        // button.
                        DialogHelper.countdownSeconds = 10;
                        btnClose.setEnabled(false);
                        btnClose.setAlpha(0.3f);

                        ArrayList<String> list_of_items = new ArrayList<>();


                        // The resource string array is copied into an ArrayList to feed the
                        // spinner's ArrayAdapter.
                        String[] list = activity3.getResources().getStringArray(R.array.profile_delete_reasons);
                        for (int i = 0; i < list.length; i++) {
                            list_of_items.add(list[i]);
                        }

                        // The shared selected-reason index is reset to 0, so the first reason is
                        // preselected. ListPositionListener receives later spinner selections.
                        DialogHelper.selectedReasonPosition = 0;
                        // The label is the delete string with the remaining seconds in
                        // parentheses, ending in "(10)" at first.
                        btnClose.setText(activity3.getResources().getString(R.string.delete_my_account)+"("+DialogHelper.countdownSeconds+")");

                        Spinner spinner_reasons = (Spinner) mView.findViewById(R.id.spinner_reasons);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity3, android.R.layout.simple_spinner_item, list_of_items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_reasons.setAdapter(adapter);
                        spinner_reasons.setSelection(DialogHelper.selectedReasonPosition);
                        spinner_reasons.setOnItemSelectedListener(new ListPositionListener());

                        Timer timer = new Timer();
                        // The delay of 0 makes the first tick immediate, and later ticks follow
                        // every 1000 ms on the Timer's own thread. The task is given the timer and
                        // the button so it can act on both.
                        timer.scheduleAtFixedRate(new DeleteAccountCountdownTask(activity3, btnClose, timer), 0, 1000);

                        btnClose.setOnClickListener(new DeleteAccountConfirmListener(dialog, activity3));
                        // Cancel and the close icon get separate TimerCancelListener instances
                        // that hold the same timer and dialog.
                        btnCancel.setOnClickListener(new TimerCancelListener(timer, dialog));
                        fa_close_button.setOnClickListener(new TimerCancelListener(timer, dialog));
                        dialog.show();
                    }
                }
            });
        }
    }
}
