/*
 * Handles the yes button of the voucher logout dialog. It reaches the voucher activity through the
 * parent listener, sets result code 2 and finishes it, so a caller waiting for a result receives
 * 2.
 */
package com.raltetra.qa.favourite;

import android.content.DialogInterface;
import android.view.View;

//Handle event of confirm click of logout dialog
class VoucherLogoutConfirmListener implements DialogInterface.OnClickListener{
	final VoucherLogoutListener parentListener;

	VoucherLogoutConfirmListener(VoucherLogoutListener parentListener) {
		this.parentListener = parentListener;
	}
	public void onClick(DialogInterface di, int i) {
		parentListener.activity.setResult(2);
		parentListener.activity.finish();
	}

	public void onClick(View view) {
	}
	
}
