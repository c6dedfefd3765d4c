/*
 * Hosts the main tabbed screen, where a footer of five tabs swaps fragments into one container and
 * pushes each swap onto the fragment back stack under the tab id, so the current tab can be read
 * back from the top entry. On creation it shows the home fragment and fires background requests
 * for tab badge counts and premium status. It also schedules notification routing and, when
 * needed, a profile prompt, each one second later. Network replies reach onSuccess or onError and
 * are dispatched by the request's numeric code, updating badges, We2App flags, preferences or the
 * visible home fragment.
 */
package com.galbeto.we2.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.custom_views.FontAwesomeTextView
import com.galbeto.we2.model_classes.api_response_model_classes.BottomTabBadgeCountResponse
import com.galbeto.we2.model_classes.api_response_model_classes.ContactBookStatusApiResponse
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse
import com.galbeto.we2.model_classes.api_response_model_classes.ProfileCompletionResponse

import app.cards.listeners.AllMessagesFragment
import app.cards.listeners.HomeFragment as HomeFragmentKt
import app.cards.listeners.LikesTabsFragment
import app.cards.listeners.ProfileFragment as ProfileFragmentKt
import app.cards.listeners.VisitorsTabFragment
import app.ui.ContactsSaver
import app.ui.DataManager
import app.ui.DialogHelper
import com.galbeto.we2.helpers.FooterTabs
import com.galbeto.we2.helpers.Marker
import app.listeners.HomeBackStackListener
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.common.CommonPreferences
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(), View.OnClickListener, LocationListener, ResponseCallback, Marker {
    // @JvmField exposes the toolbar to Java callers as a plain field rather than through getter
    // and setter.
    @JvmField
    var toolbar: Toolbar? = null
    // Single manager for every tab transaction. Its back stack entry names double as the record of
    // which tab is showing.
    private val fragmentManager: FragmentManager = supportFragmentManager
    // Fragment most recently placed in the container by showTab or onCreate. onSuccess,
    // onBackPressed and onActivityResult branch on its type.
    private var currentFragment: Fragment? = null
    // Created at most once and reused each time the home tab is shown, so its state survives tab
    // switches, unlike the other tabs, which get a fresh fragment every time.
    private var homeFragment: HomeFragmentKt? = null
    // Set to this activity in onCreate. The click handlers and showPremiumRequiredDialog use it
    // with !!, so they must not run before onCreate.
    private var activity: Activity? = null
    private var profileCompletion: Int? = null

    // A missing connection is ignored for every request code.
    override fun onNoConnection(tag: String?, config: RequestConfig?) {}
    // Parses the reply with Gson into the model that matches config.code. Codes with no branch
    // here, such as the online-time save (175) and the device-token save (119), are dropped.
    public override fun onSuccess(json: String?, tag: String?, config: RequestConfig?) {
        when (config!!.code) {
            // Contact book status reply. A status of "1" records that all contacts were sent. Any
            // other value advances the sync counter instead.
            169 -> {
                val contactBookStatus =
                    Gson().fromJson(
                        json,
                        ContactBookStatusApiResponse::class.java
                    )
                if (contactBookStatus.contact_book_status != null && contactBookStatus.contact_book_status == "1") {
                    CommonPreferences.putString("is_all_contact_sent", "1")
                } else {
                    // The counter is incremented before shouldShowContactSyncDialog reads it, so
                    // the check sees the new value.
                    if (!checkAndIncrementContactSyncCount()) {
                        shouldShowContactSyncDialog()
                    }
                }
            }
            // Profile completion reply. The percentage is stored both in this field and as a
            // string in We2App, where a null value becomes the text "null".
            153 -> {
                run {
                    val completionResponse =
                        Gson().fromJson(
                            json,
                            ProfileCompletionResponse::class.java
                        )
                    profileCompletion = completionResponse.getProfile_completion()
                    We2App.profileCompletion = profileCompletion.toString()
                    // The home fragment shows a progress indicator until this reply arrives.
                    if (currentFragment is HomeFragmentKt) {
                        val homeFragment = currentFragment as HomeFragmentKt?
                        profileCompletion!!
                        homeFragment!!.hideProgress()
                    }

                    // The completion message is shown once per install. After the dialog, the
                    // preference flag is set to "1" and later 100% replies skip it.
                    if (profileCompletion != null && profileCompletion == 100 && (CommonPreferences.getString(
                            "show_profile_complete_message"
                        ) == null || CommonPreferences.getString(
                            "show_profile_complete_message"
                        ) != "1")
                    ) {
                        DialogHelper.showHtmlDialog(
                            this,
                            completionResponse.getMessage(),
                            null
                        )
                        CommonPreferences.putString(
                            "show_profile_complete_message",
                            "1"
                        )
                    }
                }
            }
            // Badge count reply. Each footer badge shows its count only when it is above zero and
            // is hidden otherwise. When data is null, every badge keeps its current state.
            145 -> {
                val badgeCount =
                    Gson().fromJson(
                        json,
                        BottomTabBadgeCountResponse::class.java
                    )
                if (badgeCount.data != null) {
                    if (badgeCount.data.like_badge_count > 0) {
                        tv_likes_count.text = badgeCount.data.like_badge_count.toString()
                        tv_likes_count.visibility = View.VISIBLE
                    } else {
                        tv_likes_count.visibility = View.GONE
                    }
                    if (badgeCount.data.visit_badge_count > 0) {
                        tv_visitors_count.text = badgeCount.data.visit_badge_count.toString()
                        tv_visitors_count.visibility = View.VISIBLE
                    } else {
                        tv_visitors_count.visibility = View.GONE
                    }
                    if (badgeCount.data.msg_badge_count > 0) {
                        tv_message_count.text = badgeCount.data.msg_badge_count.toString()
                        tv_message_count.visibility = View.VISIBLE
                    } else {
                        tv_message_count.visibility = View.GONE
                    }
                }
            }
            // Premium status reply. We2App.isLoggedIn is set from is_premium and We2App.isPremium
            // from is_true_list, each true only for the value 1. The visible home fragment then
            // refreshes its power-up views before the whole response is stored in DataManager.
            160 -> {
                run {
                    val premiumApiResponse =
                        Gson().fromJson(
                            json,
                            IsPremiumApiResponse::class.java
                        )
                    We2App.isLoggedIn = premiumApiResponse.is_premium == 1
                    We2App.isPremium = premiumApiResponse.is_true_list == 1
                    if (currentFragment is HomeFragmentKt) {
                        val homeFragment = currentFragment as HomeFragmentKt?
                        homeFragment!!.updatePowerUpViews()
                    }
                    DataManager.getInstance().setPremium(premiumApiResponse)
                }
            }
            else -> {
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        val msg = ("Current Location: " + location.latitude) + ", " + location.longitude
    }

    // Only the disabled-provider callback gives feedback, as a toast. The enabled and status
    // callbacks do nothing.
    override fun onProviderDisabled(provider: String) {
        DialogHelper.showToast(this, "Please Enable GPS and Internet")
    }

    override fun onProviderEnabled(provider: String) {}
    override fun onStatusChanged(provider: String, i: Int, extras: Bundle) {}

    // For the contact book request, a failed call advances the sync counter just as a status other
    // than "1" does.
    override fun onError(json: String?, tag: String?, config: RequestConfig?) {
        when (config!!.code) {
            169 -> {

                if (!checkAndIncrementContactSyncCount()) {
                    shouldShowContactSyncDialog()
                }
            }
            else -> {
            }
        }
    }
    // Reads the counter after it has been incremented and returns true only for multiples of 5
    // that are not multiples of 10. For example, 5 and 15 give true, while 10 and 7 give false. An
    // empty stored value gives false. A non-numeric value throws from toInt.
    private fun shouldShowContactSyncDialog(): Boolean {
        val storedCount = CommonPreferences.getString("is_show_contact_sync_dialog")
        if (storedCount == "") {
            return false
        } else {
            val count = storedCount.toInt()
            return count % 10 != 0 && count % 5 == 0
        }
    }

    // Advances the persisted contact-sync counter by one and returns true when the value before
    // the increment was a multiple of 10. When the stored value is the empty string, "1" is
    // written and the result is true. For example, a stored "10" becomes "11" with true, and a
    // stored "3" becomes "4" with false.
    private fun checkAndIncrementContactSyncCount(): Boolean {
        val storedCount = CommonPreferences.getString("is_show_contact_sync_dialog")
        if (storedCount == "") {
            CommonPreferences.putString("is_show_contact_sync_dialog", "1")
            return true // First time is 1
        } else {
            val count = storedCount.toInt()
            if (count % 10 == 0) {
                CommonPreferences.putString("is_show_contact_sync_dialog",
                    (count + 1).toString()
                )
                return true
            } else {
                CommonPreferences.putString("is_show_contact_sync_dialog",
                    (count + 1).toString()
                )
                return false
            }
        }
    }

    // Once We2App.isLoggedIn is set, both power-up views are hidden whatever the argument is.
    // Otherwise the argument decides. A view is switched only between VISIBLE and GONE, so one
    // left INVISIBLE stays unchanged.
    fun updatePowerUpVisibility(powerupButton: Boolean) {
        if (We2App.isLoggedIn) {
            if (tv_get_power_up.visibility == View.VISIBLE) {
                tv_get_power_up.visibility = View.GONE
            }
            if (fa_power_up.visibility == View.VISIBLE) {
                fa_power_up.visibility = View.GONE
            }

        } else {
            if (powerupButton) {
                if (tv_get_power_up.visibility == View.GONE) {
                    tv_get_power_up.visibility = View.VISIBLE
                }
                if (fa_power_up.visibility == View.GONE) {
                    fa_power_up.visibility = View.VISIBLE
                }
            } else {
                if (tv_get_power_up.visibility == View.VISIBLE) {
                    tv_get_power_up.visibility = View.GONE
                }
                if (fa_power_up.visibility == View.VISIBLE) {
                    fa_power_up.visibility = View.GONE
                }
            }

        }
    }

    // Does nothing if the requested tab is already on top of the back stack or the id matches no
    // tab. Otherwise it replaces the container with the tab's fragment and pushes an entry named
    // after the tab id.
    fun showTab(newTabId: Int, args: Bundle?) {
        if (getCurrentTabId() == newTabId) {
            return
        }
        when (newTabId) {
            // The home tab reuses the cached fragment. Each of the other tabs below gets a new
            // instance on every switch.
            FooterTabs.shared.ids.home -> {
                if (homeFragment == null) {
                    homeFragment = HomeFragmentKt()
                }
                currentFragment = homeFragment
                linearLayout_footer_home.setSelectedIndex(newTabId)
            }
            FooterTabs.shared.ids.likes -> {
                currentFragment = LikesTabsFragment()
                linearLayout_footer_home.setSelectedIndex(newTabId)
            }
            FooterTabs.shared.ids.visitors -> {
                currentFragment = VisitorsTabFragment()
                // For the visitors tab the footer is given index 0, not the tab id.
                linearLayout_footer_home.setSelectedIndex(0)
            }

            FooterTabs.shared.ids.messages -> {
                currentFragment = AllMessagesFragment()
                linearLayout_footer_home.setSelectedIndex(newTabId)
            }
            FooterTabs.shared.ids.profile -> {
                currentFragment = ProfileFragmentKt()
                linearLayout_footer_home.setSelectedIndex(newTabId)
            }
            else -> {
                return
            }
        }
        // Arguments are attached only when supplied. switchTab always passes null.
        if (args != null) {
            currentFragment!!.arguments = args
        }
        // Any exception from building or committing the transaction is dropped, and
        // currentFragment has already been reassigned by then.
        try {
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            // The back stack entry name must be the tab id as a decimal string, because
            // getCurrentTabId parses it back with toInt.
            transaction.replace(R.id.framelayout_home, currentFragment!!)
                //Adding back stack with the tabId
                .addToBackStack(newTabId.toString()).commit()
        } catch (e: Exception) {
        }
    }

    // Entry point for the footer clicks, which show a tab without arguments.
    fun switchTab(newTabId: Int) {
        showTab(newTabId, null)
    }

    // Goes through the footer click handler, so it ends in the same switchTab call as a user tap.
    fun clickProfileTab() {
        findViewById<View>(R.id.rl_profile).performClick()
    }

    // Only ids 5, 3 and 4 trigger a counter call in CommonPreferences. Any other id does nothing.
    fun clearTabPreference(tabId: Int) {
        if (tabId == 5) {
            CommonPreferences.countChatAdChance()
        } else if (tabId == 3) {
            CommonPreferences.countProfileAdChance()
        } else if (tabId == 4) {
            CommonPreferences.countLikeAdChance()
        }
    }

    // An empty back stack means the tab shown by onCreate, which is not pushed, so home is
    // returned. Otherwise the top entry's name is parsed. For example, an entry named "3" gives 3.
    fun getCurrentTabId(): Int {
        return if (fragmentManager.backStackEntryCount < 1) {
            FooterTabs.shared.ids.home
        } else {
            val bss = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            bss.name.toString().toInt()
        }
    }

    // Called by HomeBackStackListener for the toolbar title.
    fun getViewById(id: Int): View? {
        return findViewById(id)
    }

    // Set by the first Back press on the home tab and cleared again 3000 ms later.
    private var backPressedOnce = false
    override fun onBackPressed() {
        // On any tab other than home, Back simulates a tap on the home tab instead of popping the
        // stack.
        if (currentFragment !is HomeFragmentKt) {
            findViewById<View>(R.id.rl_home).performClick()
        } else {
            // finish rather than super: super would pop the tab back stack instead of exiting.
            if (backPressedOnce) {
                finish()
            } else {
                backPressedOnce = true
                DialogHelper.showToast(applicationContext, getString(R.string.press_again_to_exit))
                Handler().postDelayed({ backPressedOnce = false }, 3000)
            }
        }
    }

    // Order matters here. The layout must be set before views are looked up, and the home fragment
    // is committed before the footer index and the requests that may update it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE makes the window's content count as secure, which blocks screenshots of it
        // and hides it on non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_home)
        activity = this
        val rl_home = findViewById<RelativeLayout>(R.id.rl_home)
        rl_home.setOnClickListener(this)
        val rl_likes = findViewById<RelativeLayout>(R.id.rl_likes)
        rl_likes.setOnClickListener(this)
        val rl_visitors = findViewById<RelativeLayout>(R.id.rl_visitors)
        rl_visitors.setOnClickListener(this)
        val rl_communication = findViewById<RelativeLayout>(R.id.rl_communication)
        rl_communication.setOnClickListener(this)
        val rl_profile = findViewById<RelativeLayout>(R.id.rl_profile)
        rl_profile.setOnClickListener(this)
        tv_get_power_up.setOnClickListener(this)
        fa_power_up.setOnClickListener(this)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The listener is told about every back stack change, including each push from showTab.
        fragmentManager.addOnBackStackChangedListener(HomeBackStackListener(this))

        CommonPreferences.getString("is_all_contact_sent").equals("1")
        // The initial home fragment is added without a back stack entry, so getCurrentTabId
        // reports home while the stack is empty.
        val transaction = fragmentManager.beginTransaction()
        if (homeFragment == null) {
            homeFragment = HomeFragmentKt()
        }
        transaction.replace(R.id.framelayout_home, homeFragment!!)
        transaction.commit()
        currentFragment = homeFragment
        supportActionBar!!.title = getString(R.string.app_name)
        toolbar!!.visibility = View.GONE
        linearLayout_footer_home.setSelectedIndex(2)
        try {
            // The token is registered only when both the stored token and the IP address from the
            // start's lookup are non-empty and the launching intent sets is_save_device_token to
            // true. Any exception here is dropped.
            if (CommonPreferences.getString("device_token") != null && CommonPreferences.getString(
                    "device_token"
                ) != "" && We2App.ipAddress != null && We2App.ipAddress != ""
            ) {
                if (intent.hasExtra("is_save_device_token") && intent.getBooleanExtra(
                        "is_save_device_token",
                        false
                    )
                ) {
                    saveDeviceToken()
                }
            }
        } catch (e: Exception) {
        }

        // Notification routing waits one second after creation and then performs footer clicks
        // through handleNotificationIntent.
        Handler().postDelayed({
            handleNotificationIntent(
                this
            )
        }, 1000)
        // Badge counts, request code 145, answered in onSuccess.
        val requestBuilder = RequestBuilder(this, this)
        val reqConfig = RequestConfig()
        reqConfig.code = 145
        reqConfig.method = 2
        reqConfig.url = "get_bottom_tab_badge_count"
        requestBuilder.config = reqConfig
        requestBuilder.executeInBackground()
        // Premium status, request code 160, answered in onSuccess.
        val premiumRequestBuilder = RequestBuilder(this, this)
        val premiumReqConfig = RequestConfig()
        premiumReqConfig.code = 160
        premiumReqConfig.method = 2
        premiumReqConfig.url = "get_is_premium"
        premiumRequestBuilder.config = premiumReqConfig
        premiumRequestBuilder.executeInBackground()
        // A null, empty or whitespace-only about_me in the stored user data triggers the profile
        // prompt after one second.
        if (CommonPreferences.getUserData().about_me == null || CommonPreferences.getUserData().about_me
                .toString().trim().isEmpty()
        ) {
            Handler().postDelayed(
                { promptCompleteProfile() }, 1000
            )
        }
    }

    // For any request code, ContactsSaver is constructed when the API level is below 23 or
    // READ_CONTACTS is granted. Otherwise nothing happens beyond the superclass call.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (!(Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            ContactsSaver(this)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    // One shared listener that only dismisses the dialog that was clicked. The profile prompt's
    // Cancel button uses it.
    object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }

    // it is used to show profile completion prompt in dating
    fun promptCompleteProfile() {
        // The prompt has no title and can't be dismissed by Back or an outside touch, so the user
        // must pick one of the two buttons.
        val mAlertDialog = AlertDialog.Builder(this)
        mAlertDialog.setMessage("Please Complete your profile for better response, reply and matches")
        mAlertDialog.setPositiveButton("Complete your profile") { dialog, id ->
            dialog.dismiss()
            DialogHelper.openBasicInfoFill(
                this, false
            )
        }
        mAlertDialog.setNegativeButton(
            "Cancel",
            DismissOnClickListener
        )
        val alert = mAlertDialog.create()
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alert.setCanceledOnTouchOutside(false)
        alert.setCancelable(false)
        alert.show()
    }

    // Runs on every resume. It hides the keyboard (ignoring failures), cancels notifications two
    // seconds later and posts save_online_time as code 175, whose reply onSuccess ignores.
    override fun onResume() {
        super.onResume()
        try {
            DialogHelper.hideKeyboard(this)
        } catch (e: Exception) {
        }
        Handler().postDelayed(
            { DialogHelper.cancelNotifications(this) }, 2000
        )
        val contactSaver = RequestBuilder(this, this)
        val contactSaverConfig = RequestConfig()
        contactSaverConfig.code = 175
        contactSaverConfig.method = 2
        contactSaverConfig.url = "save_online_time"
        contactSaver.config = contactSaverConfig
        contactSaver.executeInBackground()
    }

    // Results go to the profile or home fragment when one of them is current. Only otherwise is
    // the billing processor given the result. When it reports the result as unhandled, the error
    // is logged and the superclass is called again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DataManager.getInstance()
        val session = DataManager.billingProcessor
        if (currentFragment is ProfileFragmentKt) {
            (currentFragment as ProfileFragmentKt).onActivityResult(requestCode, resultCode, data)
        } else if(currentFragment is HomeFragmentKt) {
            (currentFragment as HomeFragmentKt?)!!.onActivityResult(requestCode, resultCode, data)
        } else if (session != null && !session.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    // Every footer tap funnels into switchTab with the matching tab id. Both power-up views open
    // the same premium prompt.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_home -> {
                switchTab(FooterTabs.shared.ids.home)
            }
            R.id.rl_likes -> {
                switchTab(FooterTabs.shared.ids.likes)
            }
            R.id.rl_visitors -> {
                switchTab(FooterTabs.shared.ids.visitors)
            }
            R.id.rl_communication -> {
                switchTab(FooterTabs.shared.ids.messages)
            }
            R.id.rl_profile -> {
                switchTab(FooterTabs.shared.ids.profile)
            }
            R.id.tv_get_power_up -> {
                DialogHelper.showPremiumPrompt(activity!!)
            }
            R.id.fa_power_up -> {
                DialogHelper.showPremiumPrompt(activity!!)
            }
        }
    }

    // Registers the stored device token and the IP address from We2App as device_type "1" under
    // request code 119. onSuccess has no branch for that code.
    private fun saveDeviceToken() {
        val deviceTokenSaver = RequestBuilder(this, this)
        val deviceTokenSaverConfig = RequestConfig()
        deviceTokenSaverConfig.code = 119
        deviceTokenSaverConfig.method = 2
        deviceTokenSaver.addParam(
            "device_token",
            "" + CommonPreferences.getString("device_token")
        )
        deviceTokenSaver.addParam("ip_address", "" + We2App.ipAddress)
        deviceTokenSaver.addParam("device_type", "1")
        deviceTokenSaver.addParam("registration_status", "1")
        deviceTokenSaverConfig.url = "save_user_device_token"
        deviceTokenSaver.config = deviceTokenSaverConfig
        deviceTokenSaver.executeInBackground()
    }

    // Shows a custom premium-required dialog that can't be cancelled by Back or an outside touch.
    // Done opens the premium plans at index 0, Free opens app sharing and the close icon only
    // dismisses it. Each button dismisses the dialog after its action.
    fun showPremiumRequiredDialog(message: String) {
        val builder = AlertDialog.Builder(
            activity!!, R.style.CustomAlertDialog
        )
        val inflater = LayoutInflater.from(activity!!)
        val dialogView = inflater.inflate(R.layout.layout_premium_required_dialog, null)
        builder.setView(dialogView)

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)

        val btnDone = dialogView.findViewById<Button>(R.id.btn_done)
        val btnFree = dialogView.findViewById<Button>(R.id.btn_free)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tv_message)
        tvMessage.text = message
        val closeIcon = dialogView.findViewById<FontAwesomeTextView>(R.id.fa_close_dialog)

        btnDone.setOnClickListener {
            DialogHelper.showPremiumPlans(activity, 0)
            alertDialog.dismiss()
        }

        btnFree.setOnClickListener {
            DialogHelper.openShareApp(activity)
            alertDialog.dismiss()
        }

        closeIcon.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    companion object {
        @JvmStatic
        fun getCurrentTabIdStatic(activity: HomeActivity): Int {
            return activity.getCurrentTabId()
        }

        // Opens the tab that matches the type of the notification the activity was started from
        fun handleNotificationIntent(activity: HomeActivity) {
            // Acts only when the extra "from" equals "notification" and a "type" extra exists.
            // Type 1 opens messages, 3 opens likes, 4 opens likes after launching
            // MutualDialogActivity, and 2 or 9 open visitors. Other types do nothing.
            val intent = activity.intent
            if (intent.hasExtra("from") && intent.getStringExtra("from") == "notification") {
                if (intent.hasExtra("type")) {
                    if (intent.getStringExtra("type").toInt() == 1) {
                        activity.findViewById<View>(R.id.rl_communication).performClick()
                    } else if (intent.getStringExtra("type").toInt() == 3) {
                        activity.findViewById<View>(R.id.rl_likes).performClick()
                    } else if (intent.getStringExtra("type").toInt() == 4) {
                        try {
                            // For type 4, the mutual_match_json extra is passed on under the key
                            // mutual_match_json_string. Exceptions from starting the activity are
                            // dropped, and the likes tab opens either way.
                            if (activity.getIntent().getStringExtra("mutual_match_json") != null) {
                                val mutualIntent =
                                    Intent(activity.activity, MutualDialogActivity::class.java)
                                mutualIntent.putExtra(
                                    "mutual_match_json_string",
                                    activity.getIntent().getStringExtra("mutual_match_json")
                                )
                                activity.startActivity(mutualIntent)
                            }
                        } catch (e: Exception) {
                        }

                        activity.findViewById<View>(R.id.rl_likes).performClick()
                    } else if (intent.getStringExtra("type").toInt() == 2) {
                        activity.findViewById<View>(R.id.rl_visitors).performClick()
                    } else if (intent.getStringExtra("type").toInt() == 9) {
                        activity.findViewById<View>(R.id.rl_visitors).performClick()
                    }
                }
            }
        }
    }
}
