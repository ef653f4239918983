/*
 * Date-set listener bound to one date field: the constructor looks up the EditText in
 * dynamicLayout by the given tag, and onDateSet writes the chosen date into it, formatted with the
 * dialog's dateFormat.
 */
package com.raltetra.qa.wallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

class WalletDialog$mDatePickerDialog
  implements DatePickerDialog.OnDateSetListener
{
  private int mDay;
  private int mMonth;
  private int mYear;
  private Object tag;
  final WalletDialog walletDialog;
  private EditText edit;

  public WalletDialog$mDatePickerDialog(WalletDialog paramWalletDialog, Object viewTag)
  {
    this.walletDialog = paramWalletDialog;
    // The lookup happens once, at construction, so the field must already be in dynamicLayout with
    // that tag.
    this.edit = ((EditText)paramWalletDialog.dynamicLayout.findViewWithTag(viewTag));
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int year, int month, int dayOfMonth)
  {
    this.mYear = year;
    this.mMonth = month;
    this.mDay = dayOfMonth;
    // Starts from the current time and overwrites only year, month and day, so the time-of-day
    // fields stay those of now.
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(1, this.mYear);
    // Both DatePicker and Calendar count months from zero, so the month passes through unchanged;
    // for example, March arrives as 2.
    localCalendar.set(2, this.mMonth);
    localCalendar.set(5, this.mDay);
    this.edit.setText(this.walletDialog.dateFormat.format(localCalendar.getTime()));
  }
}
