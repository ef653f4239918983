/*
 * Closes the progress dialog and calls setAccountName without any message; progressDialog must
 * already exist.
 */
package com.raltetra.qa.wallet;

class WalletDialog$14
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$14(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    this.walletDialog.progressDialog.dismiss();
    this.walletDialog.setAccountName();
  }
}
