package com.raltetra.qa.report;

import android.view.View;

import com.raltetra.qa.AppData;

/**
 * Opens the refund dialog for the current record.
 */
class DetailedReportActivity$1 implements View.OnClickListener {
	final DetailedReportActivity activity;

	DetailedReportActivity$1(final DetailedReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		String mdlID = AppData.getDstGetReportDetail().getSystemModuleID();
		String headerText = "";
		TransactionRefundDialog transactionRefundDialog;
		// Module IDs "1", "2" and "8" select a header; any other ID leaves it empty.
		if (mdlID.equals("1"))
			headerText = "Topup Report Detail";
		else if (mdlID.equals("2"))
			headerText = "Billpay Report Detail";
		else if (mdlID.equals("8"))
			headerText = "Wallet Report Detail";
		transactionRefundDialog = new TransactionRefundDialog(
				activity,
				AppData.getDstGetReportDetail().getTRReqID(), mdlID,
				activity.jObjConditionAsString, headerText,
				activity.recordCountInListView);
		transactionRefundDialog.show();
	}
}
