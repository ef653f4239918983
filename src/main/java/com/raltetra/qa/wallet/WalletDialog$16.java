/*
 * Closes the progress dialog, calls setAccountName and shows a short no-internet-connection toast;
 * progressDialog must already exist, since it is dismissed without a check.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class WalletDialog$16
  implements Runnable
{
  final WalletDialog walletDialog;

  WalletDialog$16(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void run()
  {
    this.walletDialog.progressDialog.dismiss();
    this.walletDialog.setAccountName();
    Toast.makeText(this.walletDialog.context, this.walletDialog.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
  }
}
