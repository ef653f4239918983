/*
 * Runs a VoucherProcess request off the calling thread and, on success, builds the confirmation
 * text handed to VoucherListener.voucherSuccess. Checked exceptions from process go to
 * onVoucherFailure, and a null status builds no message, since any failure report has already come
 * from the process or its parser.
 */
package com.raltetra.qa.voucher;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.modal.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class VoucherRequestThread extends Thread {
	Context context;
	VoucherProcess process;
	String requestUniqueId, amount, surchargeType, message;
	VoucherListener listener;
	VoucherStatus status;
	Handler handler;
	ProgressDialog progressDialog;
	double percentage, surcharge;

	DataHelper dataHelper;
	UserInfo userInfo;
	
	/**
	 * amount is the decimal string shown to the user and parsed again for the net total, so it
	 * must be numeric when a request succeeds.
	 */
	public VoucherRequestThread(Context context,Handler handler,ProgressDialog progressDialog, VoucherProcess process, VoucherListener listener, String requestUniqueId, String amount, double percentage, double surcharge, String surchargeType ) {
		this.context = context;
		this.handler = handler;
		this.listener = listener;
		this.progressDialog = progressDialog;
		this.process = process;
		this.requestUniqueId = requestUniqueId;
		this.amount = amount;
		this.surchargeType = surchargeType;
		this.percentage = percentage;
		this.surcharge = surcharge;
		this.dataHelper = new DataHelper(this.context);
		this.userInfo = dataHelper.getUserInfo();
		dataHelper.close();


	}

	@Override
	public void run() {
		super.run();
		try {
			status = process.process(requestUniqueId, listener);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			listener.onVoucherFailure(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			listener.onVoucherFailure(e.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onVoucherFailure(e.getMessage());
		}

		// surchargeType becomes a display label: "Percentage" turns into the percentage value, for
		// example 2.5 gives "2.5 %", "Fix Amount" becomes a resource string, and any other value
		// is shown as given.
		if(status!=null){
			if(surchargeType.equals("Percentage")){
				surchargeType=percentage+" %";
			}
			else if(surchargeType.equals("Fix Amount")){
				surchargeType=context.getResources().getString(R.string.lbl_fix_amt);
			}

			message=context.getResources().getString(R.string.lbl_topup_success_msg_part1)+ process.getMPINQuantity() +context.getResources().getString(R.string.lbl_topup_success_msg_part2) +"\n";

			message+=context.getResources().getString(R.string.lbl_topup_amt)+": "+amount+" KES"+"\n";
			message+=context.getResources().getString(R.string.lbl_surcharge)+":"+surcharge+" KES"+"\n";
			message+="("+surchargeType+")\n";
			// Net amount is amount plus surcharge passed through AppData.roundTwoDecimals, for
			// example "100" with a surcharge of 2.5 gives 102.5 before rounding.
			message+=context.getResources().getString(R.string.lbl_net_amt)+ ": "+AppData.roundTwoDecimals(Double.parseDouble(amount)+surcharge)+" KES"+"\n";

			message+=context.getResources().getString(R.string.lbl_topup_success_msg_part3)+"  \n";
			listener.voucherSuccess(status, process, message);
		}
	}
}
