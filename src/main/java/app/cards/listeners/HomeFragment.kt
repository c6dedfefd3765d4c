/*
 * Shows a stack of other users' profile cards in a pager and lets the user act on them.
 * onViewCreated attaches the pager and the click listeners, then fetches the listing under request
 * code 129. onSuccess either builds a new CardPagerAdapter from the result or, when the result is
 * empty, swaps the pager for the daily-limit layout. sendProfileAction posts an action on one user
 * under code 130, and its reply is shown as a toast. persons and adapter are the shared state, and
 * persons is indexed by the pager's current item when an activity result with code 110 moves past
 * the card just handled.
 */
package app.cards.listeners

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.callback.ViewIds
import app.adapters.CardPagerAdapter
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DataManager
import app.ui.DialogHelper
import app.ui.UserSession
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.custom_views.NonSwipeableViewPager
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.OtherUserListingResponse
import com.galbeto.we2.model_classes.api_response_model_classes.TrueFriendSearchingResponse
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import app.common.CommonPreferences

class HomeFragment : Fragment(), ResponseCallback {

    /**
     * Starts empty; onSuccess replaces it with an adapter over the fetched persons, and
     * setupCardStack must run afterwards for the pager to pick up the new one.
     */
    var adapter = CardPagerAdapter()
    /**
     * Holds the same list the adapter was built from, so a pager position indexes it directly; it
     * becomes null or empty after a listing reply with no data.
     */
    var persons: MutableList<Person>? = ArrayList()
    // True while a like or pass waits its second before the next card. A tap in that second is
    // ignored: it would rate the same card again, and both waits would advance the stack.
    var cardActionPending = false

    override fun onResume() {
        super.onResume()
        // Reapplies the hiding of power-up views from the current We2App flags each time the
        // fragment resumes.
        updatePowerUpViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager first gets the empty adapter, and the listing reply later swaps in a filled
        // one.
        setupCardStack()

        requireView().findViewById<FloatingActionButton>(R.id.dislike_button).also {
            it.setOnClickListener(DislikeClickListener(this))
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.message_button).also {
            it.setOnClickListener(MessageClickListener(this))
        }

        requireView().findViewById<FloatingActionButton>(ViewIds.like_button).also {
            it.setOnClickListener(LikeClickListener(this))
        }

        // The reply arrives in onSuccess under code 129, while the progress views are hidden as
        // soon as the request has been issued.
        getOtherList()

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).also {
            it.setOnClickListener(ActionClickListener(0,this))
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btn_power_up).also {
            it.setOnClickListener(ActionClickListener(1,this))
        }

