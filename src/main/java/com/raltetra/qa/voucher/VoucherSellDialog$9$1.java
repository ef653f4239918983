/*
 * OK handler of the checkbox dialog. It saves temp_Values and selection_checkbox into the owner's
 * checkbox object, then puts that object back into dynamicFieldInfoValues over the
 * BillPay_Checkbox with the same field name. Last, it shows the chosen labels on the clicked
 * button, or the select label with the field name when nothing is ticked.
 */
package com.raltetra.qa.voucher;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_Checkbox;

class VoucherSellDialog$9$1
  implements DialogInterface.OnClickListener
{
  final VoucherSellDialog$9 outer;
  final View view;
  
  VoucherSellDialog$9$1(VoucherSellDialog$9 param9, View paramView)
  {
    outer = param9;
    view = paramView;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Acts only on -1, DialogInterface.BUTTON_POSITIVE; other buttons change nothing.
    if (paramInt == -1)
    {
      outer.dialog.checkbox.setKeysOfSelectedValues(outer.dialog.temp_Values);
      outer.dialog.checkbox.setValueSelected(outer.dialog.selection_checkbox);
      paramInt = 0;
      // The loop stops at the first name match; with no match, dynamicFieldInfoValues is
      // unchanged.
      while (paramInt < outer.dialog.dynamicFieldInfoValues.size())
      {
        Object localObject = outer.dialog.dynamicFieldInfoValues.get(paramInt);
        if ((localObject instanceof BillPay_Checkbox))
        {
          BillPay_Checkbox localCheckbox = (BillPay_Checkbox)localObject;
          if (outer.dialog.checkbox.getFieldName().equals(localCheckbox.getFieldName()))
          {
            outer.dialog.dynamicFieldInfoValues.set(paramInt, outer.dialog.checkbox);
            break;
          }
        }
        paramInt += 1;
      }
      StringBuffer localStringBuffer = new StringBuffer();
      paramInt = 0;
      // values_checkbox and selection_checkbox are indexed together, so labels {X,Y} with flags
      // {false,true} produce "Y," with its trailing comma.
      while (paramInt < outer.dialog.values_checkbox.length)
      {
        if (outer.dialog.selection_checkbox[paramInt]) {
          localStringBuffer.append(outer.dialog.values_checkbox[paramInt] + ",");
        }
        Log.i("M==>", outer.dialog.values_checkbox[paramInt] + "," + outer.dialog.selection_checkbox[paramInt]);
        paramInt += 1;
      }
      // With nothing ticked, the buffer is still empty, and the fallback text is appended to it.
      if (localStringBuffer.toString().length() > 0)
      {
        ((Button)view).setText(localStringBuffer.toString());
        return;
      }
      ((Button)view).setText(localStringBuffer.append(outer.dialog.context.getResources().getString(R.string.lbl_select) + " " + outer.dialog.checkbox.getFieldName()).toString());
    }
  }
}
