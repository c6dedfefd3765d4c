/*
 * Verifies a six-digit one-time code typed into six boxes, either through the app's backend for
 * email or through Firebase phone authentication for a phone number. onCreate reads the intent
 * extras to choose a mode in otpType, starts Firebase phone verification in phone mode, and always
 * starts a two-minute countdown that controls the resend button. The verify button checks that
 * every box is filled, then either builds a Firebase credential from verificationId or posts the
 * code to otp_verify. Backend replies come back through onSuccess and onError, told apart by
 * request code 114 or 165. The countdown runs on a Timer thread and posts its view changes back
 * with runOnUiThread.
 */
package com.galbeto.we2.activities

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.galbeto.we2.R
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.gson.Gson

import app.common.CommonPreferences
import app.listeners.OtpDigit1Watcher
import app.listeners.OtpDigit2Watcher
import app.listeners.OtpDigit3Watcher
import app.listeners.OtpDigit4Watcher
import app.listeners.OtpDigit5Watcher
import app.listeners.OtpDigit6Watcher
import app.listeners.OtpVerificationCallbacks
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DialogHelper

import kotlinx.android.synthetic.main.activity_otp.*

import org.json.JSONObject

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class OTPActivity : AppCompatActivity(), View.OnClickListener, ResponseCallback {

    var email = ""
    var userId = ""
    /**
     * Mode flag: stays 0 for plain email, 1 for email after sign-up (sends the email and stores
     * the sign-up tokens on success), and 3 for phone verification through Firebase.
     */
    var otpType = 0
    var phoneNumber = ""
    var countryCode = ""
    @JvmField
    var verificationId: String? = ""
    /**
     * Counts phone resend taps; only the first tap actually resends.
     */
    var resendCount = 0
    /**
     * False while the countdown runs and set to true by the timer thread at tick 121; onClick
     * reads it on the main thread.
     */
    var canResend = false
    var timer: Timer? = null
    /**
     * Seconds since the countdown started; the timer thread increments it and the UI runnables
     * read it.
     */
    var elapsedSeconds = 0
    lateinit var auth: FirebaseAuth
    @JvmField
    var isResending = false
    /**
     * lateinit, so it must be assigned before a phone resend tap, because onClick passes it to
     * resendVerificationCode and reading it unassigned throws.
     */
    lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
    /**
     * The same instance is passed to the first verifyPhoneNumber call and to every resend, so all
     * phone results go to one handler.
     */
    lateinit var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        auth = FirebaseAuth.getInstance()
        tv_verify.setOnClickListener(this)
        tv_back.setOnClickListener(this)
        tv_resend.setOnClickListener(this)

        // Each box gets its own watcher that holds this activity, and the watchers move focus
        // between the boxes through findViewCached.
        otp1.addTextChangedListener(OtpDigit1Watcher(this))
        otp2.addTextChangedListener(OtpDigit2Watcher(this))
        otp3.addTextChangedListener(OtpDigit3Watcher(this))
        otp4.addTextChangedListener(OtpDigit4Watcher(this))
        otp5.addTextChangedListener(OtpDigit5Watcher(this))
        otp6.addTextChangedListener(OtpDigit6Watcher(this))

        // Must be assigned before the phone branch below, which hands it to verifyPhoneNumber.
        callbacks = OtpVerificationCallbacks(this)

        if (intent.hasExtra("social_id")) {
            val socialId = intent.getStringExtra("social_id")
            val socialType = intent.getStringExtra("social_type")
        }

        if (intent.hasExtra("is_email_otp") && intent.getBooleanExtra("is_email_otp", false)) {
            tv_phone_number_email.text = intent.getStringExtra("email_value")
            email = intent.getStringExtra("email_value")!!
            tv_message.text = getString(R.string.please_enter_email_otp)
        } else if (intent.hasExtra("is_phone_otp") && intent.getBooleanExtra("is_phone_otp", false)) {
            // Phone mode: stores the parts separately so resendVerificationCode can rebuild the
            // full number later.
            otpType = 3
            phoneNumber = intent.getStringExtra("phone_value")!!
            countryCode = "${intent.getStringExtra("country_code")!!}"
            tv_phone_number_email.text = "$countryCode $phoneNumber"
            iv_email_otp.visibility = View.GONE
            iv_mobile_otp.visibility = View.VISIBLE
            tv_message.text = getString(R.string.please_enter_otp_mobile)
            // Shadows the field; Firebase gets the country code and number joined with no space
            // (for example "+1" and "5550100" give "+15550100"), while the label above shows them
            // with a space.
            val phoneNumber = "$countryCode${phoneNumber}"
            // The 120-second timeout matches the 120-second countdown, and the null final argument
            // means no resend token is used for the first send.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber, 120, TimeUnit.SECONDS, this, callbacks, null
            )
        }
        // Runs after the phone check, so a sign-up launch ends with otpType 1 even if is_phone_otp
        // was also set; the user id comes from the Gson-parsed sign_up_object JSON.
        if (intent.hasExtra("is_from_sign_up")) {
            if (intent.getBooleanExtra("is_from_sign_up", false)) {
                otpType = 1
                userId = Gson().fromJson(
                    intent.getStringExtra("sign_up_object")!!,
                    SignUpResponse::class.java
                ).data.user_id
            }
        }
        // Every branch calls startResendTimer, so the countdown starts whatever extras are
        // present.
        if (intent.hasExtra("is_phone_otp")) {
            if (intent.getBooleanExtra("is_phone_otp", false)) {
                startResendTimer()
            } else {
                startResendTimer()
            }
        } else {
            startResendTimer()
        }
    }

    /**
     * Looks a view up by id; the OTP box watchers move focus through it.
     */
    fun findViewCached(id: Int): View? {
        // Calls findViewById on every lookup; nothing is stored.
        return findViewById(id)
    }

    /**
     * Disables resend, dims the button, and restarts the count from zero; the display reaches
     * 00:00 at tick 120 and resend opens at tick 121.
     */
    fun startResendTimer() {
        canResend = false
        tv_resend.alpha = 0.3.toFloat()
        // Cancels any earlier timer first, so a restart after a successful resend does not leave
        // two timers incrementing the shared elapsedSeconds.
        timer?.cancel()
        elapsedSeconds = 0
        timer = Timer()
        // A zero delay with a 1000 ms period makes the first tick run at once, so the display
        // starts at 01:59 rather than 02:00.
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                elapsedSeconds++
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // Update the TextView with the remaining time
                        if (elapsedSeconds > 110 && elapsedSeconds <= 120) {
                            val remainingTime = 120 - elapsedSeconds
                            val remainingTimeInMin = remainingTime / 60
                            if (remainingTimeInMin > 0) {
                                val remainingTimeInSec = remainingTime - (remainingTimeInMin * 60)
                                if (remainingTimeInSec > 10) {
                                    tv_time.text = "0$remainingTimeInMin:$remainingTimeInSec "
                                } else {
                                    tv_time.text = "0$remainingTimeInMin:0$remainingTimeInSec "
                                }
                            } else {
                                tv_time.text = "00:0${120 - elapsedSeconds} "
                            }
                        } else if (elapsedSeconds > 0 && elapsedSeconds <= 120) {
                            val remainingTime = 120 - elapsedSeconds
                            val remainingTimeInMin = remainingTime / 60
                            if (remainingTimeInMin > 0) {
                                val remainingTimeInSec = remainingTime - (remainingTimeInMin * 60)
                                if (remainingTimeInSec >= 10) {
                                    tv_time.text = "0$remainingTimeInMin:$remainingTimeInSec "
                                } else {
                                    tv_time.text = "0$remainingTimeInMin:0$remainingTimeInSec "
                                }
                            } else {
                                tv_time.text = "00:${120 - elapsedSeconds} "
                            }
                        }
                    }
                })
                // One tick after the display reaches 00:00, the timer cancels itself, resets the
                // count and re-enables resend.
                if (elapsedSeconds == 121) {
                    elapsedSeconds = 0
                    timer!!.cancel()
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            tv_resend.alpha = 1.0.toFloat()
                        }
                    })
                    canResend = true
                }
            }
        }, 0, 1000)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The countdown stops with the screen, so its thread no longer updates the views.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> onBackPressed()
            R.id.tv_resend -> {
                // Taps while the countdown runs are ignored without any message.
                if (canResend) {
                    if (otpType == 3) {
                        // Incremented before the check: the first tap makes it 1 and resends, and
                        // the second makes it 2 and shows the toast. Nothing in this class resets
                        // it.
                        resendCount++
                        if (resendCount < 2) {
                            val otp6Digit = "${otp1.text}${otp2.text}${otp3.text}${otp4.text}${otp5.text}${otp6.text}"
                            resendVerificationCode(resendToken)
                        } else {
                            DialogHelper.showToast(
                                applicationContext,
                                "You can't resend the code now please try again later."
                            )
                        }
                    } else {
                        // Both branches send the same email resend request.
                        if (intent.getStringExtra("type") == "forgot") {
                            resendEmailOtp()
                        } else {
                            resendEmailOtp()
                        }
                    }
                }
            }
            R.id.tv_verify -> {
                // Boxes are checked in order from 1 to 6, and the first empty one shows a toast
                // and stops. Trimming characters up to ' ' makes a box holding only whitespace
                // count as empty.
                if (otp1.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else if (otp2.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else if (otp3.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else if (otp4.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else if (otp5.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else if (otp6.text.toString().trim { it <= ' ' }.isEmpty()) {
                    if (otpType == 3) {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp_mobile))
                    } else {
                        CommonPreferences.showToast(this, getString(R.string.please_enter_otp))
                    }
                } else {
                    if (otpType == 3) {
                        // Joins the six box texts in order, so boxes holding 1 through 6 give
                        // "123456".
                        val otp6Digit = "${otp1.text}${otp2.text}${otp3.text}${otp4.text}${otp5.text}${otp6.text}"
                        val credential =
                            PhoneAuthProvider.getCredential(verificationId!!, otp6Digit)
                        signInWithCredential(credential)
                    } else {
                       val requestBuilder = RequestBuilder(this, this)
                        val params = RequestConfig()
                        // The code 114 tags this request so onSuccess and onError can recognise
                        // the reply.
                        params.code = 114
                        params.method = 2
                        requestBuilder.addParam("user_id", "$userId")
                        // The email is only sent in sign-up mode, in lower case.
                        if (otpType == 1) {
                            requestBuilder.addParam("email", "$email".lowercase())
                        }
                        requestBuilder.addParam(
                            "otp", "${otp1.text}" +
                                    "${otp2.text}" +
                                    "${otp3.text}" +
                                    "${otp4.text}" +
                                    "${otp5.text}" +
                                    "${otp6.text}"
                        )
                        requestBuilder.addParam(
                            "device_token",
                            CommonPreferences.getString("device_token")
                        )
                        // In this branch otpType is never 3, so the type sent is "0" or "1".
                        requestBuilder.addParam("type", otpType.toString())
                        params.url = "otp_verify"
                        requestBuilder.config = params
                        requestBuilder.execute()
                    }
                }
            }
        }
    }

    /**
     * Posts the lowercased email to resend_otp under code 165; on success, onSuccess restarts the
     * countdown.
     */
    fun resendEmailOtp() {
        val requestBuilder = RequestBuilder(this, this)
        val params = RequestConfig()
        params.code = 165
        params.method = 2
        requestBuilder.addParam("email", "$email".lowercase())
        params.url = "resend_otp"
        requestBuilder.config = params
        requestBuilder.execute()
    }

    override fun onNoConnection(requestTag: String?, params: RequestConfig?) {
    }

    /**
     * Dispatches on the request code; params!! throws if a reply arrives without its config.
     */
    override fun onSuccess(requestTag: String?, successMessage: String?, params: RequestConfig?) {
        when (params!!.code) {
            114 -> {
                DialogHelper.showToast(this, successMessage)
                // Only sign-up mode stores a session and opens the home screen; in plain email
                // mode a successful verify only shows the toast.
                if (otpType == 1) {
                    val data = Gson().fromJson(
                        intent.getStringExtra("sign_up_object")!!,
                        SignUpResponse::class.java
                    )
                    // user_data holds the raw "data" object from the sign-up JSON, while both
                    // tokens are taken from the Gson-parsed copy of the same string.
                    CommonPreferences.putString(
                        "user_data",
                        JSONObject(intent.getStringExtra("sign_up_object")!!).get("data").toString()
                    )
                    CommonPreferences.putString(
                        "my_public_access_token", data.data.public_access_token.toString()
                    )

                    CommonPreferences.putString(
                        "access_token",
                        data.data.access_token.toString()
                    )
                    DialogHelper.openHomeActivity(this)
                }
            }

            165 -> {
                DialogHelper.showToast(this, successMessage)
                startResendTimer()
            }
        }
    }

    override fun onError(requestTag: String?, errorMessage: String?, params: RequestConfig?) {
        // Only verify failures are shown, so errors from the email resend request (code 165) show
        // nothing.
        if (params!!.code == 114) {
            DialogHelper.showToast(this, errorMessage)
        }
    }

    /**
     * Passing the token asks Firebase to send again for the same number, with the same 120-second
     * timeout and callbacks; this method does not restart the countdown.
     */
    fun resendVerificationCode(token: PhoneAuthProvider.ForceResendingToken?) {
        val phoneNumber = "${countryCode}${phoneNumber}"

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber, 120, TimeUnit.SECONDS, this, callbacks, token
        )
    }

    fun signInWithCredential(credential: PhoneAuthCredential) {
        // The activity-scoped listener is called on the main thread and is dropped when the
        // activity stops, so a result that arrives after that is not handled here.
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Log.d("OTP_FIREBASE", "signInWithCredential:success")
                val user = task.result?.user
                // On success, stores the sign-up "data" object; the !! throws if the activity was
                // started without sign_up_object.
                CommonPreferences.putString(
                    "user_data",
                    JSONObject(intent.getStringExtra("sign_up_object")!!).get("data").toString()
                )

            } else {
                // If sign in fails, display a message to the user.
                Log.w("OTP_FIREBASE", "signInWithCredential:failure", task.exception)
                // Only invalid-credential failures, such as a wrong code, reach the user; other
                // failures are only logged.
                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                    DialogHelper.showToast(applicationContext, task.exception!!.message ?: "")
                }
            }
        }
    }
}
