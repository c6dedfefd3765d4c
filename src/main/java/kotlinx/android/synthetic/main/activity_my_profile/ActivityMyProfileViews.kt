// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_my_profile

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.galbeto.we2.R
import com.galbeto.we2.custom_views.FontAwesomeTextView

/**
 * Typed as FontAwesomeTextView, like fa_edit_photos and fa_name_age_city, so each lookup casts to
 * that class.
 */
val Activity.fa_about_me: FontAwesomeTextView
    get() = findViewById<FontAwesomeTextView>(R.id.fa_about_me)!!

val Activity.fa_edit_photos: FontAwesomeTextView
    get() = findViewById<FontAwesomeTextView>(R.id.fa_edit_photos)!!

val Activity.fa_name_age_city: FontAwesomeTextView
    get() = findViewById<FontAwesomeTextView>(R.id.fa_name_age_city)!!

/**
 * !! turns a missing view into NullPointerException at first access instead of letting a null flow
 * on.
 */
val Activity.iv_profile_pic: ImageView
    get() = findViewById<ImageView>(R.id.iv_profile_pic)!!

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.tv_about_me_value: TextView
    get() = findViewById<TextView>(R.id.tv_about_me_value)!!

/**
 * tv_age_place, tv_name and toolbar also exist in the chat package, so importing both packages
 * into one file makes these names ambiguous.
 */
val Activity.tv_age_place: TextView
    get() = findViewById<TextView>(R.id.tv_age_place)!!

val Activity.tv_education_job: TextView
    get() = findViewById<TextView>(R.id.tv_education_job)!!

val Activity.tv_looking_for: TextView
    get() = findViewById<TextView>(R.id.tv_looking_for)!!

val Activity.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

/**
 * Every access runs a fresh findViewById, so setting several properties is cheaper through one
 * local.
 */
val Activity.tv_orientation_gender_relation_status: TextView
    get() = findViewById<TextView>(R.id.tv_orientation_gender_relation_status)!!
