/*
 * Receives the date chosen in a DatePickerDialog, throws for a null picker and otherwise ignores
 * the chosen year, month and day.
 */
package com.galbeto.we2.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        if (datePicker == null) {
            Intrinsics.checkNotNullParameter(datePicker, "arg0");
            throw null;
        }
    }
}
