package com.raltetra.qa.report;

import android.view.View;

/**
 * Back button: closes the screen without setting a result.
 */
class DetailedReportActivity$2 implements View.OnClickListener {
	final DetailedReportActivity activity;

	DetailedReportActivity$2(final DetailedReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.finish();
	}
}
