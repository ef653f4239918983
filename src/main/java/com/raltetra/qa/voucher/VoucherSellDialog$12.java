/*
 * Runnable that closes the owner's progress dialog, calls setCustomerName on the owner, then shows
 * the no-internet message as a short toast.
 */
package com.raltetra.qa.voucher;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class VoucherSellDialog$12
  implements Runnable
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$12(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void run()
  {
    dialog.progressDialog.dismiss();
    dialog.setCustomerName();
    Toast.makeText(dialog.context, dialog.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
  }
}
