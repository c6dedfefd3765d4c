// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_sign_up

val android.app.Activity.btn_signup: android.widget.Button
    get() = findViewById(com.galbeto.we2.R.id.btn_signup)

val android.app.Activity.country_code: com.hbb20.CountryCodePicker
    get() = findViewById(com.galbeto.we2.R.id.country_code)

val android.app.Activity.et_emailaddress: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_emailaddress)

val android.app.Activity.et_mobilenumber: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_mobilenumber)

val android.app.Activity.et_name: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_name)

val android.app.Activity.et_password: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_password)

val android.app.Activity.et_refferal_code: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_refferal_code)

val android.app.Activity.iv_female: androidx.appcompat.widget.AppCompatImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_female)

val android.app.Activity.iv_male: androidx.appcompat.widget.AppCompatImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_male)

val android.app.Activity.iv_passwordhide: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_passwordhide)

val android.app.Activity.ll_gender: com.galbeto.we2.Utility.SelectedLineareLayout
    get() = findViewById(com.galbeto.we2.R.id.ll_gender)

val android.app.Activity.tv_back: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_back)

val android.app.Activity.tv_terms: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_terms)
