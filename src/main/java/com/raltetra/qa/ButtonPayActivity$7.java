package com.raltetra.qa;

import android.content.DialogInterface;
import android.view.View;

class ButtonPayActivity$7 implements android.content.DialogInterface.OnClickListener {
	final com.raltetra.qa.ButtonPayActivity activity;
	/**
	 * Yes on the exit dialog finishes the tab host activity.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	ButtonPayActivity$7(com.raltetra.qa.ButtonPayActivity activity) {
		this.activity = activity;
		
	}

	public void onClick(View v) {
		
	}
}
