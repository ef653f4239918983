/*
 * Shows or hides the convenience-fee row for the chosen spinner item. It reads surchargeValue_arr
 * and surchargeType_arr of the owning dialog at the same index, so both arrays need an entry for
 * every spinner position.
 */
package com.raltetra.qa.voucher;

import android.view.View;
import android.widget.AdapterView;

class VoucherSellDialog$1
  implements AdapterView.OnItemSelectedListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$1(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The value is parsed as a double, so "0" and "0.00" both hide the row, and a non-numeric
    // entry throws NumberFormatException.
    if (Double.parseDouble(dialog.surchargeValue_arr[paramInt]) > 0.0D)
    {
      dialog.ll_ConvenientFee.setVisibility(View.VISIBLE);
      // Only the exact string "Percentage" gets a percent sign, and every other type gets the KES
      // suffix, so "2.5" is shown as "2.5 %" or "2.5 KES".
      if (dialog.surchargeType_arr[paramInt].equals("Percentage"))
      {
        dialog.convenientFee.setText(dialog.surchargeValue_arr[paramInt] + " %");
        return;
      }
      dialog.convenientFee.setText(dialog.surchargeValue_arr[paramInt] + " KES");
      return;
    }
    dialog.ll_ConvenientFee.setVisibility(View.GONE);
  }
  
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
