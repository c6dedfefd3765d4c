/*
 * Copies a switch's checked state into a NotificationSettingsBean each time the state changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.galbeto.we2.model_classes.NotificationSettingsBean;

/**
 * Both modes behave the same.
 */
public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsBean bean;
    public final int mode;

    public NotificationCheckListener(int mode, NotificationSettingsBean bean) {
        this.mode = mode;
        this.bean = bean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                 if (isChecked) {
                     // The state is kept as an int: checked stores 1, unchecked stores 0.
                     bean.setChecked(1);
                 } else {
                     bean.setChecked(0);
                 }
                break;
            case 1:
                if (isChecked) {
                    bean.setChecked(1);
                } else {
                    bean.setChecked(0);
                }
                break;
            default:
                // A mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
