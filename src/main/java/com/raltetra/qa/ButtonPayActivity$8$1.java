package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class ButtonPayActivity$8$1 implements Runnable {
	final com.raltetra.qa.ButtonPayActivity$8 task;

	/**
	 * Success path on the UI thread. Shows the balance in KES, closes the progress dialog and
	 * returns to the home tab. A duration of 0 is Toast.LENGTH_SHORT.
	 */
	public void run() {
		Toast.makeText(
				task.activity,
				(new StringBuilder()).append(
						task.activity.getResources()
								.getString(R.string.lbl_current_balance_is))
						.append(" KES ")
						.append(task.activity.accountInfo.getBalance()).append("  ")
						.toString(), 0).show();
		task.activity.progressDialog.dismiss();
		task.activity.tabHost.setCurrentTab(0);
	}

	ButtonPayActivity$8$1(com.raltetra.qa.ButtonPayActivity$8 task) {
		this.task = task;
		
	}
}
