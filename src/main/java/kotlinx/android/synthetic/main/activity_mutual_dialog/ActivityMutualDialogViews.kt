// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_mutual_dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.galbeto.we2.R

/**
 * Works only when called on the activity whose content view holds this id; on any other activity,
 * !! throws.
 */
val Activity.iv_user1_pic: ImageView
    get() = findViewById<ImageView>(R.id.iv_user1_pic)!!

val Activity.iv_user2_pic: ImageView
    get() = findViewById<ImageView>(R.id.iv_user2_pic)!!

val Activity.tv_later: TextView
    get() = findViewById<TextView>(R.id.tv_later)!!

/**
 * A TextView lookup, so any TextView subclass under this id, Button included, passes the cast.
 */
val Activity.tv_send_message: TextView
    get() = findViewById<TextView>(R.id.tv_send_message)!!
