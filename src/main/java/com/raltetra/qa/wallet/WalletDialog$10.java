/*
 * Click listener that cancels the Dialog given to its constructor whenever the view it is attached
 * to is clicked.
 */
package com.raltetra.qa.wallet;

import android.app.Dialog;
import android.view.View;

class WalletDialog$10
  implements View.OnClickListener
{
  final WalletDialog walletDialog;
  final Dialog cancelDialog;

  WalletDialog$10(WalletDialog paramWalletDialog, Dialog paramDialog)
  {
    this.walletDialog = paramWalletDialog;
    this.cancelDialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    this.cancelDialog.cancel();
  }
}
