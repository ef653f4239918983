/*
 * Spinner listener that sets the amount hint and updates the convenience-fee row for the chosen
 * item. min_max, surchargeValue_arr and surchargeType_arr are all read at the selected index, so
 * each needs an entry for every spinner item.
 */
package com.raltetra.qa.voucher;

import android.view.View;
import android.widget.AdapterView;

class VoucherSellDialog$2
  implements AdapterView.OnItemSelectedListener
{
  final VoucherSellDialog dialog;
  
  VoucherSellDialog$2(VoucherSellDialog paramVoucherSellDialog)
  {
    dialog = paramVoucherSellDialog;
  }
  
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The hint is replaced before the fee check, so it changes even when the fee row ends up
    // hidden.
    dialog.etAmount.setHint(dialog.min_max[paramInt]);
    if (Double.parseDouble(dialog.surchargeValue_arr[paramInt]) > 0.0D)
    {
      dialog.ll_ConvenientFee.setVisibility(View.VISIBLE);
      // "Percentage" gives a value such as "1.5 %", and any other type gives "1.5 KES".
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
