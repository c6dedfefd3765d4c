/*
 * Shows a match dialog with two profile pictures and two buttons. onCreate reads the match from
 * intent extras, preferring a Serializable object and falling back to a JSON string parsed with
 * Gson, and calls bindViews only when one was found. bindViews picks placeholder images from the
 * stored user's gender, loads both pictures with Picasso and wires the buttons. The buttons are
 * what close the dialog, since touches outside it and the back key do nothing.
 */
package com.galbeto.we2.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import app.common.CommonPreferences
import com.galbeto.we2.R
import com.galbeto.we2.model_classes.api_response_model_classes.MutualNotificationJsonResponse
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_mutual_dialog.*

class MutualDialogActivity : Activity() {

    private var matchData: MutualNotificationJsonResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If this call throws, the exception is ignored and the layout is still set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {

        }
        setContentView(R.layout.activity_mutual_dialog)
        setFinishOnTouchOutside(false)

        // Any failure while reading extras or binding views closes the dialog, since unbound it could
        // not be closed at all.
        try {
            if (intent != null && intent.hasExtra("mutual_match_json")) {
                // The object extra is used first; the JSON string is parsed when the object extra
                // is present but null, or when it is absent altogether.
                matchData = intent.getSerializableExtra("mutual_match_json") as MutualNotificationJsonResponse?
                if (matchData == null && intent.hasExtra("mutual_match_json_string")) {
                    val matchinfo = intent.getStringExtra("mutual_match_json_string")
                    matchData = Gson().fromJson(matchinfo, MutualNotificationJsonResponse::class.java)
                }
            } else if (matchData == null && intent.hasExtra("mutual_match_json_string")) {
                val matchinfo = intent.getStringExtra("mutual_match_json_string")
                matchData = Gson().fromJson(matchinfo, MutualNotificationJsonResponse::class.java)
            }

            if (matchData != null) {
                bindViews()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    // Drawable ids chosen in bindViews and reused by the Picasso error callbacks; both hold 0
    // until bindViews runs.
    var otherPicPlaceholder=0
    var selfPicPlaceholder=0
    fun bindViews() {
        val mydata = CommonPreferences.getUserData()

        // Gender "1", or "male" in any letter case, counts as male, so the user's own picture gets
        // the male placeholder and the other person's gets the female one; any other value,
        // including an empty one, reverses them.
        if(mydata.gender.equals("1") || mydata.gender.equals("male", true)) {
            selfPicPlaceholder = R.drawable.male_image_small
            otherPicPlaceholder = R.drawable.female_image_small
        } else {
            selfPicPlaceholder = R.drawable.female_image_small
            otherPicPlaceholder = R.drawable.male_image_small
        }

        // A null or empty URL sets the placeholder directly; otherwise Picasso shows the
        // placeholder while loading, and the error callback puts it back if the load fails.
        if (matchData!!.other_pic_url!=null) {
            if ( matchData!!.other_pic_url.toString().isNotEmpty() ){
                Picasso.get().load(matchData!!.other_pic_url).placeholder(otherPicPlaceholder).into(iv_user1_pic,
                    object : Callback {
                        override fun onSuccess() {
                        }
                        override fun onError(e: Exception) {
                            iv_user1_pic.setImageResource(otherPicPlaceholder)
                        } })
            }else
                iv_user1_pic.setImageResource(otherPicPlaceholder)
        }else
            iv_user1_pic.setImageResource(otherPicPlaceholder)

        // The same rule applies to the user's own picture in the second image view.
        if (matchData!!.self_pic_url!=null) {
            if ( matchData!!.self_pic_url.toString().isNotEmpty() ) {
                Picasso.get().load(matchData!!.self_pic_url).placeholder(selfPicPlaceholder).into(
                    iv_user2_pic,
                    object : Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception) {
                            iv_user2_pic.setImageResource(selfPicPlaceholder)
                        }
                    })
            }else
                iv_user2_pic.setImageResource(selfPicPlaceholder)
        }else
            iv_user2_pic.setImageResource(selfPicPlaceholder)

        // Opens the home screen with the extras from=notification and type=4, then finishes so the
        // dialog is not left behind it.
        tv_send_message.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("from", "notification")
            intent.putExtra("type", "4")
            startActivity(intent)
            finish()
        }
        tv_later.setOnClickListener {
            finish()
        }

   }

    // Left empty so the back key does not dismiss the dialog; only the two buttons close it once
    // it is bound.
    override fun onBackPressed() {

    }
}
