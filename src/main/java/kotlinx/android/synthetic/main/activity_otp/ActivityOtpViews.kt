// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_otp

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galbeto.we2.R

/**
 * As with every getter here, the lookup runs against the Activity's present layout on each access,
 * and a missing id ends in NullPointerException from the !!.
 */
val Activity.iv_email_otp: ImageView
    get() = findViewById<ImageView>(R.id.iv_email_otp)!!

val Activity.iv_mobile_otp: ImageView
    get() = findViewById<ImageView>(R.id.iv_mobile_otp)!!

/**
 * otp1 to otp6 are six separate EditText views, each found by its own id.
 */
val Activity.otp1: EditText
    get() = findViewById<EditText>(R.id.otp1)!!

val Activity.otp2: EditText
    get() = findViewById<EditText>(R.id.otp2)!!

val Activity.otp3: EditText
    get() = findViewById<EditText>(R.id.otp3)!!

val Activity.otp4: EditText
    get() = findViewById<EditText>(R.id.otp4)!!

val Activity.otp5: EditText
    get() = findViewById<EditText>(R.id.otp5)!!

val Activity.otp6: EditText
    get() = findViewById<EditText>(R.id.otp6)!!

/**
 * tv_back is also declared in the sign-up package; a Kotlin file that imports both by name gets a
 * conflicting import unless one is renamed with as.
 */
val Activity.tv_back: TextView
    get() = findViewById<TextView>(R.id.tv_back)!!

val Activity.tv_message: TextView
    get() = findViewById<TextView>(R.id.tv_message)!!

val Activity.tv_phone_number_email: TextView
    get() = findViewById<TextView>(R.id.tv_phone_number_email)!!

val Activity.tv_resend: TextView
    get() = findViewById<TextView>(R.id.tv_resend)!!

val Activity.tv_time: TextView
    get() = findViewById<TextView>(R.id.tv_time)!!

val Activity.tv_verify: TextView
    get() = findViewById<TextView>(R.id.tv_verify)!!
