/*
 * Handles the no button of the voucher logout dialog; it only dismisses the dialog and the screen
 * stays open.
 */
package com.raltetra.qa.favourite;

import android.content.DialogInterface;
import android.view.View;

//Handle event of cancel click of logout dialog
class VoucherLogoutCancelListener implements DialogInterface.OnClickListener{
	final VoucherLogoutListener parentListener;

	VoucherLogoutCancelListener(VoucherLogoutListener parentListener) {
		this.parentListener = parentListener;
	}
	public void onClick(DialogInterface di, int i) {
		di.dismiss();
	}

	public void onClick(View view) {
	}
	
}
