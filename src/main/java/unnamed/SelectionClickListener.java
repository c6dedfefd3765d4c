package unnamed;

import android.view.View;

import com.galbeto.we2.Utility.SelectedLineareLayout;
import com.galbeto.we2.activities.SignInActivity;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;
    public final Object selectedLine;

    public SelectionClickListener(int mode, Object activity, Object selectedLine) {
        this.mode = mode;
        this.activity = activity;
        this.selectedLine = selectedLine;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The code acts only when the selection actually changes, so repeated taps leave
                // the gender untouched.
                if (((SelectedLineareLayout) this.selectedLine).getSelectedIndex() != 0) {
                    ((SelectedLineareLayout) this.selectedLine).setSelectedIndex(0);
                    ((SignInActivity) this.activity).setSelectedGender(1);
                }
                break;
            // Selection index 1 maps to gender 2, just as index 0 maps to gender 1.
            case 1:
                if (((SelectedLineareLayout) this.selectedLine).getSelectedIndex() != 1) {
                    ((SelectedLineareLayout) this.selectedLine).setSelectedIndex(1);
                    ((SignInActivity) this.activity).setSelectedGender(2);
                }
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
