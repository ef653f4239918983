package com.raltetra.qa.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dummy.inappupdate.R;

/**
 * Reacts only to MESSAGE_REFUND_ID_INITIATED; any other message code is ignored.
 */
class DetailedReportActivity$4 extends Handler {
	final DetailedReportActivity activity;

	DetailedReportActivity$4(final DetailedReportActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(final Message msg) {
		if (msg.what == DetailedReportActivity.MESSAGE_REFUND_ID_INITIATED) {
			// A duration argument of 1 matches Toast.LENGTH_LONG.
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.msg_refund_req_init_successfully), 1)
					.show();

			// The extra rows are added only when msg.obj is a Bundle. The toast, button change and
			// result still happen without one.
			if ((msg.obj != null) && (msg.obj instanceof Bundle)) {
				final Bundle b = (Bundle) msg.obj;

				final String refundID = b.getString("RefundID");
				final String refundStatus = b
						.getString("RefundStatus");

				if ((refundID != null) && !refundID.toString().equals("null")) {
					// Appended after all existing rows, at the end of the list, keeping labels and
					// values in step.
					activity.labels.add(activity.getResources().getString(
							R.string.lbl_refundID));
					activity.values.add(refundID);

				}

				if ((refundStatus != null)
						&& !refundStatus.toString().equals("null")) {
					activity.labels.add(activity.getResources().getString(
							R.string.lbl_refundStatus));
					// Shows the fixed "initiated" text rather than the received status value.
					activity.values.add(activity.getResources().getString(
							R.string.btn_req_initiated));

				}
				activity.adapter.notifyDataSetChanged();

			}

			activity.btnRefund.setText(activity.getResources().getString(
					R.string.btn_req_initiated));
			// The button stays visible but no longer responds to clicks.
			activity.btnRefund.setClickable(false);

			// Result code 7 tells the caller a refund was started from this screen.
			activity.setResult(7);
		}
	}
}
