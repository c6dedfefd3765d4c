/*
 * Handles a tap on the like button of HomeFragment's card stack. It runs the same guard, busy flag
 * and one-second advance as the dislike handler. It also builds two picture URLs and passes them
 * with the liked card's public_access_token to sendProfileAction. Either URL stays an empty string
 * when its source is missing or its lookup throws. On the last card the stack is replaced by the
 * daily limit layout.
 */
package app.cards.listeners

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import app.callback.ViewIds
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.custom_views.NonSwipeableViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.common.CommonPreferences

class LikeClickListener(private val fragment: HomeFragment) : View.OnClickListener {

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

        // cardActionPending stays set until the delayed block clears it, so taps within that
        // second are ignored.
        if (fragment.cardActionPending) return
        fragment.cardActionPending = true

        // A card without a public_access_token sends nothing and builds no URLs, yet the delayed
        // step still advances past it.
        if (fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem].public_access_token != null) {
            if (fragment.activity !== null && fragment.activity is HomeActivity) {
                (fragment.activity as HomeActivity).clearTabPreference(4)
            }
            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.like_button)
                .setImageResource(R.drawable.ic_star)

            val person =
                fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem]

            // Despite its name, realUrlLikedUser is filled below from the signed-in user's own
            // picture, not from the liked person.
            var realUrlLikedUser = ""
            var thumbUrlLikedUser: String? = ""

            if (person != null) {
                try {
                    // Example: with type "0" the stored value is used as it is; with any other
                    // type a value such as "a.jpg" is appended to getProfileImagesUrl().
                    if (person.profile_pic_type.equals("0")) {
                        thumbUrlLikedUser = person.profile_pic_url
                    } else {
                        thumbUrlLikedUser =
                            AppConstants.getProfileImagesUrl() + person.profile_pic_url.toString()
                    }
                } catch (e: Exception) {

                }

                // A stored picture containing "graph.facebook" is kept whole; any other non-empty
                // value is treated as a path joined to the images base URL.
                try {
                    if (CommonPreferences.getUserData()!!.profile_pic != null &&
                        CommonPreferences.getUserData()!!.profile_pic != ""
                    ) {
                        if (CommonPreferences.getUserData()!!.profile_pic
                                .contains("graph.facebook")
                        ) {
                            realUrlLikedUser = CommonPreferences.getUserData()!!.profile_pic
                        } else {
                            realUrlLikedUser =
                                AppConstants.getProfileImagesUrl() + CommonPreferences.getUserData()!!.profile_pic
                        }
                    }
                } catch (e: Exception) {

                }
            }

            // The thumbnail of the liked person, the current user's picture and 1 are passed
            // together; the dislike handler sends -1 with empty URLs.
            fragment.sendProfileAction(
                fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem]
                    .public_access_token, thumbUrlLikedUser, realUrlLikedUser, 1
            )

        }

        Handler().postDelayed(
            {
                // The flag is cleared before the view check, so a later tap works even if this
                // step returns early.
                fragment.cardActionPending = false
                // Nothing to advance once the user has left the screen and its view is gone.
                if (fragment.view == null) return@postDelayed
                // Unlike the dislike path, reaching the last card leaves tv_sub_message2 and
                // btn_power_up untouched.
                if (fragment.requireView()
                        .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem == fragment.persons!!.size - 1
                ) {

                    if (fragment.requireView()
                            .findViewById<RelativeLayout>(ViewIds.button_container) != null
                    ) {
                        fragment.requireView()
                            .findViewById<RelativeLayout>(ViewIds.button_container).visibility =
                            View.GONE
                    }

                    if (fragment.requireView()
                            .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack) != null
                    ) {
                        fragment.requireView()
                            .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack)!!.visibility =
                            View.GONE
                    }

                    if (fragment.requireView()
                            .findViewById<RelativeLayout>(ViewIds.rl_daily_limit_layout) != null
                    ) {
                        fragment.requireView()
                            .findViewById<RelativeLayout>(ViewIds.rl_daily_limit_layout).visibility =
                            View.VISIBLE
                    }
                } else {
                    fragment.requireView()
                        .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem =
                        fragment.requireView()
                            .findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem + 1

                    // The star set to its active image before sending is reset to grey only when
                    // another card follows.
                    fragment.requireView().findViewById<FloatingActionButton>(ViewIds.like_button)
                        .setImageResource(R.drawable.ic_star_grey)
                }
            },
            (1 * 1000).toLong()
        )

    }


}
