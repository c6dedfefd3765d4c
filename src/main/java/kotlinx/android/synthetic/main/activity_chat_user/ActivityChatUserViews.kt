// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_chat_user

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.galbeto.we2.R
import com.galbeto.we2.custom_views.FontAwesomeTextView

val Activity.et_message: EditText
    get() = findViewById<EditText>(R.id.et_message)!!

val Activity.iv_attachment: ImageView
    get() = findViewById<ImageView>(R.id.iv_attachment)!!

val Activity.iv_icon_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_icon_back)!!

val Activity.iv_icon_user: ImageView
    get() = findViewById<ImageView>(R.id.iv_icon_user)!!

/**
 * Typed as FontAwesomeTextView rather than ImageView, so ImageView methods are not available
 * through it.
 */
val Activity.iv_sendchat: FontAwesomeTextView
    get() = findViewById<FontAwesomeTextView>(R.id.iv_sendchat)!!

val Activity.layout_name_age: LinearLayout
    get() = findViewById<LinearLayout>(R.id.layout_name_age)!!

/**
 * Looked up anew on every access, so code that uses it many times in a row can keep the result in
 * a local.
 */
val Activity.recyclerview_chatuser: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerview_chatuser)!!

val Activity.rl_arrow_bottom: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rl_arrow_bottom)!!

/**
 * The same extension name exists in the basic-info and my-profile packages. A file importing two
 * of them must alias one, or the call is ambiguous.
 */
val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.tv_age_place: TextView
    get() = findViewById<TextView>(R.id.tv_age_place)!!

/**
 * Typed AppCompatTextView, so a plain TextView under this id fails the cast on access.
 */
val Activity.tv_load_more_messages: AppCompatTextView
    get() = findViewById<AppCompatTextView>(R.id.tv_load_more_messages)!!

val Activity.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!
