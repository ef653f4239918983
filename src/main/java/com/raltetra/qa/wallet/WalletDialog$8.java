/*
 * Click listener for a checkbox field button. It finds the BillPay_Checkbox in fieldList whose
 * name equals the button's tag. It loads that field's option keys, labels, checked flags and
 * selected keys into the dialog's shared fields, then shows a non-cancelable multi-choice
 * AlertDialog. WalletDialog$8$2 updates that shared state on each tap, and WalletDialog$8$1 saves
 * it on OK, so the state must stay in place between opening and confirming.
 */
package com.raltetra.qa.wallet;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_Checkbox;

import java.util.ArrayList;
import java.util.Set;
import java.util.SortedMap;

class WalletDialog$8
  implements View.OnClickListener
{
  final WalletDialog walletDialog;

  WalletDialog$8(WalletDialog paramWalletDialog)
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
      if ((fieldItem instanceof BillPay_Checkbox))
      {
        // Assigned for each checkbox entry seen; the break leaves it on the matching one.
        this.walletDialog.checkboxField = ((BillPay_Checkbox)fieldItem);
        if (this.walletDialog.checkboxField.getFieldName().equals(paramView.getTag().toString()))
        {
          this.walletDialog.values_checkbox = new String[this.walletDialog.checkboxField.getValues().size()];
          this.walletDialog.keys_checkbox = new String[this.walletDialog.checkboxField.getValues().size()];
          this.walletDialog.selection_checkbox = this.walletDialog.checkboxField.getValueSelected();
          this.walletDialog.temp_Values = this.walletDialog.checkboxField.getKeysOfSelectedValues();
          SortedMap localSortedMap = this.walletDialog.checkboxField.getValues();
          Set localSet = localSortedMap.keySet();
          // Keys and labels both come from the same SortedMap, in key order, so they line up by
          // index; for example, keys {a, b} with values {X, Y} give X for a and Y for b.
          this.walletDialog.keys_checkbox = ((String[])localSet.toArray(new String[localSet.size()]));
          this.walletDialog.values_checkbox = ((String[])localSortedMap.values().toArray(new String[localSortedMap.values().size()]));
          break;
        }
      }
    }
    // With no options, no dialog is shown.
    if (this.walletDialog.values_checkbox.length > 0)
    {
      // The dialog cannot be dismissed by back or outside taps, so it closes only through OK.
      new AlertDialog.Builder(this.walletDialog.context).setTitle(this.walletDialog.context.getResources().getString(R.string.lbl_select) + " " + this.walletDialog.checkboxField.getFieldName()).setMultiChoiceItems(this.walletDialog.values_checkbox, this.walletDialog.selection_checkbox, new WalletDialog$8$2(this)).setPositiveButton(this.walletDialog.context.getResources().getString(R.string.btn_ok), new WalletDialog$8$1(this, paramView)).setCancelable(false).create().show();
    }
  }
}
