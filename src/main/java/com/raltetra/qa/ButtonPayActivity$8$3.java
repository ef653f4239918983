package com.raltetra.qa;

import android.widget.Toast;

class ButtonPayActivity$8$3 implements Runnable {
	final com.raltetra.qa.ButtonPayActivity$8 task;
	private final Exception exception;

	/**
	 * Error path for anything thrown by the task. Closes the dialog only if it is still showing,
	 * then toasts the exception text and message.
	 */
	public void run() {
		if (task.activity.progressDialog.isShowing())
			task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity,
				(new StringBuilder()).append(exception.toString()).append("\n")
						.append(exception.getMessage()).toString(), 0).show();
		exception.printStackTrace();
		
	}

	ButtonPayActivity$8$3(com.raltetra.qa.ButtonPayActivity$8 task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}
}
