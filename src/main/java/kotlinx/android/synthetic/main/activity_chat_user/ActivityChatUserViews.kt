// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_chat_user

val android.app.Activity.et_message: android.widget.EditText
    get() = findViewById(com.galbeto.we2.R.id.et_message)

val android.app.Activity.iv_attachment: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_attachment)

val android.app.Activity.iv_icon_back: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_icon_back)

val android.app.Activity.iv_icon_user: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_icon_user)

val android.app.Activity.iv_sendchat: com.galbeto.we2.custom_views.FontAwesomeTextView
    get() = findViewById(com.galbeto.we2.R.id.iv_sendchat)

val android.app.Activity.layout_name_age: android.widget.LinearLayout
    get() = findViewById(com.galbeto.we2.R.id.layout_name_age)

val android.app.Activity.recyclerview_chatuser: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(com.galbeto.we2.R.id.recyclerview_chatuser)

val android.app.Activity.rl_arrow_bottom: android.widget.RelativeLayout
    get() = findViewById(com.galbeto.we2.R.id.rl_arrow_bottom)

val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById(com.galbeto.we2.R.id.toolbar)

val android.app.Activity.tv_age_place: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_age_place)

val android.app.Activity.tv_load_more_messages: androidx.appcompat.widget.AppCompatTextView
    get() = findViewById(com.galbeto.we2.R.id.tv_load_more_messages)

val android.app.Activity.tv_name: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_name)
