/*
 * When run, re-enables one view of the chat activity: kind 0 enables iv_sendchat and kind 1
 * enables tv_load_more_messages. Any other kind throws NullPointerException.
 */
package com.galbeto.we2.activities

import androidx.appcompat.widget.AppCompatTextView
import app.callback.ViewIds
import com.galbeto.we2.custom_views.FontAwesomeTextView

class EnableViewRunnable(private val kind: Int, private val target: ChatUserActivity): Runnable {
    override fun run() {
        when (kind) {
            0 -> target.findViewById<FontAwesomeTextView>(ViewIds.iv_sendchat).isEnabled = true
            1 -> target.findViewById<AppCompatTextView>(ViewIds.tv_load_more_messages).isEnabled = true
            else -> throw NullPointerException()
        }
    }
}
