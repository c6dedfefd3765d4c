// Stands in for the synthetic view accessors that the old Kotlin Android Extensions plugin generated for this layout.
package kotlinx.android.synthetic.main.activity_basic_info_fill

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.galbeto.we2.R
import com.hbb20.CountryCodePicker

/**
 * Each access runs findViewById again with no caching, and !! throws NullPointerException when the
 * current content view lacks this id. Read it only after setContentView with the matching layout.
 */
val Activity.btn_done: Button
    get() = findViewById<Button>(R.id.btn_done)!!

/**
 * Typed as the CountryCodePicker library view, so the view under this id must be that class or
 * access throws ClassCastException.
 */
val Activity.country_code: CountryCodePicker
    get() = findViewById<CountryCodePicker>(R.id.country_code)!!

val Activity.et_about_me: EditText
    get() = findViewById<EditText>(R.id.et_about_me)!!

val Activity.et_date_of_birth: EditText
    get() = findViewById<EditText>(R.id.et_date_of_birth)!!

val Activity.et_emailaddress: EditText
    get() = findViewById<EditText>(R.id.et_emailaddress)!!

val Activity.et_mobilenumber: EditText
    get() = findViewById<EditText>(R.id.et_mobilenumber)!!

val Activity.et_name: EditText
    get() = findViewById<EditText>(R.id.et_name)!!

val Activity.et_place: EditText
    get() = findViewById<EditText>(R.id.et_place)!!

val Activity.ll_skip_1: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_skip_1)!!

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!
