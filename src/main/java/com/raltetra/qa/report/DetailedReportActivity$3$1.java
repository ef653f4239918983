package com.raltetra.qa.report;

import android.content.DialogInterface;
import android.view.View;

/**
 * "No" in the logout prompt: only closes the dialog.
 */
class DetailedReportActivity$3$1 implements
		DialogInterface.OnClickListener {
	final DetailedReportActivity$3 owner;

	DetailedReportActivity$3$1(
			final DetailedReportActivity$3 o) {
		owner = o;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();

	}

	public void onClick(final View v) {
	}
}
