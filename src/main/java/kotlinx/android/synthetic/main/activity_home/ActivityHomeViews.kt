// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import android.widget.TextView
import com.galbeto.we2.R
import com.galbeto.we2.Utility.SelectedFooterLinearLayout
import com.galbeto.we2.custom_views.FontAwesomeTextView

/**
 * Typed as FontAwesomeTextView, so a different view class under this id fails the cast.
 */
val Activity.fa_power_up: FontAwesomeTextView
    get() = findViewById<FontAwesomeTextView>(R.id.fa_power_up)!!

/**
 * Typed as the app's SelectedFooterLinearLayout, so the layout must declare that class under this
 * id or access throws ClassCastException.
 */
val Activity.linearLayout_footer_home: SelectedFooterLinearLayout
    get() = findViewById<SelectedFooterLinearLayout>(R.id.linearLayout_footer_home)!!

val Activity.tv_get_power_up: TextView
    get() = findViewById<TextView>(R.id.tv_get_power_up)!!

/**
 * The three count getters are separate lookups, so updating all three runs findViewById three
 * times.
 */
val Activity.tv_likes_count: TextView
    get() = findViewById<TextView>(R.id.tv_likes_count)!!

val Activity.tv_message_count: TextView
    get() = findViewById<TextView>(R.id.tv_message_count)!!

val Activity.tv_visitors_count: TextView
    get() = findViewById<TextView>(R.id.tv_visitors_count)!!
