/*
 * Posted to the confirm dialog's handler when a payment fails; it hides any showing progress
 * dialog, drops the wallet process and shows the message.
 */
package com.raltetra.qa.wallet;

import android.widget.Toast;

class FailureRunnable implements Runnable{
	final FloatTopUpConfirmListener parent;
	final String message;
	FailureRunnable(FloatTopUpConfirmListener parent, String message){
		this.parent = parent;
		this.message = message;
	}
	public void run() {
		if(parent.confirm.progressDialog.isShowing())
			parent.confirm.progressDialog.dismiss();
		parent.confirm.walletProcess = null;
		Toast.makeText(parent.confirm.context, message, Toast.LENGTH_LONG).show();
		
		
	}
}
