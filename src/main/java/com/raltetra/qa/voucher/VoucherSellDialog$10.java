/*
 * Confirm handler for a date-time picker dialog: it copies the picker's fields into a fresh
 * Calendar, formats that with the owning dialog's dateTimeFormat into the target EditText, then
 * dismisses the picker dialog.
 */
package com.raltetra.qa.voucher;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.raltetra.qa.home.DateTimePicker;

import java.util.Calendar;

class VoucherSellDialog$10
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  final DateTimePicker picker;
  final EditText editText;
  final Dialog pickerDialog;
  
  VoucherSellDialog$10(VoucherSellDialog paramVoucherSellDialog, DateTimePicker paramDateTimePicker, EditText paramEditText, Dialog paramDialog)
  {
    dialog = paramVoucherSellDialog;
    picker = paramDateTimePicker;
    editText = paramEditText;
    pickerDialog = paramDialog;
  }
  
  public void onClick(View paramView)
  {
    picker.clearFocus();
    Calendar localCalendar = Calendar.getInstance();
    // Calendar indices 1, 2, 5, 10, 12, 13 and 9 are YEAR, MONTH, DAY_OF_MONTH, HOUR (12-hour),
    // MINUTE, SECOND and AM_PM. HOUR and AM_PM together fix the hour of day, so 3 with PM gives
    // 15:00, and milliseconds keep the current time's value.
    localCalendar.set(1, picker.get(1));
    localCalendar.set(2, picker.get(2));
    localCalendar.set(5, picker.get(5));
    localCalendar.set(10, picker.get(10));
    localCalendar.set(12, picker.get(12));
    localCalendar.set(13, picker.get(13));
    localCalendar.set(9, picker.get(9));
    editText.setText(dialog.dateTimeFormat.format(localCalendar.getTime()));
    pickerDialog.dismiss();
  }
}
