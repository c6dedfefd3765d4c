/*
 * Holds a notification label and its checked state as an int; the state starts at 0, and
 * setChecked stores any int without limiting it to 0 or 1.
 */
package com.galbeto.we2.model_classes;

public class NotificationSettingsBean {

    public String notificationLabel;
    public int isChecked = 0;

    public NotificationSettingsBean(String notificationLabel) {
        this.notificationLabel = notificationLabel;
    }

    public String getNotificationLabel() {
        return notificationLabel;
    }

    public int isChecked() {
        return isChecked;
    }

    public void setChecked(int checked) {
        isChecked = checked;
    }

    public void setNotificationLabel(String notificationLabel) {
        this.notificationLabel = notificationLabel;
    }
}
