/*
 * Shows another user's profile, passed in the launching Intent as a Person, and lets the viewer
 * like, pass, message, block, report or open that user's photo album. onCreate fills the header
 * from the Person. For the match, album, relationship, education and searching-for sections it
 * reads a DataManager cache keyed by the other user's token and sends a request only on a miss.
 * Every request names this activity as its callback, and the three-argument onSuccess routes each
 * reply by its RequestConfig code, stores it in the matching cache and renders it. operationType,
 * matchStatus and blockState hold the latest like, match and block results, and onBackPressed
 * hands operationType back to the caller as a direction.
 */
package com.galbeto.we2.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.custom_views.FontAwesomeTextView
import com.galbeto.we2.model_classes.Person
import com.galbeto.we2.model_classes.api_response_model_classes.EducationalResponse
import com.galbeto.we2.model_classes.api_response_model_classes.OtherUserLikeActionResponse
import com.galbeto.we2.model_classes.api_response_model_classes.OtherUserMatchResponse
import com.galbeto.we2.model_classes.api_response_model_classes.RelationshipResponse
import com.galbeto.we2.model_classes.api_response_model_classes.TrueFriendSearchingResponse
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse
import com.google.gson.Gson

import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.listeners.ExceptionCallback
import app.ui.AppConstants
import app.ui.DataManager
import app.ui.DialogHelper
import app.ui.FeatureFlags
import app.main.core.utils.IRequestCallback
import app.ui.IntentKeys
import app.ui.ListPositionListener
import app.ui.ReportConfirmListener
import app.common.CommonPreferences
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_other_user_profile.*

import java.util.ArrayList

/**
 * Serves as the callback for every RequestBuilder it creates, and for the report request that the
 * companion's reportUser sends for it. Each request sets a distinct config code, which is what the
 * reply handlers switch on.
 */
class OtherUserProfileActivity : BaseActivity(), View.OnClickListener, ResponseCallback, IRequestCallback {
    private var person: Person? = null
    /**
     * Drawable chosen from the person's gender in onCreate; shown in the header at once and used
     * as Picasso's placeholder while the real picture loads.
     */
    private var placeholderRes: Int = 0
     /**
      * Outcome of the last like or pass reply, parsed from its operation_type: 1 after a like, -1
      * after a pass, 0 while no action has been answered. onBackPressed turns a nonzero value into
      * the direction extra.
      */
     private var operationType: Int =0
     /**
      * Kept from onCreateOptionsMenu so block replies can retitle the third menu item; stays null
      * until the menu exists, and replies that arrive earlier change only blockState.
      */
     var optionsMenu: Menu? = null
    private var dataManager: DataManager? = null
     /**
      * The list handed to the album viewer: the profile picture first when onCreate found one,
      * then each album entry with its full URL.
      */
     var albumPhotos = ArrayList<UserPhotoAlbumResponse.DataBean>()
    private var hostActivity: Activity = this
    /**
     * Key for every DataManager cache and the public_access_token of every request. It stays empty
     * when the Intent carries no Person, and onCreate then skips all section fetches.
     */
    private var otherUserToken: String = ""
    /**
     * Joined into the orientation/gender/relationship line. onCreate changes it to "Male" only
     * when the person's gender is exactly "1".
     */
    private var genderLabel = "Female"
    /**
     * The operation_type the next block request sends: 1 to block, -1 to unblock. A block_status
     * of "1" from the server sets it to -1 and the menu then reads unblock.
     */
    private var blockState = 1
    /**
     * Set to true from the first album entry's premium flag and never set back to false here;
     * while true, album taps show the premium message instead of the photos.
     */
    private var premiumRequired: Boolean? = false
     /**
      * Gates the header-image tap. It is set by an album reply, by a cached album in onCreate, or
      * by a failed album request, so the tap is ignored only while the album is still pending.
      */
     var albumLoaded = false
    /** 1 when onCreate put the profile picture first in albumPhotos. */
    private var profilePhotoCount = 0
    /**
     * Match state as text: "1" after a like, "-1" after a pass, anything else means neither. It
     * comes from the like-info reply or the like-action reply and blocks a repeated like or pass.
     */
    private var matchStatus = "0"

    /**
     * Has no body, so any reply delivered through this overload is ignored; every reply this
     * screen uses is handled by the three-argument overload below.
     */
    override fun onSuccess(message: String?, config: RequestConfig?) {
    }

    /**
     * Only a failed album fetch (code 147) is acted on. Marking the album loaded lets a header tap
     * reach the premium and photo-count checks instead of doing nothing. config must be non-null
     * or the !! throws.
     */
    override fun onError(title: String?, message: String?, config: RequestConfig?) {
        when (config!!.code) {
            147 -> albumLoaded = true
            else -> { }
        }
    }

