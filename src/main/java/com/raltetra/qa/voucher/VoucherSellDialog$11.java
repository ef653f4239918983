/*
 * Click handler that cancels the dialog it was given; unlike dismiss, cancel also runs any cancel
 * listener set on that dialog.
 */
package com.raltetra.qa.voucher;

import android.app.Dialog;
import android.view.View;

class VoucherSellDialog$11
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  final Dialog dialog1;
  
  VoucherSellDialog$11(VoucherSellDialog paramVoucherSellDialog, Dialog paramDialog)
  {
    dialog = paramVoucherSellDialog;
    dialog1 = paramDialog;
  }
  
  public void onClick(View paramView)
  {
    dialog1.cancel();
  }
}
