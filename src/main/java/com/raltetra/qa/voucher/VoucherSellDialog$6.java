/*
 * Click handler for a date-time field that passes the clicked view's tag to showDateTimeDialog on
 * the owning dialog.
 */
package com.raltetra.qa.voucher;

import android.view.View;

class VoucherSellDialog$6
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$6(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onClick(View paramView)
  {
    System.out.println(" ******** &&&&&&&&");
    dialog.showDateTimeDialog(paramView.getTag());
  }
}
