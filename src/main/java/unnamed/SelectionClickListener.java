/*
 * Handles taps on the two items of a selection row on the sign-in screen. It updates the row's
 * selected index and the activity's gender code together.
 */
package unnamed;

import android.view.View;

import com.galbeto.we2.Utility.SelectedLineareLayout;
import com.galbeto.we2.activities.SignInActivity;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final SignInActivity activity;
    public final SelectedLineareLayout selectedLine;

    public SelectionClickListener(int mode, SignInActivity activity, SelectedLineareLayout selectedLine) {
        this.mode = mode;
        this.activity = activity;
        this.selectedLine = selectedLine;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // A tap on the item that is already selected does nothing, so setSelectedGender is
                // not called again.
                if (this.selectedLine.getSelectedIndex() != 0) {
                    this.selectedLine.setSelectedIndex(0);
                    // Index and gender code differ by one: index 0 gives gender 1, and index 1
                    // gives gender 2.
                    this.activity.setSelectedGender(1);
                }
                break;
            case 1:
                if (this.selectedLine.getSelectedIndex() != 1) {
                    this.selectedLine.setSelectedIndex(1);
                    this.activity.setSelectedGender(2);
                }
                break;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
