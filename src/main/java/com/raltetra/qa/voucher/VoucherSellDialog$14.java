/*
 * Runnable that dismisses the owner's progress dialog and calls setCustomerName, with no toast.
 */
package com.raltetra.qa.voucher;

class VoucherSellDialog$14
  implements Runnable
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$14(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void run()
  {
    dialog.progressDialog.dismiss();
    dialog.setCustomerName();
  }
}
