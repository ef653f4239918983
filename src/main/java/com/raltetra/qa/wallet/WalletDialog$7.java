/*
 * Click listener for a multi-select field button. It finds the BillPay_MultiSelect in fieldList
 * whose name equals the button's tag. It loads that field's option keys, labels, checked flags and
 * selected keys into the dialog's shared fields, then shows a non-cancelable multi-choice
 * AlertDialog. WalletDialog$7$2 updates that shared state on each tap, and WalletDialog$7$1 saves
 * it on OK, so the state must stay in place between opening and confirming.
 */
package com.raltetra.qa.wallet;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_MultiSelect;

import java.util.ArrayList;
import java.util.Set;
import java.util.SortedMap;

class WalletDialog$7
  implements View.OnClickListener
{
  final WalletDialog walletDialog;

  WalletDialog$7(WalletDialog paramWalletDialog)
  {
    this.walletDialog = paramWalletDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // Starts empty and is replaced by the matching field's selected-key list when a match is
    // found.
    this.walletDialog.temp_Values = new ArrayList<>();
    for (int i = 0; i < this.walletDialog.fieldList.size(); i++)
    {
      Object fieldItem = this.walletDialog.fieldList.get(i);
      if ((fieldItem instanceof BillPay_MultiSelect))
      {
        // Assigned for each multi-select entry seen; the break leaves it on the matching one.
        this.walletDialog.multiSelectField = ((BillPay_MultiSelect)fieldItem);
        if (this.walletDialog.multiSelectField.getFieldName().equals(paramView.getTag().toString()))
        {
          this.walletDialog.values_multiselect = new String[this.walletDialog.multiSelectField.getValues().size()];
          this.walletDialog.keys_multiselect = new String[this.walletDialog.multiSelectField.getValues().size()];
          this.walletDialog.selection_mutiselect = this.walletDialog.multiSelectField.getValueSelected();
          this.walletDialog.temp_Values = this.walletDialog.multiSelectField.getKeysOfSelectedValues();
          SortedMap localSortedMap = this.walletDialog.multiSelectField.getValues();
          Set localSet = localSortedMap.keySet();
          // Keys and labels both come from the same SortedMap, in key order, so they line up by
          // index; for example, keys {a, b} with values {X, Y} give X for a and Y for b.
          this.walletDialog.keys_multiselect = ((String[])localSet.toArray(new String[localSet.size()]));
          this.walletDialog.values_multiselect = ((String[])localSortedMap.values().toArray(new String[localSortedMap.values().size()]));
          break;
        }
      }
    }
    // With no options, no dialog is shown.
    if (this.walletDialog.values_multiselect.length > 0)
    {
      // The dialog cannot be dismissed by back or outside taps, so it closes only through OK.
      new AlertDialog.Builder(this.walletDialog.context).setTitle(this.walletDialog.context.getResources().getString(R.string.lbl_select) + " " + this.walletDialog.multiSelectField.getFieldName()).setMultiChoiceItems(this.walletDialog.values_multiselect, this.walletDialog.selection_mutiselect, new WalletDialog$7$2(this)).setPositiveButton(this.walletDialog.context.getResources().getString(R.string.btn_ok), new WalletDialog$7$1(this, paramView)).setCancelable(false).create().show();
    }
  }
}
