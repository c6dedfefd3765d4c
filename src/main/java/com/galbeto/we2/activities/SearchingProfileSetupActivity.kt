/*
 * Lets the user edit what they are searching for: genders, connection types, an age range and a
 * distance range. On creation it loads saved search data from CommonPreferences, turns its
 * comma-separated index lists into index-to-true maps, and fills the summary text views. Tapping a
 * row opens a DialogHelper dialog with a type code (7 gender, 10 connection, 9 age, 8 distance),
 * and the dialog reports back through applyFilters or applyRange with that same code. Saving
 * encodes the maps back into index lists and sends them with the ranges as a request; onSuccess
 * stores the returned data and closes the screen.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.TrueFriendSearchingResponse;
import com.nex3z.flowlayout.FlowLayout;

import app.callback.FilterCallback;
import app.ui.DialogHelper;
import app.network.request.RequestConfig;
import app.network.request.RequestBuilder;
import app.network.request.ResponseCallback;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, network callback and filter-dialog callback, so each of these
 * gets `this` and routes results into the fields below.
 */
class SearchingProfileSetupActivity : BaseActivity(), View.OnClickListener, ResponseCallback, FilterCallback {
    /**
     * Keys are indices into R.array.gender_types; only selected indices are ever put, always with
     * true, so an absent key means not selected.
     */
    private var genderSelected: HashMap<Int, Boolean> = HashMap()
    /**
     * Range bounds are kept as strings because they are joined into display text and request
     * params; onClick parses them with toInt, so they must stay numeric.
     */
    private var lowerDistance: String = "0"
    private var lowerAge: String = "18"
    private var upperDistance: String = "5000"
    private var upperAge: String = "60"
    private var connectionSelected: HashMap<Int, Boolean> = HashMap()
    private var trueFriendData: TrueFriendSearchingResponse.DataBean? = null
    /**
     * Starts false and is only replaced by getBooleanExtra, which also defaults to false, so the
     * later `!!` reads always see a value.
     */
    private var comingFromSignup: Boolean? = false

    /**
     * Does nothing here; this screen changes its state only through applyFilters and applyRange.
     */
    override fun applyFiltersWithLabel(
        type: Int,
        labels: Collection<String>,
        selections: ArrayList<Boolean>,
        label: String
    ) {
    }

    override fun applyFilters(type: Int, labels: Collection<String>?, selections: ArrayList<Boolean>?) {
        val filterName = "" + type
        // 7 is the gender filter, 10 the connection filter
        if (type == 7) {
            // Clearing first makes the map mirror the dialog exactly, so entries the user
            // deselected disappear.
            genderSelected!!.clear()
            var genderIndex = 0
            // The selections list is parallel to R.array.gender_types, as built in onClick, so
            // position becomes the key: [true, false, true] gives {0=true, 2=true}.
            for (selected in selections!!) {
                if (selected!!) {
                    genderSelected!!.put(genderIndex, true)
                }
                genderIndex++
            }
            val tv_gender_looking_for = getCachedView(R.id.tv_gender_looking_for) as AppCompatTextView
            DialogHelper.setMultiSelectText(tv_gender_looking_for, genderSelected!!, 7)
        }
        if (type == 10) {
            // Same rebuild as the gender branch, keyed by position in R.array.connection_types.
            connectionSelected!!.clear()
            var connectionIndex = 0
            for (statuses in selections!!) {
                if (statuses!!) {
                    connectionSelected!!.put(connectionIndex, true)
                }
                connectionIndex++
            }
            val connectionView = getCachedView(R.id.tv_dating_looking_for) as AppCompatTextView
            DialogHelper.setMultiSelectText(connectionView, connectionSelected!!, 10)
        }
    }

    override fun applyDualFilters(
        type1: Int,
        labels1: MutableCollection<String>?,
        statuses1: ArrayList<Boolean>?,
        labels2: MutableCollection<String>?,
        statuses2: ArrayList<Boolean>?
    ) {
    }

    /**
     * The type is the code passed to showRangeSeekDialog in onClick; any code other than 9 or 8 is
     * ignored.
     */
    override fun applyRange(type: Int, starting_val: Int, ending_val: Int) {
        // 9 is the age range, 8 the distance range
        if (type == 9) {
            lowerAge = starting_val.toString()
            upperAge = ending_val.toString()
            val view = getCachedView(R.id.tv_age_looking_for) as AppCompatTextView
            // For example starting_val 18 and ending_val 60 shows "18 yrs to 60 yrs".
            view.setText(lowerAge + " yrs to " + upperAge + " yrs")
        } else if (type == 8) {
            lowerDistance = starting_val.toString()
            upperDistance = ending_val.toString()
            val view = getCachedView(R.id.tv_distance_looking_for) as AppCompatTextView
            view.setText(lowerDistance + " kms to " + upperDistance + " kms")
        }
    }

