// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_my_profile

val android.app.Activity.fa_about_me: com.galbeto.we2.custom_views.FontAwesomeTextView
    get() = findViewById(com.galbeto.we2.R.id.fa_about_me)

val android.app.Activity.fa_edit_photos: com.galbeto.we2.custom_views.FontAwesomeTextView
    get() = findViewById(com.galbeto.we2.R.id.fa_edit_photos)

val android.app.Activity.fa_name_age_city: com.galbeto.we2.custom_views.FontAwesomeTextView
    get() = findViewById(com.galbeto.we2.R.id.fa_name_age_city)

val android.app.Activity.iv_profile_pic: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_profile_pic)

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(com.galbeto.we2.R.id.toolbar)

val android.app.Activity.tv_about_me_value: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_about_me_value)

val android.app.Activity.tv_age_place: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_age_place)

val android.app.Activity.tv_education_job: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_education_job)

val android.app.Activity.tv_looking_for: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_looking_for)

val android.app.Activity.tv_name: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_name)

val android.app.Activity.tv_orientation_gender_relation_status: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_orientation_gender_relation_status)
