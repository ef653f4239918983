/*
 * Closes the progress dialog, calls setAccountName and shows a long toast saying the account
 * number is not valid; progressDialog must already exist, as it is dismissed unchecked.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class WalletDialog$15
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$15(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    this.walletDialog.progressDialog.dismiss();
    this.walletDialog.setAccountName();
    Toast.makeText(this.walletDialog.context, this.walletDialog.context.getResources().getString(R.string.msg_account_number_not_valid), Toast.LENGTH_LONG).show();
  }
}
