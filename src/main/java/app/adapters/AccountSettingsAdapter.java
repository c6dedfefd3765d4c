/*
 * A RecyclerView adapter that shows account settings beans as rows with a title, a subtitle and an
 * icon, and picks each row's click action from its position. Rows 0 and 1 open privacy or security
 * with codes 1011 and 1012. Rows 2 to 5 open account screens with codes 102, 103, 104 and 106. Row
 * 6 starts the change-password screen unless the user signed up through a social account. Row 7
 * shows the delete-account dialog with code 303. All routing goes through static DialogHelper
 * methods, given the activity the adapter was built with.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppConstants;
import app.ui.DialogHelper;
import app.ui.IntentKeys;
import app.common.CommonPreferences;

import com.galbeto.we2.R;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.model_classes.AccountSettingsBean;

import java.util.ArrayList;

public final class AccountSettingsAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ArrayList<AccountSettingsBean> items;

    public AccountSettingsAdapter(Activity activity, ArrayList<AccountSettingsBean> list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountSettingsBean user = this.items.get(position);
        TextView textView = ((AccountSettingsViewHolder) holder).titleView;
        // findViewById returns null when the id is missing, so each view is checked before its
        // text is set.
        if (textView != null) {
            textView.setText(user.getTitle());
        }
        textView = ((AccountSettingsViewHolder) holder).subtitleView;
        if (textView != null) {
            // If the subtitle or the icon value is null, its toString call throws a
            // NullPointerException.
            textView.setText(user.getSubTitle().toString());
        }
        FontAwesomeTextView fontAwesomeTextView = ((AccountSettingsViewHolder) holder).iconView;
        if (fontAwesomeTextView != null) {
            fontAwesomeTextView.setText(user.getFaIcon().toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AccountSettingsViewHolder(inflater, parent, this.activity);
    }

    public static final class AccountSettingsViewHolder extends RecyclerView.ViewHolder {
        public final Activity activity;
        public TextView titleView;
        public TextView subtitleView;
        public FontAwesomeTextView iconView;

        public AccountSettingsViewHolder(LayoutInflater inflater, ViewGroup parent, final Activity activity) {
            super(inflater.inflate(R.layout.account_settings_list_item, parent, false));
            this.activity = activity;
            this.titleView = (TextView) this.itemView.findViewById(R.id.tv_title);
            this.subtitleView = (TextView) this.itemView.findViewById(R.id.tv_sub_title);
            this.iconView = (FontAwesomeTextView) this.itemView.findViewById(R.id.fa_list_icon);
            View view = this.itemView;
            // The listener is set once per holder and reads getPosition at click time, so recycled
            // rows follow their current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position 0 test is a separate if. A click on row 0 runs this branch,
                    // then goes through the chain below without matching any case.
                    if (AccountSettingsViewHolder.this.getPosition() == 0) {
                        Activity activity = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode1011();
                        DialogHelper.openPrivacyOrSecurity(activity, 1011);
                    }
                    if (AccountSettingsViewHolder.this.getPosition() == 1) {
                        Activity activity2 = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode1012();
                        DialogHelper.openPrivacyOrSecurity(activity2, 1012);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 2) {
                        Activity activity3 = AccountSettingsViewHolder.this.activity;
                        // Rows 2 to 5 map in order to 102, 103, 104 and 106; for example, row 5
                        // passes 106 to openAccountScreen.
                        AppConstants.getCode102();
                        DialogHelper.openAccountScreen(activity3, 102);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 3) {
                        Activity activity4 = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode103();
                        DialogHelper.openAccountScreen(activity4, 103);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 4) {
                        Activity activity5 = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode104();
                        DialogHelper.openAccountScreen(activity5, 104);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 5) {
                        Activity activity6 = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode106();
                        DialogHelper.openAccountScreen(activity6, 106);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 6) {
                        // A stored value of "1" marks a social sign-up. In that case a notice
                        // dialog is shown and the method returns before the password screen
                        // starts. If getString returns null, equals throws.
                        if (CommonPreferences.getString("is_social_signup").equals("1")) {
                            Activity activity10 = AccountSettingsViewHolder.this.activity;
                            DialogHelper.showHtmlDialog(activity10, activity10.getString(R.string.this_feature_is_not_applicable_for_social_user), null);
                            return;
                        }

                        Intent intent = new Intent(AccountSettingsViewHolder.this.activity, com.galbeto.we2.activities.ChangePasswordActivity.class);

                        // The extra key "from_activity_path" carries the value from
                        // IntentKeys.getFromActivityPath() to ChangePasswordActivity.
                        intent.putExtra("from_activity_path", IntentKeys.getFromActivityPath());
                        AccountSettingsViewHolder.this.activity.startActivity(intent);
                    } else if (AccountSettingsViewHolder.this.getPosition() == 7) {
                        Activity activity9 = AccountSettingsViewHolder.this.activity;
                        AppConstants.getCode303();
                        // Row 7 is the last mapped position; clicks on positions above 7 do
                        // nothing.
                        DialogHelper.showDeleteAccountDialog(activity9, 303);
                    }
                }
            });
        }

    }
}
