/*
 * Posted through the dialog's handler when the account-number name lookup throws; it hides the
 * progress dialog if it is still showing and toasts the exception text.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

class WalletDialog$11$1
  implements Runnable
{
  final WalletDialog$11 outer;
  final Exception exception;

  WalletDialog$11$1(WalletDialog$11 param11, Exception paramException)
  {
    this.outer = param11;
    this.exception = paramException;
  }

  @Override
  public void run()
  {
    if (this.outer.walletDialog.progressDialog.isShowing())
      this.outer.walletDialog.progressDialog.dismiss();
    Toast.makeText(this.outer.walletDialog.context, this.exception.toString(), Toast.LENGTH_SHORT).show();
  }
}
