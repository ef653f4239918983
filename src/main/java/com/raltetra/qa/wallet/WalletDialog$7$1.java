/*
 * Handles the OK button of the multi-select dialog. It saves the working key list and checked
 * flags into the current multi-select field and writes that field back over the fieldList entry
 * with the same name. It then sets the clicked button's text to the checked labels joined by
 * commas. With nothing checked, the button shows the Select label followed by the field name.
 */
package com.raltetra.qa.wallet;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPay_MultiSelect;

class WalletDialog$7$1
  implements DialogInterface.OnClickListener
{
  final WalletDialog$7 outer;
  final View view;

  WalletDialog$7$1(WalletDialog$7 param7, View paramView)
  {
    this.outer = param7;
    this.view = paramView;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int which)
  {
    // -1 is the positive button
    if (which == -1)
    {
      this.outer.walletDialog.multiSelectField.setKeysOfSelectedValues(this.outer.walletDialog.temp_Values);
      this.outer.walletDialog.multiSelectField.setValueSelected(this.outer.walletDialog.selection_mutiselect);
      // Only the first entry with a matching name is replaced, because the loop breaks there.
      for (int i = 0; i < this.outer.walletDialog.fieldList.size(); i++)
      {
        Object fieldItem = this.outer.walletDialog.fieldList.get(i);
        if ((fieldItem instanceof BillPay_MultiSelect))
        {
          BillPay_MultiSelect localBillPay_MultiSelect = (BillPay_MultiSelect)fieldItem;
          if (this.outer.walletDialog.multiSelectField.getFieldName().equals(localBillPay_MultiSelect.getFieldName()))
          {
            this.outer.walletDialog.fieldList.set(i, this.outer.walletDialog.multiSelectField);
            break;
          }
        }
      }
      // Example: labels {A, B, C} with flags {true, false, true} give the text "A,C,", keeping the
      // trailing comma.
      StringBuffer localStringBuffer = new StringBuffer();
      for (int i = 0; i < this.outer.walletDialog.selection_mutiselect.length; i++)
      {
        if (this.outer.walletDialog.selection_mutiselect[i])
          localStringBuffer.append(this.outer.walletDialog.values_multiselect[i] + ",");
        // Logs every option with its flag, whether it is checked or not.
        Log.i("M==>", this.outer.walletDialog.values_multiselect[i] + "," + this.outer.walletDialog.selection_mutiselect[i]);
      }
      // An empty buffer means no option was checked.
      if (localStringBuffer.toString().length() > 0)
      {
        ((Button)this.view).setText(localStringBuffer.toString());
        return;
      }
      localStringBuffer.append(this.outer.walletDialog.context.getResources().getString(R.string.lbl_select) + " " + this.outer.walletDialog.multiSelectField.getFieldName());
      ((Button)this.view).setText(localStringBuffer.toString());
    }
  }
}
