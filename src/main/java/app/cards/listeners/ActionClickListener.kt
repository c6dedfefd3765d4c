/*
 * Turns an integer action code, fixed when HomeFragment wires each view in onViewCreated, into one
 * of six home-screen reactions: a points dialog, a forwarded premium click, user search, premium
 * plans, app sharing or the online-users screen. The listener keeps no state besides the code and
 * its owning fragment, and it reads that fragment's activity again on each click.
 */
package app.cards.listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import app.callback.ViewIds
import app.listeners.DismissDialogListener
import app.ui.DialogHelper
import app.ui.UserSession
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.activities.OnlineUsersActivity
import com.galbeto.we2.activities.UserSearchActivity

/**
 * Click handler shared by HomeFragment's action views.
 */
class ActionClickListener internal constructor(private val action: Int, private val owner: HomeFragment) :
    View.OnClickListener {

    /**
     * Every branch needs the fragment to still be attached, because the !! uses throw when
     * owner.activity is null, and any code outside 0 to 5 throws NullPointerException.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                AlertDialog.Builder(owner.activity!!).also {
                    it.setMessage(owner.activity!!.getString(R.string.win_reward_points_by_profile))
                    it.setCancelable(true)
                    it.setPositiveButton(
                        "Okay",
                        HomeDialogClickListener(owner)
                    )
                    it.setNegativeButton("Cancel", DismissDialogListener.INSTANCE)
                }.create().show()

            }
            1 -> {
                // Code 1 forwards to iv_premium_icon, which HomeFragment wires to code 3, so the
                // power-up button ends in the premium plans dialog.
                owner.requireView()
                    .findViewById<AppCompatImageView>(ViewIds.iv_premium_icon).also {
                        it.performClick()
                    }
            }
            2 -> {
                val activity = owner.activity
                DialogHelper.hideKeyboard(activity!!)
                val starter = Intent(activity, UserSearchActivity::class.java)
                activity.startActivity(starter)
                activity.overridePendingTransition(
                    R.anim.slide_in,
                    R.anim.slide_out
                )
            }

            3 -> {
                DialogHelper.showPremiumPlans(
                    owner.activity,
                    UserSession.instance.getPremiumInfo()
                )
            }

            4 -> {
                DialogHelper.openShareApp(owner.activity)
            }

            5 -> {
                // When not logged in, the cast needs the host to be HomeActivity, or it throws
                // ClassCastException.
                if (!We2App.isLoggedIn) {
                    (owner.activity as HomeActivity).showPremiumRequiredDialog(
                        "Online users are active users who can reply to your messages or chats with their presence within instant time.\n\nthis feature is really helpful to get connected very easily."
                    )
                } else {
                    val activity = owner.activity
                    val starter = Intent(activity, OnlineUsersActivity::class.java)
                    activity?.startActivity(starter)
                }
            }

            else -> throw NullPointerException()
        }
    }

}
