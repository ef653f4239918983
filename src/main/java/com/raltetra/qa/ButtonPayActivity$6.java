package com.raltetra.qa;

import android.content.DialogInterface;
import android.view.View;

class ButtonPayActivity$6 implements android.content.DialogInterface.OnClickListener {
	final com.raltetra.qa.ButtonPayActivity activity;
	/**
	 * No on the exit dialog only closes it; the activity stays open.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	ButtonPayActivity$6(com.raltetra.qa.ButtonPayActivity activity) {
		this.activity = activity;
		
	}

	public void onClick(View v) {
		
	}
}
