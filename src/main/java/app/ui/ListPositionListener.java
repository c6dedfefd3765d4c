package app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen reason's position in DialogHelper.selectedReasonPosition, where the report
 * button reads it.
 */
public class ListPositionListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DialogHelper.selectedReasonPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
