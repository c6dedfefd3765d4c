// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_otp

val android.app.Activity.iv_email_otp: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_email_otp)

val android.app.Activity.iv_mobile_otp: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_mobile_otp)

val android.app.Activity.otp1: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp1)

val android.app.Activity.otp2: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp2)

val android.app.Activity.otp3: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp3)

val android.app.Activity.otp4: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp4)

val android.app.Activity.otp5: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp5)

val android.app.Activity.otp6: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.otp6)

val android.app.Activity.tv_back: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_back)

val android.app.Activity.tv_message: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_message)

val android.app.Activity.tv_phone_number_email: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_phone_number_email)

val android.app.Activity.tv_resend: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_resend)

val android.app.Activity.tv_time: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_time)

val android.app.Activity.tv_verify: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_verify)
