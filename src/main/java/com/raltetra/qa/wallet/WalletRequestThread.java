/*
 * Runs one WalletProcess request off the UI thread and, on success, builds the confirmation text
 * and passes it with the status to the listener. The surcharge label is derived from the surcharge
 * type before the message is assembled. Failures reach the listener from WalletProcess or, for a
 * JSON error, from run itself. A null status sends nothing.
 */
package com.raltetra.qa.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;
import com.raltetra.qa.modal.UserInfo;

import org.json.JSONException;

public class WalletRequestThread extends Thread  {

	Context context;
    Handler handler;

	BillPayListener listener;
	TopUpStatus status;
	WalletProcess process;
	ProgressDialog progressDialog;

	String requestId,amount;
	double surcharge;
	String message;
	double percentage;
	String surchargeType;
	
	DataHelper dataHelper;
	UserInfo userInfo;
	
	public WalletRequestThread(Context context, Handler handler,
			ProgressDialog progressDialog, 
			WalletProcess process,BillPayListener listener, String requestId, 
			String amount, double percentage, double surcharge, String surchargeType) {

    	this.context=context;
    	this.handler=handler;
		this.listener = listener;
		this.progressDialog = progressDialog;

		this.process = process;
		this.requestId = requestId;
		this.amount = amount;
		this.surchargeType = surchargeType;
		this.percentage = percentage;
		this.surcharge = surcharge;
		
		// The user record is read once at construction and the helper is closed right away.
		dataHelper=new DataHelper(this.context);
	    userInfo=dataHelper.getUserInfo();
	    dataHelper.close();
    }
	
	@Override
	public void run() {
		
		// This thread was built without a Runnable, so super.run() does nothing.
		super.run();
		
		try {
			// process is synchronized on the WalletProcess, so threads sharing one instance send
			// their requests one after another.
			status = this.process.process(requestId, listener);
			 
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onBillPayFailure(e.getMessage());
		}

		// A null status covers both reported failures and a null server reply, so no success
		// message is built for either.
		if(status!=null)
		{

			if (this.surchargeType.equals("Percentage"))
			{

				// The type is replaced by its display label, so a percentage of 1.5 becomes "1.5
				// %"; any other type is shown unchanged.
				this.surchargeType = this.percentage + " %";

			} else if (this.surchargeType.equals("Fix Amount"))
			{

				this.surchargeType = context.getResources().getString(R.string.lbl_fix_amt);

			}

			message = context.getResources().getString(R.string.lbl_wallet_success_msg) + "\n";
			message += context.getResources().getString(R.string.lbl_amt)
					+ " : " + this.amount + " KES" + "\n";
			message += context.getResources().getString(R.string.lbl_surcharge)
					+ " :" + this.surcharge + " KES" + "\n";
			message += "(" + this.surchargeType + ")" + "\n";
			// The amount here is the original decimal string, not minor units: "100" with a
			// surcharge of 2.5 gives a net of 102.5 after two-decimal rounding.
			message += context.getResources().getString(R.string.lbl_net_amt)
					+ " : " + AppData.roundTwoDecimals((Double.parseDouble(this.amount) + this.surcharge))
					+ " KES" + "\n";
			message += context.getResources().getString(R.string.lbl_topup_success_msg_part3) + "  " + "\n";
			// The listener is called directly on this worker thread.
			listener.billPaySuccess(status, this.process, this.message);
		}
	}

}
