/*
 * Date-set listener bound to one dynamic EditText, looked up once in the constructor by tag inside
 * ll_dynamicFieldInfo. When a date is chosen, it writes that date into the field, formatted with
 * the owning dialog's dateFormat.
 */
package com.raltetra.qa.voucher;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

class VoucherSellDialog$mDatePickerDialog
  implements DatePickerDialog.OnDateSetListener
{
  private int mDay;
  private int mMonth;
  private int mYear;
  private EditText edit;
  private Object tag;
  final VoucherSellDialog dialog;
  
  public VoucherSellDialog$mDatePickerDialog(VoucherSellDialog paramVoucherSellDialog, Object paramObject)
  {
    dialog = paramVoucherSellDialog;
    edit = ((EditText)paramVoucherSellDialog.ll_dynamicFieldInfo.findViewWithTag(paramObject));
  }
  
  /**
   * The month arrives zero-based, as Calendar.MONTH expects, so it is set without adjustment.
   * Indices 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and the time of day keeps the current
   * value.
   */
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    mYear = paramInt1;
    mMonth = paramInt2;
    mDay = paramInt3;
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(1, mYear);
    localCalendar.set(2, mMonth);
    localCalendar.set(5, mDay);
    edit.setText(dialog.dateFormat.format(localCalendar.getTime()));
  }
}
