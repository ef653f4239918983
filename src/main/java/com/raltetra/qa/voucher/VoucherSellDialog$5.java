/*
 * Focus listener that opens the same date picker as the click handler in VoucherSellDialog$4, but
 * only when the field gains focus.
 */
package com.raltetra.qa.voucher;

import android.app.DatePickerDialog;
import android.view.View;

class VoucherSellDialog$5
  implements View.OnFocusChangeListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$5(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Losing focus does nothing.
    if (paramBoolean)
    {
      System.out.println(" *******************");
      dialog.mDateSetListener = new VoucherSellDialog$mDatePickerDialog(dialog, paramView.getTag());
      new DatePickerDialog(dialog.context, dialog.mDateSetListener, dialog.mYear, dialog.mMonth, dialog.mDay).show();
      // The picker is already shown when onDateFieldFocused runs on the owner.
      VoucherSellDialog.onDateFieldFocused(dialog);
    }
  }
}
