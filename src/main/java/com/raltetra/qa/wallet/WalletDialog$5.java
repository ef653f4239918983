/*
 * Click listener that prints a trace line and asks the dialog to show its date-and-time picker for
 * the clicked view's tag.
 */
package com.raltetra.qa.wallet;

import android.view.View;

class WalletDialog$5
  implements View.OnClickListener
{
  final WalletDialog walletDialog;

  WalletDialog$5(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    System.out.println(" ******** &&&&&&&&");
    this.walletDialog.showDateTimeDialog(paramView.getTag());
  }
}
