package com.raltetra.qa;

import android.content.DialogInterface;

class ButtonPayActivity$2 implements DialogInterface.OnClickListener {
	final com.raltetra.qa.ButtonPayActivity activity;

	ButtonPayActivity$2(com.raltetra.qa.ButtonPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancel only closes the dialog; nothing proceeds.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