        updatePowerUpViews()

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_search_icon).also {
            it.setOnClickListener(ActionClickListener(2,this))
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_premium_icon).also {
            it.setOnClickListener(ActionClickListener(3,this))
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_contest_icon).also {
            it.setOnClickListener(ActionClickListener(4,this))
        }

        requireView().findViewById<AppCompatButton>(ViewIds.tv_online_users).also {
            it.setOnClickListener(ActionClickListener(5,this))
        }

        // The floating power-up icon is hidden only here and in the empty-list branch of
        // onSuccess; updatePowerUpViews leaves fa_power_up alone.
        if (We2App.isLoggedIn) {
            requireView().findViewById<AppCompatImageView>(ViewIds.fa_power_up).also {
                it.visibility = View.GONE
            }
        }

        updatePowerUpViews()

        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Hides the power-up prompt and button when either flag is set, and hides the premium icon
     * only when logged in. With neither flag set nothing changes, so views hidden earlier stay
     * hidden. requireView throws IllegalStateException when there is no view, and the catch keeps
     * that from escaping.
     */
    fun updatePowerUpViews(){
        if(We2App.isLoggedIn || We2App.isPremium){
            try {
                requireView().findViewById<TextView>(ViewIds.tv_sub_message2).also { it ->
                    it.visibility = View.GONE
                }
                requireView().findViewById<AppCompatButton>(ViewIds.btn_power_up).also {
                    it.visibility = View.GONE
                }
                if (We2App.isLoggedIn) {
                    requireView().findViewById<ImageView>(ViewIds.iv_premium_icon).also { it ->
                        it.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun setupCardStack() {
        // Each call assigns the current adapter, goes back to the first card and adds one more
        // HomePageChangeListener, while earlier listeners stay registered.
        requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).also {
            it.adapter = adapter
            it.currentItem = 0
            it.addOnPageChangeListener(HomePageChangeListener())
        }
    }

    /**
     * Sends an action on another user under request code 130, carrying both public tokens, both
     * picture URLs, the operation type as a decimal string, and the sender's IP and name. The
     * reply comes back through onSuccess or onError. Appending "" turns a null IP or name into the
     * text null instead of leaving the parameter out.
     */
    fun sendProfileAction(
        other_user_token: String,
        otherPicUrl: String?,
        selfPicUrl: String,
        actionType: Int
    ) {
        val tkt = CommonPreferences.getString("access_token");
        val requestBuilder = RequestBuilder(activity, this)

        val config = RequestConfig()
        config.code = 130
        config.method = 2

        requestBuilder.addParam("public_access_token", other_user_token)
        requestBuilder.addParam("self_public_access_token", tkt)

        requestBuilder.addParam("self_pic_url", selfPicUrl)
        requestBuilder.addParam("other_pic_url", otherPicUrl)
        requestBuilder.addParam("operation_type", actionType.toString())
        requestBuilder.addParam("ip_address", We2App.ipAddress + "")

        val user = CommonPreferences.getUserData()
        requestBuilder.addParam("name", user.name + "")

        config.url = "other_user_profile_action"
        requestBuilder.config = config
        requestBuilder.executeInBackground()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Builds the listing request from the user's own profile fields in every case, and adds the
     * age range and wanted gender only when saved search data exists. is_premium follows
     * isLoggedIn and is_true_list follows isPremium, each sent as 1 or 0.
     */
    private fun getOtherList() {
        val config = RequestConfig()
        config.code = 129
        config.method = 2

        val requestBuilder = RequestBuilder(activity, this)

        val user = CommonPreferences.getUserData()
        var questionAnswer:TrueFriendSearchingResponse.DataBean? = null
        if (CommonPreferences.getSearchingForData() != null) {
            questionAnswer = CommonPreferences.getSearchingForData()
        }
        if(We2App.isLoggedIn){
            requestBuilder.addParam("is_premium", 1.toString())
        }else
            requestBuilder.addParam("is_premium", 0.toString())

        if (We2App.isPremium)
            requestBuilder.addParam("is_true_list", 1.toString())
        else
            requestBuilder.addParam("is_true_list", 0.toString())

        requestBuilder.addParam("gender", "" + user.gender)
        requestBuilder.addParam("age", "" + user.age)
        requestBuilder.addParam("city", "" + user.city)
        requestBuilder.addParam("country", "" + user.country)
        requestBuilder.addParam("region", "" + user.region)

        if (questionAnswer != null) {
            requestBuilder.addParam("lower_age", "" + questionAnswer.lower_age.toString())
            requestBuilder.addParam("upper_age", "" + questionAnswer.upper_age.toString())
            requestBuilder.addParam("gender_looking", "" + questionAnswer.gender_looking)
        }

        config.url = "view_other_user_listing"
        requestBuilder.config = config
        requestBuilder.execute()

        We2App.profileCompletion.toInt()
        // The progress views are hidden once execute returns, not from onSuccess.
        hideProgress()
    }

    override fun onSuccess(jsondata: String?, message: String?, config: RequestConfig?) {
        // Dispatches on the request code; config must be non-null, or the !! throws.
        when (config!!.code) {
            129 -> {
                val response = Gson().fromJson(
                    jsondata,
                    OtherUserListingResponse::class.java) as OtherUserListingResponse

                persons = response.data
                // persons is replaced before this check, so a null or empty reply also clears it.
                // Only a non-empty list shows the action buttons and builds a fresh adapter.
                if(persons != null && persons!!.size > 0) {

                    requireView().findViewById<RelativeLayout>(ViewIds.button_container).also { it.visibility = View.VISIBLE }

                    adapter = CardPagerAdapter(activity, response.data)
                }else{
                    requireView().findViewById<RelativeLayout>(ViewIds.button_container)?.also { it.visibility = View.GONE }
                    requireView().findViewById<NonSwipeableViewPager?>(ViewIds.pager_card_stack)?.also { it.visibility = View.GONE }
                    requireView().findViewById<RelativeLayout?>(ViewIds.rl_daily_limit_layout)?.also { it.visibility = View.VISIBLE }
                    if(We2App.isLoggedIn || We2App.isPremium ) {
                        requireView().findViewById<AppCompatTextView>(ViewIds.tv_sub_message2).also { it.visibility = View.GONE }
                        if(We2App.isLoggedIn) {
                            requireView().findViewById<AppCompatImageView>(ViewIds.fa_power_up).also {
                                it.visibility = View.GONE
                            }
                        }
                        requireView().findViewById<AppCompatButton>(ViewIds.btn_power_up).also {
                            it.visibility = View.GONE
                        }
                    }

                }



                // Runs in both branches; in the empty case it reattaches the previous adapter to
                // the now hidden pager.
                setupCardStack()

            }
            // The server's message for a profile action is shown as a toast, and a null message
            // becomes the text null.
            130 -> DialogHelper.showToast(activity!!.applicationContext, message + "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_fragment_kt, container, false)
    }

    override fun onAttach(context: Context){
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNoConnection(response: String?, config: RequestConfig?) {

    }

    override fun onError(response: String?, message: String?, config: RequestConfig?) {
        config!!
        // Any failed request, whether listing or action, ends in a toast of its message, but
        // config must be non-null first.
        DialogHelper.showToast(activity!!.applicationContext, message + "")
    }

    fun hideProgress() {
        // The lookups are nullable and use ?., so this runs without error on a layout that lacks
        // either view.
        requireView().findViewById<ProgressBar?>(ViewIds.progressBar).also { it?.visibility = View.GONE }
        requireView().findViewById<AppCompatTextView?>(ViewIds.progress_percentage).also { it?.visibility = View.GONE }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DataManager.getInstance()
        val billingProcessor = DataManager.billingProcessor
        // A purchase result goes to the billing processor first, and super runs only when a
        // processor exists and does not claim the result. The session is refreshed for every
        // result.
        if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp")
            super.onActivityResult(requestCode, resultCode, data)
        }

        UserSession.instance.refresh()
        // Code 110 carries the token of a user acted on elsewhere and a direction, and the stack
        // moves on only when that token matches the card now shown. Directions -1 and 1 behave
        // alike. With 3 persons, currentItem 0 moves to 1, but currentItem 2 is the last card, so
        // the pager and buttons are hidden and the daily-limit layout is shown. Any other
        // direction leaves the stack as it is. data and persons must be non-null, or !! throws.
        if (resultCode == 110) {
            val otherUserToken = data!!.getStringExtra("other_user_token")
            val viewType = data.getIntExtra("direction", 0)
            //switch to next card item directly
            if (otherUserToken == persons!![requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem].public_access_token) {
                if (viewType == -1) {
                    if (requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem == persons!!.size - 1) {
                        requireView().findViewById<RelativeLayout>(ViewIds.button_container)?.also { it.visibility = View.GONE }
                        if (requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack) != null) {
                            val view = requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack)
                            view.visibility = View.GONE
                        }
                        requireView().findViewById<RelativeLayout?>(ViewIds.rl_daily_limit_layout)?.also { it.visibility = View.VISIBLE }
                    } else {
                        requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).setCurrentItem(requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem + 1)
                    }
                } else if (viewType == 1) {
                    if (requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem == persons!!.size - 1) {

                        if (requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack) != null) {
                            val view = requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack)
                            view.visibility = View.GONE
                        }
                        requireView().findViewById<RelativeLayout>(ViewIds.button_container)?.also { it.visibility = View.GONE }
                        requireView().findViewById<RelativeLayout?>(ViewIds.rl_daily_limit_layout)?.also { it.visibility = View.VISIBLE }

                    } else {
                        requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).setCurrentItem(requireView().findViewById<NonSwipeableViewPager>(ViewIds.pager_card_stack).currentItem + 1)
                    }
                }
            }
        }
    }

}
