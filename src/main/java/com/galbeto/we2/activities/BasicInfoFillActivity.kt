/*
 * Collects a user's name, birth date, phone number with country code, city and about-me text,
 * prefills them from the user data in CommonPreferences, and sends them as an update_basic_profile
 * request with code 105. The done button and the save menu item both run validateInputs and then
 * submitBasicInfo, and RequestBuilder reports back to this same activity through onSuccess or
 * onError. The comingFromSignup flag, read from the intent in onCreate, sets the toolbar, the skip
 * row, the menu title, which execute call is used and whether onSuccess saves the result and
 * closes. The date field holds "DD - MM - YYYY" text, written by the picker or by onCreate, and is
 * reversed to "YYYY-MM-DD" only at submit time.
 */
package com.galbeto.we2.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker

import com.galbeto.we2.R
import com.galbeto.we2.We2App
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse
import com.google.gson.Gson

import app.common.CommonPreferences
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DialogHelper
import app.ui.IntentKeys

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_basic_info_fill.*

import org.json.JSONObject

class BasicInfoFillActivity : BaseActivity(), View.OnClickListener,
    View.OnFocusChangeListener, ResponseCallback {


    private var activity: Activity? = this@BasicInfoFillActivity
    /**
     * Starts as false and is replaced in onCreate only when the intent carries the signup key.
     * Every later read uses !!, so it must never be set to null.
     */
    private var comingFromSignup: Boolean? = false

    /**
     * This one listener is handed to each DatePickerDialog built in onCreateDialog.
     */
    private val dateSetListener = DateSetListener()

    override fun onNoConnection(response: String?, mRequestConfig: RequestConfig?) {}
    /**
     * Shows the failure reason from the request layer as a snackbar. onNoConnection above does
     * nothing at all.
     */
    override fun onError(response: String?, reason: String?, mRequestConfig: RequestConfig?) {
        DialogHelper.showSnackbar(this@BasicInfoFillActivity, reason)
    }

    /**
     * Code 105 matches the config built in submitBasicInfo. Results are saved only outside the
     * signup flow, where the request went through execute(). In the signup flow this branch does
     * nothing. Both phone-number branches store the response's "data" object as user_data, save
     * the new access token and close the screen.
     */
    override fun onSuccess(response: String?, reason: String?, mRequestConfig: RequestConfig?) {
        when (mRequestConfig!!.code) {
            105 -> {
                val signupResponse = Gson().fromJson(response, SignUpResponse::class.java)
                if (!comingFromSignup!!) {
                    if (CommonPreferences.getUserData().phone_number != null && et_mobilenumber.text != null && CommonPreferences.getUserData().phone_number == et_mobilenumber.text.toString()) {
                        DialogHelper.showToast(this, reason)
                        CommonPreferences.putString("user_data", JSONObject(response).get("data").toString())
                        CommonPreferences.putString("access_token", signupResponse.data.access_token.toString())
                        finish()
                    } else {
                        DialogHelper.showToast(this, reason)
                        CommonPreferences.putString("user_data", JSONObject(response).get("data").toString())
                        CommonPreferences.putString("access_token", signupResponse.data.access_token.toString())
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Writes the picked date as zero-padded "DD - MM - YYYY", the layout that submitBasicInfo
     * splits on "-". The picker gives a zero-based month, so day 5 of month 0 in 2000 becomes "05
     * - 01 - 2000".
     */
    internal inner class DateSetListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
            val nextMonth = month + 1
            val date = "$nextMonth-$day-$year"
            var dayString: String
            dayString = day.toString()
            var monthString: String
            monthString = month.toString()
            dayString = if (day < 10) "0$day" else "" + day.toString()
            monthString = if (nextMonth < 10) "0$nextMonth" else "" + nextMonth.toString()
            et_date_of_birth.setText("$dayString - $monthString - $year")
        }
    }

    /**
     * Turns "DD - MM - YYYY" into "YYYY-MM-DD" by splitting on "-", trimming each part and putting
     * them in reverse order, so "05 - 01 - 2000" becomes "2000-01-05". If the text has fewer than
     * three parts, the index throws, the catch swallows it, and dob is sent as an empty string.
     */
    fun submitBasicInfo() {
        var date_month_yr = ""
        try {
            date_month_yr = "${
                et_date_of_birth.text.split("-")[2].trim()
            }-${
                et_date_of_birth.text.split("-")[1].trim()
            }-${
                et_date_of_birth.text.split("-")[0].trim()
            }"
        } catch (e: Exception) {
        }
        // An empty or null field leaves phone_number as "", so the request still carries the key.
        var phoneNum = ""
        if (et_mobilenumber.text != null && et_mobilenumber.text.toString() != "") {
            phoneNum = et_mobilenumber.text.toString()
        }
        val builder = RequestBuilder(
            this@BasicInfoFillActivity,
            this@BasicInfoFillActivity
        )
        val requestConfig = RequestConfig()
        requestConfig.code = 105
        // The method code is passed through to RequestBuilder unchanged. Its meaning is not
        // defined here.
        requestConfig.method = 2
        builder.addParam("name", "" + et_name.text.toString().trim())
        builder.addParam("city", et_place.text.toString())
        builder.addParam("dob", "" + date_month_yr)
        builder.addParam("phone_number", phoneNum + "")
        builder.addParam("country_code", "" + country_code.selectedCountryCodeWithPlus)
        builder.addParam("about_me", et_about_me.text.toString() + "")
        builder.addParam("ip_address", "" + We2App.ipAddress)
        requestConfig.url = "update_basic_profile"
        builder.config = requestConfig
        // Outside signup the request runs with execute(), whose result onSuccess saves. In signup
        // it runs with executeInBackground(), and onSuccess ignores the result.
        if (!comingFromSignup!!) {
            builder.execute()
        } else {
            builder.executeInBackground()
        }
    }


    /**
     * Checks the fields in a fixed order: name, name length, birth date, mobile number, number
     * length, city, about-me. It stops at the first failure, shows a message, moves focus to that
     * field and returns false. It returns true only when every check passes.
     */
    fun validateInputs(): Boolean {
        if (et_name.text != null && et_name.text.trim().isNotEmpty()) {
            // Counts the untrimmed text, so "ab " has length 3 and passes.
            if (et_name.text.toString().length < 3) {
                CommonPreferences.showToast(
                    this@BasicInfoFillActivity,
                    getString(R.string.please_enter_valid_name)
                )
                et_name.requestFocus()
                return false
            }
            if (et_date_of_birth.text != null && et_date_of_birth.text.trim().isNotEmpty()) {
                if (et_mobilenumber.text != null && et_mobilenumber.text.trim().isNotEmpty()) {
                    // India codes, with or without "+", need exactly 10 characters. Every other
                    // code needs 5 to 18 characters.
                    if (country_code.selectedCountryCode == "+91" || country_code.selectedCountryCode == "91") {
                        if (et_mobilenumber.text.toString().length != 10) {
                            DialogHelper.showSnackbar(
                                this@BasicInfoFillActivity,
                                getString(R.string.please_enter_valid_mobile_number)
                            )
                            et_mobilenumber.requestFocus()
                            return false
                        }
                    }
                    // "91" without a plus also enters this block. Its 10-character length already
                    // falls inside 5 to 18, so it cannot fail here.
                    if (country_code.selectedCountryCode != "+91") {
                        if (et_mobilenumber.text.toString().length < 5) {
                            DialogHelper.showSnackbar(
                                this@BasicInfoFillActivity,
                                getString(R.string.please_enter_valid_mobile_number)
                            )
                            et_mobilenumber.requestFocus()
                            return false
                        }
                        if (et_mobilenumber.text.toString().length > 18) {
                            DialogHelper.showSnackbar(
                                this@BasicInfoFillActivity,
                                getString(R.string.please_enter_valid_mobile_number)
                            )
                            et_mobilenumber.requestFocus()
                            return false
                        }
                    }
                    if (et_place.text != null && et_place.text.trim().isNotEmpty()) {
                        if (et_about_me.text == null || et_about_me.text.trim().isEmpty()) {
                            DialogHelper.showSnackbar(
                                this@BasicInfoFillActivity,
                                getString(R.string.please_enter_about_you)
                            )
                            et_about_me.requestFocus()
                            return false
                        }
                        return true
                    }
                    DialogHelper.showSnackbar(this@BasicInfoFillActivity, getString(R.string.please_enter_your_city))
                    et_place.requestFocus()
                    return false
                }
                DialogHelper.showSnackbar(this@BasicInfoFillActivity, getString(R.string.please_enter_mobile_number))
                et_mobilenumber.requestFocus()
                return false
            }
            DialogHelper.showSnackbar(this@BasicInfoFillActivity, getString(R.string.please_enter_date_of_birth))
            // Focus on the date field triggers onFocusChange, which opens the picker. Delaying the
            // focus by 2000 ms lets the snackbar be seen before the dialog appears.
            val handler = Handler()
            val runnable = Runnable {
                et_date_of_birth.requestFocus()
            }
            handler.postDelayed(runnable, 2000)

            return false
        }
        DialogHelper.showSnackbar(this@BasicInfoFillActivity, getString(R.string.please_enter_display_name))
        et_name.requestFocus()
        return false
    }


    /**
     * In the signup flow, btn_done opens the basic profile setup even when validation fails. The
     * other flow only submits valid input.
     */
    override fun onClick(view: View?) {

        when (view!!.id) {
            R.id.ll_skip_1 -> DialogHelper.openBasicProfileSetup(this@BasicInfoFillActivity, true)

            R.id.btn_done -> {
                if (!comingFromSignup!!) {
                    if (validateInputs()) submitBasicInfo()
                } else {
                    if (validateInputs()) submitBasicInfo()
                    DialogHelper.openBasicProfileSetup(this@BasicInfoFillActivity, true)
                }
            }

            R.id.et_date_of_birth -> {
                val userData = CommonPreferences.getUserData()
                // A stored date other than the "0000-00-00" placeholder blocks the picker,
                // matching the locked field set up in onCreate.
                if (userData.dob != null && userData.dob.length != 0 && userData.dob != "0000-00-00") {
                    return
                }
                showDialog(999)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info_fill)
        setSupportActionBar(toolbar)
        // Without the extra the flag keeps its false default. With it, a missing value also reads
        // as false.
        if (intent.hasExtra(IntentKeys.getComingFromSignupKey())) {
            comingFromSignup = intent.getBooleanExtra(IntentKeys.getComingFromSignupKey(), false)
        }

        // Outside signup the screen shows an up button and hides the skip row. In signup the skip
        // row is shown.
        if (!comingFromSignup!!) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            ll_skip_1.visibility = View.GONE
        } else {
            ll_skip_1.visibility = View.VISIBLE
        }

        supportActionBar!!.title = getString(R.string.basic_info)

        btn_done.setOnClickListener(this)
        et_date_of_birth.setOnClickListener(this)

        // Focus changes on these four fields swap their left icons in onFocusChange. Focus on the
        // date field also opens the picker.
        et_name.onFocusChangeListener = this@BasicInfoFillActivity
        et_place.onFocusChangeListener = this@BasicInfoFillActivity
        et_mobilenumber.onFocusChangeListener = this@BasicInfoFillActivity
        et_date_of_birth.onFocusChangeListener = this@BasicInfoFillActivity
        ll_skip_1.setOnClickListener(this)

        // Inside run, unqualified names such as name, phone_number, dob and city resolve first to
        // the stored user data's properties.
        CommonPreferences.getUserData().run {

            DialogHelper.setEditTextValue(et_name, name)
            DialogHelper.setEditTextValue(et_mobilenumber, phone_number)

            if (phone_number == null || phone_number.length <= 0) {
            }

            // With a stored date of birth, the field cannot take focus or clicks, so the picker
            // cannot be opened from it. "0000-00-00" is treated as no date.
            if (dob != null && dob.length != 0 && dob != "0000-00-00") {
                et_date_of_birth.isFocusableInTouchMode = false
                et_date_of_birth.isFocusable = false
                et_date_of_birth.isClickable = false
            }
            // the user's country code field shadows the picker view inside this block
            val picker = this@BasicInfoFillActivity.country_code
            val countryCode = country_code
            if (picker != null && countryCode != null) {
                try {
                    if (countryCode.trim().isNotEmpty()) {
                        // A stored "+91" is split on "+" into "" and "91", and index 1 gives 91. A
                        // stored "91" is parsed directly. Text that is not a number throws, the
                        // exception is swallowed, and the picker keeps its current country.
                        picker.setCountryForPhoneCode(
                            if (countryCode.contains("+")) Integer.parseInt(
                                countryCode.split("\\+".toRegex()).toTypedArray()[1]
                            ) else Integer.parseInt(countryCode)
                        )
                    }
                } catch (e: Exception) {
                }
            }

            DialogHelper.setEditTextValue(et_place, city)
            // A stored "YYYY-MM-DD" date is shown reversed as "DD - MM - YYYY", the same layout
            // the picker writes, so submitBasicInfo can reverse it again.
            if (et_date_of_birth != null && dob != null && !dob.trim().isEmpty() && dob != "0000-00-00") {
                val parts = dob.split("-".toRegex()).toTypedArray()
                et_date_of_birth.setText("${parts[2]} - ${parts[1]} - ${parts[0]}")
            }

            DialogHelper.setEditTextValue(et_emailaddress, email)
            DialogHelper.setEditTextValue(et_about_me, about_me)
        }
    }

    /**
     * Id 999 builds a date picker that opens on today's day and month eighteen years back. Its
     * maximum selectable date is that same day, so any date after it cannot be picked. Any other
     * id returns null.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        return if (id == 999) {
            val c = Calendar.getInstance()
            var cyear = c[Calendar.YEAR]
            val cday = c[Calendar.DAY_OF_MONTH]
            val cmonth = c[Calendar.MONTH]

            cyear = cyear - 18
            val dialog = DatePickerDialog(this@BasicInfoFillActivity, dateSetListener, cyear, cmonth, cday)

            val maxCal = Calendar.getInstance()
            maxCal[Calendar.DAY_OF_MONTH] = cday
            maxCal[Calendar.MONTH] = cmonth
            maxCal[Calendar.YEAR] = cyear

            dialog.datePicker.maxDate = maxCal.timeInMillis

            dialog
        } else null
    }

    /**
     * In the signup flow the first menu item is renamed, which assumes the inflated menu has at
     * least one item.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_my_basic_info_fill, menu)
        if (comingFromSignup!!) {
            val menuItem = menu!!.getItem(0)
            menuItem.title = "SAVE & NEXT"
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each of the four fields gets its red icon while focused and its plain icon when focus
     * leaves. The focused icons are loaded through the activity field's base context. The plain
     * icons come from this activity's resources.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v!!.id) {

            R.id.et_name -> if (hasFocus) {
                val drawableBirthdayIconRedLeft = activity!!.baseContext.resources.getDrawable(R.drawable.ic_name_red)
                et_name.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            } else {
                val drawableBirthdayIconRedLeft = resources.getDrawable(R.drawable.ic_name)
                et_name.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            }

            // The picker opens on every focus gain. When a stored birth date exists, onCreate
            // makes the field non-focusable, so the picker cannot open this way.
            R.id.et_date_of_birth -> if (hasFocus) {
                val drawableBirthdayIconRedLeft =
                    activity!!.baseContext.resources.getDrawable(R.drawable.ic_birthday_icon_red)
                et_date_of_birth.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
                showDialog(999)
            } else {
                val drawableBirthdayIconRedLeft = resources.getDrawable(R.drawable.ic_birthday_icon_grey)
                et_date_of_birth.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            }
            R.id.et_mobilenumber -> if (hasFocus) {
                val drawableBirthdayIconRedLeft = activity!!.baseContext.resources.getDrawable(R.drawable.ic_mobile_red)
                et_mobilenumber.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            } else {
                val drawableBirthdayIconRedLeft = resources.getDrawable(R.drawable.ic_mobile)
                et_mobilenumber.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            }

            R.id.et_place -> if (hasFocus) {
                val drawableBirthdayIconRedLeft = activity!!.baseContext.resources.getDrawable(R.drawable.ic_location_red)
                et_place.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            } else {
                val drawableBirthdayIconRedLeft = resources.getDrawable(R.drawable.ic_location)
                et_place.setCompoundDrawablesWithIntrinsicBounds(drawableBirthdayIconRedLeft, null, null, null)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                DialogHelper.hideKeyboard(this@BasicInfoFillActivity)
                finish()
            }
            // Runs the same path as the done button, including validation and the signup-flow
            // handling.
            R.id.action_save -> btn_done.performClick()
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
     * Hides the soft keyboard whenever the screen stops, for example when it finishes after saving
     * or when the up button is pressed.
     */
    override fun onStop() {
        super.onStop()
        DialogHelper.hideKeyboard(this@BasicInfoFillActivity)
    }
}
