// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_mutual_dialog

val android.app.Activity.iv_user1_pic: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_user1_pic)

val android.app.Activity.iv_user2_pic: android.widget.ImageView
    get() = findViewById(com.galbeto.we2.R.id.iv_user2_pic)

val android.app.Activity.tv_later: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_later)

val android.app.Activity.tv_send_message: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_send_message)
