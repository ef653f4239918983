/*
 * Posted after a successful payment: it hides any showing progress dialog, clears the wallet
 * process, then shows the summary.
 */
package com.raltetra.qa.wallet;

import com.raltetra.qa.home.TopUpStatus;

class SuccessRunnable implements Runnable{
	final FloatTopUpConfirmListener parent;
	final TopUpStatus status;
	final Object process;
	final String message;
	SuccessRunnable(FloatTopUpConfirmListener parent, TopUpStatus status,Object process,String message){
		this.parent = parent;
		this.status = status;
		this.process = process;
		this.message = message;
	}
	public void run() {
		if(parent.confirm.progressDialog.isShowing())
			parent.confirm.progressDialog.dismiss();
		parent.confirm.walletProcess = null;
		
		// The source object is cast to WalletProcess, so any other type throws ClassCastException
		// here.
		new WalletSummaryDialog(parent.confirm.context,status,(WalletProcess)process,message).show();
	}
}
