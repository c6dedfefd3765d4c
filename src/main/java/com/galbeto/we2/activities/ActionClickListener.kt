package com.galbeto.we2.activities

import android.app.Dialog
import android.view.View
import android.widget.Button
import java.io.File

/**
 * The kind picks the action on a ChatUserActivity target. For kind 0, other must be a Button. For
 * kinds 1 and 2, it must be a Dialog.
 */
class ActionClickListener(private val kind: Int, private val target: Any,
                          private val other: Any): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Ends recording and plays it back: restores the record button, re-enables the button,
            // shows the cancel/save row and starts playback of the file at audioFilePath.
            0 -> {
                ChatUserActivity.showRecordButton(target as ChatUserActivity)
                (target as ChatUserActivity).stopRecording(true)
                (other as Button).isEnabled = true
                (target as ChatUserActivity).cancelSaveLayout!!.visibility = View.VISIBLE
                // The timer is cancelled and cleared so it stops ticking once recording ends.
                if ((target as ChatUserActivity).recordTimer != null) {
                    (target as ChatUserActivity).recordTimer!!.cancel()
                    (target as ChatUserActivity).recordTimer = null
                }
                (target as ChatUserActivity).parentLayout!!.visibility = View.VISIBLE
                (target as ChatUserActivity).recordedFile = File((target as ChatUserActivity).audioFilePath)
                (target as ChatUserActivity).startPlayback()
            }
            // Kinds 1 and 2 do the same thing: stop playback, cancel the timer, drop the player
            // and close the dialog.
            1 -> {
                (target as ChatUserActivity).isPlaying = false;
                (target as ChatUserActivity).pausePlayback();
                if ((target as ChatUserActivity).recordTimer != null) {
                    (target as ChatUserActivity).recordTimer!!.cancel()
                    (target as ChatUserActivity).recordTimer = null
                }
                (target as ChatUserActivity).mediaPlayer = null
                (other as Dialog).dismiss()
            }
            2 -> {
                (target as ChatUserActivity).isPlaying = false;
                (target as ChatUserActivity).pausePlayback();
                if ((target as ChatUserActivity).recordTimer != null) {
                    (target as ChatUserActivity).recordTimer!!.cancel()
                    (target as ChatUserActivity).recordTimer = null
                }
                (target as ChatUserActivity).mediaPlayer = null
                (other as Dialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
