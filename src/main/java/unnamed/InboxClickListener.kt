/*
 * Routes a click on an inbox row to one of two behaviours chosen by kind, casting the untyped
 * adapter and chat item on every click. Kind 0 hands the other user's data to the adapter's
 * openChatWith. Kind 1 switches a HomeActivity host to tab 5, builds a Person from that data and
 * starts ChatUserActivity with it. Any other kind throws NullPointerException.
 */
package unnamed

import android.content.Intent
import android.view.View
import app.adapters.InboxAdapter
import app.ui.IntentKeys
import com.galbeto.we2.activities.ChatUserActivity
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.InboxListingResponse

    /**
     * For kinds 0 and 1, adapter must be an InboxAdapter and chatBean an
     * InboxListingResponse.DataBean, or a ClassCastException is thrown when the view is clicked.
     */
    class InboxClickListener(val kind: Int, val adapter : Any?, val chatBean : Any?) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    val owner = adapter as InboxAdapter
                    owner.openChatWith((chatBean as InboxListingResponse.DataBean).other_user_data)
                    return
                }
                1 -> {
                    val owner = adapter as InboxAdapter
                    val other_user_data =
                        (chatBean as InboxListingResponse.DataBean).other_user_data
                    val activity = owner.activity
                    if (activity is HomeActivity) {
                        // The tab switch happens only for a HomeActivity host; other hosts still
                        // get the chat screen started below.
                        activity.switchTab(5);

                    }
                    val intent = Intent(owner.activity, ChatUserActivity::class.java)
                    // City and picture fields use "" + value, so a null becomes the text "null".
                    // Gender and age go through toString, and the id is fixed at 0L.
                    val tempPerson = Person(
                        0L,
                        other_user_data.name,
                        other_user_data.gender.toString(),
                        "" + other_user_data.city,
                        "" + other_user_data.profile_pic_url,
                        "" + other_user_data.profile_pic_type,
                        other_user_data.public_access_token,
                        "0",
                        other_user_data.about_me,
                        other_user_data.age.toString(),
                        other_user_data.online_status
                    )
                    IntentKeys.getOtherUserProfileKey();
                    intent.putExtra("other_user_profile_object", tempPerson);
                    owner.activity.startActivity(intent);
                    return
                }
                else -> throw NullPointerException()
            }
        }
    }
