/*
 * Runnable that calls GettingAccoutnNameFromAccountNumber; on any exception it posts
 * WalletDialog$11$1 through the dialog's handler to report it, then prints the stack trace.
 */
package com.raltetra.qa.wallet;

class WalletDialog$11
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$11(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    try
    {
      this.walletDialog.GettingAccoutnNameFromAccountNumber();
      return;
    }
    catch (Exception localException)
    {
      this.walletDialog.handler.post(new WalletDialog$11$1(this, localException));
      localException.printStackTrace();
    }
  }
}
