/*
 * Click handler that opens a multi-choice AlertDialog for the BillPay_Checkbox whose field name
 * equals the clicked view's tag. It copies that field's keys, labels, flags and selected keys into
 * the owner's shared fields. VoucherSellDialog$9$2 edits those fields per tick, and
 * VoucherSellDialog$9$1 saves them on OK. The dialog cannot be dismissed with Back or an outside
 * touch.
 */
package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_Checkbox;

import java.util.ArrayList;
import java.util.Set;
import java.util.SortedMap;

class VoucherSellDialog$9
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$9(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onClick(View paramView)
  {
    // Reset to an empty list, then swapped for the matched field's list when a name matches.
    dialog.temp_Values = new ArrayList();
    int i = 0;
    while (i < dialog.dynamicFieldInfoValues.size())
    {
      Object localObject = dialog.dynamicFieldInfoValues.get(i);
      if ((localObject instanceof BillPay_Checkbox))
      {
        // checkbox is reassigned for each checkbox entry scanned, so without a match it holds the
        // last one seen.
        dialog.checkbox = ((BillPay_Checkbox)localObject);
        if (dialog.checkbox.getFieldName().equals(paramView.getTag().toString()))
        {
          dialog.values_checkbox = new String[dialog.checkbox.getValues().size()];
          dialog.keys_checkbox = new String[dialog.checkbox.getValues().size()];
          dialog.selection_checkbox = dialog.checkbox.getValueSelected();
          dialog.temp_Values = dialog.checkbox.getKeysOfSelectedValues();
          SortedMap localSortedMap = dialog.checkbox.getValues();
          Set localSet = localSortedMap.keySet();
          // Both arrays come from one SortedMap in key order, so {"a":"Tea","b":"Milk"} yields
          // keys {"a","b"} and labels {"Tea","Milk"} at matching indexes.
          dialog.keys_checkbox = ((String[])localSet.toArray(new String[localSet.size()]));
          dialog.values_checkbox = ((String[])localSortedMap.values().toArray(new String[localSortedMap.values().size()]));
          break;
        }
      }
      i += 1;
    }
    // An empty values map means no dialog is shown.
    if (dialog.values_checkbox.length > 0) {
      new AlertDialog.Builder(dialog.context).setTitle(dialog.context.getResources().getString(R.string.lbl_select) + " " + dialog.checkbox.getFieldName()).setMultiChoiceItems(dialog.values_checkbox, dialog.selection_checkbox, new VoucherSellDialog$9$2(this)).setPositiveButton(dialog.context.getResources().getString(R.string.btn_ok), new VoucherSellDialog$9$1(this, paramView)).setCancelable(false).create().show();
    }
  }
}
