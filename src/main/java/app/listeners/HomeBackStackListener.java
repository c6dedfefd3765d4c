/*
 * Keeps the home screen's toolbar in step with the selected tab whenever the fragment back stack
 * changes. onBackStackChanged reads the current tab id from HomeActivity, chooses toolbar
 * visibility and a title string resource, and for some tabs switches the power-up on. It then
 * writes that title into the toolbar_title view. Nothing happens while the activity has no support
 * action bar.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import app.callback.ViewIds;
import app.ui.AppConstants;

import com.galbeto.we2.R;
import com.galbeto.we2.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HomeActivity activity;

    public HomeBackStackListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public void onBackStackChanged() {
        // Holds the chosen title resource; it stays 0 unless one of the tab branches below assigns
        // it.
        int titleRes = 0;
        if (this.activity.getSupportActionBar() != null) {
            int currentTabIdStatic = HomeActivity.getCurrentTabIdStatic(this.activity);
            // The SortOption getter calls here and in the branches below discard their results;
            // only the literal tab ids 1 to 4 and getOptionFive take part in the choice.
            AppConstants.SortOption.getOptionTwo();
            // Tab 2 hides the toolbar and uses the app name as the title.
            if (currentTabIdStatic == 2) {
                titleRes = R.string.app_name;
                ViewGroup viewGroup = this.activity.toolbar;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                } else {
                    // A null toolbar makes this and every other branch throw through throwNpe
                    // instead of carrying on without it.
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                AppConstants.SortOption.getOptionOne();
                // Tab 1, the option-five tab and tab 3 show the toolbar and
                // switch the power-up on. Tabs 2 and 4 leave the power-up untouched.
                if (currentTabIdStatic == 1) {
                    ViewGroup viewGroup2 = this.activity.toolbar;
                    if (viewGroup2 != null) {
                        viewGroup2.setVisibility(View.VISIBLE);
                        titleRes = R.string.likes;
                        this.activity.updatePowerUpVisibility(true);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else if (currentTabIdStatic == AppConstants.SortOption.getOptionFive()) {
                    // This test runs after the tab 1 test, so if getOptionFive returned 1 the
                    // likes branch would be taken and the visitors title would never appear.
                    ViewGroup viewGroup3 = this.activity.toolbar;
                    if (viewGroup3 != null) {
                        viewGroup3.setVisibility(View.VISIBLE);
                        titleRes = R.string.visitors;
                        this.activity.updatePowerUpVisibility(true);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    AppConstants.SortOption.getOptionThree();
                    if (currentTabIdStatic == 3) {
                        ViewGroup viewGroup4 = this.activity.toolbar;
                        if (viewGroup4 != null) {
                            viewGroup4.setVisibility(View.VISIBLE);
                            titleRes = R.string.communication;
                            this.activity.updatePowerUpVisibility(true);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        AppConstants.SortOption.getOptionFour();
                        // Tab 4 hides the toolbar like tab 2 but shows the profile title; power-up
                        // visibility is not changed here.
                        if (currentTabIdStatic == 4) {
                            ViewGroup viewGroup5 = this.activity.toolbar;
                            if (viewGroup5 != null) {
                                viewGroup5.setVisibility(View.GONE);
                                titleRes = R.string.profile;
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    }
                }
            }
            // The title view is looked up through getViewById and must exist; a null lookup makes
            // the Kotlin check throw before setText runs.
            TextView toolbarTitle = (AppCompatTextView) this.activity.getViewById(ViewIds.toolbar_title);
            Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbar_title");
            toolbarTitle.setText(this.activity.getResources().getString(titleRes));
        }
    }
}
