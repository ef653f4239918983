/*
 * Focus listener that, when a date field gains focus, opens the same date picker a click would and
 * sets dateSelected; losing focus does nothing.
 */
package com.raltetra.qa.wallet;

import android.app.DatePickerDialog;
import android.view.View;

class WalletDialog$4
  implements View.OnFocusChangeListener
{
  final WalletDialog walletDialog;

  WalletDialog$4(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void onFocusChange(View paramView, boolean hasFocus)
  {
    if (hasFocus)
    {
      System.out.println(" *******************");
      // The listener finds its EditText by this tag, so the tag must match the one set on the
      // field in dynamicLayout.
      this.walletDialog.dateSetListener = new WalletDialog$mDatePickerDialog(this.walletDialog, paramView.getTag());
      new DatePickerDialog(this.walletDialog.context, this.walletDialog.dateSetListener, this.walletDialog.year, this.walletDialog.month, this.walletDialog.day).show();
      // Set as soon as the picker opens, before any date is chosen.
      this.walletDialog.dateSelected = true;
    }
  }
}
