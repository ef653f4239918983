/*
 * OK handler of the multi-select dialog. It stores temp_Values and selection_mutiselect into the
 * owner's multiSelect, then writes that object back into dynamicFieldInfoValues over the entry
 * with the same field name. Last, it sets the clicked button's text to the chosen labels, or to
 * the select label and field name when none is chosen.
 */
package com.raltetra.qa.voucher;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_MultiSelect;

class VoucherSellDialog$8$1
  implements DialogInterface.OnClickListener
{
  final VoucherSellDialog$8 outer;
  final View view;
  
  VoucherSellDialog$8$1(VoucherSellDialog$8 param8, View paramView)
  {
    outer = param8;
    view = paramView;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // -1 is DialogInterface.BUTTON_POSITIVE; any other button value leaves the field and the
    // button text unchanged.
    if (paramInt == -1)
    {
      outer.dialog.multiSelect.setKeysOfSelectedValues(outer.dialog.temp_Values);
      outer.dialog.multiSelect.setValueSelected(outer.dialog.selection_mutiselect);
      paramInt = 0;
      // Only the first BillPay_MultiSelect with a matching field name is replaced; if none
      // matches, the list stays as it was.
      while (paramInt < outer.dialog.dynamicFieldInfoValues.size())
      {
        Object localObject = outer.dialog.dynamicFieldInfoValues.get(paramInt);
        if ((localObject instanceof BillPay_MultiSelect))
        {
          BillPay_MultiSelect localMultiSelect = (BillPay_MultiSelect)localObject;
          if (outer.dialog.multiSelect.getFieldName().equals(localMultiSelect.getFieldName()))
          {
            outer.dialog.dynamicFieldInfoValues.set(paramInt, outer.dialog.multiSelect);
            break;
          }
        }
        paramInt += 1;
      }
      StringBuffer localStringBuffer = new StringBuffer();
      paramInt = 0;
      // Labels and flags are parallel arrays in map-key order, so labels {A,B,C} with flags
      // {true,false,true} give "A,C," with the trailing comma kept.
      while (paramInt < outer.dialog.selection_mutiselect.length)
      {
        if (outer.dialog.selection_mutiselect[paramInt]) {
          localStringBuffer.append(outer.dialog.values_multiselect[paramInt] + ",");
        }
        Log.i("M==>", outer.dialog.values_multiselect[paramInt] + "," + outer.dialog.selection_mutiselect[paramInt]);
        paramInt += 1;
      }
      // An empty buffer means nothing was selected, so the fallback text such as "Select Colour"
      // is appended to that empty buffer.
      if (localStringBuffer.toString().length() > 0)
      {
        ((Button)view).setText(localStringBuffer.toString());
        return;
      }
      ((Button)view).setText(localStringBuffer.append(outer.dialog.context.getResources().getString(R.string.lbl_select) + " " + outer.dialog.multiSelect.getFieldName()).toString());
    }
  }
}
