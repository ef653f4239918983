/*
 * Runnable that dismisses the owner's progress dialog, calls setCustomerName, then shows the
 * account-number-not-valid message as a long toast, read through getResources().
 */
package com.raltetra.qa.voucher;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class VoucherSellDialog$15
  implements Runnable
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$15(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void run()
  {
    dialog.progressDialog.dismiss();
    dialog.setCustomerName();
    Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.msg_account_number_not_valid), Toast.LENGTH_LONG).show();
  }
}
