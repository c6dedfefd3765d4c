// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_basic_info_fill

val android.app.Activity.btn_done: android.widget.Button
    get() = findViewById(com.galbeto.we2.R.id.btn_done)

val android.app.Activity.country_code: com.hbb20.CountryCodePicker
    get() = findViewById(com.galbeto.we2.R.id.country_code)

val android.app.Activity.et_about_me: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_about_me)

val android.app.Activity.et_date_of_birth: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_date_of_birth)

val android.app.Activity.et_emailaddress: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_emailaddress)

val android.app.Activity.et_mobilenumber: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_mobilenumber)

val android.app.Activity.et_name: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_name)

val android.app.Activity.et_place: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_place)

val android.app.Activity.ll_skip_1: android.widget.LinearLayout
    get() = findViewById(com.galbeto.we2.R.id.ll_skip_1)

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(com.galbeto.we2.R.id.toolbar)
