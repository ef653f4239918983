/*
 * Focus listener that acts only when a view gains focus: it sets timeSelected and opens the
 * date-and-time picker for that view's tag.
 */
package com.raltetra.qa.wallet;

import android.view.View;

class WalletDialog$6
  implements View.OnFocusChangeListener
{
  final WalletDialog walletDialog;

  WalletDialog$6(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if (hasFocus)
    {
      System.out.println(" *******************");
      this.walletDialog.timeSelected = true;
      this.walletDialog.showDateTimeDialog(paramView.getTag());
    }
  }
}
