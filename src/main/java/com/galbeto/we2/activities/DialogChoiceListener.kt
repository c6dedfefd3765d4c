package com.galbeto.we2.activities

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.DialogHelper

/**
 * The chat's premium dialog buttons: kind 0 opens premium plans, kind 1 opens app sharing, and
 * both then dismiss the dialog. The target must be a ChatUserActivity and the dialog an
 * AlertDialog. Other kinds throw.
 */
class DialogChoiceListener(private val kind: Int, private val target: Any, private val dialog: Any): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                DialogHelper.showPremiumPlans(target as ChatUserActivity, 0)
                (dialog as AlertDialog).dismiss()
            }
            1 -> {
                DialogHelper.openShareApp(target as ChatUserActivity)
                (dialog as AlertDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
