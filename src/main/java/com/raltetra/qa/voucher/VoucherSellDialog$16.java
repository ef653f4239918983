/*
 * Runnable whose only step is to dismiss the owning dialog's current progressDialog.
 */
package com.raltetra.qa.voucher;

class VoucherSellDialog$16
  implements Runnable
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$16(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void run()
  {
    dialog.progressDialog.dismiss();
  }
}
