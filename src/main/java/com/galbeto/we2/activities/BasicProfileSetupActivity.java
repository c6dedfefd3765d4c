/*
 * Lets the user set gender, orientation and relationship status for their profile and sends them
 * to the server. onCreate loads the saved relationship data from CommonPreferences and shows its
 * labels. Tapping a row opens a flow-layout dialog whose preselection comes from the current pick
 * or the saved value; picks arrive through applyFilters, which stores the index and refreshes the
 * label. The save menu item calls updateRelationship, and onSuccess stores the returned data and
 * then either continues the signup flow or closes the screen. The isComingFromSignup flag, read
 * from the intent, switches the skip row, the menu title and how the flow ends.
 */
package com.galbeto.we2.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.model_classes.api_response_model_classes.RelationshipResponse;
import com.galbeto.we2.model_classes.api_response_model_classes.SignUpResponse;

import app.callback.FilterCallback;
import app.callback.ViewIds;
import app.network.request.RequestBuilder;
import app.network.request.RequestConfig;
import app.network.request.ResponseCallback;
import app.ui.AppConstants;
import app.ui.DialogHelper;
import app.ui.IntentKeys;
import app.support.json.helpers.GsonUtils;
import app.common.CommonPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BasicProfileSetupActivity extends BaseActivity implements View.OnClickListener, ResponseCallback, FilterCallback {
    /**
     * Changed only when the intent carries "is_coming_from_signup"; otherwise it stays false and
     * the screen acts as a plain edit screen.
     */
    public Boolean isComingFromSignup = false;
    /**
     * The saved relationship profile from CommonPreferences, null until one was stored. It is the
     * fallback both for preselection and for unpicked fields on save.
     */
    public RelationshipResponse.DataBean relationshipData;
    /**
     * Handed to the date picker that onCreateDialog builds for id 999.
     */
    public final DateSetListener dateSetListener = new DateSetListener();
    public Integer selectedOrientation;
    /**
     * The chained assignment first sets selectedOrientation to -1 and then gives
     * selectedRelationship the same -1. Both hold zero-based indexes into their string arrays,
     * with -1 meaning not picked yet.
     */
    public Integer selectedRelationship = selectedOrientation = -1;
    /**
     * The gender picked on this screen as the server stores it (gender_types index plus one, so
     * 1 male, 2 female); -1 until one is picked.
     */
    public Integer selectedGender = -1;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_basic_profile_setup);
        // The toolbar is installed first so that getSupportActionBar below returns it; each null
        // check on the action bar throws through the Kotlin intrinsic.
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
        IntentKeys.getComingFromSignupKey();
        if (this.getIntent().hasExtra("is_coming_from_signup")) {
            IntentKeys.getComingFromSignupKey();
            this.isComingFromSignup = this.getIntent().getBooleanExtra("is_coming_from_signup", false);
        }

        // In the signup flow the skip row is shown (visibility 0 is VISIBLE), otherwise it is
        // hidden (8 is GONE). Both branches enable the home and up buttons.
        if (this.isComingFromSignup) {
            LinearLayout skipLayout = (LinearLayout)this.findCachedView(ViewIds.ll_skip_2);
            Intrinsics.checkNotNullExpressionValue(skipLayout, "ll_skip_2");
            skipLayout.setVisibility(0);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            ActionBar upActionBar = this.getSupportActionBar();
            if (upActionBar != null) {
                upActionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            ActionBar upActionBar = this.getSupportActionBar();
            if (upActionBar != null) {
                upActionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            LinearLayout skipLayout = (LinearLayout)this.findCachedView(ViewIds.ll_skip_2);
            Intrinsics.checkNotNullExpressionValue(skipLayout, "ll_skip_2");
            skipLayout.setVisibility(8);
        }

        ActionBar titleActionBar = this.getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle((CharSequence)this.getString(R.string.basics_profile_setup));
            ((RelativeLayout)this.findCachedView(ViewIds.rl_gender)).setOnClickListener((View.OnClickListener)this);
            ((RelativeLayout)this.findCachedView(ViewIds.rl_orientation)).setOnClickListener((View.OnClickListener)this);
            ((RelativeLayout)this.findCachedView(ViewIds.rl_relationship)).setOnClickListener((View.OnClickListener)this);
            ((LinearLayout)this.findCachedView(ViewIds.ll_skip_2)).setOnClickListener((View.OnClickListener)this);
            // This is null until the relationship profile was first saved. Then the pickers
            // preselect nothing, and saving sends unpicked fields as -1 (not set).
            this.relationshipData = CommonPreferences.getRelationshipData();
            // Shows the saved orientation and relationship labels, using type codes 2 and 3, the
            // same codes the pickers and applyFilters use.
            if (this.relationshipData != null) {
                AppCompatTextView orientationView = (AppCompatTextView)this.findCachedView(ViewIds.tv_orientation_value);
                RelationshipResponse.DataBean data = this.relationshipData;
                if (data != null) {
                    int orientation = data.getOrientation();
                    AppConstants.getRequestSelectionOrientation();
                    DialogHelper.setOrientationOrRelationship(orientationView, orientation, 2);
                    AppCompatTextView relationshipView = (AppCompatTextView)this.findCachedView(ViewIds.tv_relationship_value);
                    data = this.relationshipData;
                    if (data != null) {
                        int relationship = data.getRelationship();
                        AppConstants.getRequestSelectionRelationship();
                        DialogHelper.setOrientationOrRelationship(relationshipView, relationship, 3);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_my_basic_info_fill, menu);
        // Only in the signup flow is the first menu item retitled; a null menu there throws.
        if (this.isComingFromSignup) {
            if (menu != null) {
                MenuItem item = menu.getItem(0);
                Intrinsics.checkNotNullExpressionValue(item, "menu!!.getItem(0)");
                item.setTitle((CharSequence)"SAVE & NEXT");
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both flows save the same way through updateRelationship; they differ only inside it and
        // in onSuccess. The up button closes the screen, and all non-null items still reach the
        // superclass.
        if (item != null) {
            int itemId = item.getItemId();
            if (itemId != android.R.id.home) {
                if (itemId == R.id.action_save) {
                    if (!this.isComingFromSignup) {
                        this.updateRelationship();
                    } else {
                        this.updateRelationship();
                    }
                }
            } else {
                this.finish();
            }

            return super.onOptionsItemSelected(item);
        } else {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
    }

    @Override
    public void onClick(View v) {

        if (v != null) {

            switch (v.getId()) {
                // Skipping moves on to the searching profile setup without sending anything from
                // this screen.
                case R.id.ll_skip_2:
                    DialogHelper.openSearchingProfileSetup(this, true);
                    break;
                case R.id.rl_gender: {
                    String[] itemsGender = this.getResources().getStringArray(R.array.gender_types);
                    ArrayList<String> nameGenderList = new ArrayList<>();
                    for (String gender : itemsGender) {
                        nameGenderList.add(gender);
                    }

                    // The gender picked here is preselected, else the stored user's gender.
                    String gender = "" + this.selectedGender;
                    SignUpResponse.DataBean userData = CommonPreferences.getUserData();
                    // Example: with nothing picked (-1) and a stored gender "2", the loop below
                    // marks index 1. With no stored user, "-1" matches no entry and nothing is
                    // preselected.
                    if (this.selectedGender == -1 && userData != null) {
                        gender = userData.getGender();
                    }
                    ArrayList<Boolean> mapGenderCount = new ArrayList<>();
                    for (int index = 0; index < itemsGender.length; ++index) {
                        // Genders are compared as one-based strings, so index 0 matches "1".
                        mapGenderCount.add(String.valueOf(index + 1).equals(gender));
                    }

                    AppConstants.getRequestSelectionGender();
                    // Type code 1 is the gender code that applyFilters handles.
                    DialogHelper.showFlowLayoutDialog(this, 1, nameGenderList, mapGenderCount, 1, false);
                    break;
                }
                case R.id.rl_orientation: {
                    String[] orientationStringArray = this.getResources().getStringArray(R.array.orientation_types);
                    ArrayList<String> nameOrientation = new ArrayList<>();
                    for (String orientationName : orientationStringArray) {
                        nameOrientation.add(orientationName);
                    }

                    ArrayList<Boolean> mapOrientation = new ArrayList<>();
                    // Orientation indexes are zero-based, unlike gender. Example: with nothing
                    // picked and a saved orientation of 2, only the third flag is true; with a
                    // pick of 0, only the first is true.
                    for (int childCount = 0; childCount < orientationStringArray.length; ++childCount) {
                        Integer orientation = this.selectedOrientation;
                        boolean isSelected;
                        // -1 means nothing picked yet, so the saved value is preselected
                        if (orientation != null && orientation == -1) {
                            // With nothing saved yet (a new user) nothing is preselected.
                            RelationshipResponse.DataBean data = this.relationshipData;
                            isSelected = data != null && childCount == data.getOrientation();
                        } else {
                            isSelected = orientation != null && childCount == orientation;
                        }
                        mapOrientation.add(isSelected);
                    }

                    AppConstants.getRequestSelectionOrientation();
                    DialogHelper.showFlowLayoutDialog(this, 2, nameOrientation, mapOrientation, 1, false);
                    break;
                }
                case R.id.rl_relationship: {
                    String[] relationshipStringArray = this.getResources().getStringArray(R.array.relationship_types);
                    ArrayList<String> nameRelationShip = new ArrayList<>();
                    for (String relationshipName : relationshipStringArray) {
                        nameRelationShip.add(relationshipName);
                    }

                    ArrayList<Boolean> mapRelationShip = new ArrayList<>();
                    // Same rule as for orientation, using the relationship fields; with nothing
                    // picked and a saved relationship of 0, only the first flag is true.
                    for (int childCount = 0; childCount < relationshipStringArray.length; ++childCount) {
                        Integer relationship = this.selectedRelationship;
                        boolean isSelected;
                        // -1 means nothing picked yet, so the saved value is preselected
                        if (relationship != null && relationship == -1) {
                            RelationshipResponse.DataBean data = this.relationshipData;
                            isSelected = data != null && childCount == data.getRelationship();
                        } else {
                            isSelected = relationship != null && childCount == relationship;
                        }
                        mapRelationShip.add(isSelected);
                    }

                    AppConstants.getRequestSelectionRelationship();
                    DialogHelper.showFlowLayoutDialog(this, 3, nameRelationShip, mapRelationShip, 1, false);
                    break;
                }
                default:
                    break;
            }
        } else {
            // A null view throws through the Kotlin intrinsic; ids not listed above fall to the
            // default branch and are ignored.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Sends the current picks and falls back to the saved value for any field still null or -1.
     * For example, orientation picked as 1 with saved relationship 3 sends orientation=1 and
     * relationship=3. Afterwards neither field is -1, so later dialogs preselect the sent values.
     * With nothing saved yet (a new user), an unpicked field goes out as -1, which means not set.
     * The gender goes out only when one was picked here.
     */
    public final void updateRelationship() {
        Integer orientation = this.selectedOrientation;
        if (orientation == null || orientation == -1) {
            RelationshipResponse.DataBean data = this.relationshipData;
            if (data != null) {
                this.selectedOrientation = data.getOrientation();
            }
        }

        Integer relationship = this.selectedRelationship;
        if (relationship == null || relationship == -1) {
            RelationshipResponse.DataBean data = this.relationshipData;
            if (data != null) {
                this.selectedRelationship = data.getRelationship();
            }
        }

        RequestBuilder requestBuilder = new RequestBuilder(this, (ResponseCallback)this);
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.code = 108;
        requestConfig.method = 2;
        requestBuilder.addParam("orientation", "" + this.selectedOrientation);
        requestBuilder.addParam("relationship", "" + this.selectedRelationship);
        if (this.selectedGender != -1) {
            requestBuilder.addParam("gender", "" + this.selectedGender);
        }
        // String concatenation sends a null We2App.ipAddress as the text "null".
        requestBuilder.addParam("ip_address", "" + We2App.ipAddress);
        requestConfig.url = "update_relationship_profile";
        requestBuilder.config = requestConfig;

        // The signup flow runs the request with executeInBackground and the edit flow with
        // execute. Both use the same builder, its config and this activity as the callback.
        if (this.isComingFromSignup) {
            requestBuilder.executeInBackground();
        } else {
            requestBuilder.execute();
        }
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
    public void applyTextPair(int code, String position, String company) {
    }

    @Override
    public void onSuccess(String jsonData, String message, RequestConfig requestConfig) {
        try {
            SignUpResponse response = GsonUtils.fromJson(jsonData, SignUpResponse.class, "Gson().fromJson(jsondata…gnUpResponse::class.java)");
            String logMessage = new StringBuilder()
                    .append("JsonData = ")
                    .append(jsonData)
                    .append(" Message = ")
                    .append(message)
                    .toString();

            // The "data" member is kept as JSON text under "relationship_data". A reply that is
            // not JSON throws from the JSONObject constructor, and one without "data" throws from
            // get; both go through rethrow.
            String data = (new JSONObject(jsonData)).get("data").toString();

            CommonPreferences.putString("relationship_data", data);
            // Signup continues to the searching profile setup; the edit flow shows the server
            // message as a toast and closes.
            if (this.isComingFromSignup) {
                DialogHelper.openSearchingProfileSetup(this, true);
            } else {
                DialogHelper.showToast((Context) this, message);
                finish();
            }

        } catch (Throwable e) {
            // Rethrows checked JSON exceptions unchanged
            throw rethrow(e);
        }
    }

    @Override
    public void onError(String requestErrorType, String msg, RequestConfig requestConfig) {
        // The screen stays open and the current picks stay in the fields, so saving again resends
        // them.
        DialogHelper.showSnackbar(this, msg);
    }

    /**
     * A missing connection gives no feedback on this screen.
     */
    @Override
    public void onNoConnection(String requestErrorType, RequestConfig requestConfig) {
    }

    @Override
    public void applyFilters(int callbackType, Collection<String> list, ArrayList<Boolean> selectedFilters) {
        String message = "" + String.valueOf(callbackType);
        AppConstants.getRequestSelectionGender();
        // Types 1, 2 and 3 are handled. The first true flag wins and its index is stored. For
        // example, [false, true, false] sets selectedOrientation to 1. With no true flag the
        // selection is unchanged, and a null flag ends in an exception. A gender is kept as the
        // index plus one.
        if (callbackType == 1) {
            // Unlike orientation and relationship, a gender pick refreshes no label. It only
            // changes what the next gender dialog preselects and whether updateRelationship sends
            // a gender.
            if (selectedFilters != null) {
                int count = 0;
                for (Boolean isSelected : selectedFilters) {
                    if (isSelected) {
                        this.selectedGender = count + 1;
                        break;
                    }
                    count++;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        AppConstants.getRequestSelectionOrientation();
        if (callbackType == 2) {
            if (selectedFilters != null) {
                int count = 0;
                for (Boolean isSelected : selectedFilters) {
                    if (isSelected == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    Intrinsics.checkNotNullExpressionValue(isSelected, "status!!");
                    if (isSelected) {
                        // The label is refreshed at once from the picked zero-based index under
                        // type code 2.
                        this.selectedOrientation = count;
                        AppCompatTextView orientationView = (AppCompatTextView)this.findCachedView(ViewIds.tv_orientation_value);
                        int filterType = this.selectedOrientation;
                        AppConstants.getRequestSelectionOrientation();
                        DialogHelper.setOrientationOrRelationship(orientationView, filterType, 2);
                        break;
                    }
                    count++;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        AppConstants.getRequestSelectionRelationship();
        if (callbackType == 3) {
            if (selectedFilters != null) {
                int count = 0;
                for (Boolean isSelected : selectedFilters) {
                    if (isSelected == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    Intrinsics.checkNotNullExpressionValue(isSelected, "status!!");
                    if (isSelected) {
                        // The label is refreshed at once from the picked zero-based index under
                        // type code 3.
                        this.selectedRelationship = count;
                        AppCompatTextView relationshipView = (AppCompatTextView)this.findCachedView(ViewIds.tv_relationship_value);
                        int filterType = this.selectedRelationship;
                        AppConstants.getRequestSelectionRelationship();
                        DialogHelper.setOrientationOrRelationship(relationshipView, filterType, 3);
                        break;
                    }
                    count++;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void applyFiltersWithLabel(int callbackType, Collection<String> list, ArrayList<Boolean> selectedFilters, String filterLabel) {
    }

    @Override
    public void applyRange(int type, int min, int max) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void applyDualFilters(int callbackType, Collection<String> firstItems, ArrayList<Boolean> firstSelections, Collection<String> secondItems, ArrayList<Boolean> secondSelections) {
    }

    /**
     * Looks a view up once with findViewById and caches it; a null result is cached as null and
     * searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Id 999 yields a date picker with fixed initial values whose choice goes to
        // dateSetListener; any other id returns null.
        if (id == 999) {
            return new DatePickerDialog((Context)this, this.dateSetListener, 2000, 2, 14);
        } else {
            return null;
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the cast to the type parameter T
     * is unchecked and erased, so the compiler lets a checked exception pass. The RuntimeException
     * return type only lets callers write throw rethrow(e); no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
