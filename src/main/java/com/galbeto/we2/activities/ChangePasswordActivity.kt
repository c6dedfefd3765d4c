/*
 * Drives a screen for changing or resetting a password. On submit it checks three password fields
 * in order, then sends the old and new passwords as a request whose outcome arrives through the
 * ResponseCallback methods. onCreate reads the from_activity_path extra to choose the button
 * label; only on the change path does it show and wire the old-password row. onClick handles
 * submit, three show/hide eye toggles and back. onFocusChange swaps each field's left icon between
 * defaultIcon and focusedIcon, which onCreate loads. An error shows a toast and stays on the
 * screen; success shows a toast and leaves through onBackPressed, which hides the keyboard first.
 */
package com.galbeto.we2.activities

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.common.CommonPreferences
import app.callback.ViewIds
import app.network.request.RequestBuilder
import app.network.request.RequestConfig
import app.network.request.ResponseCallback
import app.ui.DialogHelper
import app.ui.IntentKeys
import com.galbeto.we2.R

class ChangePasswordActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener,
    ResponseCallback {

    /**
     * Set again in onCreate and used as the context for toasts in the response callbacks.
     */
    var activity: AppCompatActivity = this
    /**
     * Loaded in onCreate. onFocusChange puts it on a field's left side when that field loses
     * focus.
     */
    var defaultIcon: Drawable? = null
    /**
     * Shown on the left of whichever watched password field currently has focus.
     */
    var focusedIcon: Drawable? = null
    /**
     * Show state of the new password field. Each eye click flips it, and a null value counts as
     * hidden because every test compares it with true.
     */
    var passwordVisibility: Boolean? = false
    var oldPasswordVisibility: Boolean? = false
    var confirmPasswordVisibility: Boolean? = false

    /**
     * Shows the server's message and keeps the screen open so the user can correct the input.
     */
    override fun onError(requestTag: String, message: String, tag: RequestConfig) {
        DialogHelper.showToast(activity, message)
    }

    /**
     * Empty, so a request that finds no connection shows nothing from this screen.
     */
    override fun onNoConnection(requestTag: String, tag: RequestConfig) {

    }

    /**
     * On success, shows the message and then closes the screen the same way the back button does.
     */
    override fun onSuccess(requestTag: String, message: String, tag: RequestConfig) {
        DialogHelper.showToast(activity, message)
        onBackPressed()
    }

    override fun onBackPressed() {
        // Hidden before finishing so the soft keyboard does not stay open over the previous
        // screen.
        DialogHelper.hideKeyboard(this@ChangePasswordActivity)
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_submit -> {
                // Validation stops at the first failure. Each failing check shows a toast, focuses
                // the field at fault and clears valid, so at most one message appears per click.
                var valid = true

                // The old password must be non-blank after trimming; a blank value falls through
                // to the please_enter_current_password branch at the bottom.
                if ((findViewById<View>(ViewIds.et_old_password) as EditText).text != null
                    && (findViewById<View>(ViewIds.et_old_password) as EditText).text.toString().trim() != "") {
                    // Length is measured on the untrimmed text, so spaces count. For example, 7
                    // characters fail here, and 8 characters with a trailing space pass.
                    if ((findViewById<View>(ViewIds.et_old_password) as EditText).text.toString().length < 8) {
                        CommonPreferences.showToast(this@ChangePasswordActivity, getString(R.string.please_enter_correct_current_password))
                        (findViewById<View>(ViewIds.et_old_password) as EditText).requestFocus()
                        valid = false
                    } else {
                        // The new password is checked only once the old password has passed; a
                        // blank value goes to the please_enter_password branch.
                        if ((findViewById<View>(ViewIds.et_password) as EditText).text != null
                            && (findViewById<View>(ViewIds.et_password) as EditText).text.toString().trim() != "") {
                            // Same 8-character minimum, also measured on untrimmed text.
                            if ((findViewById<View>(ViewIds.et_password) as EditText).text.toString().length < 8) {
                                CommonPreferences.showToast(this@ChangePasswordActivity, getString(R.string.password_length_required))
                                (findViewById<View>(ViewIds.et_password) as EditText).requestFocus()
                                valid = false
                            } else {
                                // Exact comparison with no trimming, so "abcdefgh" and "abcdefgh "
                                // count as different.
                                if ((findViewById<View>(ViewIds.et_password) as EditText).text.toString() != (findViewById<View>(ViewIds.et_confirm_password) as EditText).text.toString()) {
                                    CommonPreferences.showToast(
                                        this@ChangePasswordActivity,
                                        getString(R.string.password_and_confirm_password_should_be_same)
                                    )
                                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).requestFocus()
                                    valid = false
                                } else {
                                    // Compares the old password with the confirm field. Confirm
                                    // already equals the new password at this point, so this
                                    // rejects a new password identical to the old one.
                                    if ((findViewById<View>(ViewIds.et_old_password) as EditText).text.toString() == (findViewById<View>(ViewIds.et_confirm_password) as EditText).text.toString()) {
                                        CommonPreferences.showToast(this@ChangePasswordActivity, getString(R.string.old_password_new_password_should_be_different))
                                        (findViewById<View>(ViewIds.et_confirm_password) as EditText).requestFocus()
                                        valid = false
                                    }
                                }
                            }
                        } else {
                            CommonPreferences.showToast(this@ChangePasswordActivity, getString(R.string.please_enter_password))
                            (findViewById<View>(ViewIds.et_password) as EditText).requestFocus()
                            valid = false
                        }
                    }
                } else {
                    CommonPreferences.showToast(this@ChangePasswordActivity, getString(R.string.please_enter_current_password))
                    (findViewById<View>(ViewIds.et_old_password) as EditText).requestFocus()
                    valid = false
                }


                // Reached only when every check passed, and only then is the request built.
                if (valid) {

                    val requestBuilder = RequestBuilder(this@ChangePasswordActivity, this)
                    val config = RequestConfig()
                    // These config values are passed unchanged to RequestConfig; how they are used
                    // lies with the request classes.
                    config.code = 107
                    config.method = 2
                    config.url = "change_password"
                    requestBuilder.config = config

                    // The "" + prefix only turns the text into a String. Both passwords are sent
                    // untrimmed, exactly as they were validated.
                    requestBuilder.addParam("old_password", "" + (findViewById<View>(ViewIds.et_old_password) as EditText).text!!.toString())
                    requestBuilder.addParam("new_password", (findViewById<View>(ViewIds.et_password) as EditText).text!!.toString())
                    // The result comes back through onSuccess, onError or onNoConnection, with
                    // this activity as the callback.
                    requestBuilder.execute()
                }
            }
            // Each eye toggle flips its flag, swaps the eye icon and switches the field between
            // the visible and hidden password input types. It then moves the cursor to the end and
            // reapplies the font, because changing inputType can reset both the cursor and the
            // typeface.
            R.id.iv_confirm_password_hide -> {
                confirmPasswordVisibility = confirmPasswordVisibility != true
                if (confirmPasswordVisibility == true) {
                    (findViewById<View>(ViewIds.iv_confirm_password_hide) as ImageView).setImageResource(R.drawable.eye_on)
                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).setSelection((findViewById<View>(ViewIds.et_confirm_password) as EditText).length())
                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                } else {
                    (findViewById<View>(ViewIds.iv_confirm_password_hide) as ImageView).setImageResource(R.drawable.eye_off)
                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).setSelection((findViewById<View>(ViewIds.et_confirm_password) as EditText).length())

                    (findViewById<View>(ViewIds.et_confirm_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                }
            }
            // Same toggle for the old password field; its click listener is set in onCreate only
            // on the change-password path.
            R.id.iv_old_password_hide -> {
                oldPasswordVisibility = oldPasswordVisibility != true
                if (oldPasswordVisibility == true) {
                    (findViewById<View>(ViewIds.iv_old_password_hide) as ImageView).setImageResource(R.drawable.eye_on)
                    (findViewById<View>(ViewIds.et_old_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    (findViewById<View>(ViewIds.et_old_password) as EditText).setSelection((findViewById<View>(ViewIds.et_old_password) as EditText).length())
                    (findViewById<View>(ViewIds.et_old_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                } else {
                    (findViewById<View>(ViewIds.iv_old_password_hide) as ImageView).setImageResource(R.drawable.eye_off)
                    (findViewById<View>(ViewIds.et_old_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    (findViewById<View>(ViewIds.et_old_password) as EditText).setSelection((findViewById<View>(ViewIds.et_old_password) as EditText).length())
                    (findViewById<View>(ViewIds.et_old_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                }
            }


            // Same toggle for the new password field; its listener is set on every path.
            R.id.iv_password_hide -> {
                passwordVisibility = passwordVisibility != true
                if (passwordVisibility == true) {
                    (findViewById<View>(ViewIds.iv_password_hide) as ImageView).setImageResource(R.drawable.eye_on)
                    (findViewById<View>(ViewIds.et_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    (findViewById<View>(ViewIds.et_password) as EditText).setSelection((findViewById<View>(ViewIds.et_password) as EditText).length())
                    (findViewById<View>(ViewIds.et_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                } else {
                    (findViewById<View>(ViewIds.iv_password_hide) as ImageView).setImageResource(R.drawable.eye_off)
                    (findViewById<View>(ViewIds.et_password) as EditText).inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    (findViewById<View>(ViewIds.et_password) as EditText).setSelection((findViewById<View>(ViewIds.et_password) as EditText).length())
                    (findViewById<View>(ViewIds.et_password) as EditText).typeface =
                        Typeface.createFromAsset(assets, "fonts/regular.ttf")
                }
            }
            // Back goes through onBackPressed so the keyboard is hidden first.
            R.id.tv_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or the lookups fail.
        setContentView(R.layout.activity_change_password)

        activity = this@ChangePasswordActivity
        // Loaded once here and reused by onFocusChange for every field. onFocusChange must not run
        // before this point, or it would set a null icon.
        defaultIcon = resources.getDrawable(R.drawable.ic_password)
        focusedIcon = resources.getDrawable(R.drawable.ic_password_red)

        (findViewById<View>(ViewIds.iv_password_hide) as ImageView).setOnClickListener(this)
        (findViewById<View>(ViewIds.iv_confirm_password_hide) as ImageView).setOnClickListener(this)
        (findViewById<View>(ViewIds.tv_back) as TextView).setOnClickListener(this)
        (findViewById<View>(ViewIds.btn_submit) as AppCompatButton).setOnClickListener(this)

        (findViewById<View>(ViewIds.et_password) as EditText).onFocusChangeListener = this
        (findViewById<View>(ViewIds.et_confirm_password) as EditText).onFocusChangeListener = this


        // The extra defaults to 0 when absent. The reset path only relabels the button and leaves
        // the old-password row and its listeners as the layout defines them.
        if (intent.getIntExtra("from_activity_path",
                0) == IntentKeys.getResetPasswordPath()
        ) {
            (findViewById<View>(ViewIds.btn_submit) as AppCompatButton).text = getString(R.string.reset_password)
        } else {
            // The change path relabels the button, sets and then hides the label, shows the
            // old-password row, and wires that row's focus and eye listeners.
            if (intent.getIntExtra(
                    "from_activity_path",
                    0
                ) == IntentKeys.getChangePasswordPath()
            ) {
                //Change Password
                (findViewById<View>(ViewIds.btn_submit) as AppCompatButton).text = getString(R.string.change_password)
                (findViewById<View>(ViewIds.tv_label_reset_password) as TextView).text = getString(R.string.please_change_your_password)
                (findViewById<View>(ViewIds.tv_label_reset_password) as TextView).visibility = View.GONE
                (findViewById<View>(ViewIds.ll_old_password) as LinearLayout).visibility = View.VISIBLE

                (findViewById<View>(ViewIds.et_old_password) as EditText).onFocusChangeListener = this
                (findViewById<View>(ViewIds.iv_old_password_hide) as ImageView).setOnClickListener(this)
            }
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Replaces only the left compound drawable to mark focus; the top, right and bottom drawables
     * are set to null on every call.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (view.id) {
            // Receives events only when onCreate registered this listener on the change path.
            R.id.et_old_password -> if (hasFocus) {
                (findViewById<View>(ViewIds.et_old_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    focusedIcon,
                    null,
                    null,
                    null
                )
            } else {
                (findViewById<View>(ViewIds.et_old_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    defaultIcon,
                    null,
                    null,
                    null
                )
            }

            // Registered on every path, so the new password field always swaps its icon.
            R.id.et_password -> if (hasFocus) {
                (findViewById<View>(ViewIds.et_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    focusedIcon,
                    null,
                    null,
                    null
                )
            } else {
                (findViewById<View>(ViewIds.et_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    defaultIcon,
                    null,
                    null,
                    null
                )
            }

            // Same icon swap for the confirm field, which is also registered on every path.
            R.id.et_confirm_password -> if (hasFocus) {
                (findViewById<View>(ViewIds.et_confirm_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    focusedIcon,
                    null,
                    null,
                    null
                )
            } else {
                (findViewById<View>(ViewIds.et_confirm_password) as EditText).setCompoundDrawablesWithIntrinsicBounds(
                    defaultIcon,
                    null,
                    null,
                    null
                )
            }
        }
    }
}
