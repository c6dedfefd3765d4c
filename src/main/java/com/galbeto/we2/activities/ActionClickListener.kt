/*
 * Handles the chat activity's audio control clicks, chosen by kind. Kind 0 ends recording,
 * re-enables the given Button, shows the cancel/save and parent layouts, and starts playback of
 * the file at audioFilePath. Kinds 1 and 2 do the same thing: they stop playback, drop the timer
 * and media player, and dismiss the given Dialog. The other argument must match the kind (a Button
 * for kind 0, a Dialog for kinds 1 and 2), or the cast throws. Any other kind throws
 * NullPointerException.
 */
package com.galbeto.we2.activities

import android.app.Dialog
import android.view.View
import android.widget.Button
import java.io.File

class ActionClickListener(private val kind: Int, private val target: ChatUserActivity,
                          private val other: Any): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                ChatUserActivity.showRecordButton(target)
                target.stopRecording(true)
                (other as Button).isEnabled = true
                target.cancelSaveLayout!!.visibility = View.VISIBLE
                // The timer is cancelled and then set to null, so later clicks see null and skip
                // it. All three kinds repeat this same check.
                if (target.recordTimer != null) {
                    target.recordTimer!!.cancel()
                    target.recordTimer = null
                }
                target.parentLayout!!.visibility = View.VISIBLE
                // The file object is built only after stopRecording has run and before
                // startPlayback is called.
                target.recordedFile = File(target.audioFilePath)
                target.startPlayback()
            }
            1 -> {
                target.isPlaying = false;
                target.pausePlayback();
                if (target.recordTimer != null) {
                    target.recordTimer!!.cancel()
                    target.recordTimer = null
                }
                target.mediaPlayer = null
                (other as Dialog).dismiss()
            }
            2 -> {
                target.isPlaying = false;
                target.pausePlayback();
                if (target.recordTimer != null) {
                    target.recordTimer!!.cancel()
                    target.recordTimer = null
                }
                target.mediaPlayer = null
                (other as Dialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
