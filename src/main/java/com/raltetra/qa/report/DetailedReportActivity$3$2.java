package com.raltetra.qa.report;

import android.content.DialogInterface;
import android.view.View;

/**
 * "Yes" in the logout prompt: returns result code 2 to the caller and closes.
 */
class DetailedReportActivity$3$2 implements
		DialogInterface.OnClickListener {
	final DetailedReportActivity$3 owner;

	DetailedReportActivity$3$2(
			final DetailedReportActivity$3 o) {
		owner = o;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		owner.activity
				.setResult(2);
		owner.activity.finish();

	}

	public void onClick(final View v) {
	}
}
