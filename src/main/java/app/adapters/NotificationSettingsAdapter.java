/*
 * Shows one switch per notification setting, with its label and checked state. In editable mode, a
 * logged-out user gets a disabled switch with a premium toast on click, and a logged-in user's
 * changes go to NotificationCheckListener with mode 0. In non-editable mode, changes go to
 * NotificationCheckListener with mode 1. setSettings swaps the list and redraws every row.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.NotificationSettingsBean;
import unnamed.NotificationCheckListener;

import java.util.ArrayList;

public final class NotificationSettingsAdapter extends RecyclerView.Adapter<NotificationSettingsAdapter.NotificationViewHolder> {


    public final boolean isEditable;
    public final Activity activity;
    public ArrayList<NotificationSettingsBean> settings;


    public NotificationSettingsAdapter(Activity activity, ArrayList<NotificationSettingsBean> list, boolean isEditable) {
        this.activity = activity;
        settings = list;
        this.isEditable = isEditable;
    }


    public final void setSettings(ArrayList<NotificationSettingsBean> list) {
        settings = list;
        // notifyDataSetChanged is needed because the whole list is replaced and row positions no
        // longer match.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return settings.size();
    }


    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationSettingsBean item = this.settings.get(position);
        boolean isEditable = this.isEditable;
        if (holder.notificationSwitch != null) {
            holder.notificationSwitch.setText(item.getNotificationLabel());

            // The old listener is cleared before setChecked, so restoring a reused row's state
            // does not fire the previous item's listener.
            holder.notificationSwitch.setOnCheckedChangeListener(null);
        }


        // isChecked returns an int: 1 checks the switch and any other value unchecks it. This
        // block runs without the null check used around it.
        if(item.isChecked()==1) {

            holder.notificationSwitch.setChecked(true);

        } else{
            holder.notificationSwitch.setChecked(false);

        }

        if (isEditable) {
            // The global login flag is read at bind time, so rows reflect login state only after a
            // rebind.
            if (!We2App.isLoggedIn) {
                if (holder.notificationSwitch != null) {
                    holder.notificationSwitch.setOnClickListener(new PremiumToastListener(activity));
                }
                if (holder.notificationSwitch != null) {
                    holder.notificationSwitch.setEnabled(false);
                }
            } else {
                if (holder.notificationSwitch != null) {
                    holder.notificationSwitch.setOnCheckedChangeListener(new NotificationCheckListener(0, item));
                }
            }
        } else {
            if (holder.notificationSwitch != null) {
                holder.notificationSwitch.setOnCheckedChangeListener(new NotificationCheckListener(1, item));
            }
        }
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new NotificationViewHolder(inflater, parent, this.activity);
    }


    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat notificationSwitch;

        public NotificationViewHolder(LayoutInflater inflater, ViewGroup parent, Activity activity) {
            super(inflater.inflate(R.layout.notification_settings_list_item, parent, false));
            this.notificationSwitch = (SwitchCompat) this.itemView.findViewById(R.id.switch_notification);
            View view = this.itemView;
            // A click listener on the row itself makes the row consume its own clicks.
            view.setOnClickListener(NoOpClickListener.instance);
        }


        // swallows clicks on the row itself
        public static final class NoOpClickListener implements View.OnClickListener {
            /**
             * One shared instance serves every row because the listener holds no state.
             */
            public static final NoOpClickListener instance = new NoOpClickListener();

            @Override
            public final void onClick(View view) {
            }
        }
    }
}
