// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_home

val android.app.Activity.fa_power_up: com.galbeto.we2.custom_views.FontAwesomeTextView
    get() = findViewById(com.galbeto.we2.R.id.fa_power_up)

val android.app.Activity.linearLayout_footer_home: com.galbeto.we2.Utility.SelectedFooterLinearLayout
    get() = findViewById(com.galbeto.we2.R.id.linearLayout_footer_home)

val android.app.Activity.tv_get_power_up: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_get_power_up)

val android.app.Activity.tv_likes_count: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_likes_count)

val android.app.Activity.tv_message_count: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_message_count)

val android.app.Activity.tv_visitors_count: android.widget.TextView
    get() = findViewById(com.galbeto.we2.R.id.tv_visitors_count)
