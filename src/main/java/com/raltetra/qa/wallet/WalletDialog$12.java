/*
 * Runnable that calls GettingAccoutnNameMobileNumber; on any exception it posts WalletDialog$12$1
 * through the dialog's handler to report it, then prints the stack trace.
 */
package com.raltetra.qa.wallet;

class WalletDialog$12
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$12(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    try
    {
      this.walletDialog.GettingAccoutnNameMobileNumber();
      return;
    }
    catch (Exception localException)
    {
      this.walletDialog.handler.post(new WalletDialog$12$1(this, localException));
      localException.printStackTrace();
    }
  }
}
