/*
 * Click handler that opens a multi-choice AlertDialog for the BillPay_MultiSelect whose field name
 * equals the clicked view's tag. It loads that field's labels, keys, flags and selected keys into
 * the owner's shared fields. VoucherSellDialog$8$2 updates those fields on each tick, and
 * VoucherSellDialog$8$1 commits them on OK. Back presses and outside touches do not close the
 * dialog.
 */
package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_MultiSelect;

import java.util.ArrayList;
import java.util.Set;
import java.util.SortedMap;

class VoucherSellDialog$8
  implements View.OnClickListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$8(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onClick(View paramView)
  {
    // Starts empty, and is replaced by the matched field's own list when a name matches.
    dialog.temp_Values = new ArrayList();
    int i = 0;
    while (i < dialog.dynamicFieldInfoValues.size())
    {
      Object localObject = dialog.dynamicFieldInfoValues.get(i);
      if ((localObject instanceof BillPay_MultiSelect))
      {
        // multiSelect is reassigned for every multi-select entry visited, so if no name matches it
        // ends at the last one scanned.
        dialog.multiSelect = ((BillPay_MultiSelect)localObject);
        if (dialog.multiSelect.getFieldName().equals(paramView.getTag().toString()))
        {
          dialog.values_multiselect = new String[dialog.multiSelect.getValues().size()];
          dialog.keys_multiselect = new String[dialog.multiSelect.getValues().size()];
          dialog.selection_mutiselect = dialog.multiSelect.getValueSelected();
          dialog.temp_Values = dialog.multiSelect.getKeysOfSelectedValues();
          SortedMap localSortedMap = dialog.multiSelect.getValues();
          Set localSet = localSortedMap.keySet();
          // Keys and labels both come from the same SortedMap in key order, so
          // {"01":"Red","02":"Blue"} gives keys {"01","02"} and labels {"Red","Blue"} at matching
          // indexes.
          dialog.keys_multiselect = ((String[])localSet.toArray(new String[localSet.size()]));
          dialog.values_multiselect = ((String[])localSortedMap.values().toArray(new String[localSortedMap.values().size()]));
          break;
        }
      }
      i += 1;
    }
    // A field with an empty values map opens no dialog.
    if (dialog.values_multiselect.length > 0) {
      new AlertDialog.Builder(dialog.context).setTitle(dialog.context.getResources().getString(R.string.lbl_select) + " " + dialog.multiSelect.getFieldName()).setMultiChoiceItems(dialog.values_multiselect, dialog.selection_mutiselect, new VoucherSellDialog$8$2(this)).setPositiveButton(dialog.context.getResources().getString(R.string.btn_ok), new VoucherSellDialog$8$1(this, paramView)).setCancelable(false).create().show();
    }
  }
}
