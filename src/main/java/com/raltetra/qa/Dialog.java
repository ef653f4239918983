package com.raltetra.qa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Window settings shared by the message alerts of MyProducts. Called before show(); the width is
 * applied once the alert is shown, since showing it lays its window out anew.
 */
public class Dialog {

	/**
	 * Makes the alert 90% of the screen width. This takes the alert's OnShowListener.
	 */
	public static void setAlertDialogWindowAttributes(Context context, final AlertDialog alert) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(alert.getWindow().getAttributes());
				lp.width = (int) (metrics.widthPixels * 0.9f);
				alert.getWindow().setAttributes(lp);
			}
		});
	}
}
