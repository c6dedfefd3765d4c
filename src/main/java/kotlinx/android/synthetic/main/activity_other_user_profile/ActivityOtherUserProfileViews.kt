// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_other_user_profile

val android.app.Activity.dislike_button: com.google.android.material.floatingactionbutton.FloatingActionButton
    get() = findViewById(com.galbeto.we2.R.id.dislike_button)

val android.app.Activity.fab_album: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.fab_album)

val android.app.Activity.frame_album_icon: android.widget.FrameLayout
    get() = findViewById(com.galbeto.we2.R.id.frame_album_icon)

val android.app.Activity.iv_backbtn: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_backbtn)

val android.app.Activity.iv_header_cover_image: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_header_cover_image)

val android.app.Activity.like_button: com.google.android.material.floatingactionbutton.FloatingActionButton
    get() = findViewById(com.galbeto.we2.R.id.like_button)

val android.app.Activity.message_button: com.google.android.material.floatingactionbutton.FloatingActionButton
    get() = findViewById(com.galbeto.we2.R.id.message_button)

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(com.galbeto.we2.R.id.toolbar)

val android.app.Activity.tv_age_place: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_age_place)

val android.app.Activity.tv_bio_label: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_bio_label)

val android.app.Activity.tv_bio_value: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_bio_value)

val android.app.Activity.tv_education_job: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_education_job)

val android.app.Activity.tv_looking_for: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_looking_for)

val android.app.Activity.tv_name: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_name)

val android.app.Activity.tv_orientation_gender_relation_status: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_orientation_gender_relation_status)
