/*
 * Runs a one-to-one chat screen with one partner, whose Person arrives in the launching intent. It
 * loads messages from the server page by page, adds sent and broadcast-delivered messages to one
 * shared list, and keeps that list in the adapter and in a per-partner cache in DataManager. Every
 * network call goes through RequestBuilder with a numeric code, and onSuccess or onError switches
 * on that code, so each request and its handler must share the same number. It also uploads chat
 * photos from the image picker, gates some actions on app-wide flags set by the premium-status
 * response, and drives a record-and-play audio dialog whose views are only bound once that dialog
 * is shown.
 */
package com.galbeto.we2.activities

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.custom_views.FontAwesomeTextView
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.ChatMessageListResponse
import com.galbeto.we2.model_classes.api_response_model_classes.GetIsLoadMoreResponse
import com.galbeto.we2.model_classes.api_response_model_classes.IsPremiumApiResponse
import com.galbeto.we2.model_classes.api_response_model_classes.PicUploadResponse
import com.galbeto.we2.model_classes.api_response_model_classes.SentChatMessageResponse
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import app.adapters.ChatMessageAdapter
import app.listeners.FailureCallback
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.common.CommonPreferences
import app.ui.ApiResponseListener
import app.ui.AppConstants
import app.ui.DataManager
import app.ui.DialogHelper
import app.ui.FeatureFlags
import app.ui.IntentKeys
import kotlinx.android.synthetic.main.activity_chat_user.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * Is its own click, focus, recorder-info and network-response listener, so every request made here
 * reports back to onSuccess, onError or onNoConnectionMessage below.
 */
class ChatUserActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener, MediaRecorder.OnInfoListener, ResponseCallback, ApiResponseListener {


    /**
     * Any focus change on the message box scrolls to the last message, so the newest entry stays
     * in view when the keyboard opens or closes; nothing happens while the list is empty.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (recyclerview_chatuser != null) {
            if (messages.size > 0) recyclerview_chatuser.smoothScrollToPosition(messages.size - 1)
        }

    }

    /**
     * Set in onCreate: true when no cached messages exist for this partner, which makes the first
     * page load use execute instead of executeInBackground.
     */
    var isInitialLoad = false
    internal var recordedFile: File? = null
    /**
     * Path of the latest recording, written by startRecording and read by startPlayback and the
     * record dialog; empty until the first recording starts.
     */
    internal lateinit var audioFilePath: String
    private var messageText: String? = null
    /**
     * Fires the automatic stop of a recording after recordDelayMillis; cancelled by the stop
     * button and when the record dialog is dismissed.
     */
    internal var recordTimer: Timer? = null
    internal var mediaPlayer: MediaPlayer? = null
    private var recorder: MediaRecorder? = null
    internal var isPlaying = false
    /**
     * Longest a recording runs before the timer in the record dialog stops it, in milliseconds
     * (20000 is 20 seconds).
     */
    private var recordDelayMillis: Int = 20000
    private var activity: Activity? = null
    private lateinit var recorderLayout: LinearLayout
    /**
     * Ordered list of chat entries: a first page is appended, older pages are put in front, and
     * new messages go on the end. The same list is handed to the adapter and stored in the cache
     * after each change.
     */
    lateinit var messages: ArrayList<SentChatMessageResponse.DataBean>
    internal var cancelSaveLayout: LinearLayout? = null
    /**
     * The chronometer, seekBar, playImage and other dialog views stay null until showRecordDialog
     * binds them, so the recording and playback methods need that dialog to have been shown first.
     */
    private var chronometer: Chronometer? = null
    private var recordImage: ImageView? = null
    private var stopImage: ImageView? = null
    private var playImage: ImageView? = null
    private var seekBar: SeekBar? = null
    internal var parentLayout: LinearLayout? = null
    var otherPerson: Person? = null
    lateinit var chatAdapter: ChatMessageAdapter
    /**
     * Public access token of the chat partner, taken from otherPerson in onCreate; sent with most
     * requests and used as the cache key.
     */
    private var chatUserToken: String? = ""
    /**
     * Wraps updateProgress so the same object can be posted to handler again and again, and
     * removed with it.
     */
    private var progressRunnable: (() -> Unit)? = {
        updateProgress()
    }
    /**
     * Handler for the seek bar progress loop; onDestroy and startPlayback clear everything posted
     * through it.
     */
    private val handler = Handler()
    /**
     * Saved playback position in milliseconds, shared by the seek bar, startPlayback and the
     * completion listener.
     */
    private var seekPosition: Int? = 0
    private var placeholderImageRes = 0
    var selectedImageFile: File? = null
    /**
     * 1 for a camera photo, 2 for a gallery photo; written into the image message text after the
     * upload succeeds.
     */
    var photoSource = 0
    /**
     * Counts successful message-page responses; the first one is treated as the initial page and
     * appended, later ones as older pages and put in front.
     */
    var pageLoadCount = 0
    /**
     * Sent as total_count with load-more requests; starts at 50 and is replaced by the total_count
     * of the is-load-more response.
     */
    var totalCount = 50
    /**
     * Page index sent with each message load; starts at 1 and goes up by one on each load-more
     * tap.
     */
    var pageNumber = 1
    var pendingObject: Any? = null

    /**
     * Runs before onCreate, so the list and strings are never null when callbacks first read them.
     */
    init {
        messages = arrayListOf()
        activity = this@ChatUserActivity
        audioFilePath = ""
        recordDelayMillis = 20000
        messageText = ""
    }

