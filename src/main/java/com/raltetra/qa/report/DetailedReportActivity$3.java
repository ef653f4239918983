package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;

/**
 * Logout button: asks for confirmation first, and only "Yes" leaves the screen.
 */
class DetailedReportActivity$3 implements View.OnClickListener {
	final DetailedReportActivity activity;

	DetailedReportActivity$3(final DetailedReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		new AlertDialog.Builder(activity)
				.setTitle(
						activity.getResources().getString(
								R.string.msg_exit_app_logout_header))
				.setMessage(
						activity.getResources().getString(R.string.msg_logout))
				.setPositiveButton(
						activity.getResources().getString(R.string.btn_yes),
						new DetailedReportActivity$3$2(this))
				.setNegativeButton(
						activity.getResources().getString(R.string.btn_no),
						new DetailedReportActivity$3$1(this)).show();
	}
}
