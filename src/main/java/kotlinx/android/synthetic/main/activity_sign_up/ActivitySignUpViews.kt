// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_sign_up

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.galbeto.we2.R
import com.galbeto.we2.Utility.SelectedLineareLayout
import com.hbb20.CountryCodePicker

/**
 * The lookup searches whichever layout the Activity has set, so these getters also work on a
 * screen whose layout reuses one of these ids with the same view class, as et_name and
 * country_code are found on the basic info screen.
 */
val Activity.btn_signup: Button
    get() = findViewById<Button>(R.id.btn_signup)!!

/**
 * CountryCodePicker comes from the com.hbb20 library and is cast like any other view, so the
 * layout must declare that class or a subclass of it.
 */
val Activity.country_code: CountryCodePicker
    get() = findViewById<CountryCodePicker>(R.id.country_code)!!

val Activity.et_emailaddress: EditText
    get() = findViewById<EditText>(R.id.et_emailaddress)!!

val Activity.et_mobilenumber: EditText
    get() = findViewById<EditText>(R.id.et_mobilenumber)!!

val Activity.et_name: EditText
    get() = findViewById<EditText>(R.id.et_name)!!

val Activity.et_password: EditText
    get() = findViewById<EditText>(R.id.et_password)!!

val Activity.et_refferal_code: EditText
    get() = findViewById<EditText>(R.id.et_refferal_code)!!

val Activity.iv_female: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_female)!!

val Activity.iv_male: AppCompatImageView
    get() = findViewById<AppCompatImageView>(R.id.iv_male)!!

val Activity.iv_passwordhide: ImageView
    get() = findViewById<ImageView>(R.id.iv_passwordhide)!!

val Activity.ll_gender: SelectedLineareLayout
    get() = findViewById<SelectedLineareLayout>(R.id.ll_gender)!!

/**
 * This getter has the same name as the one in the OTP package; the two only clash in a file that
 * imports both.
 */
val Activity.tv_back: TextView
    get() = findViewById<TextView>(R.id.tv_back)!!

val Activity.tv_terms: TextView
    get() = findViewById<TextView>(R.id.tv_terms)!!
