/*
 * Runs the sign-up screen. It validates the name, gender, email, password and optional referral
 * code, then posts a registration request built from those fields plus location and device data
 * read from We2App and CommonPreferences. The activity is its own click, focus-change and response
 * listener, so every listener set in init routes back into onClick, onFocusChange, onSuccess or
 * onError. init must run after setContentView because it uses the synthetic view references, and
 * it also starts IpAddressLookupTask. A success response hands the raw body and the email text to
 * OTPActivity, and an error shows a snackbar.
 */
package com.galbeto.we2.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.galbeto.we2.R
import com.galbeto.we2.We2App

import kotlinx.android.synthetic.main.activity_sign_up.*

import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.common.CommonPreferences
import app.ui.AppConstants
import app.ui.DialogHelper
import app.ui.IpAddressLookupTask

class SignUpActivity : AppCompatActivity(), View.OnClickListener, View.OnFocusChangeListener,
    ResponseCallback {
    /**
     * Set to this activity in init and null before that. onFocusChange and TermsLinkSpan read it
     * with !!, so they depend on init having run first in onCreate.
     */
    var activity: AppCompatActivity? = null
    /**
     * 0 means no choice yet and makes validateForm fail. The male icon sets 1, the female icon
     * sets 2, and the number is sent unchanged as the gender param.
     */
    var gender: Int = 0
    /**
     * Nullable, but only ever set to true or false here. It is compared with == true, so a null
     * value would count as hidden.
     */
    var passwordVisible: Boolean? = false

    /**
     * Dispatches by view id. v!! throws if called with null, and clicks on ids not listed do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.tv_back -> finish()

            R.id.btn_signup->{
                // Nothing is sent unless every check passes. On failure validateForm has already
                // shown a toast and moved focus.
                if(validateForm()){
                    // The picker is set from the country the IP lookup found just before reading,
                    // so the code sent follows that value rather than an earlier pick.
                    country_code.setCountryForNameCode(We2App.countryNameCode)
                            val countryCodeValue = country_code.selectedCountryCodeWithPlus

                    // The activity is passed as both context and ResponseCallback, so the reply
                    // comes back to onSuccess, onError or onNoConnection below.
                    val requestBuilder = RequestBuilder(this, this)
                    val configData = RequestConfig()
                    configData.code = 101

                    configData.method = 2

                    requestBuilder.addParam("email", "" + et_emailaddress.text.toString().lowercase().trim())
                    requestBuilder.addParam("password", et_password.text.toString().trim())
                    requestBuilder.addParam("device_type", "1")
                    requestBuilder.addParam(
                        "device_token",
                        CommonPreferences.getString("device_token")
                    )
                    requestBuilder.addParam("is_social_signup", 0.toString())
                    requestBuilder.addParam("android_device_id", "" + DialogHelper.getAndroidId())


                    // A blank referral field still sends the key with an empty value, so the
                    // request always carries referral_code. A non-blank one is sent trimmed, and
                    // validateForm has already required it to be 6 characters.
                    if (et_refferal_code.text != null && et_refferal_code.text.toString().trim().isNotEmpty()) {
                        requestBuilder.addParam("referral_code", et_refferal_code.text.trim().toString())
                    } else {
                        requestBuilder.addParam("referral_code", "")
                    }
                    requestBuilder.addParam("name", "" + et_name.text.toString().trim())
                    requestBuilder.addParam("country_code", "$countryCodeValue")
                    // Location values are read from We2App at the moment of the tap, not when the
                    // lookup was started in init.
                    requestBuilder.addParam("city", "" + We2App.city + "")
                    requestBuilder.addParam("region", "" + We2App.region + "")
                    requestBuilder.addParam("country", "" + We2App.country + "")
                    // Spaces are removed from the zip code, so "SW1A 1AA" is sent as "SW1A1AA".
                    requestBuilder.addParam("zip_code", "" + We2App.zipCode.replace(" ", "") + "")
                    requestBuilder.addParam("lat", "" + We2App.latitude + "")
                    requestBuilder.addParam("lng", "" + We2App.longitude + "")
                    requestBuilder.addParam("ip_address", "" + We2App.ipAddress + "")
                    requestBuilder.addParam("gender", "" + gender)
                    configData.url = "register"

                    requestBuilder.config = configData
                    // execute is called only after config is attached, since the url, code and
                    // method come from it.
                    requestBuilder.execute()
                }
            }

            R.id.iv_passwordhide -> {

                // Toggles the flag; a null value counts as hidden and becomes true.
                if (passwordVisible == true) {
                    passwordVisible = false
                } else
                    passwordVisible = true

                if (passwordVisible == true) {
                    iv_passwordhide.setImageResource(R.drawable.eye_on)
                    // Changing inputType can reset the cursor position and the typeface of an
                    // EditText, so both branches move the selection back to the end and reapply
                    // the regular font.
                    et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    et_password.setSelection(et_password.length())
                    et_password.typeface = Typeface.createFromAsset(assets, "fonts/regular.ttf")
                } else {
                    iv_passwordhide.setImageResource(R.drawable.eye_off)
                    et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    et_password.setSelection(et_password.length())
                    et_password.typeface = Typeface.createFromAsset(assets, "fonts/regular.ttf")
                }


            }


            R.id.iv_male -> {
                // Index 0 matches gender 1 and index 1 matches gender 2. Tapping the option
                // already selected does nothing, so gender keeps its value.
                if(ll_gender.getSelectedIndex()!= 0){
                    ll_gender.setSelectedIndex(0)
                    gender = 1
                }

            }
            R.id.iv_female ->  {
                if(ll_gender.getSelectedIndex() != 1){
                    ll_gender.setSelectedIndex(1)
                    gender  = 2
                }
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast and
     * focusing a field, so the user sees one message at a time. The order is name, gender, email
     * and password, then the referral code, which may be blank but otherwise must be exactly 6
     * characters after trimming. Returns true only when every check passes.
     */
    fun validateForm(): Boolean {

        if (et_name.text == null) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_display_name))
             et_name.requestFocus()
            return false

        } else if (et_name.text.toString().trim().isEmpty()) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_display_name))
             et_name.requestFocus()
            return false

        } else if (et_name.text.toString().length < 3) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_valid_name))
             et_name.requestFocus()
            return false

        }  else if (gender == 0) {
            CommonPreferences.showToast(this, getString(R.string.please_select_gender))
            et_emailaddress.requestFocus()
            return false

        } else if (et_emailaddress.text == null) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_email_address))
             et_emailaddress.requestFocus()
            return false

        } else if (et_emailaddress.text.toString().trim().isEmpty()) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_email_address))
             et_emailaddress.requestFocus()
            return false

        } else if (!DialogHelper.isValidEmail(et_emailaddress.text)) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_valid_email_address))
             et_emailaddress.requestFocus()
            return false

        } else if (et_password.text == null) {


            CommonPreferences.showToast(this, getString(R.string.please_enter_password))
            et_password.requestFocus()
            return false

        } else if (et_password.text.toString().trim().isEmpty()) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_password))
            et_password.requestFocus()
            return false
        } else if (et_password.text.toString().length < 8) {
            CommonPreferences.showToast(this, getString(R.string.password_length_required))
            et_password.requestFocus()
            return false

        }  else if (et_refferal_code.text != null && et_refferal_code.text.toString()
                .trim().isNotEmpty() && et_refferal_code.text.toString()
                .trim().length != 6
        ) {
            CommonPreferences.showToast(
                this,
                getString(R.string.please_enter_valid_referral_code)
            )
            et_password.requestFocus()
            return false
        }
        return true
    }

    /**
     * setContentView must come before init, because init reads the synthetic view properties,
     * which need the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        init()

    }

    /**
     * Stores the activity, initialises CommonPreferences with it, attaches this activity as
     * listener to the buttons, icons and text fields, builds the clickable terms text and starts
     * the IP lookup.
     */
    fun init() {
        activity = this
        CommonPreferences.init(activity)

        tv_back.setOnClickListener(this)
        btn_signup.setOnClickListener(this)
        et_name.onFocusChangeListener = this
        et_mobilenumber.onFocusChangeListener = this
        et_emailaddress.onFocusChangeListener = this
        iv_passwordhide.setOnClickListener(this)
        iv_male.setOnClickListener(this)
        iv_female.setOnClickListener(this)
        et_emailaddress.onFocusChangeListener = this
        et_refferal_code.onFocusChangeListener = this
        et_password.onFocusChangeListener = this

        // This HTML text is replaced further down in init by the spannable built from the four
        // string resources.
        tv_terms.text =
            Html.fromHtml("By signing up, you are agree with <u><i><font color='#DA0014'>Privacy Policy</font></i></u>" +
                    " and <u><i><font color='#DA0014'><![CDATA[Terms & Conditions.]]></font><i></u>")

        val STRING_FIRST = getString(R.string.by_clicking_complete_register_terms_conditions_part1)
        val STRING_SECOND =  getString(R.string.by_clicking_complete_register_terms_conditions_part2)
        val STRING_THIRD =  getString(R.string.by_clicking_complete_register_terms_conditions_part3)
        val STRING_FOURTH =  getString(R.string.by_clicking_complete_register_terms_conditions_part4)

        // The four parts are joined with single spaces. The span offsets below depend on that
        // layout and on Html.fromHtml leaving each part's length unchanged, so markup or entities
        // in the resources would shift the links.
        val termsText = Html.fromHtml(
            "$STRING_FIRST $STRING_SECOND $STRING_THIRD $STRING_FOURTH"
        )

        val spannableString = SpannableString(termsText)
        // linkIndex is passed to TermsLinkSpan, so the first link opens page 1 and the second opens
        // page 2 through DialogHelper.openWebPage.
        var linkIndex = 1
        val termsClickableSpan1 =
            TermsLinkSpan(
                linkIndex
            )
        // The first link covers exactly the second part. With a first part of 10 characters and a
        // second of 14, it spans offsets 11 to 25 and skips the joining space.
        spannableString.setSpan(
            termsClickableSpan1,
            STRING_FIRST.length + 1,
            STRING_FIRST.length + 1 + STRING_SECOND.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        linkIndex = 2
        val termsClickableSpan2 =
            TermsLinkSpan(
                linkIndex
            )
        // The second link starts after the third part and its three joining spaces, and covers
        // the whole fourth part.
        spannableString.setSpan(
            termsClickableSpan2,
            STRING_FIRST.length + 1 + STRING_SECOND.length + 1 + STRING_THIRD.length + 1,
            STRING_FIRST.length + 1 + STRING_SECOND.length + 1 + STRING_THIRD.length + 1 + STRING_FOURTH.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv_terms.text = spannableString
        // LinkMovementMethod makes the TextView pass taps to the ClickableSpans; without it the
        // links would not respond.
        tv_terms.movementMethod = LinkMovementMethod.getInstance()



        // The request built in onClick reads We2App's location and country fields when the button
        // is tapped, not when this lookup starts.
        IpAddressLookupTask(this).execute()


    }

    /**
     * Swaps each field's left icon: the red variant while the field has focus, the plain one
     * otherwise. Passing null clears the top, right and bottom drawables. view!! throws on a null
     * view, and the focused branches read activity!!, so init must already have run.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (view!!.id) {
            R.id.et_name -> if (hasFocus) {
                var drawable =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_name_red)

                et_name.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            } else {
                var drawable = resources.getDrawable(R.drawable.ic_name)

                et_name.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            }

            R.id.et_emailaddress -> if (hasFocus) {
                var drawable =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_mail_red)
                et_emailaddress.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )

            } else {
                var drawable = resources.getDrawable(R.drawable.ic_mail)
                et_emailaddress.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            }
            R.id.et_password -> if (hasFocus) {
                var drawable =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_password_red)
                et_password.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            } else {
                var drawable = resources.getDrawable(R.drawable.ic_password)
                et_password.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            }
            R.id.et_refferal_code -> if (hasFocus) {
                var drawable =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_referrals_icon_red)
                et_refferal_code.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            } else {
                var drawable = resources.getDrawable(R.drawable.ic_referrals_icon_grey)
                et_refferal_code.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            }

            R.id.et_mobilenumber -> if (hasFocus) {
                var drawable =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_mobile_red)

                et_mobilenumber.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            } else {
                var drawable = resources.getDrawable(R.drawable.ic_mobile)

                et_mobilenumber.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null, null, null
                )
            }
        }
    }

    /**
     * Every success response, whatever its serviceCode, goes straight to the OTP screen with its
     * raw body.
     */
    override fun onSuccess(response: String?, serviceCode: String?, apiFlag: RequestConfig?) {
        openOtpScreen(response)
    }

    /**
     * Shows the error text from the request as a snackbar and leaves the form as filled.
     */
    override fun onError(serviceCode: String?, errorResponse: String?, apiFlag: RequestConfig?) {
        DialogHelper.showSnackbar(this, errorResponse);
    }

    override fun onNoConnection(serviceCode: String?, apiFlag: RequestConfig?) {
    }

    /**
     * Passes the raw response and the email field's current text to OTPActivity, and the two
     * boolean extras mark an email OTP coming from sign-up. This activity is not finished, so Back
     * returns to the filled form.
     */
    fun openOtpScreen(response: String?) {
        DialogHelper.hideKeyboard(this)
        CommonPreferences.showToast(this, getString(R.string.otp_sent_successfully))
        val intent = Intent(activity, OTPActivity::class.java)
        intent.putExtra("is_email_otp", true)
        intent.putExtra("is_from_sign_up", true)
        intent.putExtra("sign_up_object", response)
        var emailAddress = et_emailaddress.text.toString()
        intent.putExtra("email_value", emailAddress)
        startActivity(intent)

    }


    /**
     * Opens the web page for its linkIndex through DialogHelper when its span is tapped. It is an
     * inner class so it can reach the activity field, which init must set before any tap.
     */
    inner class TermsLinkSpan constructor(linkIndex: Int) : ClickableSpan() {
        var linkIndex = 0

        init {
            this.linkIndex = linkIndex

        }

        override fun onClick(widget: View) {
            DialogHelper.openWebPage(activity!!, linkIndex);
        }

    }

}
