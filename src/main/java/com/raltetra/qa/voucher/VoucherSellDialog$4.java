/*
 * Click handler for a date field: it builds a VoucherSellDialog$mDatePickerDialog aimed at the
 * clicked view's tag, stores it as mDateSetListener, and opens a DatePickerDialog preset to the
 * owner's mYear, mMonth and mDay.
 */
package com.raltetra.qa.voucher;

import android.app.DatePickerDialog;
import android.view.View;

class VoucherSellDialog$4
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$4(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onClick(View paramView)
  {
    System.out.println(" ********* &&&&&&&&");
    dialog.mDateSetListener = new VoucherSellDialog$mDatePickerDialog(dialog, paramView.getTag());
    new DatePickerDialog(dialog.context, dialog.mDateSetListener, dialog.mYear, dialog.mMonth, dialog.mDay).show();
  }
}
