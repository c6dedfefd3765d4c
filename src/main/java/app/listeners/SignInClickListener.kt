/*
 * Checks the sign-in dialog's input on click and, if it passes, sends a social registration
 * request. onClick checks the gender first, then the typed address for facebook-marked emails,
 * then dismisses the dialog and writes the referral text and email back into SignInActivity. It
 * then reads the country code picker, fills a RequestBuilder with values from the activity and
 * from We2App, attaches a RequestConfig and executes it. The activity's email, socialType,
 * photoUrl and displayName must already be set when the button is clicked.
 */
package app.listeners

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.callback.ViewIds
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.activities.SignInActivity
import com.hbb20.CountryCodePicker
import app.common.CommonPreferences

/**
 * Handles the dialog's click: checks gender and, for an email containing "facebook" (a Facebook
 * login that gave none), the typed address, then
 * sends the social registration request.
 */
public class SignInClickListener : DialogInterface.OnClickListener {
    /**
     * The referral field; its text reaches the request only through signInActivity.lastEmail.
     */
    val referralInput: EditText
    val emailInput: EditText
    val signInActivity: SignInActivity

    constructor(
        context: SignInActivity,
        emailInput:EditText,
        referralInput: EditText
    ) {
        signInActivity = context
        this.emailInput = emailInput
        this.referralInput = referralInput
    }

    override fun onClick(dialog: DialogInterface?, id: Int) {
        // A selectedGender of 0 counts as no choice, so only a toast is shown and nothing is sent.
        if(signInActivity.selectedGender == 0) {
            CommonPreferences.showToast(signInActivity.getApplicationContext(), signInActivity.getString(
                R.string.please_select_gender))
        } else {
            // An email containing "facebook" (case ignored), the one SignInActivity shows the email
            // field for, requires a typed address. email!! throws if email is null.
            if (signInActivity.email!!.contains("facebook",true)) {

                if (emailInput.text == null) {
                    CommonPreferences.showToast(
                        signInActivity.getApplicationContext(),
                        signInActivity.getString(R.string.please_enter_email_address)
                    )
                    emailInput.requestFocus()

                    // Returning here skips validation and the request, leaving focus on the email
                    // field for another try.
                    return
                } else {
                    if (emailInput.text.toString().trim().equals("")) {
                        CommonPreferences.showToast(
                            signInActivity.getApplicationContext(),
                            signInActivity.getString(R.string.please_enter_email_address)
                        )

                        emailInput.requestFocus()

                        return
                    }
                }
            }

            // Only facebook-marked emails are checked with DialogHelper.isValidEmail; other
            // accounts keep the email they came with.
            if (signInActivity.email!!
                    .contains("facebook",true)
                && !DialogHelper.isValidEmail(emailInput.text)
            ) {
                CommonPreferences.showToast(signInActivity.getApplicationContext(), signInActivity.getString(
                    R.string.please_enter_valid_email_address))
                emailInput.requestFocus()
            } else {
                // The dialog is dismissed only once all checks have passed.
                dialog!!.dismiss();
                if (referralInput.text != null && referralInput.text.trim().isNotEmpty()) {
                    // A non-blank referral is stored in lastEmail and sent below as referral_code;
                    // if it is blank, whatever lastEmail already held is sent.
                    signInActivity.lastEmail = referralInput.text.toString()
                }
                if (signInActivity.email!!.contains("facebook",true)) {
                    // The typed address replaces the facebook-marked email, so the request carries
                    // the address the user entered.
                    signInActivity.email = emailInput.text.toString()
                }



                val codePicker = signInActivity.findViewById<View>(
                    ViewIds.country_code
                ) as CountryCodePicker
                // The picker is set from We2App.countryNameCode before it is read, so the code
                // read next follows that value rather than an earlier pick.
                codePicker.setCountryForNameCode(We2App.countryNameCode)

                val ccp = signInActivity.findViewById<View>(
                    ViewIds.country_code
                ) as CountryCodePicker
                // Gives the dial code with its sign, for example "+1".
                var countryCodeWithPlus = ccp.getSelectedCountryCodeWithPlus()

                val requestBuilder = RequestBuilder(signInActivity, signInActivity)

                val requestInfo = RequestConfig()

                requestInfo.code = 166
                requestInfo.method = 2
                requestBuilder.addParam("email", signInActivity.email)
                requestBuilder.addParam("device_type", "1")
                requestBuilder.addParam("device_token", CommonPreferences.getString("device_token"));
                requestBuilder.addParam("social_id", signInActivity.socialId)

                // The value "GOOGLE" sends social_type 1; any other socialType, null included,
                // sends 2.
                if (signInActivity.socialType == "GOOGLE") {
                    requestBuilder.addParam("social_type", "1"+"")
                } else {
                    requestBuilder.addParam("social_type", "2"+"")
                }
                // Google sign-ins send an empty profile_pic_url; all others send photoUrl.
                if (signInActivity.socialType == "GOOGLE") {
                    requestBuilder.addParam("profile_pic_url", "")
                } else {
                    requestBuilder.addParam("profile_pic_url", signInActivity.photoUrl)
                }
                // The leading "" + turns each value into text, and a null value becomes the word
                // "null".
                requestBuilder.addParam("referral_code", ""+signInActivity.lastEmail)
                requestBuilder.addParam("is_social_signup", "1" + "")
                requestBuilder.addParam("name", "" + signInActivity.displayName)
                requestBuilder.addParam("country_code", "" + countryCodeWithPlus)
                requestBuilder.addParam("city", "" + We2App.city)
                requestBuilder.addParam("region", "" + We2App.region)
                requestBuilder.addParam("country", "" + We2App.country)
                // Spaces are removed from the zip code, so "SW1A 1AA" is sent as "SW1A1AA".
                requestBuilder.addParam("zip_code", "" + We2App.zipCode.replace(" ", "") + "")
                requestBuilder.addParam("lat", "" + We2App.latitude)
                requestBuilder.addParam("lng", "" + We2App.longitude)
                requestBuilder.addParam("ip_address", "" + We2App.ipAddress)
                requestBuilder.addParam("gender", "" + signInActivity.selectedGender)
                requestBuilder.addParam("android_device_id", "" + DialogHelper.getAndroidId())
                requestInfo.url = "register"
                // The config must be attached before execute so that the request uses the register
                // url, code and method set above.
                requestBuilder.config = requestInfo
                requestBuilder.execute()

            }
        }
    }

}