    /**
     * Receives "new_chat_message" broadcasts registered in onCreate and adds the carried message
     * to this chat when it came from the open partner.
     */
    private val audioReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only type 1 is handled; a missing extra reads as 0 and is ignored.
            val notificationType = intent.getIntExtra("notification_type", 0)
            if (notificationType == 1) {
                try {
                    if (intent.hasExtra("message_json")) {
                        val json = intent.getStringExtra("message_json")
                        val dataMessage = Gson().fromJson(
                            json, SentChatMessageResponse.DataBean::class.java
                        )
                        // Messages from any other sender are dropped here, so a broadcast for
                        // another conversation never enters this list. Parse errors are swallowed
                        // by the catch below.
                        if (dataMessage.sender_public_access_token == getPublicAccessToken()) {
                            addMessageToList(dataMessage)
                            scrollToBottom()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Error handler paired with the request codes: 135 is a failed send, 136 a failed message-page
     * load; other codes are ignored.
     */
    override fun onError(response: String?, message: String?, requestConfig: RequestConfig?) {
        when (requestConfig!!.code) {
            // A message containing "premium" opens the upgrade dialog instead of a toast; a null
            // message throws inside the try and is only printed.
            135 -> {
                try {
                    if (message?.contains("premium")!!) {
                        showPremiumDialog(message)
                    } else {
                        DialogHelper.showToast(applicationContext, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Hides the loading spinner and shows the empty-chat view when nothing is loaded.
            136 -> {
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar_chat)
                if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                    progressBar.visibility = View.GONE
                }
                try {
                    if (messages.size == 0) {
                        findViewById<LinearLayout>(R.id.ll_center).visibility = View.VISIBLE
                    }
                    // The jump-to-bottom arrow appears only once more than 10 messages are held;
                    // if it is already showing, the load-more link is hidden instead.
                    if (rl_arrow_bottom.visibility == View.GONE) {
                        if (messages.size > 10) rl_arrow_bottom.visibility = View.VISIBLE
                    } else {
                        tv_load_more_messages.visibility = View.GONE
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Requests one page of messages for the partner with code 136. Type "1" is the first load from
     * onCreate; type "2" is a load-more that also sends totalCount and shows the spinner. Nothing
     * is sent when no partner was passed in.
     */
    fun loadMessages(type: String) {
        if (otherPerson == null) return
        val requestBuilder = RequestBuilder(activity, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 136
        requestConfig.method = 2
        // Only load-more requests carry total_count, using the value saved from the last
        // is-load-more response.
        if (type == "2") {
            requestBuilder.addParam("total_count", totalCount.toString())
        }
        requestBuilder.addParam("page", pageNumber.toString())
        try {
            // Sends the message_id at index 0 when the list is not empty, otherwise 0; any
            // exception while reading it also falls back to 0.
            if (messages.size > 0 && messages[messages.size - 1] != null) requestBuilder.addParam(
                "last_message_id",
                messages[0].message_id.toString()
            )
            else requestBuilder.addParam("last_message_id", 0.toString())
        } catch (e: Exception) {
            requestBuilder.addParam("last_message_id", 0.toString())
        }
        requestBuilder.addParam("type", type)
        requestConfig.url = "get_chat_message"
        requestBuilder.addParam("public_access_token", otherPerson!!.public_access_token)
        requestBuilder.config = requestConfig
        // First load: execute when nothing was cached for this partner, executeInBackground when a
        // cached list is already on screen.
        if (type == "1") {
            if (isInitialLoad) {
                requestBuilder.execute()
            } else {
                requestBuilder.executeInBackground()
            }
        } else {
            val progressBar = findViewById<ProgressBar>(R.id.progress_bar_chat)
            if (progressBar != null && progressBar.visibility == View.GONE) {
                progressBar.visibility = View.VISIBLE
            }
            requestBuilder.executeInBackground()
        }
    }

    /**
     * Waits one second and then scrolls to the last item, reading the list size only when the
     * delay ends.
     */
    fun scrollToBottom() {
        Handler().postDelayed({
            if (messages.size > 0) recyclerview_chatuser?.smoothScrollToPosition(messages.size - 1)
        }, 1000)
    }

    /**
     * Get PlayImage
     *
     * @return playImage
     */
    fun getPlayImage(): ImageView? {
        return playImage
    }

    /**
     * Get SeekBar
     *
     * @return seekBar
     */
    fun getSeekBar(): SeekBar? {
        return seekBar
    }

    /**
     * Get Chronometer
     *
     * @return chronometer
     */
    fun getChronometer(): Chronometer? {
        return chronometer
    }

    /**
     * Asks the server for premium and image-permission flags with code 160; onSuccess copies the
     * answer into app-wide flags that gate photo sending, the spam check and the is_premium send
     * parameter.
     */
    fun fetchPremiumStatus() {
        val requestBuilder: RequestBuilder = RequestBuilder(this, this)
        val requestConfig: RequestConfig = RequestConfig()
        requestConfig.code = 160
        requestConfig.method = 2
        requestConfig.url = "get_is_premium"
        requestBuilder.config = requestConfig
        requestBuilder.addParam("public_access_token", chatUserToken)
        requestBuilder.executeInBackground()
    }

    /**
     * Get Previous SeekBar Position
     *
     * @return seekPosition
     */
    fun getSeekPosition(): Int? {
        return seekPosition
    }

    /**
     * Get CancelSaveLayout
     *
     * @return cancelSaveLayout
     */
    fun getCancelSaveLayout(): LinearLayout? {
        return cancelSaveLayout
    }

    /**
     * Get MediaPlayer
     *
     * @return mediaPlayer
     */
    fun getMediaPlayer(): MediaPlayer? {
        return mediaPlayer
    }

    /**
     * Returns the partner token; the broadcast receiver compares it with each incoming sender
     * token.
     */
    fun getPublicAccessToken(): String? {
        return chatUserToken
    }

    /**
     * Get ParentLayout
     *
     * @return parentLayout
     */
    fun getParentLayout(): LinearLayout? {
        return parentLayout
    }

    /**
     * Get RecordTimer
     *
     * @return recordTimer
     */
    fun getRecordTimer(): Timer? {
        return recordTimer
    }

    /**
     * The billing processor gets each result first; camera and gallery results then either upload
     * the picked file or open the upgrade dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bp = DataManager.billingProcessor
        if (bp != null && !bp.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp")
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Both checks must pass: a non-OK result, such as a cancelled picker, does nothing.
        if (resultCode == Activity.RESULT_OK) if (requestCode == AppConstants.REQUEST_CAMERA) {
            selectedImageFile = ImagePicker.getFile(data)
            photoSource = 1
            // Unless isLoggedIn or isDebugMode is set, any user whose stored gender is not "2"
            // gets the upgrade dialog and the photo is not uploaded.
            if (!We2App.isLoggedIn && !We2App.isDebugMode) if (CommonPreferences.getUserData().gender != "2") {
                showPremiumDialog(getString(R.string.you_need_premium_account_to_send_the_photo))
                return
            }
            saveChatPhoto(1)
        } else if (requestCode == AppConstants.REQUEST_GALLERY) {
            selectedImageFile = ImagePicker.getFile(data)
            photoSource = 2
            if (!We2App.isLoggedIn && !We2App.isDebugMode) if (CommonPreferences.getUserData().gender != "2") {
                showPremiumDialog(getString(R.string.you_need_premium_account_to_send_the_photo))
                return
            }
            saveChatPhoto(2)
        }
    }

    /**
     * Hides the keyboard before leaving so it does not stay open over the previous screen.
     */
    override fun onBackPressed() {
        DialogHelper.hideKeyboard(this@ChatUserActivity)
        super.onBackPressed()
    }

    /**
     * Handles the taps wired in onCreate plus the load-more link, which onSuccess wires when more
     * pages exist.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            // Attachments need a non-empty profile picture that is not marked "image_removed";
            // otherwise an explanation dialog is shown and the sheet never opens.
            R.id.iv_attachment -> if (CommonPreferences.getUserData().profile_pic == null || CommonPreferences.getUserData().profile_pic.length == 0 || CommonPreferences.getUserData().profile_pic.contains(
                    "image_removed"
                )
            ) {
                DialogHelper.showHtmlOkDialog(
                    this,
                    getString(R.string.please_upload_your_profile_pic_before_message),
                    null
                )
            } else {
                if (DialogHelper.checkStoragePermissions(activity)) {
                    DialogHelper.showAttachmentOptions(this)
                }
            }
            R.id.layout_name_age -> {
                // Refreshes the premium flags before the partner's profile opens.
                fetchPremiumStatus()
                DialogHelper.openOtherUserProfile(activity, otherPerson)
            }
            R.id.iv_icon_back -> {
                onBackPressed()
            }
            R.id.iv_icon_user -> {
                DialogHelper.openOtherUserProfile(activity, otherPerson)
            }
            R.id.iv_sendchat -> {
                if (!CommonPreferences.isNetworkAvailable(this)) {
                    CommonPreferences.showToast(this, "Please check your internet connection.")
                    return
                }
                // Messages longer than 1500 characters are refused and focus stays on the text box
                // so it can be shortened.
                if (et_message.length() > 1500) {
                    DialogHelper.showToast(
                        applicationContext,
                        getString(R.string.your_enter_message_less_than_1500_charaters)
                    )
                    et_message.requestFocus()
                    return
                }

                // The same profile-picture rule as for attachments also applies to text messages.
                if (CommonPreferences.getUserData().profile_pic == null || CommonPreferences.getUserData().profile_pic.length == 0 || CommonPreferences.getUserData().profile_pic.contains(
                        "image_removed"
                    )
                ) {
                    DialogHelper.showHtmlOkDialog(
                        this,
                        getString(R.string.please_upload_your_profile_pic_before_message),
                        null
                    )
                    return
                } else if (et_message.text != null && et_message.text.trim().isNotEmpty()) {
                    // With the feature flag on, the counter may report a multiple of 1000; on that
                    // tap the typed text is not sent. With the flag off, every non-blank message
                    // goes to sendTypedMessage.
                    val rotate = if (FeatureFlags.enableSecond) rotateAdCounter() else false
                    if (!rotate) {
                        if (!sendTypedMessage()) return
                    }
                } else DialogHelper.showToast(activity, "Please enter message to send")
                // Keeps the keyboard on the text box after every send attempt, including a
                // rejected one.
                et_message.requestFocus()
            }
            R.id.rl_arrow_bottom -> {
                if (recyclerview_chatuser != null) {
                    if (messages.size > 0) recyclerview_chatuser.smoothScrollToPosition(messages.size - 1)
                }
            }
            R.id.tv_load_more_messages -> {
                // When the flag is on and an ad is due, openPhotoOption gets 7, which matches none
                // of its branches.
                if (FeatureFlags.enableSecond && CommonPreferences.shouldShowAd())
                    openPhotoOption(7)
                // The link stays disabled for three seconds so repeated taps cannot fire several
                // page loads at once.
                tv_load_more_messages.isEnabled = false
                Handler().postDelayed(
                    { tv_load_more_messages.isEnabled = true }, 3000
                )
                // The next page number is used by loadMessages and by the 136 handler, which only
                // asks about more pages while pageNumber is 1.
                pageNumber++
                loadMessages("2")
            }
            else -> {
            }
        }
    }

    /**
     * Sets up the screen, reads the partner from the intent, fills the header, shows any cached
     * messages, starts the premium and message requests, and registers the message receiver. The
     * partner is needed: the adapter setup reads otherPerson with !!.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_SECURE blocks screenshots and hides the chat from screen recording and the
        // recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_chat_user)
        iv_icon_back.setOnClickListener(this)
        iv_attachment.setOnClickListener(this)
        iv_sendchat.setOnClickListener(this)
        iv_icon_user.setOnClickListener(this)
        rl_arrow_bottom.setOnClickListener(this)
        layout_name_age.setOnClickListener(this)
        et_message.onFocusChangeListener = this
        setSupportActionBar(toolbar)
        // The partner is read from the intent's serializable extra; without it otherPerson and
        // chatUserToken keep their defaults.
        if (intent.getSerializableExtra(IntentKeys.getOtherUserProfileKey()) != null) {
            this@ChatUserActivity.otherPerson =
                intent.getSerializableExtra(IntentKeys.getOtherUserProfileKey()) as Person
            if (this.otherPerson != null) {
                this@ChatUserActivity.chatUserToken = this.otherPerson!!.public_access_token
            }
        }
        if (this.otherPerson != null) {
            tv_name.text = this.otherPerson!!.name
            // Age and city are joined only when both are present, for example "24" and "Paris"
            // give "24, Paris"; with one of them that one alone is shown, with neither the text is
            // left untouched.
            val hasAge = this.otherPerson!!.age != null && this.otherPerson!!.age.length != 0
            val hasCity = this.otherPerson!!.city != null && this.otherPerson!!.city.length != 0
            if (hasAge && hasCity) {
                tv_age_place.text = this.otherPerson!!.age + ", " + this.otherPerson!!.city
            } else if (hasCity) {
                tv_age_place.text = this.otherPerson!!.city
            } else if (hasAge) {
                tv_age_place.text = this.otherPerson!!.age
            }

            // Gender "1" or "male" in any case gets the male placeholder; any other value gets the
            // female one.
            placeholderImageRes = if (otherPerson!!.gender == "1") {
                R.drawable.male_image_small
            } else if (otherPerson!!.gender.equals(
                    "male",
                    true
                )
            ) R.drawable.male_image_small else R.drawable.female_image_small
            iv_icon_user.setImageResource(placeholderImageRes)

            // Picture type "0" uses profile_pic_url as a full URL; any other type puts
            // POST_IMAGES_FOLDER in front of it.
            val imageUrl: String = if (otherPerson!!.profile_pic_type == "0") {
                otherPerson!!.profile_pic_url
            } else {
                AppConstants.POST_IMAGES_FOLDER + otherPerson!!
                    .profile_pic_url.toString()
            }
            // Picasso loads the picture only when a URL exists, keeping the placeholder while it
            // loads or fails; load errors are ignored.
            if (otherPerson!!.profile_pic_url != null && otherPerson!!.profile_pic_url.length != 0) {
                try {
                    val load: RequestCreator = Picasso.get().load(imageUrl)
                    load.placeholder(placeholderImageRes)
                    load.into(iv_icon_user, FailureCallback())
                } catch (ignore: Exception) {
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(this, 1, false)
        // The adapter gets the partner picture URL built by the same rule as the header icon.
        val adapterImageUrl: String = if (otherPerson!!.profile_pic_type == "0") {
            otherPerson!!.profile_pic_url
        } else {
            AppConstants.POST_IMAGES_FOLDER + otherPerson!!.profile_pic_url.toString()
        }
        chatAdapter = ChatMessageAdapter(
            activity!!,
            adapterImageUrl
        )

        recyclerview_chatuser.layoutManager = linearLayoutManager
        recyclerview_chatuser.adapter = chatAdapter
        fetchPremiumStatus()
        // A cached list for this partner is shown at once and marks the load as not initial;
        // messages itself stays empty until the first page response arrives.
        if (DataManager.getInstance().chatMessageCache[chatUserToken] != null) {
            if (DataManager.getInstance().chatMessageCache.size != 0) {
                isInitialLoad = false
                chatAdapter.messages = DataManager.getInstance().chatMessageCache[chatUserToken]
                chatAdapter.notifyDataSetChanged()

            } else isInitialLoad = true
        } else isInitialLoad = true
        // Always loads the first page, even when a cached list is on screen.
        loadMessages("1")
        val intentFilter = IntentFilter("new_chat_message")
        // Not exported: the app's own broadcast (MyFirebaseMessagingService) still reaches it. From
        // API 33 on the flag is required for an app targeting 34; below it, the sender must hold the
        // app's signature permission.
        if (Build.VERSION.SDK_INT >= 33) {
            activity!!.registerReceiver(audioReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity!!.registerReceiver(audioReceiver, intentFilter, "$packageName.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
        // Sets three app-wide flags true whenever this screen opens; the 135 success handler sets
        // the same three.
        We2App.isTermsAccepted = true
        We2App.isLocationEnabled = true
        We2App.isNotificationsEnabled = true
        if (activity == null) return
        // Scrolls to the newest message after one second.
        Handler().postDelayed({
            if (messages.size > 0) recyclerview_chatuser?.smoothScrollToPosition(messages.size - 1)
        }, 1000)

    }

    /**
     * When the recorder reports its maximum duration, it is stopped here; the record timer and
     * stop button stop it in the normal flow.
     */
    override fun onInfo(mr: MediaRecorder, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Log.v("Audio record", "Maximum Duration Reached")
            mr.stop()

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_chat_user, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Block opens a confirmation dialog that later calls onUserBlocked; report passes the partner
     * token, which must not be null.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                DialogHelper.hideKeyboard(this@ChatUserActivity)
                finish()
            }
            R.id.action_block -> {
                DialogHelper.showDeleteAccountDialog(this, AppConstants.ID_BLOCK_OTHER_USER)
            }
            R.id.action_report -> {
                OtherUserProfileActivity.showReportDialog(this, chatUserToken!!, this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Hides the keyboard whenever the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        DialogHelper.hideKeyboard(this@ChatUserActivity)
    }

    /**
     * Pairs with the registration in onCreate, so messages keep arriving while the partner's
     * profile is open on top of the chat.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the seek bar progress loop and anything else posted through handler; delays posted
        // through new Handler instances are not affected.
        handler.removeCallbacksAndMessages(null)
        try {
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // ignored.
            activity!!.unregisterReceiver(audioReceiver)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Asks with code 137 whether older messages exist; the answer shows or hides the load-more
     * link and updates totalCount.
     */
    fun requestLoadMore() {
        val requestBuilder = RequestBuilder(activity, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 137
        requestConfig.method = 2
        requestConfig.url = "is_load_more_chat_message"
        requestBuilder.config = requestConfig
        requestBuilder.addParam("public_access_token", otherPerson!!.public_access_token)
        requestBuilder.executeInBackground()
    }

    /**
     * Sends the block request with code 150, operation_type "1" and the partner token.
     */
    fun blockUser() {
        val requestBuilder = RequestBuilder(activity, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 150
        requestConfig.method = 2
        requestBuilder.addParam("public_access_token", chatUserToken)
        requestBuilder.addParam("operation_type", "" + 1.toString())
        requestConfig.url = "block_other_user"
        requestBuilder.config = requestConfig
        requestBuilder.execute()
    }

    /**
     * Called by the block confirm dialog (DialogHelper.showDeleteAccountDialog, 304).
     */
    fun onUserBlocked() {
        blockUser()
    }

    /**
     * Called by DialogHelper before the partner's profile opens, as the other screens clear their
     * tab preference there.
     */
    fun onLeaveChat() {
        CommonPreferences.countProfileAdChance()
    }

    /**
     * Moves the seek bar along with the playback and schedules the next update
     */
    fun updateProgress() {
        // Each pass copies the player's position in milliseconds into the seek bar and
        // seekPosition, then posts itself again 100 ms later. The loop runs until handler is
        // cleared, even when no player exists.
        if (mediaPlayer != null) {
            val currentPosition = mediaPlayer!!.currentPosition
            seekBar!!.progress = currentPosition
            seekPosition = currentPosition
        }
        handler.postDelayed(progressRunnable, 100)
    }

    /**
     * Success handler for every request code sent from this screen; unknown codes are ignored.
     */
    override fun onSuccess(json: String?, message: String?, requestConfig: RequestConfig?) {
        when (requestConfig!!.code) {
            160 -> {
                val isPremium = Gson().fromJson(
                    json,
                    IsPremiumApiResponse::class.java
                )
                // The server's is_premium value sets isLoggedIn, which here decides the spam
                // check, the is_premium send parameter and the photo gate.
                We2App.isLoggedIn = isPremium.is_premium == 1
                We2App.isPremium = isPremium.is_true_list == 1
                We2App.isDebugMode = isPremium.isIs_chat_image_send
                We2App.isFirstLaunch = isPremium.isIs_chat_image_view
            }
            172 -> {
                val imageUploadResponse = Gson().fromJson(
                    json,
                    PicUploadResponse::class.java
                )
                if (imageUploadResponse.chat_image_url != null && imageUploadResponse.chat_image_url.length != 0) {
                    // A finished photo upload becomes a chat message whose text is
                    // CHAT_IMAGE_PREFIX, the photo source, the user id and the returned image
                    // name, joined by "/". For example, source 2, user 17 and image "a.jpg" give
                    // PREFIX + "2/17/a.jpg".
                    messageText =
                        AppConstants.CHAT_IMAGE_PREFIX + photoSource + "/" + CommonPreferences.getUserData().user_id + "/" + imageUploadResponse.chat_image_url
                    sendMessage()
                    // After the image message is sent, the image is reported with operation type
                    // 2; that response, code 173, refreshes the two image flags.
                    viewChatImage(imageUploadResponse.chat_image_url, 2)
                }
            }
            151 -> DialogHelper.showToast(applicationContext, message)
            173 -> {
                val isPremium = Gson().fromJson(
                    json,
                    IsPremiumApiResponse::class.java
                )
                We2App.isDebugMode = isPremium.isIs_chat_image_send
                We2App.isFirstLaunch = isPremium.isIs_chat_image_view
            }
            // A send came back: any message_id of 0 with text means the server did not store it.
            // Text containing "premium" opens the upgrade dialog, and other text is shown as HTML.
            // The entry added locally in sendMessage is not removed here.
            135 -> {
                try {
                    We2App.isTermsAccepted = true
                    We2App.isLocationEnabled = true
                    We2App.isNotificationsEnabled = true
                } catch (ignore: Exception) {
                }
                try {
                    val sentChatMessageResponse = Gson().fromJson(
                        json,
                        SentChatMessageResponse::class.java
                    )
                    if (sentChatMessageResponse.data != null) {
                        if (sentChatMessageResponse.data.message_id == 0 && sentChatMessageResponse.data.message_text != null && sentChatMessageResponse.data.message_text.contains(
                                "premium"
                            )
                        ) {
                            showPremiumDialog(sentChatMessageResponse.data.message_text)
                        } else if (sentChatMessageResponse.data.message_id == 0 && sentChatMessageResponse.data.message_text != null) {
                            DialogHelper.showHtmlDialog(
                                this,
                                sentChatMessageResponse.data.message_text,
                                null
                            )
                        }
                    }
                } catch (ignore: Exception) {
                }
                // After any send response the empty-chat view is hidden and, past 10 messages, the
                // bottom arrow appears.
                findViewById<LinearLayout>(R.id.ll_center).visibility = View.GONE
                if (rl_arrow_bottom.visibility == View.GONE) {
                    if (messages.size > 10) rl_arrow_bottom.visibility = View.VISIBLE
                }
            }
            136 -> {
                try {
                    val progressBar = findViewById<ProgressBar>(R.id.progress_bar_chat)
                    if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                        progressBar.visibility = View.GONE
                    }
                    // Counts responses before parsing, so the first successful response is always
                    // handled as the initial page.
                    pageLoadCount++
                    if (pageNumber == 1) requestLoadMore()
                    // The initial page is reversed and appended to what the list already holds,
                    // then the list is cached and scrolled to its end.
                    if (pageLoadCount == 1) {
                        val chatMessageListResponse = Gson().fromJson(
                            json,
                            ChatMessageListResponse::class.java
                        )
                        if (chatMessageListResponse.data != null && chatMessageListResponse.data.size > 0) {
                            findViewById<LinearLayout>(R.id.ll_center).visibility = View.GONE
                            if (rl_arrow_bottom.visibility == View.GONE && messages.size > 10) rl_arrow_bottom.visibility =
                                View.VISIBLE
                            // Reversing the server order puts the entries in the order the list
                            // expects; for example [c, b, a] becomes [a, b, c].
                            chatMessageListResponse.data.reverse()
                            messages.addAll(chatMessageListResponse.data)
                            chatAdapter.messages = messages
                            chatAdapter.notifyDataSetChanged()
                            DataManager.getInstance().chatMessageCache.put(chatUserToken, messages)
                        }
                        // Scrolls even when the page was empty; with no messages the index is -1
                        // and the exception is swallowed by the catch.
                        recyclerview_chatuser.smoothScrollToPosition(messages.size - 1)
                    } else {
                        val chatMessageListResponse = Gson().fromJson(
                            json,
                            ChatMessageListResponse::class.java
                        )
                        // An empty older page leaves the list unchanged.
                        if (chatMessageListResponse.data == null || chatMessageListResponse.data.size <= 0) return
                        findViewById<LinearLayout>(R.id.ll_center).visibility = View.GONE
                        if (rl_arrow_bottom.visibility == View.GONE) rl_arrow_bottom.visibility =
                            View.VISIBLE
                        // The reversed older page is put in front of the current entries: with [d,
                        // e] held and [c, b] received, the list becomes [b, c, d, e]. No scroll is
                        // done, so the current view position is kept.
                        chatMessageListResponse.data.reverse()
                        val newMessages =
                            ArrayList<SentChatMessageResponse.DataBean>()
                        newMessages.addAll(chatMessageListResponse.data)
                        val oldMessages = ArrayList(messages)
                        messages.clear()
                        messages.addAll(newMessages)
                        messages.addAll(oldMessages)
                        chatAdapter.messages = messages
                        chatAdapter.notifyDataSetChanged()
                        DataManager.getInstance().chatMessageCache.put(chatUserToken, messages)
                    }
                } catch (ignore: Exception) {
                }
            }
            // Hides the spinner and shows the load-more link only while the server reports more
            // messages; each time the link is shown its click listener is set again.
            137 -> {
                val progressBar = findViewById<ProgressBar>(R.id.progress_bar_chat)
                if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                    progressBar.visibility = View.GONE
                }
                try {
                    val isLoadResponse = Gson().fromJson(
                        json,
                        GetIsLoadMoreResponse::class.java
                    )
                    if (isLoadResponse.isIs_load_more) {
                        tv_load_more_messages.visibility = View.VISIBLE
                        tv_load_more_messages.setOnClickListener(this)
                        totalCount = isLoadResponse.total_count
                    } else {
                        tv_load_more_messages.visibility = View.GONE
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Loss of connection is not reported on this screen.
     */
    override fun onNoConnectionMessage(response: String?, requestConfig: RequestConfig?) {}

    /**
     * Shows a non-cancelable upgrade dialog with the given text. Its two buttons hand choice 0 or
     * 1 to DialogChoiceListener along with this activity and the dialog; only the close icon
     * dismisses it directly.
     */
    fun showPremiumDialog(message: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,  R.style.CustomAlertDialog)
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.layout_premium_required_dialog, null as ViewGroup?)
        builder.setView(inflate)
        val create: AlertDialog = builder.create()
        val button: Button = inflate.findViewById<View>(R.id.btn_done) as Button
        val button2: Button = inflate.findViewById<View>(R.id.btn_free) as Button
        val textView: TextView = inflate.findViewById<View>(R.id.tv_message) as TextView
        textView.text = message
        val fontAwesomeTextView: FontAwesomeTextView = inflate.findViewById<View>(R.id.fa_close_dialog) as FontAwesomeTextView
        create.setCancelable(false)
        create.setCanceledOnTouchOutside(false)
        button.setOnClickListener(DialogChoiceListener(0, this, create))
        button2.setOnClickListener(DialogChoiceListener(1, this, create))
        fontAwesomeTextView.setOnClickListener { create.dismiss() }
        create.show()
    }

    /**
     * Option 5 opens the camera, 3 the gallery and 4 the file chooser; any other value does
     * nothing.
     */
    fun openPhotoOption(option: Int) {
        if (option == 5) {
            CommonPreferences.openCamera()
        } else if (option == 3) {
            CommonPreferences.openGallery()
        } else if (option == 4) {
            CommonPreferences.openFileChooser()
        }
    }

    /**
     * Counts sent messages and reports every thousandth one, resetting the counter
     */
    private fun rotateAdCounter(): Boolean {
        // Reads the stored count and adds one for this message; a missing value starts from 0.
        var messageCount = We2App.appContext.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE).getInt("ads_message", 0) + 1
        val reset: Int
        // Every thousandth message resets the stored count to 0 and returns true: stored 999
        // becomes 1000, so 0 is saved and true is returned; stored 5 saves 6 and returns false.
        if (messageCount % 1000 == 0) {
            messageCount = 0
            reset = 1
        } else {
            reset = 0
        }
        // commit writes synchronously, so the next call always reads the updated count.
        val editor = We2App.appContext.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE).edit()
        editor.putInt("ads_message", messageCount)
        editor.commit()
        return reset != 0
    }

    /**
     * Sends the typed message; returns false when it was rejected as spam
     */
    private fun sendTypedMessage(): Boolean {
        // The send button is disabled for one second so a double tap cannot send the same text
        // twice.
        iv_sendchat.isEnabled = false
        Handler().postDelayed(
            { iv_sendchat.isEnabled = true }, 1000
        )
        messageText = et_message.text.toString().trim()
        // Only users without the isLoggedIn flag are checked for spam; flagged text is cleared
        // from the box without being sent.
        if (!We2App.isLoggedIn && isSpam(messageText!!)) {
            DialogHelper.showHtmlDialog(
                this,
                "Your message contains spam word(s), please try with another message",
                null
            )
            et_message.setText(null as Editable?)
            return false
        }
        et_message.setText(null as Editable?)
        sendMessage()
        return true
    }

    /**
     * Checks the message for words that hint at contact details or spam.
     */
    private fun isSpam(message: String): Boolean {
        // Strips every character that is not an ASCII letter or digit, so split or punctuated
        // words are joined: "f.b" and "f b" both become "fb", which then matches.
        val replace = message.replace(Regex("[^a-zA-Z0-9]"), "")
            .replace(Regex("\\s"), "")
            .replace("'", "")
            .replace("-".toRegex(), "")
            .replace("_", "")
        // A match anywhere in the stripped text counts, so a word that merely contains one of the
        // listed strings is rejected as well. ".com" is searched in the raw message, because dots
        // are gone from the stripped text, and the regex catches "s" and "c" standing as a word,
        // alone or split by symbols.
        return if (replace.contains("hike", ignoreCase = true) || replace.contains("fb", ignoreCase = true) || replace.contains("telegram", ignoreCase = true) || replace.contains("xxx", ignoreCase = true)) {
            true
        } else message.contains(".com", ignoreCase = true) || replace.contains("www", ignoreCase = true) || replace.contains("sex", ignoreCase = true) || replace.contains("insta", ignoreCase = true) || replace.contains("phone", ignoreCase = true) || replace.contains("mobile", ignoreCase = true) || replace.contains("http", ignoreCase = true) || replace.contains("whatsapp", ignoreCase = true) || replace.contains("skype", ignoreCase = true) || replace.contains("kik", ignoreCase = true) || replace.contains("snapchat", ignoreCase = true) || replace.contains("snpcht", ignoreCase = true) || Regex("\\bs\\W*c\\b", RegexOption.IGNORE_CASE).containsMatchIn(message) || replace.contains("messenger", ignoreCase = true) || replace.contains("facebook", ignoreCase = true) || replace.contains("hangout", ignoreCase = true)
    }

    /**
     * Adds the text in messageText to the list at once as a local entry, then sends it to the
     * server with code 135. Both typed messages and uploaded-photo messages pass through here, so
     * messageText must be set first.
     */
    fun sendMessage() {
        val messageResponse = SentChatMessageResponse()
        val dataChat = SentChatMessageResponse.DataBean()
        // The local timestamp is the current time in UTC in the form yyyy-MM-dd HH:mm:ss.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        dataChat.created_at = simpleDateFormat.format(Date())
        // The local entry gets a random id from 5000 to 65000 inclusive; it is never replaced by
        // the server's id here.
        dataChat.message_id = (5000..65000).random()
        dataChat.message_text = messageText
        dataChat.public_access_token = chatUserToken
        try {
            // A user id that is not a number leaves sender_user_id unset instead of stopping the
            // send.
            dataChat.sender_user_id = CommonPreferences.getUserData().user_id.toInt()
        } catch (ignore: Exception) {
        }
        dataChat.sender_public_access_token =
            CommonPreferences.getString("my_public_access_token")
        messageResponse.data = dataChat
        // Shown before the request is sent, so the message appears whether or not the server
        // accepts it.
        addMessageToList(messageResponse.data)
        findViewById<LinearLayout>(R.id.ll_center).visibility = View.GONE
        if (rl_arrow_bottom.visibility == View.GONE) rl_arrow_bottom.visibility =
            View.VISIBLE
        val requestBuilder = RequestBuilder(activity, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 135
        requestConfig.method = 2
        requestBuilder.addParam("public_access_token", chatUserToken)
        requestBuilder.addParam(
            "sender_public_access_token",
            "" + CommonPreferences.getString("my_public_access_token")
        )
        requestBuilder.addParam("name", "" + CommonPreferences.getUserData().name)
        requestBuilder.addParam("message_text", messageText)
        requestBuilder.addParam("ip_address", "" + We2App.ipAddress)
        // is_premium is sent as 1 or 0 from the isLoggedIn flag.
        if (We2App.isLoggedIn) {
            requestBuilder.addParam("is_premium", 1.toString())
        } else {
            requestBuilder.addParam("is_premium", 0.toString())
        }
        requestConfig.url = "send_message_other_user"
        requestBuilder.config = requestConfig
        requestBuilder.executeInBackground()
    }

    /**
     * Appends one entry, refreshes the adapter, updates the cache and scrolls to the end. A null
     * entry throws at the append and is dropped by the catch, leaving the list unchanged.
     */
    fun addMessageToList(dataBean: SentChatMessageResponse.DataBean?) {
        try {
            if (findViewById<LinearLayout>(R.id.ll_center).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_center).visibility = View.GONE

            if (findViewById<RelativeLayout>(R.id.rl_arrow_bottom).visibility == View.GONE)
                // The bottom arrow only appears once more than 10 messages are held.
                if (messages.size > 10) findViewById<RelativeLayout>(R.id.rl_arrow_bottom)!!.visibility = View.VISIBLE

            messages.add(dataBean!!)

            chatAdapter.messages = messages
            chatAdapter.notifyDataSetChanged()
            // The cache entry for this partner is updated on every change, so reopening the chat
            // shows the same list.
            DataManager.getInstance().chatMessageCache.put(chatUserToken, messages)
            recyclerview_chatuser.smoothScrollToPosition(messages.size - 1)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Uploads selectedImageFile with code 172; photoType is 1 for camera and 2 for gallery, and
     * the success handler turns the result into a chat message.
     */
    fun saveChatPhoto(photoType: Int) {
        val requestBuilder = RequestBuilder(this, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 172
        requestConfig.method = 2
        requestConfig.url = "save_chat_photo"
        requestBuilder.config = requestConfig
        requestBuilder.addFile("chat_img", selectedImageFile)
        requestBuilder.addParam("private_public_type", 1.toString())
        requestBuilder.addParam("photo_type", photoType.toString())
        requestBuilder.execute()
    }

    /**
     * Set New SeekBar Position
     */
    fun setSeekPosition(newPosition: Int?) {
        seekPosition = newPosition
    }

    /**
     * Set MediaPlayer
     *
     * @param player,the player to set
     */
    fun setMediaPlayer(player: MediaPlayer?) {
        mediaPlayer = player
    }

    /**
     * Set RecordTimer
     *
     * @param timer,the timer to set
     */
    fun setRecordTimer(timer: Timer?) {
        recordTimer = timer
    }

    /**
     * Pick the Music Files of different Formats
     *
     * @param activity for starting the activity and get the data
     */
    fun pickAudio(activity: Activity) {
        val intent = Intent.createChooser(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            ), "Select Audio"
        )
        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_UPLOAD_AUDIO)
    }

    /**
     * Reports a chat image with code 173; the response refreshes isDebugMode and isFirstLaunch.
     */
    fun viewChatImage(chatImageUrl: String, operationType: Int) {
        val requestBuilder = RequestBuilder(activity, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 173
        requestConfig.method = 2
        requestConfig.url = "view_send_chat_image"
        requestBuilder.addParam("chat_image_url", chatImageUrl)
        requestBuilder.addParam("operation_type", operationType.toString())
        requestBuilder.addParam("public_access_token", chatUserToken)
        requestBuilder.config = requestConfig
        requestBuilder.executeInBackground()
    }

    /**
     * StartPlaying the Selected AudioFile through Audio Player
     */
    fun startPlayback() {
        // Any earlier player is released before a new one is made, so only one player holds the
        // audio file.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
        Log.d("instartPlaying", audioFilePath)
        try {
            mediaPlayer!!.setDataSource(audioFilePath)
            // prepare runs synchronously; if it fails, only a log line is written and the code
            // below still runs on the unprepared player.
            mediaPlayer!!.prepare()
            mediaPlayer!!.start()
        } catch (ignored: IOException) {
            Log.e("LOG_TAG", "prepare() failed")
        }
        playImage!!.setImageResource(android.R.drawable.ic_media_pause)
        // Playback resumes from the saved position, so after a pause it continues where it
        // stopped.
        seekBar!!.progress = seekPosition!!
        try {
            mediaPlayer!!.seekTo(seekPosition!!)
        } catch (ignore: Exception) {
        }
        seekBar!!.max = mediaPlayer!!.duration
        // Clears any earlier progress loop before starting a new one, so only one loop updates the
        // seek bar.
        handler.removeCallbacksAndMessages(null)
        updateProgress()
        if (chronometer != null) {
            chronometer!!.start()
        }
        isPlaying = true
        // At the end of playback the icon and position go back to the start and, when the
        // chronometer exists, the player is reset; the next play makes a fresh player anyway.
        mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                playImage!!.setImageResource(android.R.drawable.ic_media_play)
                isPlaying = false
                setSeekPosition(0)
                if (chronometer != null) {
                    chronometer!!.stop()
                    chronometer!!.base = SystemClock.elapsedRealtime()
                    mediaPlayer!!.reset()
                }
                try {
                    mediaPlayer!!.seekTo(seekPosition!!)
                } catch (ignore: Exception) {
                }
            }
        })
        // Only user drags move the player; progress set by updateProgress is ignored here.
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (mediaPlayer != null && fromUser) {
                    try {
                        mediaPlayer!!.seekTo(progress)
                    } catch (ignore: Exception) {
                    }
                    // Setting the chronometer base to now minus the position makes it show the
                    // playback time: at 5000 ms it reads 00:05.
                    if (chronometer != null) chronometer!!.base = SystemClock.elapsedRealtime() - mediaPlayer!!.currentPosition
                    setSeekPosition(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * The attachment sheet's record option (DialogHelper.requestRecordPermissions): opens the
     * record dialog, whose record button starts the recording.
     */
    fun startRecording(activity: Activity) {
        // Only shows the dialog; recording starts when its record button is tapped.
        showRecordDialog(activity)
    }

    /**
     * Start Recording Audio
     */
    fun startRecording() {
        // Creates a new recorder for each recording, after making sure the audio folder on
        // external storage exists.
        recorder = MediaRecorder()
        val rootFile = File(Environment.getExternalStorageDirectory().absolutePath + "/quotist/audio")
        if (!rootFile.exists()) {
            rootFile.mkdirs()
        }
        // The file name is the current time in milliseconds, so each recording gets its own file.
        audioFilePath =
            Environment.getExternalStorageDirectory().absolutePath + "/quotist/audio/" + System.currentTimeMillis()
                .toString() + ".wav"
        Log.d("filename", audioFilePath)
        val file: File = File(audioFilePath.trim { it <= ' ' })
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder!!.setAudioEncodingBitRate(163840)
        // Audio comes from the microphone and is written to audioFilePath; if prepare or start
        // throws, the error is printed and the chronometer still starts below.
        recorder!!.setOutputFile(audioFilePath.trim { it <= ' ' })
        try {
            recorder!!.prepare()
            recorder!!.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A new recording always plays back from its start.
        seekPosition = 0
        chronometer!!.base = SystemClock.elapsedRealtime()
        chronometer!!.start()
    }

    /**
     * Stops and drops the recorder and resets the chronometer; the toast only shows when isSuccess
     * is true. The chronometer must already be bound by showRecordDialog.
     */
    fun stopRecording(isSuccess: Boolean) {
        try {
            if (recorder != null) {
                // MediaRecorder.stop throws when no valid recording was made, for example right
                // after start; the exception is printed and the recorder is still cleared.
                recorder!!.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With the recorder cleared, later calls skip the stop, so the dialog can call this method
        // more than once.
        recorder = null
        chronometer!!.stop()
        chronometer!!.base = SystemClock.elapsedRealtime()
        if (isSuccess) {
            DialogHelper.showToast(applicationContext, "Recording saved successfully.")
        }
    }

    /**
     * Pause the playing audio file
     */
    fun pausePlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The play icon and chronometer are updated even when no player exists.
        playImage!!.setImageResource(android.R.drawable.ic_media_play)
        if (chronometer != null) {
            chronometer!!.stop()
        }
    }

    /**
     * Builds the audio dialog, binds its views to this activity's fields, and wires record, stop,
     * play, save and cancel. Save starts disabled and the save/cancel row is hidden until a
     * recording ends.
     */
    fun showRecordDialog(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.audio_record_layout)
        dialog.setCanceledOnTouchOutside(false)
        // These fields stay bound to the most recently shown dialog and are read by the recording
        // and playback methods and showRecordButton.
        recorderLayout = dialog.findViewById(R.id.linearLayoutRecorder)
        chronometer = dialog.findViewById(R.id.chronometerTimer)
        chronometer!!.base = SystemClock.elapsedRealtime()
        recordImage = dialog.findViewById(R.id.imageViewRecord)
        stopImage = dialog.findViewById(R.id.imageViewStop)
        seekBar = dialog.findViewById(R.id.audio_seek)
        playImage = dialog.findViewById(R.id.audio_play)
        cancelSaveLayout = dialog.findViewById(R.id.ll_cancel_save)
        parentLayout = dialog.findViewById(R.id.parent_layout)
        val saveButton: Button = dialog.findViewById(R.id.btn_save)
        val cancelButton: Button = dialog.findViewById(R.id.btn_cancel)
        cancelSaveLayout!!.visibility = View.GONE
        saveButton.isEnabled = false
        // Record: resets the seek position, ends any earlier recording or playback, hides the
        // player, swaps in the stop button, then starts a new recording.
        recordImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setSeekPosition(0)
                seekBar!!.progress = seekPosition!!
                showRecordButton(this@ChatUserActivity)
                stopRecording(false)
                isPlaying = false
                pausePlayback()
                parentLayout!!.visibility = View.GONE
                TransitionManager.beginDelayedTransition(recorderLayout)
                recordImage!!.visibility = View.GONE
                stopImage?.visibility = View.VISIBLE
                cancelSaveLayout!!.visibility = View.GONE
                startRecording()
                setRecordTimer(Timer())
                // After recordDelayMillis the timer thread hands the same stop steps as the stop
                // button to the UI thread, which saves and plays the recording.
                recordTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        // Views may only be touched on the main thread, so the timer's work runs
                        // through runOnUiThread.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                showRecordButton(this@ChatUserActivity)
                                stopRecording(true)
                                saveButton.setEnabled(true)
                                cancelSaveLayout!!.visibility = View.VISIBLE
                                parentLayout!!.visibility = View.VISIBLE
                                recordedFile = File(audioFilePath)
                                startPlayback()
                            }
                        })
                    }
                }, recordDelayMillis.toLong())
            }
        })
        // Stop: cancels the timer first so it cannot stop the recording a second time, then ends
        // the recording, shows save and cancel, and plays it back.
        stopImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                recordTimer?.cancel()
                showRecordButton(this@ChatUserActivity)
                stopRecording(true)
                saveButton.setEnabled(true)
                cancelSaveLayout!!.visibility = View.VISIBLE
                parentLayout!!.visibility = View.VISIBLE
                recordedFile = File(audioFilePath)
                startPlayback()
            }
        })
        // Save and cancel both only close the dialog; the dismiss listener does the cleanup.
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            }
        })
        // Toggles between playing and paused using isPlaying.
        playImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!isPlaying) {
                    isPlaying = true
                    startPlayback()
                } else {
                    isPlaying = false
                    pausePlayback()
                }
            }
        })
        // On close, recordedFile is set to the current path, the auto-stop timer is cancelled,
        // recording stops, and a player is released only if it is still playing.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                recordedFile = File(audioFilePath)

                if (recordTimer != null) {
                    recordTimer!!.cancel()
                    setRecordTimer(null)
                }
                stopRecording(false)
                if (mediaPlayer != null) if (mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    mediaPlayer!!.release()
                    setMediaPlayer(null)
                }
            }
        })
        dialog.show()
    }

    companion object {

        /**
         * Shows the record button and hides the stop button with a transition; recorderLayout is
         * lateinit, so this needs showRecordDialog to have run first.
         */
        fun showRecordButton(chatUserActivity: ChatUserActivity) {
            TransitionManager.beginDelayedTransition(chatUserActivity.recorderLayout)
            chatUserActivity.recordImage!!.visibility = View.VISIBLE
            chatUserActivity.stopImage!!.visibility = View.GONE
        }
    }
}
