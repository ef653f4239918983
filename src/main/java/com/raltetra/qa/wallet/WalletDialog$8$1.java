/*
 * Handles the OK button of the checkbox dialog. It saves the working key list and checked flags
 * into the current checkbox field and writes that field back over the fieldList entry with the
 * same name. It then sets the clicked button's text to the checked labels joined by commas. With
 * nothing checked, the button shows the Select label followed by the field name.
 */
package com.raltetra.qa.wallet;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_Checkbox;

class WalletDialog$8$1
  implements DialogInterface.OnClickListener
{
  final WalletDialog$8 outer;
  final View view;

  WalletDialog$8$1(WalletDialog$8 param8, View paramView)
  {
    this.outer = param8;
    this.view = paramView;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // -1 is the positive button
    if (which == -1)
    {
      this.outer.walletDialog.checkboxField.setKeysOfSelectedValues(this.outer.walletDialog.temp_Values);
      this.outer.walletDialog.checkboxField.setValueSelected(this.outer.walletDialog.selection_checkbox);
      // Only the first entry with a matching name is replaced, because the loop breaks there.
      for (int i = 0; i < this.outer.walletDialog.fieldList.size(); i++)
      {
        Object fieldItem = this.outer.walletDialog.fieldList.get(i);
        if ((fieldItem instanceof BillPay_Checkbox))
        {
          BillPay_Checkbox localBillPay_Checkbox = (BillPay_Checkbox)fieldItem;
          if (this.outer.walletDialog.checkboxField.getFieldName().equals(localBillPay_Checkbox.getFieldName()))
          {
            this.outer.walletDialog.fieldList.set(i, this.outer.walletDialog.checkboxField);
            break;
          }
        }
      }
      // Example: labels {A, B, C} with flags {false, true, true} give the text "B,C,", keeping the
      // trailing comma.
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < this.outer.walletDialog.values_checkbox.length; i++)
      {
        if (this.outer.walletDialog.selection_checkbox[i])
          localStringBuffer.append(this.outer.walletDialog.values_checkbox[i] + ",");
        // Logs every option with its flag, whether it is checked or not.
        Log.i("M==>", this.outer.walletDialog.values_checkbox[i] + "," + this.outer.walletDialog.selection_checkbox[i]);
      }
      // An empty buffer means no option was checked.
      if (localStringBuffer.toString().length() > 0)
      {
        ((Button)this.view).setText(localStringBuffer.toString());
        return;
      }
      localStringBuffer.append(this.outer.walletDialog.context.getResources().getString(R.string.lbl_select) + " " + this.outer.walletDialog.checkboxField.getFieldName());
      ((Button)this.view).setText(localStringBuffer.toString());
    }
  }
}
