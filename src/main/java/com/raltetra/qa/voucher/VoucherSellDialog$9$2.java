/*
 * Tick listener of the checkbox dialog, keeping temp_Values and selection_checkbox in step by item
 * index.
 */
package com.raltetra.qa.voucher;

import android.content.DialogInterface;

class VoucherSellDialog$9$2
  implements DialogInterface.OnMultiChoiceClickListener
{
  final VoucherSellDialog$9 outer;
  
  VoucherSellDialog$9$2(VoucherSellDialog$9 param9)
  {
    outer = param9;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt, boolean paramBoolean)
  {
    // Ticking always appends the item's key from keys_checkbox, even if it is already present.
    if (paramBoolean)
    {
      outer.dialog.temp_Values.add(outer.dialog.keys_checkbox[paramInt]);
      outer.dialog.selection_checkbox[paramInt] = true;
      return;
    }
    // Unticking clears the flag only when the key is in temp_Values, and removes one occurrence of
    // it.
    if (outer.dialog.temp_Values.contains(outer.dialog.keys_checkbox[paramInt]))
    {
      outer.dialog.temp_Values.remove(outer.dialog.keys_checkbox[paramInt]);
      outer.dialog.selection_checkbox[paramInt] = false;
    }
  }
}
