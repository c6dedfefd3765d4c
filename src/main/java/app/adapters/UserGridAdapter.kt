/*
 * Shows visitor entries in a RecyclerView by inflating visitors_list_item into a VisitorViewHolder
 * and filling it in onBindViewHolder from visitors[position]. Name, online icon, city and time are
 * written only when isPremium is true or We2App.isLoggedIn is set. Otherwise the overlay view is
 * set to GONE and those text views are not written. Each row gets a gender-based default avatar
 * and, when a picture URL exists, a Picasso load that reports to PhotoLoadCallback with the holder
 * and isPremium. Tapping the picture or the row opens OtherUserProfileActivity, and setData swaps
 * the whole list and redraws it.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppConstants
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.HomeActivity
import com.galbeto.we2.activities.OtherUserProfileActivity
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.VisitorsApiResponse
import com.squareup.picasso.Picasso

/**
 * visitors and isPremium are public vars; changing isPremium alone does not redraw bound rows
 * until the adapter is notified.
 */
class UserGridAdapter(val activity: Activity, var visitors: ArrayList<VisitorsApiResponse.DataBean>, var isPremium: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return visitors.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns VisitorViewHolder.
        val viewHolder = holder as VisitorViewHolder
        val bean = visitors[position]
        val activity = activity
        if (isPremium || We2App.isLoggedIn) {
            viewHolder.title?.text = bean.name
            DialogHelper.setOnlineStatusIcon(activity, viewHolder.title, bean.online_status)
            viewHolder.description?.text = bean.city.toString()
            viewHolder.time?.text = DialogHelper.timeAgo(bean.time_ago.toString())
        } else {
            viewHolder.overlay?.visibility = View.GONE
        }
        viewHolder.userPic!!.setImageDrawable(null)
        // Uses the same gender rule as the inbox, but with the larger male_image and female_image
        // drawables.
        var defaultImage = R.drawable.female_image
        if (bean.gender.equals("1") || bean.gender.equals("male", ignoreCase = true))
            defaultImage = R.drawable.male_image

        viewHolder.userPic!!.setImageResource(defaultImage)

        // Any exception thrown while building the URL or starting the Picasso request is caught
        // and dropped, which leaves the default avatar in place.
        try {
            val imageURL: String
            // Only a non-null type equal to "0" uses the URL as given; a null type or any other
            // value prefixes the profile image base URL.
            if (bean.profile_pic_type != null && bean.profile_pic_type == "0")
                imageURL = bean.profile_pic_url
            else
                imageURL = AppConstants.getProfileImagesUrl() + bean.profile_pic_url.toString()

            if (bean.profile_pic_url != null) {
                // The load is skipped for null or empty URLs, and the default avatar then stays.
                if (bean.profile_pic_url!!.isNotEmpty()) {
                    val loadRequest = Picasso.get().load(imageURL)
                    loadRequest.placeholder(defaultImage)
                    loadRequest.into(viewHolder.userPic, PhotoLoadCallback(viewHolder, isPremium))
                }
            }

        } catch (ignored: Exception) {

        }

        // The picture and the whole row share the same handler, so both open the same profile
        // screen.
        viewHolder.userPic!!.setOnClickListener { openVisitorProfile(bean) }
        viewHolder.container!!.setOnClickListener { openVisitorProfile(bean) }

        viewHolder.messageButton!!.setOnClickListener {}

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return VisitorViewHolder(layoutInflater, parent)
    }

    /**
     * Replaces the list reference without copying it; notifyDataSetChanged then makes RecyclerView
     * rebind every visible row.
     */
    fun setData(dataBeans: ArrayList<VisitorsApiResponse.DataBean>) {
        visitors = dataBeans
        notifyDataSetChanged()
    }

    /**
     * The overlay is the view hidden when the user is neither premium nor logged in; the init
     * block resolves all views once per holder.
     */
    class VisitorViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.visitors_list_item, parent, false)) {
        var title: TextView? = null
        var description: TextView? = null
        var time: TextView? = null
        var userPic: ImageView? = null
        var messageButton: ImageView? = null
        var container: RelativeLayout? = null
        var overlay: RelativeLayout? = null

        init {
            title = itemView.findViewById(R.id.tv_title) as TextView?
            container = itemView.findViewById(R.id.relativeLayout) as RelativeLayout?
            overlay = itemView.findViewById(R.id.relativeLayout2) as RelativeLayout?
            description = itemView.findViewById(R.id.tv_description) as TextView?
            time = itemView.findViewById(R.id.tv_time) as TextView?
            userPic = itemView.findViewById(R.id.iv_user_pic) as ImageView?
            messageButton = itemView.findViewById(R.id.iv_message) as ImageView?

        }
    }

    /**
     * The function takes the adapter explicitly because companion functions have no adapter
     * instance, and the adapter's activity is the context given to DialogHelper.
     */
    companion object {
        // Opens the chat with a visitor, built the same way as the profile's Person.
        fun openVisitorChat(adapter: UserGridAdapter, bean: VisitorsApiResponse.DataBean) {
            val person = Person(0, bean.name, bean.gender, bean.city, bean.profile_pic_url + "", bean.profile_pic_type + "", bean.public_access_token, "0", bean.about_me, bean.age, bean.online_status)
            DialogHelper.openChatUser(adapter.activity, person)
        }
    }

    private fun openVisitorProfile(bean: VisitorsApiResponse.DataBean) {
        // activity is a val, so the smart cast to HomeActivity lets clearTabPreference(3) be
        // called directly; other activities skip this step.
        if (activity is HomeActivity) {
            activity.clearTabPreference(3)
        }
        val intent = Intent(activity, OtherUserProfileActivity::class.java)
        // Unlike the inbox, gender and age are passed without conversion and city has no empty
        // string appended. The Person then travels in the intent under the
        // "other_user_profile_object" key.
        val person = Person(0, bean.name, bean.gender, bean.city, bean.profile_pic_url + "", bean.profile_pic_type + "", bean.public_access_token, "0", bean.about_me, bean.age, bean.online_status)
        intent.putExtra("other_user_profile_object", person)
        activity.startActivity(intent)
    }
}
