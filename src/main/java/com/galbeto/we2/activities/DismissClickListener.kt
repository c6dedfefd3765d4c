package com.galbeto.we2.activities

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Any click on the view closes the given dialog, whichever view was clicked.
 */
class DismissClickListener(private val dialog: AlertDialog): View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
