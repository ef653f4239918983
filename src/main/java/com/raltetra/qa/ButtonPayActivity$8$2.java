package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ButtonPayActivity$8$2 implements Runnable {
	final com.raltetra.qa.ButtonPayActivity$8 task;
	private final JSONObject response;

	/**
	 * Response code other than "000". Shows the server's ResponseDescription. If that key is
	 * missing, the exception is only logged and no message appears.
	 */
	public void run() {
		task.activity.progressDialog.dismiss();
		try {
			
			Toast.makeText(task.activity, response.getString("ResponseDescription"), 0).show();
 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	ButtonPayActivity$8$2(com.raltetra.qa.ButtonPayActivity$8 task, JSONObject jsonobject) {
		this.task = task;
		response = jsonobject;
	}
}
