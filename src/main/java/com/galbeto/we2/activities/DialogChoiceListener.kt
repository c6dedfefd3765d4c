package com.galbeto.we2.activities

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.DialogHelper

/**
 * The chat's premium dialog buttons: kind 0 opens premium plans, kind 1 opens app sharing, and
 * both then dismiss the dialog. The target must be a ChatUserActivity and the dialog an
 * AlertDialog. Other kinds throw.
 */
class DialogChoiceListener(private val kind: Int, private val target: ChatUserActivity, private val dialog: AlertDialog): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                DialogHelper.showPremiumPlans(target, 0)
                dialog.dismiss()
            }
            1 -> {
                DialogHelper.openShareApp(target)
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
