package com.galbeto.we2.activities

import android.view.View

import androidx.appcompat.app.AlertDialog

/**
 * Dismisses the given dialog on click. mode 0 (cancel button) and 1 (close icon) behave the same;
 * any other mode throws NullPointerException. dialog must be an AlertDialog or the cast fails.
 */
class DismissClickListener(
    private val mode: Int,
    private val dialog: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            (0) -> (dialog as AlertDialog).dismiss()
            (1) -> (dialog as AlertDialog).dismiss()
            else -> throw NullPointerException()
        }
    }
}
