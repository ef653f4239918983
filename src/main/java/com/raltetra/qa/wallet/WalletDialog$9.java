/*
 * Click listener for the confirm button of the date-and-time dialog. It copies the picker's date
 * and time fields into a Calendar, writes the result formatted with the dialog's dateTimeFormat
 * into the target EditText, and then dismisses the dialog.
 */
package com.raltetra.qa.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.raltetra.qa.home.DateTimePicker;

import java.util.Calendar;

class WalletDialog$9
  implements View.OnClickListener
{
  final WalletDialog walletDialog;
  final DateTimePicker picker;
  final EditText text;
  final Dialog dateDialog;

  WalletDialog$9(WalletDialog paramWalletDialog, DateTimePicker paramDateTimePicker, EditText paramEditText, Dialog paramDialog)
  {
    this.walletDialog = paramWalletDialog;
    this.picker = paramDateTimePicker;
    this.text = paramEditText;
    this.dateDialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.picker.clearFocus();
    Calendar localCalendar = Calendar.getInstance();
    // Calendar field numbers used here: 1 year, 2 month, 5 day of month, 10 hour on the 12-hour
    // clock, 12 minute, 13 second; the picker is read with the same numbers.
    localCalendar.set(1, this.picker.get(1));
    localCalendar.set(2, this.picker.get(2));
    localCalendar.set(5, this.picker.get(5));
    localCalendar.set(10, this.picker.get(10));
    localCalendar.set(12, this.picker.get(12));
    localCalendar.set(13, this.picker.get(13));
    // Field 9 is AM_PM, which together with the 12-hour HOUR fixes the time of day; for example,
    // HOUR 3 with PM gives 15:00.
    localCalendar.set(9, this.picker.get(9));
    // Fields not set above, such as milliseconds, keep the values from the current time.
    this.text.setText(this.walletDialog.dateTimeFormat.format(localCalendar.getTime()));
    this.dateDialog.dismiss();
  }
}
