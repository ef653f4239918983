/*
 * Posted through the dialog's handler when the mobile-number name lookup throws; it hides the
 * progress dialog if it is still showing and toasts the exception text.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

class WalletDialog$12$1
  implements Runnable
{
  final WalletDialog$12 outer;
  final Exception exception;

  WalletDialog$12$1(WalletDialog$12 param12, Exception paramException)
  {
    this.outer = param12;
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
