/*
 * Shows the signed-in user's profile: name, age and city, about-me text, gender with orientation
 * and relationship, education and job, what the user is looking for, and a profile picture. The
 * text sections are rebuilt from values stored in CommonPreferences on every onResume, so edits
 * made in the setup screens opened from onClick appear on return. The photo album comes from a
 * background request sent in onCreate and answered in onSuccess, or from an album handed back
 * through onActivityResult. Both paths refill photoAlbum and call updateProfilePhoto, which loads
 * the first photo into the picture view with Picasso.
 */
package com.galbeto.we2.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.galbeto.we2.R
import com.galbeto.we2.model_classes.api_response_model_classes.EducationalResponse
import com.galbeto.we2.model_classes.api_response_model_classes.RelationshipResponse
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse
import com.galbeto.we2.model_classes.api_response_model_classes.TrueFriendSearchingResponse
import com.galbeto.we2.model_classes.api_response_model_classes.UserPhotoAlbumResponse
import app.ui.AppConstants
import app.ui.DialogHelper
import app.ui.ProfileSetupListener
import app.network.request.RequestConfig
import app.network.request.RequestBuilder
import app.network.request.ResponseCallback
import app.common.CommonPreferences
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_my_profile.*

class MyProfileActivity : BaseActivity(), View.OnClickListener, ResponseCallback,
        ProfileSetupListener {

    // Entries in the order received, and element 0 decides the profile picture. onSuccess replaces
    // the list whole, while onActivityResult clears it and refills it with public entries only.
    var photoAlbum = ArrayList<UserPhotoAlbumResponse.DataBean>()
    // Reloaded from CommonPreferences by each bindUserData call. onResume reads its gender after
    // that call, so it sees the current stored value.
    var userData: SignUpResponse.DataBean? = null
    // Filled by updateProfilePhoto with the picture URL first, then one prefixed URL per album
    // entry. For example, three photos give four entries. Nothing else in this class reads it.
    val photoUrls = ArrayList<String>()
    // This field and the next are rebuilt from scratch in onResume only when the matching stored
    // data exists. Otherwise they keep their last value.
    var genderOrientationText = ""
    var educationJobText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar!!
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = getString(R.string.my_profile)

        fa_edit_photos.setOnClickListener(this)
        tv_orientation_gender_relation_status.setOnClickListener(this)
        tv_education_job.setOnClickListener(this)
        tv_looking_for.setOnClickListener(this)
        fa_about_me.setOnClickListener(this)
        fa_name_age_city.setOnClickListener(this)
        iv_profile_pic.setOnClickListener(this)

        // Called here as well as in onResume so the views have text before the first resume.
        bindUserData()

        // Load the user's photo album
        with(RequestBuilder(this, this)) {
            config = RequestConfig().apply {
                // onSuccess matches on this same code to parse the response as an album.
                code = 147
                method = 2
                url = "get_user_album_photo"
            }
            executeInBackground()
        }
    }

    override fun onResume() {
        super.onResume()
        bindUserData()

        // Each section below runs only when its stored data exists. Otherwise its view keeps
        // whatever the layout or an earlier pass put there.
        if (CommonPreferences.getRelationshipData() != null) {
            genderOrientationText = ""
            val data: RelationshipResponse.DataBean = CommonPreferences.getRelationshipData()
            // A gender of "1" maps to Male. Any other value, including a null userData, maps to
            // Female.
            genderOrientationText = if (userData?.gender == "1") "Male" else "Female"
            val orientationTexts = resources.getStringArray(R.array.orientation_types)
            // A value of -1 means not set and is skipped. Other values index the string array, so
            // orientation 2 appends a comma and the third entry, as in "Male,<third entry>".
            if (data.orientation != -1)
                genderOrientationText += ",${orientationTexts[data.orientation]}"

            val relationshipTexts = resources.getStringArray(R.array.relationship_types)
            if (data.relationship != -1)
                genderOrientationText += ",${relationshipTexts[data.relationship]}"

            tv_orientation_gender_relation_status.text = genderOrientationText
        }

        if (CommonPreferences.getEducationalData() != null) {
            educationJobText = ""

            if (CommonPreferences.getEducationalData() != null) {
                val educationData: EducationalResponse.DataBean = CommonPreferences.getEducationalData()

                // Builds "<education> from <institute>", or only the education text when no
                // institute is stored.
                if (educationData.education != -1) {
                    val educationTexts = resources.getStringArray(R.array.education_types)
                    if (!educationData.institute.isNullOrEmpty()) {
                        educationJobText += "${educationTexts[educationData.education]} from ${educationData.institute}"
                    } else {
                        educationJobText += "${educationTexts[educationData.education]}"
                    }
                }

                // The newline is added only after an education line, so a job-only profile has no
                // leading blank line.
                if (educationJobText.isNotEmpty()) {
                    educationJobText += "\n"
                }

                // The job line is added only when a position exists. The company is inserted as
                // stored.
                if (!educationData.job_position.isNullOrEmpty()) {
                    educationJobText += "${educationData.job_position} at ${educationData.job_company}"
                }

                // With neither part present, the view shows NA.
                if (educationJobText.isNotEmpty()) {
                    tv_education_job.text = educationJobText
                } else {
                    tv_education_job.text = "NA"
                }
            }
        }

        if (CommonPreferences.getSearchingForData() != null) {
            val trueFriendData: TrueFriendSearchingResponse.DataBean = CommonPreferences.getSearchingForData()
            val genderArray = resources.getStringArray(R.array.gender_types)
            val connectionArray = resources.getStringArray(R.array.connection_types)
            // Both stored fields are comma-separated index lists. Trailing empty pieces are
            // dropped, so "0,2," becomes ["0","2"] and an empty field gives an empty array, which
            // leaves its part empty.
            val spGenderTypes = trueFriendData.gender_looking.split(",".toRegex()).
                    dropLastWhile({ it.isEmpty() }).toTypedArray()
            val spConnectionTypes = trueFriendData.connection_for.split(",".toRegex()).
                    dropLastWhile({ it.isEmpty() }).toTypedArray()
            var gendersStr = ""
            var connectionStr = ""

            if (spGenderTypes.isNotEmpty()) {
                // Each piece is parsed as an index into the array, and the results are joined with
                // commas. For example, "1,0" gives the second entry, then the first.
                for (j in spGenderTypes.indices)
                    gendersStr = if (j == 0) {
                        gendersStr.plus(genderArray[Integer.parseInt(spGenderTypes[j])])
                    } else {
                        gendersStr.plus(",").plus(genderArray[Integer.parseInt(spGenderTypes[j])])
                    }
            }

            if (spConnectionTypes.isNotEmpty()) {
                for (j in spConnectionTypes.indices)
                    connectionStr = if (j == 0) {
                        connectionStr.plus(connectionArray[Integer.parseInt(spConnectionTypes[j])])
                    } else {
                        connectionStr.plus(",").plus(connectionArray[Integer.parseInt(spConnectionTypes[j])])
                    }
            }

            var lookingForText = ""

            // Both headings, one of them, or none are produced. They use HTML bold and a line
            // break, which Html.fromHtml renders below.
            if (gendersStr.isNotEmpty() && connectionStr.isNotEmpty()) {
                lookingForText = "<b>Interested In </b>$gendersStr" +
                        "<br><b>Looking for </b>$connectionStr"
            } else if (gendersStr.isNotEmpty()) {
                lookingForText = "<b>Interested In </b>$gendersStr"
            } else if (connectionStr.isNotEmpty()) {
                lookingForText = "<b>Looking For </b>$connectionStr"
            }

            // An empty lookingForText clears the text.
            tv_looking_for.text = Html.fromHtml(lookingForText)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_my_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Settings opens the account settings screen. The home arrow goes through onBackPressed,
        // so the keyboard is hidden first. Both cases still return the superclass result.
        when (id) {
            R.id.action_settings -> {
                startActivity(Intent(this@MyProfileActivity, AccountSettingsActivity::class.java))
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSuccess(response: String?, details: String?, request: RequestConfig?) {
        // Only code 147 is handled here.
        when (request!!.code) {

            147 -> {
                val albumResponse = Gson().fromJson(response, UserPhotoAlbumResponse::class.java)

                // Keeps every entry sent, public or not, unlike the filtered list built in
                // onActivityResult.
                photoAlbum = albumResponse.data as ArrayList<UserPhotoAlbumResponse.DataBean>
                updateProfilePhoto()
            }
        }
    }

    override fun onNoConnection(message: String?, request: RequestConfig?) {
        DialogHelper.showToast(applicationContext, message)
    }

    override fun onError(message: String?, details: String?, request: RequestConfig?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1007 with result 2007 and a photo_album extra changes the album. Every
        // result is still passed to the superclass afterwards.
        if (1007 == requestCode) {
            if (2007 == resultCode) {
                if (data!!.getSerializableExtra("photo_album") != null) {
                    val albumResponse: ArrayList<UserPhotoAlbumResponse.DataBean> =
                            data.getSerializableExtra("photo_album")
                                    as java.util.ArrayList<UserPhotoAlbumResponse.DataBean>

                    photoAlbum.clear()
                    for (item in albumResponse) {
                        // Only entries whose is_public equals 1 are kept.
                        if (item.is_public == 1) {
                            photoAlbum.add(item)
                        }
                    }
                    updateProfilePhoto()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        // Hides the keyboard before the normal back handling, both for the system back key and for
        // the toolbar home arrow.
        DialogHelper.hideKeyboard(this@MyProfileActivity)
        super.onBackPressed()
    }

    // Picks the picture from the first album entry only. A URL containing graph.facebook is used
    // as given. Any other URL is prefixed with the profile image base URL, but only when the entry
    // is public and not deleted. If neither condition holds, bgImage stays empty and no load
    // starts. An empty album shows the placeholder drawable instead.
    fun updateProfilePhoto() {
        if (photoAlbum.size > 0) {

            photoUrls.clear()
            var bgImage = ""
            if (photoAlbum[0].photo_url!!.contains("graph.facebook")) {
                bgImage = photoAlbum[0].photo_url!!
            } else if (photoAlbum[0].is_public == 1 && photoAlbum[0].is_deleted != "1") {
                bgImage = AppConstants.getProfileImagesUrl() + photoAlbum[0].photo_url
            }
            for (i in 0..photoAlbum.size - 1) {
                // At index 0, bgImage is added before that entry's own prefixed URL, so the list
                // ends up one longer than the album.
                if (i == 0)
                    photoUrls.add(bgImage)
                photoUrls.add(AppConstants.getProfileImagesUrl() + photoAlbum[i].photo_url)
            }
            if (bgImage.isNotEmpty()) {
                Picasso.get().load(bgImage).into(iv_profile_pic, ImageLoadListener())
            }
        } else {
            photoUrls.clear()
            iv_profile_pic.setImageResource(R.drawable.back_image_ph)
        }
    }

    // Receives Picasso's load result, and neither outcome triggers any action here.
    class ImageLoadListener : Callback {
        override fun onSuccess() {

        }

        override fun onError(e: Exception) {

        }
    }

    // Reads the stored user on every call and asserts it is non-null. The age/place line shows
    // "age, city" when both are non-empty, otherwise whichever one is present, and is hidden when
    // neither is. Visibility is reset to VISIBLE first so that a later call can show the line
    // again.
    fun bindUserData() {
        userData = CommonPreferences.getUserData()
        DialogHelper.setTextViewValue(tv_name, userData!!.name)
        val age = userData!!.age
        val city = userData!!.city

        tv_age_place.visibility = View.VISIBLE
        if (age != null && age.isNotEmpty() && city != null && city.isNotEmpty()) {
            DialogHelper.setTextViewValue(tv_age_place, "${userData!!.age}, ${userData!!.city}")
        } else if (city != null && city.isNotEmpty()) {
            DialogHelper.setTextViewValue(tv_age_place, userData!!.city)
        } else if (age != null && age.isNotEmpty()) {
            DialogHelper.setTextViewValue(tv_age_place, userData!!.age)
        } else {
            tv_age_place.visibility = View.GONE
        }

        DialogHelper.setTextViewValue(tv_about_me_value, userData!!.about_me)
    }

    override fun onClick(v: View?) {
        // flag stays false and is passed to the setup dialogs unchanged.
        var flag = false
        when (v!!.id) {
            R.id.tv_orientation_gender_relation_status -> {
                DialogHelper.openBasicProfileSetup(this, flag)
            }
            R.id.tv_education_job -> {
                startActivity(Intent(this, AdvancedProfileSetupActivity::class.java))
            }
            R.id.tv_looking_for -> {
                DialogHelper.openSearchingProfileSetup(this, flag)
            }
            // The picture itself and the edit-photos button both open photo upload.
            R.id.iv_profile_pic -> {
                DialogHelper.openPhotosUpload(this)
            }
            // The about-me and name/age/city buttons open the same form.
            R.id.fa_about_me -> {
                DialogHelper.openBasicInfoFill(this, flag)
            }
            R.id.fa_name_age_city -> {
                DialogHelper.openBasicInfoFill(this, flag)
            }
            R.id.fa_edit_photos -> {
                DialogHelper.openPhotosUpload(this)
            }
        }
    }
}