    /**
     * Routes each reply by the code its request set: 161 album view, 162 profile view, 150 block
     * toggle, 151 report, 152 block info, 147 album, 149 like info, 130 like action, 131
     * relationship, 132 education, 133 searching-for. Replies are parsed with Gson, stored under
     * otherUserToken and then rendered. The outer try drops any exception, including bad JSON or a
     * null config, and leaves the screen as it was.
     */
    override fun onSuccess(message: String?, title: String?, config: RequestConfig?) {
        try {
            when (config!!.code) {
                161 -> {
                    // Once the token is in albumViewCache, the album button stops recording
                    // further album views for this user.
                    dataManager?.albumViewCache?.put(otherUserToken, true)
                }
                162 -> {
                    // Once the token is in profileViewCache, a later onCreate for the same user
                    // skips recordProfileView.
                    dataManager?.profileViewCache?.put(otherUserToken, true)
                }
                134 -> {
                    dataManager?.profileViewCache?.put(otherUserToken, true)
                }
                150 -> {
                    DialogHelper.showToast(hostActivity.applicationContext, title + "")
                    val otherUserLikeActionResponse = Gson().fromJson(message, OtherUserLikeActionResponse::class.java)

                    try {
                        // Copies the new block state into the cached block-info reply. When
                        // nothing is cached, the cast of null throws and only this update is
                        // skipped.
                        val matchResponse = dataManager?.blockedUserCache?.get(otherUserToken) as OtherUserMatchResponse
                        matchResponse.data.block_status = otherUserLikeActionResponse.operation_type
                    } catch (ignored: Exception) {
                    }

                    // Retitles the block menu item, updates blockState and operationType, and may
                    // trigger the pass button; see applyLikeStatus.
                    applyLikeStatus(otherUserLikeActionResponse)
                }
                151 -> {

                    // A report reply only shows its title as a toast; nothing else on the screen
                    // changes.
                    DialogHelper.showToast(hostActivity.applicationContext, title + "")
                }
                152 -> {
                    // Block info is requested on every onCreate. The reply is cached and then
                    // applied to blockState and the menu. Both steps sit inside let, so a null
                    // dataManager skips the rendering as well.
                    val response = Gson().fromJson(message, OtherUserMatchResponse::class.java)

                    dataManager?.let {
                        it.blockedUserCache?.put(otherUserToken, response)
                        applyBlockStatus(response)
                    }
                }
                147 -> {
                    // Caches the album before showing it so a reopened profile for the same token
                    // can render without a request.
                    val albumResponse = Gson().fromJson(message, UserPhotoAlbumResponse::class.java)

                    dataManager?.let {
                        it.photoAlbumCache.put(otherUserToken, albumResponse)
                    }

                    showAlbum(albumResponse)
                    // Set only after showAlbum finishes; if showAlbum throws, the outer catch
                    // leaves the header tap disabled.
                    albumLoaded = true
                }
                149 -> {
                    // The like-info reply fills otherUserMatchCache, which onCreate checks before
                    // requesting it again.
                    val response = Gson().fromJson(message, OtherUserMatchResponse::class.java)

                    dataManager?.let {
                        it.otherUserMatchCache?.put(otherUserToken, response)
                        applyMatchStatus(response)
                    }
                }
                // Reply to sendLikeAction. It toasts the server title, reloads the album, and
                // updates operationType, the cached match reply, matchStatus and the two buttons.
                130 -> {
                    DialogHelper.showToast(hostActivity.applicationContext, title + "")
                    val response = Gson().fromJson(message, OtherUserLikeActionResponse::class.java)
                    // Reloads the album after each like or pass; showAlbum keeps the profile
                    // picture and replaces the entries shown before.
                    loadUserAlbum()
                    response.operation_type?.let {
                        try {
                            // A missing or non-numeric operation_type leaves operationType at its
                            // previous value.
                            operationType = it.toInt()
                            } catch (ignored: Exception) {
                        }
                    }

                    try {
                        // Keeps the cached like info in step so reopening this profile shows the
                        // new state without a fetch. With no cached entry, the cast of null throws
                        // and only this step is skipped.
                        val matchResponse = dataManager?.otherUserMatchCache?.get(otherUserToken) as OtherUserMatchResponse
                        matchResponse.data.match_status = response.operation_type
                    } catch (ignored: Exception) {

                    }

                    // Derived from the parsed integer, so "1" becomes 1 and then "1" again. If the
                    // parse failed, the previous operationType is reused.
                    matchStatus = operationType.toString()

                    // 1 highlights the star. -1 turns the cross red and leaves at once through
                    // onBackPressed, which returns direction -1. Any other value greys both
                    // buttons.
                    when (operationType) {
                        1 -> {
                            like_button.setImageResource(R.drawable.ic_star)
                            dislike_button.setImageResource(R.drawable.ic_cross_grey)
                        }
                        -1 -> {
                            dislike_button.setImageResource(R.drawable.ic_cross_red)
                            like_button.setImageResource(R.drawable.ic_star_grey)
                            onBackPressed()
                        }
                        else -> {
                            dislike_button.setImageResource(R.drawable.ic_cross_grey)
                            like_button.setImageResource(R.drawable.ic_star_grey)
                        }
                    }
                }

                131 -> {
                    // The relationship reply is cached under the token, then rendered.
                    val relationshipResponse = Gson().fromJson(message, RelationshipResponse::class.java)

                    dataManager?.let {
                        it.relationshipCache.put(otherUserToken, relationshipResponse)
                    }

                    showRelationship(relationshipResponse)
                }
                132 -> {
                    // The education reply is cached under the token, then rendered.
                    val educationResponse = Gson().fromJson(message, EducationalResponse::class.java)

                    dataManager?.let {
                        it.educationCache.put(otherUserToken, educationResponse)
                    }

                    showEducation(educationResponse)
                }
                133 -> {
                    // The searching-for reply is cached under the token, then rendered.
                    val searchingResponse = Gson().fromJson(message, TrueFriendSearchingResponse::class.java)

                    dataManager?.let {
                        it.friendSearchCache.put(otherUserToken, searchingResponse)
                    }

                    showSearchingFor(searchingResponse)
                }
                else -> {}
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Builds "orientation,gender,relationship" from two string-array indices. Each index is used
     * only when it lies inside its array, and a dropped part also drops its comma. Example:
     * orientation 2 and relationship 9 with a five-entry relationship array gives
     * orientationArray[2] + ",Female". A null response shows the gender alone.
     */
    fun showRelationship(response: RelationshipResponse?) {
        if (response == null) {
            tv_orientation_gender_relation_status.text = genderLabel
            return
        }
        val orientationArray = resources.getStringArray(R.array.orientation_types)
        val relationshipArray = resources.getStringArray(R.array.relationship_types)
        val dataBean = response.data
        val tvRelationshipValue = tv_orientation_gender_relation_status

        if (orientationArray.size > dataBean.orientation && dataBean.orientation >= 0) {
            if (relationshipArray.size > dataBean.relationship && dataBean.relationship >= 0) {
                tvRelationshipValue.text = (orientationArray[dataBean.orientation] + "," + genderLabel + "," + relationshipArray[dataBean.relationship])
            } else {
                tvRelationshipValue.text = (orientationArray[dataBean.orientation] + "," + genderLabel)
            }
        } else if (relationshipArray.size > dataBean.relationship && dataBean.relationship >= 0) {
            tvRelationshipValue.text = (genderLabel + "," + relationshipArray[dataBean.relationship])
        } else {
            tvRelationshipValue.text = genderLabel
        }
    }



    /**
     * Joins an education line and a job line with a newline and hides the view when both are empty
     * or the response is null. Example: education 2, institute "X", job_position "Dev" and an
     * empty job_company give educationArray[2] + " from X\nDev".
     */
    fun showEducation(response: EducationalResponse?) {
        if (response == null) {
            tv_education_job.visibility = View.GONE
            return
        }
        val educationArray = resources.getStringArray(R.array.education_types)
        val size = educationArray.size
        val dataBean = response.data
        var educationText = ""
        var jobText = ""
        // An education index counts only inside the array's bounds; the institute counts only when
        // non-null and non-empty. Either one alone stands on its own, without " from ".
        educationText = if (size > dataBean.education && dataBean.education >= 0 && dataBean.institute != null && !dataBean.institute!!.isEmpty()) {
            educationArray[dataBean.education] + " from " + dataBean.institute
        } else if (size > dataBean.education && dataBean.education >= 0) {
            educationArray[dataBean.education]
        } else if (dataBean.institute != null && !dataBean.institute!!.isEmpty()) {
            dataBean.institute!!
        } else {
            ""
        }
        // Same pattern for the job: both parts give "position at company", and either alone is
        // used as is.
        jobText = if (dataBean.job_position != null && !dataBean.job_position!!.isEmpty() && dataBean.job_company != null && !dataBean.job_company!!.isEmpty()) {
            dataBean.job_position + " at " + dataBean.job_company
        } else if (dataBean.job_position != null && !dataBean.job_position!!.isEmpty()) {
            dataBean.job_position!!
        } else if (dataBean.job_company != null && !dataBean.job_company!!.isEmpty()) {
            dataBean.job_company!!
        } else {
            ""
        }
        val tvEducationJobValue = tv_education_job
        val resultBuilder = StringBuilder()
        if (!educationText.isEmpty() && !jobText.isEmpty()) {
            resultBuilder.append(educationText).append("\n").append(jobText)
        } else if (!educationText.isEmpty()) {
            resultBuilder.append(educationText)
        } else if (!jobText.isEmpty()) {
            resultBuilder.append(jobText)
        }
        val resultString = resultBuilder.toString()
        if (!resultString.isEmpty()) {
            tvEducationJobValue.text = resultString
        } else {
            tvEducationJobValue.visibility = View.GONE
        }
    }

    /**
     * Turns two comma-separated index lists into labelled HTML lines. Example: gender_looking
     * "0,2," splits to "0","2",""; the trailing empty part is dropped, giving searchingArray[0] +
     * "," + searchingArray[2]. A null response or either null field hides the view.
     */
    fun showSearchingFor(response: TrueFriendSearchingResponse?) {
        val searchingArray = resources.getStringArray(R.array.gender_types)
        val connectionArray = resources.getStringArray(R.array.connection_types)

        if (response != null && response.data.gender_looking != null && response.data.connection_for != null) {
            // dropLastWhile removes only trailing empty parts; an empty part in the middle stays
            // and fails toInt below.
            val genderLookingArray = response.data.gender_looking!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val connectionForArray = response.data.connection_for!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            var genderText = ""
            var connectionText = ""

            if (genderLookingArray.isNotEmpty()) {
                genderText = StringBuilder().apply {
                    for (i in genderLookingArray.indices) {
                        // Each part is parsed as an array index. A non-numeric part throws
                        // NumberFormatException and an out-of-range one throws an index exception;
                        // both callers run this inside a try, so the view then keeps its previous
                        // text.
                        if (i == 0) append(searchingArray[genderLookingArray[i].toInt()])
                        else append(",").append(searchingArray[genderLookingArray[i].toInt()])
                    }
                }.toString()
            }

            if (connectionForArray.isNotEmpty()) {
                connectionText = StringBuilder().apply {
                    for (i in connectionForArray.indices) {
                        if (i == 0) append(connectionArray[connectionForArray[i].toInt()])
                        else append(",").append(connectionArray[connectionForArray[i].toInt()])
                    }
                }.toString()
            }

            // Both lines are joined with <br>. When only one list produced text, only that
            // labelled line is used.
            val finalText = when {
                genderText.isNotEmpty() && connectionText.isNotEmpty() ->
                    "<b>Interested In </b>$genderText<br><b>Looking for </b>$connectionText"
                genderText.isNotEmpty() -> "<b>Interested In </b>$genderText"
                connectionText.isNotEmpty() -> "<b>Looking For </b>$connectionText"
                else -> ""
            }

            // Html.fromHtml renders the <b> labels as bold and <br> as a line break.
            tv_looking_for.text = Html.fromHtml(finalText)
        } else {
            tv_looking_for.visibility = View.GONE
        }
    }

    /**
     * Stores match_status as text and colours the buttons: "1" highlights the star, "-1" turns the
     * cross red, anything else greys both. A null match_status throws at the !!; both callers
     * catch it.
     */
    private fun applyMatchStatus(matchResponse: OtherUserMatchResponse) {
        matchStatus = matchResponse.data.match_status!!
        if (matchResponse.data != null && matchResponse.data!!.match_status!! == "1") {
            like_button.setImageResource(R.drawable.ic_star)
            dislike_button.setImageResource(R.drawable.ic_cross_grey)
        } else if (matchResponse.data != null && matchResponse.data!!.match_status!! == "-1") {
            dislike_button.setImageResource(R.drawable.ic_cross_red)
            like_button.setImageResource(R.drawable.ic_star_grey)
        } else {
            dislike_button.setImageResource(R.drawable.ic_cross_grey)
            like_button.setImageResource(R.drawable.ic_star_grey)
        }
    }

    /**
     * Only the first album entry's premium flag is read. Each entry is copied with the image base
     * URL prefixed and its is_public kept.
     */
    private fun showAlbum(albumResponse: UserPhotoAlbumResponse) {
        val responseAlbumImages = albumResponse.data as ArrayList<UserPhotoAlbumResponse.DataBean>
        // A reload (after a like) replaces the photos shown before; the profile picture stays.
        albumPhotos.subList(profilePhotoCount, albumPhotos.size).clear()

        if (responseAlbumImages.size > 0) {
            if (responseAlbumImages[0].isIs_premium_mutual_required) {
                premiumRequired = true
            }
            for (i in responseAlbumImages.indices) {
                // Album paths are always relative here, so each gets the base URL; the profile
                // picture's type "0" rule from onCreate is not applied to album entries.
                val imageUrl = AppConstants.getProfileImagesUrl() + (responseAlbumImages[i]?.photo_url).toString()
                val albumDataBean = UserPhotoAlbumResponse.DataBean()
                albumDataBean.photo_url = imageUrl
                albumDataBean.is_public = responseAlbumImages[i]?.is_public
                albumPhotos.add(albumDataBean)
            }
        }

        // The size counts the profile picture as well, so a user with a picture but no album
        // entries still shows the album icon.
        if (albumPhotos.size > 0) {
            frame_album_icon.visibility = View.VISIBLE
        } else {
            frame_album_icon.visibility = View.GONE
        }
    }

    /**
     * The reply comes back with code 147 to the album branch of onSuccess. Called from onCreate on
     * a cache miss and after every like-action reply.
     */
    fun loadUserAlbum() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 147
                method = 2
                url = "get_user_album_photo"

            }

            addParam("public_access_token", otherUserToken)
        }.executeInBackground()
    }

