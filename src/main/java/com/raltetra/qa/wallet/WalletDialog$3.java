/*
 * Click listener for a date field: it builds a WalletDialog$mDatePickerDialog bound to the clicked
 * view's tag, stores it as the dialog's dateSetListener and shows a DatePickerDialog opened at the
 * dialog's year, month and day.
 */
package com.raltetra.qa.wallet;

import android.app.DatePickerDialog;
import android.view.View;

class WalletDialog$3
  implements View.OnClickListener
{
  final WalletDialog walletDialog;

  WalletDialog$3(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    System.out.println(" ********* &&&&&&&&");
    this.walletDialog.dateSetListener = new WalletDialog$mDatePickerDialog(this.walletDialog, paramView.getTag());
    new DatePickerDialog(this.walletDialog.context, this.walletDialog.dateSetListener, this.walletDialog.year, this.walletDialog.month, this.walletDialog.day).show();
  }
}
