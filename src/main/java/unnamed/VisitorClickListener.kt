/*
 * Handles clicks on visitor grid items, with kind choosing the behaviour and owner and visitorBean
 * cast on each click. Every kind first checks access: when the adapter is not premium and the user
 * is not logged in, the HomeActivity host shows the premium-required dialog and nothing more
 * happens. Kinds 0 and 1 then hand the visitor to UserGridAdapter.openVisitorChat and differ only
 * in the dialog wording. Kind 2 switches a HomeActivity host to tab 5 and starts ChatUserActivity
 * with a Person built from the visitor. Any other kind throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import app.adapters.UserGridAdapter
import app.ui.AppConstants
import app.ui.IntentKeys
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.ChatUserActivity
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.VisitorsApiResponse

/**
 * Owner must be a UserGridAdapter and visitorBean a VisitorsApiResponse.DataBean, or a
 * ClassCastException is thrown when the view is clicked.
 */
class VisitorClickListener(val kind: Int, val owner: Any?, val visitorBean: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as UserGridAdapter
                // Users without access get the upsell dialog instead of the chat
                if ((!adapter.isPremium)&&(!We2App.isLoggedIn)) {
                    (adapter.activity as HomeActivity).showPremiumRequiredDialog("By knowing about the visitors of your profiles , you can easily like their profiles , message them and many more." +
                            "\n\n Its golden chance to get someone as true love in your life.")
                    return
                }
                AppConstants.isFeatureDisabled()
                // openVisitorChat is called on UserGridAdapter itself, so the adapter instance is
                // passed in explicitly.
                UserGridAdapter.openVisitorChat(adapter, visitorBean as VisitorsApiResponse.DataBean)
                return
            }
            1 -> {
                val adapter = owner as UserGridAdapter
                // This is the same gate as in kind 0; only the closing words of the dialog text
                // differ.
                if ((!adapter.isPremium)&&(!We2App.isLoggedIn)) {
                    (adapter.activity as HomeActivity).showPremiumRequiredDialog("By knowing about the visitors of your profiles , you can easily like their profiles , message them and many more." +
                            "\n\n Its golden chance to get someone as Good love in your life.")
                    return
                }
                AppConstants.isFeatureDisabled()
                UserGridAdapter.openVisitorChat(adapter, visitorBean as VisitorsApiResponse.DataBean)
                return
            }
            2 -> {
                val adapter = owner as UserGridAdapter
                if ((!adapter.isPremium)&&(!We2App.isLoggedIn)) {
                    (adapter.activity as HomeActivity).showPremiumRequiredDialog("By knowing about the visitors of your profiles , you can easily like their profiles , message them and many more." +
                            "\n\nIts golden chance to get someone as Good love in your life.")
                    return
                }
                AppConstants.isFeatureDisabled()
                val dataBean = visitorBean as VisitorsApiResponse.DataBean
                val activity = adapter.activity
                // Because of the is check, a host that is not a HomeActivity skips the tab switch
                // but still opens the chat below.
                if (activity is HomeActivity) {
                    activity.switchTab(5)
                }
                val intent = Intent(adapter.activity, ChatUserActivity::class.java)
                // Unlike the inbox path, gender, city and age are passed through unconverted. Only
                // the picture URL and type go through "" +, which turns a null into the text
                // "null". The id is fixed at 0L and the eighth argument at "0".
                val tempPerson = Person(
                    0L,
                    dataBean.name,
                    dataBean.gender,
                    dataBean.city,
                    "" + dataBean.profile_pic_url,
                    "" + dataBean.profile_pic_type,
                    dataBean.public_access_token,
                    "0",
                    dataBean.about_me,
                    dataBean.age,
                    dataBean.online_status
                )
                IntentKeys.getOtherUserProfileKey()
                intent.putExtra("other_user_profile_object", tempPerson)
                adapter.activity.startActivity(intent)
                return
            }
            else -> throw NullPointerException()
        }
    }
}