    /**
     * Sends the viewer's gender and name from the stored user data, and the !! throws if there is
     * none. The reply (162) puts the token into profileViewCache.
     */
    fun recordProfileView() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 162
                method = 2
                url = "view_other_user_profile"

            }
            addParam("public_access_token", otherUserToken)
            addParam("gender", CommonPreferences.getUserData()!!.gender)
            addParam("name", CommonPreferences.getUserData()!!.name)
        }.executeInBackground()
    }

    /**
     * The reply (131) is cached in relationshipCache and shown by showRelationship.
     */
    fun fetchRelationship() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 131
                method = 2
                url = "view_other_relationship_profile"
            }

            addParam("public_access_token", otherUserToken)
        }.executeInBackground()
    }

    /**
     * The reply (133) is cached in friendSearchCache and shown by showSearchingFor.
     */
    fun fetchSearchingFor() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 133
                method = 2
                url = "view_other_searching_for_profile"
            }

            addParam("public_access_token", otherUserToken)
        }.executeInBackground()
    }

    /**
     * Also sends the viewer's gender. The reply (132) is cached in educationCache and shown by
     * showEducation.
     */
    fun fetchEducation() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 132
                method = 2
                url = "view_other_educational_profile"
            }

            addParam("public_access_token", otherUserToken)
            addParam("gender", CommonPreferences.getUserData()!!.gender)
        }.executeInBackground()
    }

    /**
     * The reply (161) puts the token into albumViewCache, which the album button checks; the
     * header-image tap records a view without that check.
     */
    fun recordAlbumView() {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 161
                method = 2
                url = "view_album_other_user"
            }

            addParam("public_access_token", otherUserToken)
            addParam("gender", CommonPreferences.getUserData()!!.gender)
            addParam("name", CommonPreferences.getUserData()!!.name)
        }.executeInBackground()
    }




    /**
     * The shared billing processor from DataManager gets each activity result; when it is null
     * nothing more happens after the first super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val resultHandler = DataManager.billingProcessor

        if (resultHandler != null && !resultHandler.handleActivityResult(requestCode, resultCode, data)) {
            Log.e("onActivityResult", "bp")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Without a like or pass answered on this screen it just finishes. Otherwise it returns the
     * user's token and a direction of 1 or -1 under the profile-action result code so the caller
     * can act on that user.
     */
    override fun onBackPressed() {
        if (operationType == 0) {
            finish()
        } else {
            val returnIntent = Intent()
            returnIntent.putExtra("other_user_token", person!!.public_access_token)
            if (operationType == 1) {
                returnIntent.putExtra("direction", 1)
            } else if (operationType == -1) {
                returnIntent.putExtra("direction", -1)
            }
            setResult(AppConstants.getProfileActionResultCode(), returnIntent)
            finish()
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // Liking requires the viewer's own profile picture to be set and not to contain
            // "image_removed"; otherwise an upload prompt is shown instead.
            R.id.like_button -> if (CommonPreferences.getUserData()!!.profile_pic != null && !CommonPreferences.getUserData()!!.profile_pic.isEmpty() && !CommonPreferences.getUserData()!!.profile_pic.contains("image_removed")) {
                // A profile already liked only shows a toast, so no second like request is sent.
                if (matchStatus == "1") {
                    DialogHelper.showToast(applicationContext, getString(R.string.liked))
                } else {
                    if (person != null) {
                        var otherImageUrl = ""
                        try {
                            // type "0" holds a complete URL, others a path in the user image folder
                            otherImageUrl = if (person!!.profile_pic_type.equals("0")) {
                                person!!.profile_pic_url
                            } else {
                                AppConstants.getProfileImagesUrl() + person!!.profile_pic_url.toString()
                            }
                        } catch (e: Exception) {
                        }

                        // The viewer's own picture is used as is when it contains
                        // "graph.facebook"; any other value is prefixed with the image base URL.
                        var myImageUrl = ""
                        try {
                            if (CommonPreferences.getUserData() != null && CommonPreferences.getUserData()!!.profile_pic != null && CommonPreferences.getUserData()!!.profile_pic != "") {
                                myImageUrl = if (CommonPreferences.getUserData()!!.profile_pic.contains("graph.facebook")) {
                                    CommonPreferences.getUserData()!!.profile_pic
                                } else {
                                    AppConstants.getProfileImagesUrl() + CommonPreferences.getUserData()!!.profile_pic
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        // Sends operation 1 with both picture URLs. The screen updates only when
                        // the reply (130) arrives.
                        sendLikeAction(person!!.public_access_token, otherImageUrl, myImageUrl, 1)
                    }
                }
            } else {
               DialogHelper.showHtmlOkDialog(hostActivity, hostActivity.getString(R.string.please_upload_your_profile_pic_before_like), null)
            }

            // Passing has the same profile-picture requirement. An already passed profile toasts
            // and leaves the screen; otherwise it sends operation -1 with empty picture URLs.
            R.id.dislike_button -> if (CommonPreferences.getUserData()!!.profile_pic != null && !CommonPreferences.getUserData()!!.profile_pic.isEmpty() && !CommonPreferences.getUserData()!!.profile_pic.contains("image_removed")) {
                if (matchStatus == "-1") {
                    DialogHelper.showToast(applicationContext, getString(R.string.passed))
                    onBackPressed()
                } else {
                    if (person != null) {
                        sendLikeAction(person!!.public_access_token, "", "", -1)
                    }
                }
            } else {
                DialogHelper.showHtmlOkDialog(hostActivity, hostActivity.getString(R.string.please_upload_your_profile_pic_before_like), null)
            }

            // Premium users open the chat straight away; everyone else sees the premium dialog
            // with the spam notice.
            R.id.message_button -> if (We2App.isPremium) {
                DialogHelper.openChatUser(this@OtherUserProfileActivity, person)
            } else {
                showPremiumDialog("To avoid spam/fake messages, Only mutual match Users or premium users can easily send message to each other, or send live photos to each other, to know each other better. Best Wishes for your dating search.\n\nIt is also well said 'Good relationship always start with good and beautiful conversations.'\n\n")
            }

            // Ignored until albumLoaded is set. Then the premium flag wins over the photo list,
            // and an empty list does nothing.
            R.id.iv_header_cover_image -> {
                if (!albumLoaded) {
                    return
                }

                if (premiumRequired!!) {
                    DialogHelper.showToast(applicationContext, "" + getString(R.string.only_premium_users_mutual_users_can_see_photos))
                } else if (albumPhotos.size > 0) {

                    // Records an album view on every tap here. The album button below records at
                    // most one view per token, using albumViewCache.
                    recordAlbumView()

                    // The viewer opens unless both FeatureFlags.enableSecond and premium
                    // membership are true; the album view is recorded either way.
                    if (!(FeatureFlags.enableSecond && CommonPreferences.isPremiumUser()))
                        DialogHelper.openPhotosUploadWithAlbum(this, albumPhotos, otherUserToken)
                }
            }
            // Unlike the header tap, this button does not wait for albumLoaded and shows the
            // premium dialog rather than a toast.
            R.id.fab_album -> if (premiumRequired!!) {
                showPremiumDialog(getString(R.string.only_premium_users_mutual_users_can_see_photos))
            } else if (albumPhotos.size > 0) {
                // albumViewCache is filled by the album-view response, so a view is recorded only
                // until the first one succeeds.
                if (dataManager!!.albumViewCache.get(otherUserToken) == null) {
                    recordAlbumView()
                }
                if (!(FeatureFlags.enableSecond && CommonPreferences.isPremiumUser()))
                    DialogHelper.openPhotosUploadWithAlbum(this, albumPhotos, otherUserToken)
            }
            // Same exit path as the system back button, so a like or pass result is returned here
            // too.
            R.id.iv_backbtn -> onBackPressed()
        }
    }


    /**
     * The operationType parameter shadows the field; the field changes only when the reply (130)
     * is handled. The viewer's own token comes from the stored "access_token" preference.
     */
    fun sendLikeAction(otherPublicAccessToken: String, otherProfilePicUrl: String, selfProfilePicUrl: String, operationType: Int) {
        RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 130
                method = 2
                url = "other_user_profile_action"
            }

            addParam("public_access_token", otherPublicAccessToken)
            addParam("self_public_access_token", CommonPreferences.getString("access_token"))
            addParam("self_pic_url", selfProfilePicUrl)
            addParam("other_pic_url", otherProfilePicUrl)
            addParam("operation_type", operationType.toString())
            addParam("ip_address", We2App.ipAddress + "")
            addParam("name", CommonPreferences.getUserData()!!.name + "")
        }.executeInBackground()
    }

    /**
     * Called by DialogHelper before the chat opens, as HomeActivity.clearTabPreference.
     */
    fun clearScreenPreference(tabId: Int) {
        // Only tab 5 counts a chat ad chance; every other tab id does nothing.
        if (tabId == 5) {
            CommonPreferences.countChatAdChance()
        }
    }

    fun handleRequestResult(resultCode: Int) {
        if (resultCode == 5) {
            AppConstants.getAboutUs()
        } else if (resultCode == 3) {
            AppConstants.getPrivacyPolicy()
        }
    }

    /**
     * Order matters: the layout must be set before any view is touched, and person and
     * otherUserToken must be read before any cache lookup or request uses the token.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        setContentView(R.layout.activity_other_user_profile)

        DialogHelper.hideKeyboard(hostActivity)

        // Every section below reads this shared DataManager, and the !! uses assume getInstance
        // returned non-null.
        dataManager = DataManager.getInstance()

        setSupportActionBar(toolbar)
        iv_backbtn.setOnClickListener(this)
        dislike_button.setOnClickListener(this)
        message_button.setOnClickListener(this)
        like_button.setOnClickListener(this)
        fab_album.setOnClickListener(this)
        iv_header_cover_image.setOnClickListener(this)

        val intent = intent
        // A present extra is cast to Person. The person!! below it runs only inside this check, so
        // a missing extra leaves person null and the token empty.
        if (intent.getSerializableExtra(IntentKeys.getOtherUserProfileKey()) != null) {

            person = intent.getSerializableExtra(IntentKeys.getOtherUserProfileKey()) as Person
            if (person != null) {
                otherUserToken = person!!.public_access_token
            }

            // A non-empty profile picture becomes the first album entry, marked not public.
            // profilePhotoCount = 1 tells showAlbum to keep it when the album reloads.
            if (person!!.profile_pic_url != null) {
                if (person!!.profile_pic_url!!.isNotEmpty()) {
                    var imageUrl = ""
                    if (person!!.profile_pic_type.equals("0")) {
                        imageUrl = person!!.profile_pic_url!!
                    } else {
                        imageUrl = AppConstants.getProfileImagesUrl() + person!!.profile_pic_url.toString()
                    }
                    val albumDataBean = UserPhotoAlbumResponse.DataBean()
                    albumDataBean.photo_url = imageUrl
                    albumDataBean.is_public = 0
                    albumPhotos.add(albumDataBean)
                    profilePhotoCount = 1
                }
            }
        }

        if (person != null) {

            tv_name.text = person!!.name
            DialogHelper.setOnlineStatusIcon(this@OtherUserProfileActivity, tv_name, person!!.online_status)

            // Shows "age, city" when both are present, either one alone otherwise, and hides the
            // view when both are missing.
            if (person!!.age != null && !person!!.age!!.isEmpty()) {
                if (person!!.city != null && !person!!.city!!.isEmpty()) {
                    tv_age_place.text = person!!.age.toString() + ", " + person!!.city
                } else {
                    tv_age_place.text = person!!.age
                }
            } else {
                if (person!!.city != null && !person!!.city!!.isEmpty()) {
                    tv_age_place.text = person!!.city
                } else {
                    tv_age_place.visibility = View.GONE
                }
            }

            // The bio label and value are shown or hidden together.
            if (person!!.about_me != null && !person!!.about_me!!.isEmpty()) {
                tv_bio_value.text = person!!.about_me
                tv_bio_label.visibility = View.VISIBLE
                tv_bio_value.visibility = View.VISIBLE
            } else {
                tv_bio_label.visibility = View.GONE
                tv_bio_value.visibility = View.GONE
            }

            // Type "0" is used as a full URL; any other type is treated as a path under the image
            // base URL.
            var imageUrl = ""
            if (person!!.profile_pic_type.equals("0")) {
                imageUrl = person!!.profile_pic_url
            } else {
                imageUrl = AppConstants.getProfileImagesUrl() + person!!.profile_pic_url.toString()
            }

            // Gender "1" or "male" in any case picks the male placeholder; anything else picks the
            // female one.
            placeholderRes = if (person!!.gender.equals("1")) {
                R.drawable.male_image
            } else if (person!!.gender.equals("male", ignoreCase = true)) {
                R.drawable.male_image
            } else {
                R.drawable.female_image
            }

            iv_header_cover_image.setImageResource(placeholderRes)
            if (person!!.profile_pic_url != null && !person!!.profile_pic_url!!.isEmpty()) {
                val creator = Picasso.get().load(imageUrl)
                creator.placeholder(placeholderRes)
                // Picasso loads only when a picture path exists; the placeholder set just above
                // stays otherwise.
                creator.into(iv_header_cover_image, ExceptionCallback())
            }

            // Only the value "1" switches the label to "Male"; unlike the placeholder choice,
            // "male" does not.
            if (person!!.gender.equals("1")) {
                genderLabel = "Male"
            }

            tv_orientation_gender_relation_status.text = genderLabel
        }

        // Each section below reads its cache first and requests only on a miss; a cached entry
        // that fails to cast or render is dropped without a request.
        if (!otherUserToken.isEmpty()){

            if (dataManager!!.otherUserMatchCache.get(otherUserToken) != null) {
                try {
                    val matchResponse = dataManager!!.otherUserMatchCache.get(otherUserToken) as OtherUserMatchResponse
                    applyMatchStatus(matchResponse)
                } catch (ignored: Exception) {
                }

            } else {

                // Like info reply (149) fills otherUserMatchCache and sets the buttons and
                // matchStatus.
                RequestBuilder(hostActivity, this).apply {

                    config = RequestConfig().apply {
                        code = 149
                        method = 2
                        url = "get_user_like_info"

                    }
                    addParam("public_access_token", otherUserToken)
                }.executeInBackground()

            }

            // Block info is fetched on every open without a cache read, so blockState and the menu
            // title follow the server.
            RequestBuilder(hostActivity, this).apply {

                config = RequestConfig().apply {
                    code = 152
                    method = 2
                    url = "get_user_block_info"

                }

                addParam("public_access_token", otherUserToken)

            }.executeInBackground()

            // A cached album counts as loaded at once, so the header tap works without waiting for
            // the network.
            if (dataManager!!.photoAlbumCache.get(otherUserToken) != null) {
                try {
                    val userAlbumResponse = dataManager!!.photoAlbumCache.get(otherUserToken) as UserPhotoAlbumResponse
                    showAlbum(userAlbumResponse)
                    albumLoaded = true
                } catch (ignored: Exception) {
                }

            } else {
                loadUserAlbum()
            }

            if (dataManager!!.relationshipCache.get(otherUserToken) != null) {
                try {
                    val relationshipResponse = dataManager!!.relationshipCache.get(otherUserToken) as RelationshipResponse
                    showRelationship(relationshipResponse)
                } catch (ignored: Exception) {
                }

            } else {
                fetchRelationship()
            }

            if (dataManager!!.educationCache.get(otherUserToken) != null) {
                try {
                    val educationResponse = dataManager!!.educationCache.get(otherUserToken) as EducationalResponse
                    showEducation(educationResponse)
                } catch (ignored: Exception) {
                }

            } else {
                fetchEducation()
            }

            if (dataManager!!.friendSearchCache.get(otherUserToken) != null) {
                try {
                    val searchingResponse = dataManager!!.friendSearchCache.get(otherUserToken) as TrueFriendSearchingResponse
                    showSearchingFor(searchingResponse)
                } catch (ignored: Exception) {
                }

            } else {
                fetchSearchingFor()
            }
        }

        // profileViewCache is filled by the profile-view response, so a view is recorded at most
        // once per token while that cache lasts.
        if (dataManager!!.profileViewCache.get(otherUserToken) == null) {
            recordProfileView()
        }
        // Pulses the album button with R.anim.pulse each time the screen is created.
        animateView(fab_album)
    }


    /**
     * Loads the animation fresh each call and starts it on the given view.
     */
    fun animateView(toAnimate: View) {
        val bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse)
        toAnimate.startAnimation(bounceAnimation)
    }

    /**
     * The menu is kept so applyBlockStatus and applyLikeStatus can retitle its third item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_other_user_profile, menu)
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Home finishes without a result, unlike the back button, which returns any like or pass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> finish()

            // The report dialog uses this activity as the callback, so its reply reaches onSuccess
            // under code 151.
            R.id.action_report -> showReportDialog(this, otherUserToken, this)

            R.id.action_block -> {
                // While blockState is 1 (not blocked), DialogHelper shows a dialog with
                // AppConstants.getCode304() instead of blocking at once; unblocking sends the
                // request straight away.
                if (blockState == 1) {
                    DialogHelper.showDeleteAccountDialog(this, AppConstants.getCode304())
                } else {
                    toggleBlock()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends blockState as operation_type. The reply (150) updates blockState and the menu through
     * applyLikeStatus. The two branches differ only in executeInBackground versus execute.
     */
    fun toggleBlock() {
        val request = RequestBuilder(hostActivity, this).apply {

            config = RequestConfig().apply {
                code = 150
                method = 2
                url = "block_other_user"
            }
            addParam("public_access_token", otherUserToken)
            addParam("operation_type", "" + blockState)
        }
        if (blockState == 1) {
            request.executeInBackground()
        } else {
            request.execute()
        }
    }

     /**
      * block_status "1" means blocked, so the next action unblocks (-1) and the menu reads
      * unblock. "-1" restores block (1). Any other value, or null data, changes nothing.
      */
     fun applyBlockStatus(matchResponse: OtherUserMatchResponse) {
        if (matchResponse.data != null && matchResponse.data!!.block_status.equals("1")) {
            blockState = -1
            if (optionsMenu != null) {
                optionsMenu!!.getItem(2).title = getString(R.string.unblock)
            }
        } else if (matchResponse.data != null && matchResponse.data!!.block_status.equals("-1")) {
            if (optionsMenu != null) {
                optionsMenu!!.getItem(2).title = getString(R.string.block)
            }
            blockState = 1
        }
    }

    /**
     * operation_type "1" sets unblock mode and any other value, null included, sets block mode.
     * When operationType then parses to 1, it clicks the dislike button, which runs the pass
     * branch of onClick.
     */
    private fun applyLikeStatus(likeActionResponse: OtherUserLikeActionResponse) {
        if (likeActionResponse.operation_type.equals("1")) {
            blockState = -1
            if (optionsMenu != null) {
                optionsMenu!!.getItem(2).title = getString(R.string.unblock)
            }
        } else {
            if (optionsMenu != null) {
                optionsMenu!!.getItem(2).title = getString(R.string.block)
            }
            blockState = 1
        }

        if (likeActionResponse.operation_type != null) {
            try {
                operationType = likeActionResponse.operation_type!!.toInt()
            } catch (ignored: Exception) {
            }

        }

        if (operationType == 1) {
            dislike_button.performClick()
        }
    }


    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * A non-cancelable dialog with three exits: done opens the premium plans, the btn_free button
     * opens app sharing, and the close icon only dismisses.
     */
    fun showPremiumDialog(message: String) {
        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_premium_required_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val btnDone = dialogView.findViewById<Button>(R.id.btn_done)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_free)
        val shareText = dialogView.findViewById<TextView>(R.id.tv_message)
        shareText.text = message
        val fontAwesomeTextView = dialogView.findViewById<FontAwesomeTextView>(R.id.fa_close_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        btnDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DialogHelper.showPremiumPlans(this@OtherUserProfileActivity, 0)
                dialog.dismiss()
            }
        })
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DialogHelper.openShareApp(this@OtherUserProfileActivity)
                dialog.dismiss()
            }
        })
        fontAwesomeTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    companion object {
        /**
         * The report dialog: a reason from profile_reporting_reasons, then report_other_user for the
         * user with this token. The chat's menu opens it too; the reply goes to callback (151).
         */
        @JvmStatic
        fun showReportDialog(activity: Activity, otherUserToken: String, callback: ResponseCallback) {
            // Builds the report dialog from the account-delete reasons layout, retitled and with
            // its confirm button relabelled "report".
            val builder = AlertDialog.Builder(activity, R.style.CustomAlertDialog)
            val customLayout = LayoutInflater.from(activity).inflate(R.layout.layout_delete_account_reasons_dialog, null)
            builder.setView(customLayout)

            val alertDialog = builder.create()

            val tvReasonTitle = customLayout.findViewById<TextView>(R.id.tv_name)!!
            tvReasonTitle.text = activity.getString(R.string.select_reporting_reasons)

            val btnShare = customLayout.findViewById<Button>(R.id.btn_done)!!
            val btnCancel = customLayout.findViewById<Button>(R.id.btn_cancel)!!
            val fontAwesomeTextView = customLayout.findViewById<FontAwesomeTextView>(R.id.fa_close_dialog)!!

            // Resets DialogHelper's shared static countdown and selected position on each open, so
            // a previous dialog's choice does not carry over.
            DialogHelper.countdownSeconds = 10
            val deleteAccountReasonsList = ArrayList<String>()

            val accountDeleteReasons = activity.resources.getStringArray(R.array.profile_reporting_reasons)
            for (i in accountDeleteReasons.indices) {
                deleteAccountReasonsList.add(accountDeleteReasons[i])
            }
            DialogHelper.selectedReasonPosition = 0

            btnShare.text = activity.resources.getString(R.string.report)

            val spinner = customLayout.findViewById<Spinner>(R.id.spinner_reasons)!!
            val adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, deleteAccountReasonsList)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            // The spinner starts on the first reason because selectedReasonPosition is reset to 0
            // just above.
            spinner.setSelection(DialogHelper.selectedReasonPosition)  //set the default according to value
            // Spinner selection changes go through ListPositionListener; the confirm listener gets
            // the dialog, activity, token and callback.
            spinner.onItemSelectedListener = ListPositionListener()


            btnShare.setOnClickListener(ReportConfirmListener(alertDialog, activity, otherUserToken, callback))
            btnCancel.setOnClickListener(DismissClickListener(0, alertDialog))
            fontAwesomeTextView.setOnClickListener(DismissClickListener(1, alertDialog))
            alertDialog.show()
        }

        /**
         * Sends the chosen reason as a position into the reporting-reasons array, as text. The
         * reply comes back with code 151 to the given callback, which in this activity shows a
         * toast.
         */
        @JvmStatic
        fun reportUser(activity: Activity, otherUserToken: String, callback: ResponseCallback, reasonPosition: Int) {
            RequestBuilder(activity, callback).apply {

                config = RequestConfig().apply {
                    code = 151
                    method = 2
                    url = "report_other_user"
                }

                addParam("public_access_token", otherUserToken)
                addParam("report_reason_position", "" + reasonPosition)

            }.executeInBackground()
        }
    }

}
