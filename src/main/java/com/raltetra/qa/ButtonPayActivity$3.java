package com.raltetra.qa;

import android.content.DialogInterface;
import android.os.Build;

class ButtonPayActivity$3 implements DialogInterface.OnClickListener {
	final com.raltetra.qa.ButtonPayActivity activity;

	ButtonPayActivity$3(com.raltetra.qa.ButtonPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Grant button. Request code 100 must equal PERMISSION_CALLBACK_CONSTANT, or the result is
	 * ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (android.os.Build.VERSION.SDK_INT >= 23)
			activity.requestPermissions(activity.permissions, 100);
	}
}
