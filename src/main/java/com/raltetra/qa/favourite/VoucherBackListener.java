/*
 * Closes the favourite voucher screen when the previous button is clicked, without setting a
 * result itself.
 */
package com.raltetra.qa.favourite;

import android.view.View;

//Handle event of back button click
class VoucherBackListener implements View.OnClickListener{

	final FavouriteVoucherActivity activity;

	VoucherBackListener(FavouriteVoucherActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View vi) {
		activity.finish();
	}
	
}
