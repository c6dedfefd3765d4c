/*
 * Lets the user edit an education, occupation and lifestyle profile through three dialogs and save
 * it in one request. onCreate loads the stored profile and shows its summaries. onClick builds a
 * dialog for the tapped row and passes its confirm listener codes 4, 5 or 6, the codes that
 * applyFiltersWithLabel, applyTextPair and applyDualFilters check. Those callbacks write the six
 * selection fields, where -1 or an empty string means not set this session. Save fills unset
 * fields from the stored profile and sends update_educational_profile. onSuccess stores the
 * returned data and closes the screen.
 */
package com.galbeto.we2.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.custom_views.FontAwesomeTextView;
import com.galbeto.we2.model_classes.api_response_model_classes.EducationalResponse;
import com.nex3z.flowlayout.FlowLayout;

import app.callback.FilterCallback;
import app.callback.ViewIds;
import app.ui.AppConstants;
import app.ui.DialogHelper;
import app.ui.JobInputConfirmListener;
import app.ui.MultiSelectConfirmListener;
import app.ui.SchoolNameConfirmListener;
import app.network.request.RequestConfig;
import app.network.request.RequestBuilder;
import app.network.request.ResponseCallback;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.NotImplementedError;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdvancedProfileSetupActivity extends BaseActivity implements View.OnClickListener, ResponseCallback, FilterCallback {

    /**
     * Stored profile read in onCreate. While it is null, the education and occupation rows do
     * nothing, and save sends only the values set this session.
     */
    public EducationalResponse.DataBean userEducationalData;
    /**
     * Raw map from view id to view, created on first use by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Index into the education_types array, where -1 means no pick this session. It is a nullable
     * Integer, so the checks below also test for null.
     */
    public Integer selectedEducation = -1;
    /**
     * Empty means not edited this session. This field and the two job fields are filled from the
     * stored profile when their dialog opens, or at save.
     */
    public String institute = "";
    public String jobPosition = "";
    public String jobCompany = "";
    /**
     * Lifestyle picks as indexes into drink_types and smokes_types; -1 means none was picked this
     * session, and the stored habit is used instead.
     */
    public Integer selectedDrink = -1;
    public Integer selectedSmoking = -1;

    @Override
    public void applyFilters(int code, Collection<String> items, ArrayList<Boolean> status) {
        String codeText = "" + String.valueOf(code);
    }

    @Override
    public void applyFiltersWithLabel(int code, Collection<String> items, ArrayList<Boolean> status, String mainLabel) {
        AppConstants.getCode6();
        // Only code 4, the education dialog, is handled. The first true flag gives the index, for
        // example [false, true, false] sets selectedEducation to 1. A null mainLabel keeps the
        // previous institute. If no flag is true, nothing changes and the summary is not redrawn.
        if (code == 4) {
            int index = 0;
            for (Boolean selected : status) {
                if (selected) {
                    selectedEducation = index;
                    if (mainLabel != null) {
                        institute = StringsKt.trim((CharSequence) mainLabel).toString();
                    }
                    AppConstants.getCode6();
                    DialogHelper.setEducationText((AppCompatTextView) findCachedViewById(ViewIds.tv_education_details), selectedEducation, institute, 4);
                    // Returning here ignores any later true flags, so one selection at most is
                    // applied.
                    return;
                }
                index++;
            }
        }
    }

    @Override
    public void applyTextPair(int code, String position, String company) {
        // A null argument keeps the previous value. Trimming turns " Dev " into "Dev". The code is
        // not checked, and the job summary is redrawn on every call.
        if (position != null)
            jobPosition = StringsKt.trim((CharSequence) position).toString();
        if (company != null)
            jobCompany = StringsKt.trim((CharSequence) company).toString();
        AppConstants.getCode5();
        DialogHelper.setWorkText((AppCompatTextView) findCachedViewById(ViewIds.tv_job_details), jobPosition, jobCompany, 5);
    }

    /**
     * Only code 6, the lifestyle dialog, is handled: the first true entry of each list is the
     * drink and the smoking pick. A list with no true entry leaves its pick unchanged.
     */
    @Override
    public void applyDualFilters(int code, Collection<String> items1, ArrayList<Boolean> status1, Collection<String> items2,
                                 ArrayList<Boolean> status2) {
        String codeText = "" + String.valueOf(code);
        // Unlike the other two callbacks, this one redraws no summary text. The picks show only
        // when the lifestyle dialog reopens and when the profile is saved.
        if (code == 6) {
            int drink = status1.indexOf(true);
            if (drink != -1) {
                selectedDrink = drink;
            }
            int smoking = status2.indexOf(true);
            if (smoking != -1) {
                selectedSmoking = smoking;
            }
        }
    }

    @Override
    public void applyRange(int code, int min, int max) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void onSuccess(String responseData, String message, RequestConfig config) throws JSONException {
        // JSONObject.get throws JSONException when "data" is missing, so the error leaves this
        // method before anything is stored or the screen closes. Otherwise the data member is kept
        // as JSON text under "educational_data".
        JSONObject responseJson = new JSONObject(responseData);
        CommonPreferences.putString("educational_data", responseJson.get("data").toString());
        DialogHelper.showSnackbar(this, message);
        finish();
    }

    @Override
    public void onError(String response, String message, RequestConfig config) {
        // The screen stays open, and the session's edits stay in the fields for another save.
        DialogHelper.showSnackbar(this, message);
    }

    @Override
    public void onNoConnection(String message, RequestConfig config) {
    }

    /**
     * Education and occupation open only once stored data has loaded; until then a tap on them
     * does nothing. Lifestyle always opens, with the current picks preselected.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_life_style) {

            FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flow);
            String[] lifestyleDrinkTitles = getResources().getStringArray(R.array.drink_types);
            ArrayList<String> lifeStyleDrink = new ArrayList<>();
            for (String title : lifestyleDrinkTitles) {
                lifeStyleDrink.add(title);
            }
            // The picks of this session, else the stored habits, are preselected.
            int drink = selectedDrink;
            int smoking = selectedSmoking;
            // Without a stored profile, an unset pick stays -1. No index equals -1, so no chip is
            // preselected.
            if (userEducationalData != null) {
                if (drink == -1) {
                    drink = userEducationalData.getDrink_habit();
                }
                if (smoking == -1) {
                    smoking = userEducationalData.getSmoking_habit();
                }
            }
            // This list parallels the drink titles, one flag per title. The same list instances
            // go to both populateFlowLayout and the confirm listener.
            ArrayList<Boolean> selectedLifeStyleDrink = new ArrayList<>();
            for (int i = 0; i < lifestyleDrinkTitles.length; i++) {
                // For example, with no drink pick this session and a stored drink habit of 2, this
                // gives [false, false, true, false, …].
                selectedLifeStyleDrink.add(i == drink);
            }
            String[] lifeStyleSmokeTitles = getResources().getStringArray(R.array.smokes_types);
            ArrayList<String> lifeSmokeDrink = new ArrayList<>();
            for (String title : lifeStyleSmokeTitles) {
                lifeSmokeDrink.add(title);
            }
            ArrayList<Boolean> selectedLifeStyleSmoke = new ArrayList<>();
            for (int i = 0; i < lifeStyleSmokeTitles.length; i++) {
                selectedLifeStyleSmoke.add(i == smoking);
            }
            AppConstants.getCode2();
            DialogHelper.selectedPlan = 2;
            AlertDialog.Builder mBuilder2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            View mView2 = LayoutInflater.from(this).inflate(R.layout.layout_life_style_flow_layout_dialog, null);
            mBuilder2.setView(mView2);
            AlertDialog dialog2 = mBuilder2.create();

            //Buttons
            Button btnDone = (Button) mView2.findViewById(R.id.btn_done);
            //Textviews
            FontAwesomeTextView tvTitle = (FontAwesomeTextView) mView2.findViewById(R.id.fa_close_dialog);
            FlowLayout flowLayoutDrink = (FlowLayout) mView2.findViewById(R.id.flow_drink);
            FlowLayout flowLayoutSmoke = (FlowLayout) mView2.findViewById(R.id.flow_smoking);
            // Both groups are filled by the same helper with the same mode argument 1, each with
            // its own parallel flag list.
            DialogHelper.populateFlowLayout(this, flowLayoutDrink, lifeStyleDrink, selectedLifeStyleDrink, 1);
            DialogHelper.populateFlowLayout(this, flowLayoutSmoke, lifeSmokeDrink, selectedLifeStyleSmoke, 1);
            // Code 6 is the code applyDualFilters checks. The listener is handed the dialog as
            // well as both title and flag lists.
            btnDone.setOnClickListener(new MultiSelectConfirmListener(AdvancedProfileSetupActivity.this, 6, lifeStyleDrink, selectedLifeStyleDrink, lifeSmokeDrink,
                    selectedLifeStyleSmoke, dialog2));

            // The close icon only dismisses the dialog, so no pick changes.
            tvTitle.setOnClickListener(new DismissClickListener(dialog2));
            dialog2.show();
        } else if (id == R.id.rl_education) {
            if (userEducationalData != null) {
                FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flow);

                String[] lifeStyleTitles = getResources().getStringArray(R.array.education_types);

                ArrayList<String> lifeStyle = new ArrayList<>();
                for (String title : lifeStyleTitles) {
                    lifeStyle.add(title);
                }
                ArrayList<Boolean> selectedLifeStyle = new ArrayList<>();
                for (int i = 0; i < lifeStyleTitles.length; i++) {
                    // Until the user picks an education, the saved one is preselected
                    if ((selectedEducation != null && selectedEducation == -1 && i == userEducationalData.getEducation()) || (selectedEducation != null && selectedEducation != -1 && i == selectedEducation)) {
                        // For example, with a stored education of 3 and no pick yet, only index 3
                        // is true. After the user picks 1, only index 1 is true, whatever is
                        // stored.
                        selectedLifeStyle.add(true);
                    } else {
                        selectedLifeStyle.add(false);
                    }
                }
                // The stored institute is copied only when the field is empty, so an edit made
                // earlier this session survives a reopen. The copy stays in the field even if the
                // dialog is closed without confirming.
                if (institute == null || institute.isEmpty()) {
                    if (userEducationalData.getInstitute() != null && !userEducationalData.getInstitute().isEmpty()) {
                        institute = userEducationalData.getInstitute();
                    }
                }
                AppConstants.getCode6();
                DialogHelper.selectedPlan = 2;
                AlertDialog.Builder mBuilder2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                View mView2 = LayoutInflater.from(this).inflate(R.layout.layout_flow_layout_edit_text_dialog, null);
                mBuilder2.setView(mView2);
                AlertDialog dialog2 = mBuilder2.create();
                //Buttons
                Button btnDone = (Button) mView2.findViewById(R.id.btn_done);
                //Textviews
                FontAwesomeTextView tvTitle = (FontAwesomeTextView) mView2.findViewById(R.id.fa_close_dialog);
                FlowLayout flowLayout2 = (FlowLayout) mView2.findViewById(R.id.flow);
                EditText editText = (EditText) mView2.findViewById(R.id.et_school_college);
                if (institute != null && !institute.isEmpty())
                    editText.setText(institute);
                DialogHelper.populateFlowLayout(this, flowLayout2, lifeStyle, selectedLifeStyle, 1);
                // Code 4 is the code applyFiltersWithLabel checks. The listener also gets the
                // school edit text, whose text can come back as mainLabel.
                btnDone.setOnClickListener(new SchoolNameConfirmListener(editText, AdvancedProfileSetupActivity.this, this, 4, lifeStyle, selectedLifeStyle, dialog2));

                tvTitle.setOnClickListener(new DismissClickListener(dialog2));
                dialog2.show();
            }
        } else if (id == R.id.rl_occupation) {
            if (userEducationalData != null) {
                // As with the institute, a stored job value is copied only into an empty field. It
                // stays there even if the dialog is dismissed.
                if (jobPosition == null || jobPosition.isEmpty()) {
                    if (userEducationalData.getJob_position() != null && !userEducationalData.getJob_position().isEmpty()) {
                        jobPosition = userEducationalData.getJob_position();
                    }
                }
                if (jobCompany == null || jobCompany.isEmpty()) {
                    if (userEducationalData.getJob_company() != null && !userEducationalData.getJob_company().isEmpty()) {
                        jobCompany = userEducationalData.getJob_company();
                    }
                }
                AppConstants.getCode5();
                DialogHelper.selectedPlan = 2;
                AlertDialog.Builder mBuilder2 = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
                View mView2 = LayoutInflater.from(this).inflate(R.layout.layout_occupation_layout_dialog, null);
                mBuilder2.setView(mView2);
                AlertDialog dialog2 = mBuilder2.create();
                //Buttons
                Button btnDone = (Button) mView2.findViewById(R.id.btn_done);

                //Textviews
                FontAwesomeTextView tvTitle = (FontAwesomeTextView) mView2.findViewById(R.id.fa_close_dialog);
                EditText editText = (EditText) mView2.findViewById(R.id.et_job_position);
                EditText editText2 = (EditText) mView2.findViewById(R.id.et_company_name);
                if (jobPosition != null && !jobPosition.isEmpty()) {
                    editText.setText(jobPosition);
                }
                if (jobCompany != null && !jobCompany.isEmpty()) {
                    editText2.setText(jobCompany);
                }
                // Code 5 routes the confirmed job position and company back through
                // applyTextPair.
                btnDone.setOnClickListener(new JobInputConfirmListener(editText, AdvancedProfileSetupActivity.this, editText2, this, 5, dialog2));
                tvTitle.setOnClickListener(new DismissClickListener(dialog2));
                dialog2.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_advanced_profile_setup);
        // getSupportActionBar is used right after the toolbar is set as the action bar, so it
        // refers to that toolbar.
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.professional_profile_setup));
        ((RelativeLayout) findCachedViewById(ViewIds.rl_education)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.rl_occupation)).setOnClickListener(this);
        ((RelativeLayout) findCachedViewById(ViewIds.rl_life_style)).setOnClickListener(this);

        // A null result skips both summaries, so the rows show their layout defaults.
        userEducationalData = CommonPreferences.getEducationalData();
        if (userEducationalData != null) {
            AppCompatTextView textView = (AppCompatTextView) findCachedViewById(ViewIds.tv_education_details);
            AppConstants.getCode6();
            // The summaries start from the stored values. Later confirms redraw the same views
            // through findCachedViewById.
            DialogHelper.setEducationText(textView, userEducationalData.getEducation(), userEducationalData.getInstitute(), 4);
            AppCompatTextView jobTextView = (AppCompatTextView) findCachedViewById(ViewIds.tv_job_details);
            AppConstants.getCode5();
            DialogHelper.setWorkText(jobTextView, userEducationalData.getJob_position(), userEducationalData.getJob_company(), 5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu provides the action_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_my_basic_info_fill, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem intent) {
        int itemId = intent.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation closes the screen without saving, and any edits from this session are
            // lost.
            finish();
        } else if (itemId == R.id.action_save) {
            // Save sends all six fields together. Any field not edited this session is resent
            // with its stored value, for example a job-only change still sends the stored
            // education and institute. With nothing stored yet (a new user), unedited fields go
            // out unset.
            if (userEducationalData != null) {
                if (selectedEducation == null || selectedEducation == -1) {
                    selectedEducation = userEducationalData.getEducation();
                }
                if (institute == null || institute.isEmpty()) {
                    institute = userEducationalData.getInstitute();
                }
                if (jobPosition == null || jobPosition.isEmpty()) {
                    jobPosition = userEducationalData.getJob_position();
                }
                if (jobCompany == null || jobCompany.isEmpty()) {
                    jobCompany = userEducationalData.getJob_company();
                }
                if (selectedDrink == null || selectedDrink == -1) {
                    selectedDrink = userEducationalData.getDrink_habit();
                }
                if (selectedSmoking == null || selectedSmoking == -1) {
                    selectedSmoking = userEducationalData.getSmoking_habit();
                }
            }

            // The activity is passed both as context and as ResponseCallback, so the result
            // arrives in onSuccess, onError or onNoConnection.
            RequestBuilder requestMaker = new RequestBuilder(this, this);
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.code = 109;
            requestConfig.method = 2;
            // Concatenation writes a null field as the text "null". With no stored profile and no
            // edits, education goes out as "-1" and institute as an empty string.
            requestMaker.addParam("education", "" + selectedEducation);
            requestMaker.addParam("institute", "" + institute);
            requestMaker.addParam("job_position", "" + jobPosition);
            requestMaker.addParam("job_company", "" + jobCompany);
            requestMaker.addParam("drink_habit", "" + selectedDrink);
            requestMaker.addParam("smoking_habit", "" + selectedSmoking);

            // The address comes from the static We2App.ipAddress at the moment of saving.
            requestMaker.addParam("ip_address", "" + We2App.ipAddress);
            requestConfig.url = "update_educational_profile";
            requestMaker.config = requestConfig;
            requestMaker.execute();
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This hides a keyboard that a dialog's edit text may have left open when the screen
        // stops.
        DialogHelper.hideKeyboard(this);
    }

    /**
     * Each id is looked up once, and the view is kept for later calls. A null lookup result is
     * stored too, but the null check fails again on the next call, so the lookup is repeated. The
     * cache assumes the content view set in onCreate is never replaced.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