    /**
     * Failure callbacks do nothing, so on an error or no connection the screen stays open and no
     * message is shown.
     */
    override fun onError(message: String?, action: String?, requestConfig: RequestConfig?) {
    }

    override fun applyTextPair(type: Int, email: String?, password: String?) {
    }

    @Throws(JSONException::class)
    override fun onSuccess(responseData: String?, message: String?, requestConfig: RequestConfig?) {
        // Only the "data" member of the response JSON is stored, as a string under
        // "true_friend_data"; if the body is not JSON or has no "data", a JSONException is thrown
        // before the toast and finish run.
        CommonPreferences.putString("true_friend_data", JSONObject(responseData).get("data").toString())
        DialogHelper.showToast(this, message)
        finish()
    }

    override fun onNoConnection(message: String?, requestConfig: RequestConfig?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searching_profile_setup)
        setSupportActionBar(getCachedView(R.id.toolbar) as Toolbar?)
        // Without the extra, the screen keeps its normal behavior.
        if (intent.hasExtra("is_coming_from_signup")) {
            comingFromSignup = intent.getBooleanExtra("is_coming_from_signup", false)
        }
        // Both branches enable the up button; only the visibility of the skip row differs, shown
        // only during signup.
        if (!comingFromSignup!!) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            getCachedView(R.id.ll_skip_3)!!.visibility = View.GONE
        } else {
            getCachedView(R.id.ll_skip_3)!!.visibility = View.VISIBLE
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar!!.setTitle(getString(R.string.searching_for))
        getCachedView(R.id.rl_gender)!!.setOnClickListener(this)
        getCachedView(R.id.rl_age)!!.setOnClickListener(this)
        getCachedView(R.id.rl_distance)!!.setOnClickListener(this)
        getCachedView(R.id.rl_looking_for)!!.setOnClickListener(this)
        getCachedView(R.id.ll_skip_3)!!.setOnClickListener(this)
        // When nothing is stored, the default ranges (18 to 60 yrs, 0 to 5000 kms) stay and the
        // text views are left as laid out.
        trueFriendData = CommonPreferences.getSearchingForData()
        if (trueFriendData != null) {
            lowerAge = trueFriendData!!.lower_age.toString()
            upperAge = trueFriendData!!.upper_age.toString()
            lowerDistance = trueFriendData!!.lower_distance.toString()
            upperDistance = trueFriendData!!.upper_distance.toString()
            val gender = resources.getStringArray(R.array.gender_types)
            // The saved list is matched with a cursor k that moves only on a match, so it must be
            // in ascending order, as saveSearchingPreferences writes it. With "0,2", i=0 matches
            // and k becomes 1, i=1 does not match 2, and i=2 matches. With "2,0", only 2 is
            // restored. An empty string splits to [""], which is skipped, so nothing is selected.
            // A non-numeric entry makes toInt throw.
            val selectedGenderList = trueFriendData!!.gender_looking.split(",")
            genderSelected!!.clear()
            var k = 0
            for (i in gender.indices) {
                if (k < selectedGenderList.size) {
                    if (selectedGenderList[k] != null && !selectedGenderList[k].equals("")) {
                        if (i == selectedGenderList[k].toInt()) {
                            genderSelected!!.put(i, true)
                            k++
                        }
                    }
                }
            }
            val filters = resources.getStringArray(R.array.connection_types)
            val selectedFilterList = trueFriendData!!.connection_for.split(",")
            connectionSelected!!.clear()
            // Same ascending cursor decode as for genders, against R.array.connection_types.
            var j = 0
            for (i in filters.indices) {
                if (j < selectedFilterList.size) {
                    if (selectedFilterList[j] != null && !selectedFilterList[j].equals("")) {
                        if (i == selectedFilterList[j].toInt()) {
                            connectionSelected!!.put(i, true)
                            j++
                        }
                    }
                }
            }
            if (trueFriendData != null) {
                val tv_gender_looking_for = getCachedView(R.id.tv_gender_looking_for) as AppCompatTextView
                DialogHelper.setMultiSelectText(tv_gender_looking_for, genderSelected!!, 7)
                val connectionView = getCachedView(R.id.tv_dating_looking_for) as AppCompatTextView
                DialogHelper.setMultiSelectText(connectionView, connectionSelected!!, 10)
                val tv_distance_looking_for = getCachedView(R.id.tv_distance_looking_for) as AppCompatTextView
                tv_distance_looking_for.setText(lowerDistance + " kms to " + upperDistance + " kms")
                val tv_age_looking_for = getCachedView(R.id.tv_age_looking_for) as AppCompatTextView
                tv_age_looking_for.setText(lowerAge + " yrs to " + upperAge + " yrs")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_my_basic_info_fill, menu)
        // During signup, only the title of the first menu item changes; the action still saves and
        // closes the screen on success.
        if (comingFromSignup!!) {
            val item = menu!!.getItem(0)
            item.setTitle("SAVE & NEXT")
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Saving only sends the request; the screen closes later, in onSuccess.
            R.id.action_save -> {
                if (!comingFromSignup!!) {
                    saveSearchingPreferences()
                } else {
                    saveSearchingPreferences()
                }
            }
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Turns each map back into ascending comma-separated indices. {0=true, 2=true} becomes "0,2",
     * and no selection becomes "". Keys at or beyond the array length are never written.
     */
    fun saveSearchingPreferences() {
        var genderLooking = ""
        val gender = resources.getStringArray(R.array.gender_types)
        for (i in gender.indices) {
            if (genderSelected!!.get(i) != null && genderSelected!!.get(i) == true) {
                if (genderLooking.equals("")) {
                    genderLooking += "" + i
                } else {
                    genderLooking += "," + i
                }
            }
        }
        var connectionLooking = ""
        val filters = resources.getStringArray(R.array.connection_types)
        for (i in filters.indices) {
            if (connectionSelected!!.get(i) != null && connectionSelected!!.get(i) == true) {
                if (connectionLooking.equals("")) {
                    connectionLooking += "" + i
                } else {
                    connectionLooking += "," + i
                }
            }
        }
        // The activity is passed as the context and as the ResponseCallback, so the result comes
        // back to onSuccess, onError or onNoConnection.
        val requestBuilder = RequestBuilder(this, this)
        val requestConfig = RequestConfig()
        requestConfig.code = 112
        requestConfig.method = 2
        requestBuilder.addParam("gender_looking", "" + genderLooking)
        requestBuilder.addParam("connection_for", "" + connectionLooking)
        requestBuilder.addParam("lower_age", "" + lowerAge)
        requestBuilder.addParam("upper_age", "" + upperAge)
        requestBuilder.addParam("lower_distance", "" + lowerDistance)
        requestBuilder.addParam("upper_distance", "" + upperDistance)
        requestBuilder.addParam("ip_address", "" + We2App.ipAddress)
        requestConfig.url = "update_searching_for_profile"
        requestBuilder.config = requestConfig
        // The request sends the current field values, so selections made since onCreate are
        // included even if no dialog was opened this time.
        requestBuilder.execute()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rl_gender -> {
                val flowLayout = findViewById<FlowLayout>(R.id.flow)
                val filterList = resources.getStringArray(R.array.gender_types)
                val stringFilter = ArrayList<String>()
                for (filterName in filterList) {
                    stringFilter.add(filterName)
                }
                // The list is built in the same order as stringFilter, so the dialog can return a
                // parallel list that applyFilters reads by position.
                val selectionsList = ArrayList<Boolean>()
                for (i in filterList.indices) {
                    if (genderSelected!=null && genderSelected!!.get(i) != null && genderSelected!!.get(i) == true) {
                        selectionsList.add(true)
                    } else {
                        selectionsList.add(false)

                    }
                }
                // The 7 must match the gender branch in applyFilters, or the dialog result would
                // be ignored.
                DialogHelper.showFlowLayoutDialog(this, 7, stringFilter, selectionsList, 1, true)
            }
            R.id.ll_skip_3 -> {
                DialogHelper.hideKeyboard(this)
                // Moves on to HomeActivity without saving, and this activity is not finished.
                startActivity(Intent(this, HomeActivity::class.java))
            }
            // The range dialog type must match the one applyRange checks: 9 for age, 8 for
            // distance.
            R.id.rl_age -> DialogHelper.showRangeSeekDialog(this, 9, 9, lowerAge!!.toInt(), upperAge!!.toInt())
            // The current bounds are parsed back to ints to seed the dialog, so the dialog opens
            // at the last chosen range.
            R.id.rl_distance -> DialogHelper.showRangeSeekDialog(this, 8, 8, lowerDistance!!.toInt(), upperDistance!!.toInt())
            R.id.rl_looking_for -> {
                val flowLayoutShowAll1 = findViewById<FlowLayout>(R.id.flow)
                val filterList = resources.getStringArray(R.array.connection_types)
                val stringFilter = ArrayList<String>()
                for (filterName in filterList) {
                    stringFilter.add(filterName)
                }
                val selectionsList = ArrayList<Boolean>()
                for (i in filterList.indices) {
                    if (connectionSelected!=null && connectionSelected!!.get(i) != null && connectionSelected!!.get(i) == true) {
                        selectionsList.add(true)
                    } else {
                        selectionsList.add(false)

                    }
                }
                // The 10 must match the connection branch in applyFilters.
                DialogHelper.showFlowLayoutDialog(this, 10, stringFilter, selectionsList, 2, true)

            }
        }
    }
    /**
     * Created on first use by getCachedView.
     */
    private var viewCache: MutableMap<Int, View?>? = null

    /**
     * Returns the view stored for an id, or looks it up with findViewById and stores it. A null
     * lookup is stored too, but since the stored value is null, the next call looks the id up
     * again. Entries belong to the layout set in onCreate and are never cleared.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!!.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id, v)
        }
        return v
    }
}
