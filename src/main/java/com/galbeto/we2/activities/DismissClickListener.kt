package com.galbeto.we2.activities

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Any click on the view closes the given dialog, whichever view was clicked. mode 0 (cancel
 * button) and 1 (close icon) behave the same; any other mode throws NullPointerException.
 */
class DismissClickListener(private val mode: Int, private val dialog: AlertDialog): View.OnClickListener {

    constructor(dialog: AlertDialog) : this(0, dialog)

    override fun onClick(view: View) {
        when (mode) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> throw NullPointerException()
        }
    }
}
