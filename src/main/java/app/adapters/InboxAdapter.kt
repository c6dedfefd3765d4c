/*
 * Binds inbox entries into RecyclerView rows, one row per DataBean, showing the other user's name,
 * online icon, time, a message preview and a profile picture. onCreateViewHolder inflates
 * inbox_list_item into an InboxViewHolder, which looks up its child views once. onBindViewHolder
 * then fills those views from chats[position]. Tapping the picture goes through
 * openOtherUserProfile and tapping the row goes through openChatWith. Both build a Person from the
 * row's OtherUserDataBean and pass it to DialogHelper with the adapter's activity.
 */
package app.adapters

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.InboxListingResponse.DataBean
import com.squareup.picasso.Picasso
import java.util.ArrayList

/**
 * chats is held by reference and is not reassigned in this class, so a caller that changes the
 * list must notify the adapter itself.
 */
class InboxAdapter(val activity: Activity, private var chats: ArrayList<DataBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun openOtherUserProfile(bean: DataBean.OtherUserDataBean) {
        // Builds the Person argument by argument from the bean. Gender and age go through
        // toString(), and city and the two picture fields are concatenated with an empty string so
        // that each is passed as a String.
        val person = Person(0, bean.name, bean.gender.toString(), bean.city + "", bean.profile_pic_url + "", bean.profile_pic_type + "", bean.public_access_token, "0", bean.about_me, bean.age.toString(), bean.online_status)
        DialogHelper.openOtherUserProfile(activity, person)
    }

    // Opens the conversation with the row's user, built the same way as the profile's Person.
    fun openChatWith(bean: DataBean.OtherUserDataBean) {
        val person = Person(0, bean.name, bean.gender.toString(), bean.city + "", bean.profile_pic_url + "", bean.profile_pic_type + "", bean.public_access_token, "0", bean.about_me, bean.age.toString(), bean.online_status)
        DialogHelper.openChatUser(activity, person)
    }

    override fun getItemCount(): Int {
        return chats.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns InboxViewHolder; any other holder
        // type would throw ClassCastException here.
        val viewHolder = holder as InboxViewHolder
        val bean = chats[position]
        viewHolder.name?.text = bean.other_user_data.name
        viewHolder.time?.text = DialogHelper.timeAgo(bean.created_at)
        if (bean.message_text.toString().startsWith("we2-chat-image://")) {
            // Splitting drops trailing empty pieces, and index 1 is the piece between the first
            // "://" and any later one.
            val mediaPath = bean.message_text.toString().split("://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val mediaParts = mediaPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (mediaParts[0].equals("2", ignoreCase = true)) {
                viewHolder.message!!.text = "Photo"
            } else if (mediaParts[0].equals("1", ignoreCase = true)) {
                viewHolder.message!!.text = "Live Photo"
            }
        } else {
            viewHolder.message?.text = bean.message_text
        }
        DialogHelper.setOnlineStatusIcon(activity, viewHolder.name, bean.other_user_data.online_status)
        // Received entries get black message text and a bold name. htmlEncode escapes the name
        // first, so characters such as < or & show literally instead of being parsed as markup.
        // Other entries get grey text and a white row background.
        if (bean.isIs_received) {
            viewHolder.message!!.setTextColor(activity.resources.getColor(R.color.black))
            viewHolder.name?.text = Html.fromHtml("<b>" + TextUtils.htmlEncode("${bean.other_user_data.name}") + "</b>")
        } else {
            viewHolder.message!!.setTextColor(activity.resources.getColor(R.color.grey))
            viewHolder.layout!!.setBackgroundColor(activity.resources.getColor(R.color.white))
        }

        if (bean.is_read == 0)
            viewHolder.layout!!.setBackgroundColor(activity.resources.getColor(R.color.white))
        else
            viewHolder.layout!!.setBackgroundColor(activity.resources.getColor(R.color.white))


        // Clearing the drawable before setting the default keeps a recycled row from briefly
        // showing the previous user's photo.
        viewHolder.userPic!!.setImageDrawable(null)

        // The female avatar is the default unless gender is "1" or "male" in any letter case; for
        // example, "Male" picks male_image_small.
        var defaultImage = R.drawable.female_image_small
        if (bean.other_user_data.gender.equals("1") || bean.other_user_data.gender.equals("male", ignoreCase = true))
            defaultImage = R.drawable.male_image_small

        viewHolder.userPic!!.setImageResource(defaultImage)

        val imageURL: String
        // Type "0" uses profile_pic_url as a complete URL; any other type treats it as a path
        // appended to AppConstants.getProfileImagesUrl().
        if (bean.other_user_data.profile_pic_type.equals("0"))
            imageURL = bean.other_user_data.profile_pic_url
        else
            imageURL = AppConstants.getProfileImagesUrl() + bean.other_user_data.profile_pic_url.toString()

        // Picasso is only asked to load when the URL field is non-null and non-empty; otherwise
        // the default avatar set above stays. The same default serves as the placeholder while the
        // request runs.
        if (bean.other_user_data.profile_pic_url != null) {
            if (bean.other_user_data.profile_pic_url.toString().isNotEmpty()) {
                val loadRequest = Picasso.get().load(imageURL)
                loadRequest.placeholder(defaultImage)
                loadRequest.into(viewHolder.userPic, EmptyImageCallback())
            }
        }

        // Listeners are set again on every bind, so the closures capture this position's bean and
        // not one from an earlier use of the recycled view.
        viewHolder.userPic!!.setOnClickListener { openOtherUserProfile(bean.other_user_data) }
        viewHolder.layout!!.setOnClickListener { openChatWith(bean.other_user_data) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return InboxViewHolder(layoutInflater, parent, activity)
    }

    /**
     * Inflates inbox_list_item with attachToRoot false, because RecyclerView attaches rows itself.
     * The init block finds each child view once, so binding needs no repeated lookups.
     */
    class InboxViewHolder(inflater: LayoutInflater, parent: ViewGroup, activity: Activity) : RecyclerView.ViewHolder(inflater.inflate(R.layout.inbox_list_item, parent, false)) {
        var name: TextView? = null
        var message: TextView? = null
        var messageCount: TextView? = null
        var time: TextView? = null
        var userPic: ImageView? = null
        var layout: LinearLayout? = null

        init {
            name = itemView.findViewById(R.id.tv_name) as TextView?
            layout = itemView.findViewById(R.id.linear_layout) as LinearLayout?
            message = itemView.findViewById(R.id.tv_message) as TextView?
            time = itemView.findViewById(R.id.tv_time) as TextView?
            messageCount = itemView.findViewById(R.id.tv_message_count) as TextView?
            userPic = itemView.findViewById(R.id.iv_user_pic) as ImageView?
        }
    }
}
