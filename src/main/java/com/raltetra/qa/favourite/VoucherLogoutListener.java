/*
 * Asks for confirmation when the logout button is clicked, showing an AlertDialog whose title,
 * message and buttons come from string resources. The yes handler receives this listener to reach
 * the activity and finish it with result 2. The no handler only dismisses.
 */
package com.raltetra.qa.favourite;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;

// Handle event of click on logout button
class VoucherLogoutListener implements View.OnClickListener{
	final FavouriteVoucherActivity activity;

	VoucherLogoutListener(FavouriteVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View vi) {
		new AlertDialog.Builder(activity)
		.setTitle(activity.getResources().getString(R.string.msg_exit_app_logout_header))
		.setMessage(activity.getResources().getString(R.string.msg_logout))
		.setPositiveButton(activity.getResources().getString(R.string.btn_yes),
				new VoucherLogoutConfirmListener(this))
		.setNegativeButton(activity.getResources().getString(R.string.btn_no),
				new VoucherLogoutCancelListener(this)).show();
	}
}
