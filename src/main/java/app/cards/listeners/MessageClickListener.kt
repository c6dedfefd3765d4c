/*
 * Opens a chat with the person on the card now shown when We2App.isLoggedIn is set; otherwise asks
 * the host HomeActivity to show its premium-required dialog with a fixed explanation text.
 */
package app.cards.listeners

import android.view.View
import app.callback.ViewIds
import app.ui.DialogHelper
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.custom_views.NonSwipeableViewPager

class MessageClickListener(private val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(view: View) {

        if (We2App.isLoggedIn) {
            // The person is picked by the pager's current index, the same lookup the like and
            // dislike handlers use for rating.
            DialogHelper.openChatUser(
                fragment.activity,
                fragment.persons!![fragment.requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack)!!.currentItem]
            )
        } else {
            (fragment.activity as HomeActivity)
                .showPremiumRequiredDialog(
                    "To avoid spam/fake messages, Only mutual match Users " +
                            "or premium users can easily send message to each other, or send live photos to each other, to know each other better. Best Wishes for your dating search.\n\nIts is also said very well Good relationship always start with good and beautiful conversations."
                )
        }
    }


}
