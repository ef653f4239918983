/*
 * Closes the progress dialog, calls setAccountName and shows a long toast with a fixed English
 * text, not a string resource, about an invalid mobile number.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

class WalletDialog$18
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$18(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    this.walletDialog.progressDialog.dismiss();
    this.walletDialog.setAccountName();
    Toast.makeText(this.walletDialog.context, "Mobile number not valid.", Toast.LENGTH_LONG).show();
  }
}
