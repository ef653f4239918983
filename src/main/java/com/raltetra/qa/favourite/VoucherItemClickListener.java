/*
 * Opens a VoucherSellDialog for the clicked favourite VoucherProducts row, using the fixed voucher
 * max values read through a fresh DataHelper stored on the activity. The new dialog replaces the
 * activity's voucherSellDialog so that onPause dismisses it.
 */
package com.raltetra.qa.favourite;

import android.view.View;
import android.widget.AdapterView;

import com.raltetra.qa.DataHelper;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.voucher.VoucherSellDialog;

import java.util.ArrayList;

//Handle event of click on favourite product
class VoucherItemClickListener implements AdapterView.OnItemClickListener{
	
	final FavouriteVoucherActivity activity;

	VoucherItemClickListener(FavouriteVoucherActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> a, final View view, int i, long l) {
		Object obj = a.getAdapter().getItem(i);

		// Items that are not VoucherProducts are ignored.
		if (obj instanceof VoucherProducts) {
			VoucherProducts product = (VoucherProducts) obj;
			// Starts as null, so if the read throws, the dialog is still shown but receives null
			// amounts.
			ArrayList amounts = null;
			try {
				activity.dh = new DataHelper(activity);
				//get max values of fixed voucher product
				amounts = activity.dh.getMaxvalueofFixVoucherPro(product
						.getProductID(), product.getProductType());
				activity.dh.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				activity.dh.close();
			}
		
			activity.voucherSellDialog = new VoucherSellDialog(view.getContext(), product,
					amounts);
			activity.voucherSellDialog.show();

		}
		
	}
}
