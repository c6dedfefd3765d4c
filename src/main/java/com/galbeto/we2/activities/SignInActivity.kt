/*
 * Runs the sign-in screen, which supports e-mail and password login as well as Google and Facebook
 * login, and sends every outcome through one backend callback. Taps and focus changes come into
 * onClick and onFocusChange. Each path builds a RequestBuilder with a numeric RequestConfig code,
 * and onSuccess later matches that code to decide what to store and where to navigate. Social
 * logins first fill the shared profile fields (socialType, email, socialId), either from the
 * Google result in onActivityResult or from the Facebook Graph callback, and only then call
 * signInWithCredentials, which reads those fields. A backend answer with no account opens a gender
 * and terms dialog.
 */
package com.galbeto.we2.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.listeners.DismissDialogListener
import app.listeners.LoginCallback
import app.listeners.SignInClickListener
import app.listeners.StatusResultCallback
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DialogHelper
import com.galbeto.we2.R
import com.galbeto.we2.Utility.SelectedLineareLayout
import com.galbeto.we2.We2App
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import app.common.CommonPreferences

import org.json.JSONException
import org.json.JSONObject

import unnamed.SelectionClickListener

/**
 * Acts as its own click listener, focus listener, Google client failure listener and network
 * ResponseCallback, so every RequestBuilder created here reports back to onSuccess, onError or
 * onNoConnection on this instance.
 */
class SignInActivity : AppCompatActivity(), View.OnClickListener, View.OnFocusChangeListener, GoogleApiClient.OnConnectionFailedListener, ResponseCallback {


    /**
     * Created lazily on first lookup and keyed by view id; it lives as long as the activity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for an id, or calls findViewById and caches the result. A null
     * result is stored as well, but the next call sees null in the map and queries the layout
     * again, so missing views are looked up each time.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }


    /**
     * Set to this activity in onCreate and used as the Context for intents and web pages; it stays
     * null until onCreate runs.
     */
    var hostActivity: AppCompatActivity? = null
    /**
     * Reset to 0 each time the gender dialog opens, before any selection is made.
     */
    var selectedGender: Int = 0
    /**
     * Created in onCreate and registered with LoginManager; onActivityResult forwards Facebook
     * results to it only while socialType is "FACEBOOK".
     */
    internal var callbackManager: CallbackManager? = null
    internal var googleApiClient: GoogleApiClient? = null

    private var passwordVisible: Boolean? = false
    /**
     * Holds "", "GOOGLE" or "FACEBOOK". It picks the branch in onActivityResult and the
     * social_type value sent by signInWithCredentials, so it must be set before the matching login
     * activity returns.
     */
    var socialType: String = ""
    private val logTag = "SIGN_IN_ACTIVITY"
    var lastEmail: String = ""
    /**
     * Profile values filled by the Google or Facebook flow. Of these, signInWithCredentials sends
     * only email and socialId, and the gender dialog reads email to decide whether to show its
     * e-mail field.
     */
    var displayName: String? = ""
    var email: String? = ""
    var socialId: String? = ""
    var photoUrl: String? = ""
    /**
     * Passed to startActivityForResult for Google sign-in; onActivityResult routes by socialType,
     * not by this code.
     */
    private var googleSignInRequestCode = 101





