/*
 * Toggle handler of the multi-select dialog that keeps temp_Values, the list of selected keys, and
 * selection_mutiselect in step with each tap, using the tapped index into keys_multiselect.
 */
package com.raltetra.qa.wallet;

import android.content.DialogInterface;

class WalletDialog$7$2
  implements DialogInterface.OnMultiChoiceClickListener
{
  final WalletDialog$7 outer;

  WalletDialog$7$2(WalletDialog$7 param7)
  {
    this.outer = param7;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int index, boolean isChecked)
  {
    if (isChecked)
    {
      // A checked key is appended, so temp_Values keeps keys in the order they were ticked.
      this.outer.walletDialog.temp_Values.add(this.outer.walletDialog.keys_multiselect[index]);
      this.outer.walletDialog.selection_mutiselect[index] = true;
      return;
    }
    // An unticked key is removed once, at its first position; if the key is not in the list, the
    // flag is not changed here.
    if (this.outer.walletDialog.temp_Values.contains(this.outer.walletDialog.keys_multiselect[index]))
    {
      this.outer.walletDialog.temp_Values.remove(this.outer.walletDialog.temp_Values.indexOf(this.outer.walletDialog.keys_multiselect[index]));
      this.outer.walletDialog.selection_mutiselect[index] = false;
    }
  }
}
