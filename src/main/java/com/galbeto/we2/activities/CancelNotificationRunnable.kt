/*
 * When run, cancels notification id 1 through the NotificationManager obtained from the given chat
 * activity.
 */
package com.galbeto.we2.activities

import android.app.NotificationManager
import android.content.Context

class CancelNotificationRunnable(private val chatUserActivity: ChatUserActivity): Runnable {
    override fun run() {
        if (chatUserActivity != null) {
            val notificationManager = chatUserActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1)
        }
    }
}
