package com.raltetra.qa;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;

class ButtonPayActivity$5 implements Runnable {
	final com.raltetra.qa.ButtonPayActivity activity;

	ButtonPayActivity$5(com.raltetra.qa.ButtonPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finds the home tab's activity by its label tag. The cast requires that activity to be a
	 * HomeScreen.
	 */
	public void run() {
		((HomeScreen) activity.getLocalActivityManager().getActivity(activity.getResources().getString(R.string.lbl_home)))
				.proceedAfterPermission();
	}
}