    /**
     * Order matters here: the content view must be set before any findCachedView call, and
     * CommonPreferences is initialised before it is read for the device token. The Facebook
     * callback and the Google client are set up last, ahead of any tap that needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)

        hostActivity = this
        // Both global flags are cleared on every launch of this screen, so values from an earlier
        // session never survive until a login sets them again from the server response.
        We2App.isPremium = false
        We2App.isLoggedIn = false

        CommonPreferences.init(hostActivity)

        (findCachedView(R.id.tv_forgot_password) as TextView).text = Html.fromHtml(
            "Forgot Password? <font color='#ffffff'><i><u>Login with OTP </u></i></font>")

        (findCachedView(R.id.iv_passwordhide) as ImageView).setOnClickListener(this)
        (findCachedView(R.id.btn_signin) as AppCompatButton).setOnClickListener(this)
        (findCachedView(R.id.iv_google) as AppCompatImageView).setOnClickListener(this)
        (findCachedView(R.id.iv_facebook) as AppCompatImageView).setOnClickListener(this)
        (findCachedView(R.id.tv_forgot_password) as TextView).setOnClickListener(this)
        (findCachedView(R.id.tv_sign_up_bottom) as AppCompatTextView).setOnClickListener(this)
        (findCachedView(R.id.et_password) as EditText).setOnFocusChangeListener(this)
        We2App.isPremium = false
        (findCachedView(R.id.et_emailaddress) as EditText).setOnFocusChangeListener(this)
        (findCachedView(R.id.tv_sign_up_bottom) as AppCompatTextView).text = Html.fromHtml(
            "Don't have an account? <u><font color='#DA0014'>Sign Up</font></u>")

        val deviceTokenData = CommonPreferences.getDeviceTokenData()

        // A device token is registered only when no stored token data exists or its device_token
        // is empty. The answer comes back with code 119, and onSuccess saves it under
        // "device_token_data", so later launches skip this request.
        if (deviceTokenData == null || deviceTokenData!!.device_token == null || deviceTokenData!!.device_token.equals("")) {
            val requestBuilder = RequestBuilder(this, this)
            val requestConfig = RequestConfig()
            requestConfig.code = 119
            requestConfig.method = 2
            // Prefixing with "" makes the parameter a String even when the stored value is null.
            requestBuilder!!.addParam("device_token", "" + CommonPreferences.getString("device_token"))
            requestBuilder.addParam("ip_address", "" + We2App.ipAddress)
            requestBuilder.addParam("device_type", "1")
            requestBuilder.addParam("registration_status", "0")
            requestConfig.url = "save_user_device_token"
            requestBuilder.config = requestConfig
            requestBuilder!!.executeInBackground()
        }

        // LoginCallback receives the Facebook login outcome once callbackManager is fed the
        // activity result in onActivityResult.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, LoginCallback(this))
        // Logging out at startup clears any Facebook session that remains, so the next Facebook
        // tap starts a new login.
        LoginManager.getInstance().logOut()

        // requestEmail makes the returned GoogleSignInAccount carry an e-mail address, which
        // signInWithCredentials sends.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        googleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }

    private fun openSignUp() {
        startActivity(Intent(hostActivity, SignUpActivity::class.java))
    }

    /**
     * Chooses the handler by socialType, which onClick sets before launching either login. With
     * socialType still empty, the result goes to the superclass.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("onActivityResult-- yes i am heres")
        if (socialType.equals("FACEBOOK")) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        } else if (socialType.equals("GOOGLE")) {

            // Extracts the Google sign-in result from the returned intent; the status code is only
            // logged.
            val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            val stats: Status = result.getStatus()
            val statusCode = stats.statusCode
            Log.d(logTag, "handleSignInResult:" + result.isSuccess)
            Log.d(logTag, "handleSignInResult:" + result)
            Log.d(logTag, "statusCode:" + statusCode)

            // When the result is not a success nothing else happens here, and the progress
            // indicator is cleared only by the delayed runnable posted in onClick.
            if (result.isSuccess) {
                val acct: GoogleSignInAccount? = result.getSignInAccount()
                Log.e(logTag, "display name: " + acct!!.displayName!!)
                Log.e(logTag, "display name: " + acct.id!!)
                displayName = acct.displayName
                email = acct.email
                socialId = acct.id
                // toString turns a null photo Uri into the text "null" instead of leaving the
                // field null.
                photoUrl = acct.photoUrl.toString()
                socialType = "GOOGLE"
                Log.e(logTag, "Name: " + displayName + ", email: " + email + ", Image: " + photoUrl + " Social Id" + socialId)
                signInWithCredentials()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sends the social identity collected by the Google or Facebook flow. The response arrives in
     * onSuccess under code 115, which either completes login or opens the gender dialog.
     */
    internal fun signInWithCredentials() {
        val requestBuilder = RequestBuilder(this, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 115
        requestConfig.method = 2

        requestBuilder.addParam("email", "" + email)
        requestBuilder.addParam("social_id", socialId)
        // "GOOGLE" maps to social_type 1; any other value, which in practice means "FACEBOOK",
        // maps to 2.
        if (socialType.equals("GOOGLE")){
            requestBuilder.addParam("social_type", 1.toString())
        }else{
            requestBuilder.addParam("social_type", 2.toString())
        }

        requestBuilder.addParam("device_token", CommonPreferences.getString("device_token"))
        requestConfig.url = "social_login"
        requestBuilder.config = requestConfig
        requestBuilder.execute()
    }

    /**
     * view is force-unwrapped, so a null view throws here. Ids without a branch are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_sign_up_bottom -> openSignUp()

            R.id.tv_forgot_password -> openForgotPassword()

            // The login request is sent only if validateLoginInput passes; its reply is handled in
            // onSuccess under code 102.
            R.id.btn_signin -> if (validateLoginInput()) {
                val requestBuilder = RequestBuilder(this, this)
                val requestConfig = RequestConfig()
                requestConfig.code = 102
                requestConfig.method = 2

                requestBuilder.addParam("email", "" + (findCachedView(R.id.et_emailaddress) as EditText).text.toString().trim { it <= ' ' }.lowercase())
                requestBuilder.addParam("password", (findCachedView(R.id.et_password) as EditText).text.toString().trim { it <= ' ' })
                requestConfig.url = "login"
                requestBuilder.config = requestConfig
                requestBuilder.execute()
            }

            // The progress indicator is shown first, and a runnable hides it after 2000 ms whether
            // or not sign-in has finished.
            R.id.iv_google -> {
                CommonPreferences.showProgress(this)
                Handler().postDelayed(DelayedAction.googleAction, 2000)
                socialType = "GOOGLE"
                // Signing out of the Google client before launching the sign-in intent keeps a
                // previously chosen account from being reused silently.
                Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(StatusResultCallback.INSTANCE)

                startActivityForResult(
                    Auth.GoogleSignInApi.getSignInIntent(googleApiClient),
                    googleSignInRequestCode
                )
            }

            // socialType is set before login starts so the result that comes back is passed to
            // callbackManager.
            R.id.iv_facebook -> {
                CommonPreferences.showProgress(this)
                Handler().postDelayed(DelayedAction.facebookAction, 2000)

                socialType = "FACEBOOK"
                LoginManager.getInstance().logOut()
                // Asks for public_profile and email. If the Graph response then has no email,
                // signInWithFacebook builds a placeholder address.
                LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
            }

            R.id.iv_passwordhide -> {
                // Flips the flag. A null value counts as not visible, so it becomes true.
                passwordVisible = passwordVisible != true
                // Changing the input type moves the cursor and can reset the font, so each branch
                // puts the selection back at the end and sets the typeface again.
                if (passwordVisible as Boolean) {
                    (findCachedView(R.id.iv_passwordhide) as ImageView).setImageResource(R.drawable.eye_on)
                    (findCachedView(R.id.et_password) as EditText).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    (findCachedView(R.id.et_password) as EditText).setSelection((findCachedView(R.id.et_password) as EditText).length())
                    (findCachedView(R.id.et_password) as EditText).setTypeface(Typeface.createFromAsset(assets, "fonts/regular.ttf"))
                } else {
                    (findCachedView(R.id.iv_passwordhide) as ImageView).setImageResource(R.drawable.eye_off)
                    (findCachedView(R.id.et_password) as EditText).setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    (findCachedView(R.id.et_password) as EditText).setSelection((findCachedView(R.id.et_password) as EditText).length())
                    (findCachedView(R.id.et_password) as EditText).setTypeface(Typeface.createFromAsset(assets, "fonts/regular.ttf"))
                }
            }
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast, focuses the field at
     * fault and returns false. The checks are: empty e-mail, e-mail rejected by
     * DialogHelper.isValidEmail, empty password, then password length.
     */
    private fun validateLoginInput(): Boolean {
        if ((findCachedView(R.id.et_emailaddress) as EditText).getText() == null || (findCachedView(R.id.et_emailaddress) as EditText).getText().toString().trim { it <= ' ' } == "") {
            CommonPreferences.showToast(this, getString(R.string.please_enter_email_address))
            (findCachedView(R.id.et_emailaddress) as EditText).requestFocus()
            return false
        } else if (!DialogHelper.isValidEmail((findCachedView(R.id.et_emailaddress) as EditText).getText().toString())) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_valid_email_address))
            (findCachedView(R.id.et_emailaddress) as EditText).requestFocus()
            return false
        } else if ((findCachedView(R.id.et_password) as EditText).getText() == null || (findCachedView(R.id.et_password) as EditText).getText().toString().trim { it <= ' ' } == "") {
            CommonPreferences.showToast(this, getString(R.string.please_enter_password))
            (findCachedView(R.id.et_password) as EditText).requestFocus()
            return false
        } else if ((findCachedView(R.id.et_password) as EditText).getText().toString().length < 8) {
            CommonPreferences.showToast(this, getString(R.string.please_enter_correct_password))
            (findCachedView(R.id.et_password) as EditText).requestFocus()
            return false
        }
        return true
    }

    /**
     * Gives the focused field its red left-hand icon and puts back the normal icon when focus
     * leaves. Only the left compound drawable is set; the other three are cleared.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        when (v!!.id) {

            R.id.et_password -> if (hasFocus) {
                val drawable = hostActivity!!.baseContext.resources.getDrawable(R.drawable.ic_password_red)
                (findCachedView(R.id.et_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                val drawable = this.resources.getDrawable(R.drawable.ic_password)
                (findCachedView(R.id.et_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }

            R.id.et_emailaddress -> if (hasFocus) {
                val drawable = hostActivity!!.baseContext.resources.getDrawable(R.drawable.ic_mail_red)
                (findCachedView(R.id.et_emailaddress) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                val drawable = this.resources.getDrawable(R.drawable.ic_mail)
                (findCachedView(R.id.et_emailaddress) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }

            R.id.et_mobilenumber -> if (hasFocus) {
                val drawable = hostActivity!!.baseContext.resources.getDrawable(R.drawable.ic_mobile_red)
                (findCachedView(R.id.et_mobilenumber) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                val drawable = this.resources.getDrawable(R.drawable.ic_mobile)
                (findCachedView(R.id.et_mobilenumber) as EditText).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        }
    }

    internal fun openForgotPassword() {
        startActivity(Intent(hostActivity, ForgotPasswordActivity::class.java))
    }

    /**
     * Routes every successful response by the code its request set. requestConfig is
     * force-unwrapped, and codes with no branch are ignored.
     */
    override fun onSuccess(jsondata: String?, requestCode: String?, requestConfig: RequestConfig?) {
        when (requestConfig!!.code) {
            // Saves the raw "data" object and both tokens, then goes home without touching the
            // global flags.
            101 -> {
                val signUpResponse = Gson().fromJson(jsondata, SignUpResponse::class.java)
                CommonPreferences.putString("user_data", JSONObject(jsondata).get("data").toString())
                CommonPreferences.putString("my_public_access_token", signUpResponse.data.public_access_token.toString())
                CommonPreferences.putString("access_token", signUpResponse.data.access_token.toString())
                DialogHelper.openHomeActivity(this)
            }
            102 -> {
                val signUpResponse = Gson().fromJson(jsondata, SignUpResponse::class.java)

                // Only a verified e-mail (is_email_verified equal to 1) leads to storing the
                // session and going home.
                if (signUpResponse.data.is_email_verified == 1) {
                    CommonPreferences.putString("user_data", JSONObject(jsondata).get("data").toString())
                    CommonPreferences.putString("my_public_access_token", signUpResponse.data.public_access_token.toString())
                    CommonPreferences.putString("access_token", signUpResponse.data.access_token.toString())
                    We2App.isLoggedIn = signUpResponse.data.isPremium == 1
                    We2App.isPremium = signUpResponse.data.is_true_list == 1
                    DialogHelper.openHomeActivity(this)
                } else {
                    // An unverified account gets the full response JSON and its e-mail passed on
                    // to the OTP screen, and nothing is stored here.
                    openOtpScreen(jsondata, signUpResponse.data.email)
                }
            }
            115 -> {
                val signUpResponse = Gson().fromJson(jsondata, SignUpResponse::class.java)
                // An existing account completes login like code 102 and also records that it came
                // from a social login.
                if (signUpResponse.isIs_account_exist) {
                    CommonPreferences.putString("user_data", JSONObject(jsondata).get("data").toString())
                    CommonPreferences.putString("my_public_access_token", signUpResponse.data.public_access_token.toString())
                    CommonPreferences.putString("access_token", signUpResponse.data.access_token.toString())
                    // Saved as the string "1", not as a boolean.
                    CommonPreferences.putString("is_social_signup", "1")
                    We2App.isLoggedIn = signUpResponse.data.isPremium == 1
                    We2App.isPremium = signUpResponse.data.is_true_list == 1
                    DialogHelper.openHomeActivity(this)
                } else {
                    // Otherwise the account does not exist yet, and a dialog collects a gender, an
                    // optional e-mail and a referral code before sign-up.
                    selectedGender = 0
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.layout_gender_selection, null)
                    val dialogBuilder = AlertDialog.Builder(this@SignInActivity)
                    dialogBuilder.setView(view)
                    val rgGender: SelectedLineareLayout
                    val etEmailAddress: EditText
                    val emailLl: LinearLayout
                    val ivMale: AppCompatImageView
                    var etReferalCode: EditText
                    val ivFemale: AppCompatImageView
                    var tvTermsText: AppCompatTextView

                    rgGender = view!!.findViewById<SelectedLineareLayout>(R.id.ll_gender)!!
                    etEmailAddress = view.findViewById<EditText>(R.id.et_emailaddress)!!
                    // A Facebook login without an e-mail gets a placeholder address from
                    // signInWithFacebook, and that address contains "facebook", so in that case
                    // the e-mail field stays visible.
                    emailLl = view.findViewById<LinearLayout>(R.id.ll_emailaddress)!!

                    // The e-mail field is only offered for Facebook logins
                    if (!email!!.contains("facebook", ignoreCase = true))
                        emailLl.visibility = View.GONE

                    ivMale = view.findViewById<AppCompatImageView>(R.id.iv_male)!!
                    etReferalCode = view.findViewById<EditText>(R.id.et_refferal_code)!!

                    ivFemale = view.findViewById<AppCompatImageView>(R.id.iv_female)!!
                    tvTermsText = view.findViewById<AppCompatTextView>(R.id.tv_terms)!!
                    tvTermsText.setText(Html.fromHtml("By signing up, you are agree with <u><i><font color='#DA0014'>Privacy Policy</font></i></u> and <u><i><font color='#DA0014'><![CDATA[Terms & Conditions.]]></font><i></u>"))

                    val text1 = getString(R.string.by_clicking_complete_register_terms_conditions_part1)
                    val text2 = getString(R.string.by_clicking_complete_register_terms_conditions_part2)
                    val text3 = getString(R.string.by_clicking_complete_register_terms_conditions_part3)
                    val text4 = getString(R.string.by_clicking_complete_register_terms_conditions_part4)

                    // The four parts are joined with single spaces, and the span offsets below are
                    // computed from those raw string lengths.
                    val spannable: Spannable = SpannableString(Html.fromHtml("$text1 $text2 $text3 $text4"))

                    // Covers part two only. With part lengths of 2, 5, 3 and 7, the joined text
                    // has 20 characters and this span runs from 3 to 8.
                    spannable.setSpan(TermsLinkSpan(1), text1.length + 1, text1.length + text2.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Covers part four, starting after parts one to three and their three spaces.
                    // With the same lengths it runs from 2+1+5+1+3+1 = 13 to 13+7 = 20, which is
                    // the end of the text.
                    spannable.setSpan(TermsLinkSpan(2), text1.length + 1 + text2.length + 1 + text3.length + 1, text1.length + 1 + text2.length + 1 + text3.length + 1 + text4.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvTermsText.setText(spannable)

                    // Without LinkMovementMethod the TextView would not send taps to the
                    // ClickableSpans.
                    tvTermsText.movementMethod = LinkMovementMethod.getInstance()

                    // Each image gets a listener with its index, 0 for male and 1 for female,
                    // along with the activity and the gender layout.
                    ivMale.setOnClickListener(SelectionClickListener(0, this, rgGender))
                    ivFemale.setOnClickListener(SelectionClickListener(1, this, rgGender))

                    // Save passes the dialog's e-mail and referral fields to SignInClickListener;
                    // Cancel only dismisses.
                    dialogBuilder.setPositiveButton("Save", SignInClickListener(this, etEmailAddress, etReferalCode))
                    dialogBuilder.setNegativeButton("Cancel", DismissDialogListener.INSTANCE)

                    val dialog = dialogBuilder.create()

                    // The dialog cannot be cancelled by back press or by tapping outside, so only
                    // the two buttons close it.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }
            }
            // Stores the device registration result that onCreate checks before sending another
            // registration.
            119 -> CommonPreferences.putString("device_token_data", JSONObject(jsondata).get("data").toString())
            // Same storage as code 101, plus the social sign-up flag.
            166 -> {
                val signUpResponse = Gson().fromJson(jsondata, SignUpResponse::class.java)
                CommonPreferences.putString("user_data", JSONObject(jsondata).get("data").toString())
                CommonPreferences.putString("my_public_access_token", signUpResponse.data.public_access_token.toString())
                CommonPreferences.putString("access_token", signUpResponse.data.access_token.toString())
                CommonPreferences.putString("is_social_signup", "1")
                DialogHelper.openHomeActivity(this)
            }
        }
    }

    /**
     * Opens the web page selected by linkType, 1 for the first span and 2 for the second, through
     * DialogHelper.
     */
    internal inner class TermsLinkSpan(private val linkType: Int) : ClickableSpan() {
        override fun onClick(view: View) {
            DialogHelper.openWebPage(hostActivity!!, linkType)
        }
    }

    /**
     * Hides the keyboard and confirms that an OTP was sent. It then opens OTPActivity flagged as
     * an e-mail OTP coming from sign-up, carrying the response JSON and the e-mail.
     */
    internal fun openOtpScreen(jsonData: String?, value: String?) {
        DialogHelper.hideKeyboard(this)
        CommonPreferences.showToast(this, getString(R.string.otp_sent_successfully))

        val intent = Intent(hostActivity, OTPActivity::class.java)
        intent.putExtra("is_email_otp", true)
        intent.putExtra("is_from_sign_up", true)
        intent.putExtra("sign_up_object", jsonData)
        intent.putExtra("email_value", value)
        startActivity(intent)

    }

    /**
     * Every failed request, whatever its code, ends in a snackbar with the server or transport
     * message.
     */
    override fun onError(jsondata: String?, message: String?, requestConfig: RequestConfig?) {
        DialogHelper.showSnackbar(this, message)
    }

    override fun onNoConnection(noConnection: String?, requestConfig: RequestConfig?) {

    }
    /**
     * Fetches the Facebook profile for the token passed in by forwardFacebookToken. The callback
     * fills the shared profile fields and then calls signInWithCredentials, so the backend request
     * runs only after the Graph response arrives.
     */
    fun signInWithFacebook(accessToken: AccessToken) {

        val request = GraphRequest.newMeRequest(accessToken) { jSon, response ->
            Log.e("Facebook", jSon.toString())
            try {
                if (jSon.has("name"))
                    displayName = jSon.getString("name")
                if (jSon.has("id"))
                    // The id must be read before the e-mail step, because the fallback address is
                    // built from socialId.
                    socialId = jSon.getString("id")
                if (jSon.has("email"))
                    email = jSon.getString("email")
                else
                    email = "socialId" + socialId + "@facebook.email.com"

                if (jSon.has("picture"))
                    // The picture URL is built from the user id, not taken from the response, and
                    // is set only when a "picture" key exists.
                    photoUrl = "http://graph.facebook.com/$socialId/picture?type=large"

                socialType = "FACEBOOK"
                signInWithCredentials()

            } catch (e: JSONException) {
                // When parsing fails, the exception is only printed and signInWithCredentials is
                // never called, so no login request is made.
                e.printStackTrace()
            }
        }

        val parameters = Bundle()
        // Asks only for these fields; the callback reads name, id, email and whether picture is
        // present.
        parameters.putString("fields", "id,name,link,email,picture.width(150).height(150),birthday")
        request.parameters = parameters
        request.executeAsync()
    }

    companion object {
        // Called by LoginCallback with the token of a successful Facebook login.
        @JvmStatic
        fun forwardFacebookToken(activity: SignInActivity, accessToken: AccessToken) {
            activity.signInWithFacebook(accessToken)
        }
    }

    /**
     * A Runnable posted 2000 ms after a social login tap. Its private constructor limits it to the
     * two shared instances below.
     */
    class DelayedAction private constructor(private val actionType: Int) : Runnable {

        override fun run() {
            when (actionType) {
                // Both known types only hide the progress indicator; any other type throws.
                0 -> CommonPreferences.hideProgress()

                1 -> CommonPreferences.hideProgress()

                else -> throw NullPointerException()
            }
        }

        companion object {
            /**
             * Type 0 is posted for Google and type 1 for Facebook.
             */
            internal val googleAction = DelayedAction(0)
            internal val facebookAction = DelayedAction(1)
        }
    }
}
