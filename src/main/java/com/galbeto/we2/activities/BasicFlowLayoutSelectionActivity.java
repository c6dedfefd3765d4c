/*
 * Shows one list of choices as chips in a flow layout, picked by the integer extra
 * "request_selection": 1 shows the gender types, 2 the orientation types and 3 the relationship
 * types, each with its matching toolbar title. The labels come from string-array resources. Every
 * entry starts unselected before DialogHelper.populateFlowLayout builds the views. Any other
 * value, including the default 0 when the extra is missing, leaves the layout unfilled. The screen
 * closes from the toolbar's up button or through onClick on btn_done, and findCachedView memoizes
 * view lookups.
 */
package com.galbeto.we2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galbeto.we2.R;
import com.nex3z.flowlayout.FlowLayout;

import app.callback.ViewIds;
import app.ui.AppConstants;
import app.ui.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class BasicFlowLayoutSelectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily by findCachedView on first use; maps view ids to the views found for them.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_basic_flow_layout_selection);
        // The toolbar has to be installed as the support action bar before the up-button setup
        // below, since getSupportActionBar is read right after; a null action bar throws through
        // the Kotlin intrinsic.
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolbar));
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

        Intent intent = getIntent();
        AppConstants.getRequestSelectionKey();
        String selectionText = "" + String.valueOf(intent.getIntExtra("request_selection", 0));

        AppConstants.getRequestSelectionKey();
        // The extra is read again before each of the three checks. It does not change between
        // them, so at most one of the blocks below runs.
        int selection = getIntent().getIntExtra("request_selection", 0);
        AppConstants.getRequestSelectionGender();
        if (selection == 1) {
            FlowLayout flowLayout = findViewById(R.id.flow);

            String[] Genders = this.getResources().getStringArray(R.array.gender_types);
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<Boolean> mapCount = new ArrayList<>();
            // A single false flag is copied into every position, so no chip starts selected; for
            // example, three gender labels give the flags [false, false, false].
            boolean[] selectedPosition = new boolean[]{false};

            for (int counter = 0, limit = Genders.length; counter < limit; counter++) {
                nameList.add(Genders[counter]);
            }

            for (int i = 0; i < Genders.length; i++) {
                mapCount.add(selectedPosition[0]);
            }

            // Labels and flags are index-aligned lists of equal length, and both go to
            // populateFlowLayout together with this activity.
            DialogHelper.populateFlowLayout(this, flowLayout, nameList, mapCount, 1);
            // getSupportActionBar is dereferenced without a check here; the checks at the top of
            // onCreate have already thrown if it was null.
            getSupportActionBar().setTitle(getString(R.string.gender));
        }
        AppConstants.getRequestSelectionKey();
        selection = getIntent().getIntExtra("request_selection", 0);
        AppConstants.getRequestSelectionOrientation();
        if (selection == 2) {
            FlowLayout flowLayout = findViewById(R.id.flow);

            String[] orientations = this.getResources().getStringArray(R.array.orientation_types);
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<Boolean> mapCount = new ArrayList<>();
            boolean[] selectedPosition = new boolean[]{false};

            for (int counter = 0, limit = orientations.length; counter < limit; counter++) {
                nameList.add(orientations[counter]);
            }

            for (int i = 0; i < orientations.length; i++) {
                mapCount.add(selectedPosition[0]);
            }

            DialogHelper.populateFlowLayout(this, flowLayout, nameList, mapCount, 1);
            getSupportActionBar().setTitle(getString(R.string.orientation));
        }
        AppConstants.getRequestSelectionKey();
        selection = getIntent().getIntExtra("request_selection", 0);
        AppConstants.getRequestSelectionRelationship();
        if (selection == 3) {
            FlowLayout flowLayout = findViewById(R.id.flow);

            String[] relationShips = this.getResources().getStringArray(R.array.relationship_types);
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<Boolean> mapCount = new ArrayList<>();
            boolean[] selectedPosition = new boolean[]{false};

            for (int counter = 0, limit = relationShips.length; counter < limit; counter++) {
                nameList.add(relationShips[counter]);
            }

            for (int i = 0; i < relationShips.length; i++) {
                mapCount.add(selectedPosition[0]);
            }

            DialogHelper.populateFlowLayout(this, flowLayout, nameList, mapCount, 1);
            getSupportActionBar().setTitle(getString(R.string.relationship));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item throws from checkNotNullParameter. The home (up) item closes the screen, and
        // every non-null item is still passed on to the superclass.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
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
        // Only btn_done has an effect; a null view throws through the Kotlin intrinsic.
        if (v == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (v.getId() == R.id.btn_done) {
            this.finish();
        }
    }

    /**
     * Returns the view for viewId, calling findViewById only on a cache miss and storing the
     * result. A lookup that yields null is stored as null, so the next call misses the cache again
     * and searches once more.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
