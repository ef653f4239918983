/*
 * On the UI handler, hides any showing progress dialog and opens the PIN prompt to renew the
 * session.
 */
package com.raltetra.qa.wallet;

class SessionExpiredRunnable implements Runnable{
	final FloatTopUpConfirmListener parent;
	
	SessionExpiredRunnable(FloatTopUpConfirmListener parent){
		this.parent = parent;
		
	}
	public void run() {
		if(parent.confirm.progressDialog.isShowing())
			parent.confirm.progressDialog.dismiss();
		parent.confirm.showDialog();
	}
}
