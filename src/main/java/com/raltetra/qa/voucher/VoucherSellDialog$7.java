/*
 * Focus version of VoucherSellDialog$6: when the field gains focus it first calls
 * onDateTimeFieldFocused, then showDateTimeDialog with the view's tag; losing focus does nothing.
 */
package com.raltetra.qa.voucher;

import android.view.View;

class VoucherSellDialog$7
  implements View.OnFocusChangeListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$7(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      System.out.println(" *******************");
      VoucherSellDialog.onDateTimeFieldFocused(dialog);
      dialog.showDateTimeDialog(paramView.getTag());
    }
  }
}
