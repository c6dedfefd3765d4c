// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_other_user_profile

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.galbeto.we2.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each getter calls findViewById on every read and keeps nothing. It returns whatever view the
 * Activity's current content view holds for that id; if that layout has no such id, the lookup
 * gives null and the !! throws NullPointerException.
 */
val Activity.dislike_button: FloatingActionButton
    get() = findViewById<FloatingActionButton>(R.id.dislike_button)!!

val Activity.fab_album: TextView
    get() = findViewById<TextView>(R.id.fab_album)!!

val Activity.frame_album_icon: FrameLayout
    get() = findViewById<FrameLayout>(R.id.frame_album_icon)!!

val Activity.iv_backbtn: ImageView
    get() = findViewById<ImageView>(R.id.iv_backbtn)!!

val Activity.iv_header_cover_image: ImageView
    get() = findViewById<ImageView>(R.id.iv_header_cover_image)!!

val Activity.like_button: FloatingActionButton
    get() = findViewById<FloatingActionButton>(R.id.like_button)!!

val Activity.message_button: FloatingActionButton
    get() = findViewById<FloatingActionButton>(R.id.message_button)!!

/**
 * The expected type is checked where the result is used, so a view with this id of another class
 * fails with ClassCastException; the layout must hold an androidx Toolbar, not the platform
 * android.widget.Toolbar.
 */
val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.tv_age_place: TextView
    get() = findViewById<TextView>(R.id.tv_age_place)!!

val Activity.tv_bio_label: TextView
    get() = findViewById<TextView>(R.id.tv_bio_label)!!

val Activity.tv_bio_value: TextView
    get() = findViewById<TextView>(R.id.tv_bio_value)!!

val Activity.tv_education_job: TextView
    get() = findViewById<TextView>(R.id.tv_education_job)!!

val Activity.tv_looking_for: TextView
    get() = findViewById<TextView>(R.id.tv_looking_for)!!

val Activity.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

val Activity.tv_orientation_gender_relation_status: TextView
    get() = findViewById<TextView>(R.id.tv_orientation_gender_relation_status)!!
