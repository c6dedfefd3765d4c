/*
 * Runs a two-step password reset by e-mailed one-time code. The verify button's label acts as the
 * mode switch. While it reads the get-OTP text, a tap validates the address and posts it with
 * request code 103. The 103 success reveals six code boxes, relabels the button, hides the address
 * field and keeps the returned user id. A later tap checks that all six boxes are filled and posts
 * the id, the address and the joined code with request code 114, whose success stores the returned
 * user data and tokens in CommonPreferences and opens the home screen; both requests report back
 * through this activity's ResponseCallback methods.
 */
package com.galbeto.we2.activities

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.CommonPreferences
import app.listeners.Otp1TextWatcher
import app.listeners.Otp2TextWatcher
import app.listeners.Otp3TextWatcher
import app.listeners.Otp4TextWatcher
import app.listeners.Otp5TextWatcher
import app.listeners.Otp6TextWatcher
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.model_classes.api_response_model_classes.ForgotPasswordApiResponse
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse
import com.google.gson.Gson
import org.json.JSONObject

class ForgotPasswordActivity : AppCompatActivity(), ResponseCallback, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Filled from the 103 response and sent back as user_id in the 114 request; it holds 0 until
     * that response is parsed.
     */
    var userId: Int? = 0
    /**
     * Shows the server's message for a failed request of either code and leaves the screen in
     * whichever step it was in.
     */
    override fun onError(jsondata: String?, message: String?, responseConfig: RequestConfig?) {
        CommonPreferences.showToast(this, message)
    }

    /**
     * Dispatches on the code the request was built with in onClick, so 103 and 114 here must match
     * the codes set there; a response with any other code does nothing.
     */
    override fun onSuccess(jsondata: String?, message: String?, responseConfig: RequestConfig?) {
        when (responseConfig!!.code) {

            // The code was sent, so the screen switches to code entry; changing the button text is
            // what sends the next tap in onClick into the verify branch.
            103 -> {
                CommonPreferences.showToast(this, getString(R.string.otp_sent_successfully))
                findViewById<LinearLayout>(R.id.ll_otp_codes).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_verify).text = getString(R.string.verify_otp)
                findViewById<EditText>(R.id.et_emailaddress).visibility = View.GONE
                // The address is read after its field is set to GONE, which hides the view but
                // keeps its text, so the prompt shows the message followed by the entered address
                // in bold on a new line.
                findViewById<TextView>(R.id.tv_text).text =
                        Html.fromHtml(
                                getString(R.string.please_enter_email_otp) +
                                        "<br><b>" + findViewById<EditText>(R.id.et_emailaddress).text.toString() + "</b>"
                        )
                // The watchers are attached only once the boxes become visible, and they reach the
                // boxes through findCachedView.
                findViewById<EditText>(R.id.otp1).addTextChangedListener(Otp1TextWatcher(this))
                findViewById<EditText>(R.id.otp2).addTextChangedListener(Otp2TextWatcher(this))
                findViewById<EditText>(R.id.otp3).addTextChangedListener(Otp3TextWatcher(this))
                findViewById<EditText>(R.id.otp4).addTextChangedListener(Otp4TextWatcher(this))
                findViewById<EditText>(R.id.otp5).addTextChangedListener(Otp5TextWatcher(this))
                findViewById<EditText>(R.id.otp6).addTextChangedListener(Otp6TextWatcher(this))

                // The user id in the response body is what the 114 request later identifies the
                // account with.
                val resp = Gson().fromJson(jsondata, ForgotPasswordApiResponse::class.java)
                userId = resp.data.user_id
            }

            // The code was verified, so the response is read as a login response and its data is
            // persisted before navigating.
            114 -> {
                val loginResponse = Gson().fromJson(jsondata, SignUpResponse::class.java)
                // The raw data object is stored as JSON text under user_data, apart from the
                // Gson-parsed copy whose fields are used below.
                CommonPreferences.putString(
                        "user_data",
                        JSONObject(jsondata).get("data").toString()
                )
                CommonPreferences.putString("my_public_access_token", loginResponse.data.public_access_token.toString())
                // The access token is saved as a plain string, as the public access token is.
                CommonPreferences.putString("access_token", loginResponse.data.access_token.toString())

                if (loginResponse.data.isPremium == 1) {
                    We2App.isLoggedIn = true
                } else {
                    We2App.isLoggedIn = false
                }
                if (loginResponse.data.is_true_list == 1) {
                    We2App.isPremium = true
                } else {
                    We2App.isPremium = false
                }

                // Runs last, so the preferences and app flags above are already set when the home
                // screen is opened.
                DialogHelper.openHomeActivity(this)

            }
        }
    }

    override fun onNoConnection(jsondata: String?, responseConfig: RequestConfig?) {

    }

    private var hostActivity: AppCompatActivity? = null

    /**
     * Hides the soft keyboard before the default back handling runs.
     */
    override fun onBackPressed() {
        DialogHelper.hideKeyboard(this)
        super.onBackPressed()
    }


    override fun onClick(v: View?) {
        // Only the two views registered in onCreate use this listener, and the click source is
        // assumed to be non-null.
        when (v!!.id) {
            R.id.tv_verify -> {

                // The first tap requests an OTP for the e-mail address; later taps verify the entered code
                if (findViewById<TextView>(R.id.tv_verify).text.toString().equals(getString(R.string.get_the_otp), true)) {
                    // Each failed check shows a toast and moves focus to the address field, and
                    // the request is sent only if both checks pass; a blank or whitespace-only
                    // address fails the first check before the format check runs.
                    var cancel = false
                    if (findViewById<EditText>(R.id.et_emailaddress).text == null || findViewById<EditText>(R.id.et_emailaddress).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_email_address))
                        findViewById<EditText>(R.id.et_emailaddress).requestFocus()
                        cancel = true
                    } else if (!DialogHelper.isValidEmail(findViewById<EditText>(R.id.et_emailaddress).text)) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_valid_email_address))
                        findViewById<EditText>(R.id.et_emailaddress).requestFocus()
                        cancel = true
                    }

                    if (!cancel) {
                        val requestConfig = RequestConfig()
                        // The code comes back in responseConfig and picks the branch in onSuccess.
                        requestConfig.code = 103
                        requestConfig.method = 2
                        val requestBuilder = RequestBuilder(this, this)
                        requestBuilder.addParam("email", findViewById<EditText>(R.id.et_emailaddress)!!.text.toString().trim().lowercase())
                        requestConfig.url = "forgot_password"

                        requestBuilder.config = requestConfig
                        requestBuilder.execute()
                    }

                } else {
                    // The boxes are checked in order, and the first empty one stops the tap with a
                    // toast; a box holding only spaces counts as empty.
                    if (findViewById<EditText>(R.id.otp1).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }
                    if (findViewById<EditText>(R.id.otp2).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }
                    if (findViewById<EditText>(R.id.otp3).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }
                    if (findViewById<EditText>(R.id.otp4).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }
                    if (findViewById<EditText>(R.id.otp5).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }

                    if (findViewById<EditText>(R.id.otp6).text.toString().trim().isEmpty()) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                        return
                    }

                    val requestConfig = RequestConfig()
                    requestConfig.code = 114
                    requestConfig.method = 2
                    val requestBuilder = RequestBuilder(this, this)

                    // Sent as text, so it reads "0" if no 103 response has set the id.
                    requestBuilder.addParam("user_id", "$userId")
                    requestBuilder.addParam("email", findViewById<EditText>(R.id.et_emailaddress)!!.text.toString().trim().lowercase())
                    // The six boxes are joined in order without trimming, so boxes holding 4, 0,
                    // 7, 1, 9, 2 send "407192".
                    requestBuilder.addParam("otp", findViewById<EditText>(R.id.otp1).text.toString() + findViewById<EditText>(R.id.otp2).text.toString() +
                            findViewById<EditText>(R.id.otp3).text.toString() + findViewById<EditText>(R.id.otp4).text.toString() +
                            findViewById<EditText>(R.id.otp5).text.toString() + findViewById<EditText>(R.id.otp6).text.toString())
                    requestBuilder.addParam("type", "2")
                    requestBuilder.addParam("action", "forgot_password")
                    requestConfig.url = "otp_verify"
                    requestBuilder.config = requestConfig
                    requestBuilder.execute()
                }
            }

            R.id.tv_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        // Kept for onFocusChange, which loads the focused icon through it.
        hostActivity = this

        findViewById<TextView>(R.id.tv_verify).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)
        // Only the address field gets this focus listener, which matches the single case in
        // onFocusChange.
        findViewById<EditText>(R.id.et_emailaddress).onFocusChangeListener = this
    }

    /**
     * The OTP text watchers look the boxes up through this.
     */
    fun findCachedView(id: Int): View? {
        return findViewById(id)
    }

    /**
     * Swaps the address field's left icon, showing the red mail icon while the field has focus and
     * the plain one after it loses focus; other views are ignored.
     */
    override fun onFocusChange(focussedView: View?, hasFocus: Boolean) {

        when (focussedView!!.id) {
            R.id.et_emailaddress -> {
                if (hasFocus) {
                    val img = this.hostActivity!!.baseContext.resources.getDrawable(R.drawable.ic_mail_red)

                    findViewById<EditText>(R.id.et_emailaddress).setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
                } else {
                    val img = resources.getDrawable(R.drawable.ic_mail)
                    findViewById<EditText>(R.id.et_emailaddress).setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)

                }
            }

        }
    }
}
