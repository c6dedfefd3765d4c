/*
 * Handles a tap on the dislike button of HomeFragment's card stack. After a profile-picture check,
 * it marks the fragment busy through cardActionPending and sends the rating for the card at the
 * pager's current position with sendProfileAction. One second later it clears the flag and either
 * moves to the next card or, on the last card, swaps the stack for the daily limit layout.
 * LikeClickListener runs the same sequence; the two differ in what they send and which views they
 * reset.
 */
package app.cards.listeners

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.callback.ViewIds
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.custom_views.NonSwipeableViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.common.CommonPreferences

class DislikeClickListener(private val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(view: View) {

        // The user needs a profile picture before rating other profiles
        if (fragment.activity !== null && fragment.activity is Activity) {

            if (CommonPreferences.getUserData()!!.profile_pic == null ||
                CommonPreferences.getUserData()!!.profile_pic.isEmpty() ||
                CommonPreferences.getUserData().profile_pic.contains("image_removed")) {
                DialogHelper.showHtmlOkDialog(
                    fragment.activity,
                    fragment.activity!!.getString(R.string.please_upload_your_profile_pic_before_like),
                    null
                )
                return
            }

        }

        // A second tap inside the one-second window is dropped here, so one card is never rated
        // twice or skipped past twice.
        if (fragment.cardActionPending) return
        fragment.cardActionPending = true

        // A card without a public_access_token sends nothing, but the delayed step below still
        // moves past it.
        if (fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem].public_access_token != null) {
            if (fragment.activity !== null && fragment.activity is HomeActivity) {
                (fragment.activity as HomeActivity).clearTabPreference(4)
            }
            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.dislike_button)
                .setImageResource(R.drawable.ic_cross_red)

            // The dislike sends empty strings for both picture URLs and -1 as the last argument,
            // where the like handler sends URLs and 1.
            fragment.sendProfileAction(
                fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem]
                    .public_access_token, "", "", -1
            )

        }

        // Handler() binds to the looper of the calling thread, the main thread for a click, so the
        // delayed block may update views.
        Handler().postDelayed({
            fragment.cardActionPending = false
            // Nothing to advance once the user has left the screen and its view is gone.
            if (fragment.view == null) return@postDelayed
            // Example: with 5 persons the last index is 4; on card 4 the stack is hidden and the
            // limit layout shown, on card 2 the pager moves to 3.
            if (fragment.requireView()
                    .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem == fragment.persons!!.size - 1
            ) {

                if (fragment.requireView()
                        .findViewById<RelativeLayout>(ViewIds.button_container) != null) {
                    fragment.requireView()
                        .findViewById<RelativeLayout>(ViewIds.button_container).visibility = View.GONE
                }

                if (fragment.requireView()
                        .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack) != null) {
                    fragment.requireView()
                        .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack)!!.visibility = View.GONE
                }

                if (fragment.requireView()
                        .findViewById<RelativeLayout>(ViewIds.rl_daily_limit_layout) != null) {
                    fragment.requireView()
                        .findViewById<RelativeLayout>(ViewIds.rl_daily_limit_layout).visibility = View.VISIBLE
                }

                // Only the dislike path hides these two views when the last card is reached.
                if (We2App.isLoggedIn || We2App.isPremium) {
                    fragment.requireView()
                        .findViewById<AppCompatTextView>(ViewIds.tv_sub_message2)
                        .visibility = View.GONE
                    fragment.requireView()
                        .findViewById<AppCompatButton>(ViewIds.btn_power_up).visibility =
                        View.GONE
                }
            } else {
                fragment.requireView()
                    .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem =
                    fragment.requireView()
                        .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem + 1

                // The red cross set before sending is reset to grey only when another card
                // follows.
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.dislike_button)
                    .setImageResource(R.drawable.ic_cross_grey)
            }
        }, (1 * 1000).toLong())
    }
}
