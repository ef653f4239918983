/*
 * Runs a top-up on a background thread and turns a successful result into a receipt text for the
 * listener. run() calls TopUpProcess.process(). When that returns a status, run() builds a
 * multi-line message from string resources, the entered amount, the fee and the customer details
 * allowed by AppPreferences. It then passes the status, the process and the message to
 * topUpSuccess. Checked exceptions from process() become failure callbacks on the same listener.
 */
package com.raltetra.qa.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class TopUpRequestThread extends Thread
{

	Context context;
	TopUpProcess topUpProcess;
	TopUpStatus topUpStatus;
	String message;
	ProgressDialog progressDialog;
	Handler handler;
	TopUpListener listener;
	String requestUniqueId, mobileNo, email, amount, feeType;
	double feePercentage, convenientFee;


	DataHelper dataHelper;

	AppPreferences appPreferences;
	UserInfo userInfo;

	/**
	 * Reads the user record once and closes the DataHelper straight away; amount stays the decimal
	 * string the user entered.
	 */
	public TopUpRequestThread(Context context, Handler handler, ProgressDialog progressDialog, TopUpProcess topUpProcess,
			TopUpListener topUpListener, String requestUniqueId, String amount, double feePercentage, double convenientFee, String feeType, String mobileNo, String email)
	{
		this.context = context;
		this.handler = handler;
		this.listener = topUpListener;
		this.progressDialog = progressDialog;
		this.topUpProcess = topUpProcess;
		this.requestUniqueId = requestUniqueId;
		this.amount = amount;
		this.mobileNo = mobileNo;
		this.email = email;
		this.feeType = feeType;
		this.feePercentage = feePercentage;
		this.convenientFee = convenientFee;

		appPreferences = new AppPreferences(this.context);

		dataHelper = new DataHelper(this.context);
		userInfo = dataHelper.getUserInfo();
		dataHelper.close();
	}


	@Override
	public void run()
	{
		super.run();
		// A checked exception is reported to the listener as a failure; topUpStatus then stays
		// null and no success callback is made.
		try
		{
			topUpStatus = topUpProcess.process(requestUniqueId, listener);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			listener.onTopUpFailure(e.getMessage());
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			listener.onTopUpFailure(e.getMessage());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			listener.onTopUpFailure(e.getMessage());
		}


		// A null status means the failure has already been reported, or nothing was reported.
		if (topUpStatus != null)
		{

			// Replaces the fee-type code with display text, e.g. "Percentage" with 2.5 becomes
			// "2.5 %". Other values are left unchanged.
			if (feeType.equals("Percentage"))
			{
				feeType = "" + feePercentage + " %";
			}
			else if (feeType.equals("Fix Amount"))
			{
				feeType = context.getResources().getString(R.string.lbl_fix_amt);
			}

			String confirmationCode;

			// Uses the confirmation code when the server sent a non-empty one, otherwise the audit
			// number. The parser turns a missing value into "" rather than null.
			if (topUpStatus.getConfirmationCode() != null && topUpStatus.getConfirmationCode().length() > 0)
			{
				confirmationCode = topUpStatus.getConfirmationCode();
			}
			else
			{
				confirmationCode = topUpStatus.getAuditNo();
			}


			message = context.getResources().getString(R.string.lbl_topup_success_msg_part1) + "\n\n";

			message += context.getResources().getString(R.string.lbl_ref_no) + " :" + " " + topUpProcess.getRefMobileno() + "\n";

			// Shows the amount as entered, not the cents value that was sent.
			message += context.getResources().getString(R.string.lbl_topup_amt) + " ( KES )" + "  :" + " " + amount + "\n";
			message += context.getResources().getString(R.string.lbl_ConvenientFee) + " :" + convenientFee + " KES\n" ;
			// Net amount is the entered amount plus the fee, e.g. "100" and 2.5 give 102.5 before
			// AppData.roundTwoDecimals. A non-numeric amount would throw NumberFormatException
			// here.
			message += context.getResources().getString(R.string.lbl_net_amt) + " :" + " " + AppData.roundTwoDecimals(Double.parseDouble(amount)+convenientFee) + " KES\n" ;


			// The customer mobile and email lines appear only when enabled in the app preferences.
			if (appPreferences.getTopup_CustMob())
			{
				message += context.getResources().getString(R.string.lbl_custMob) + " :" + " " + mobileNo + "\n";
			}

			if (appPreferences.getTopup_CustEmail())
			{
				message += context.getResources().getString(R.string.lbl_custEmail) + " :" + " " + email + "\n";
			}

			// "000" adds code, description and confirmation code; "099" adds code and description
			// only; "092" adds none of these lines.
			if(topUpStatus.getresponseCode().equals("000"))
			{
				message += context.getResources().getString(R.string.lbl_resCode) + " :" + " " + topUpStatus.getresponseCode() + "\n";
				message += context.getResources().getString(R.string.lbl_resDesc) + " :" + " " + topUpStatus.getresponseDescription() + "\n";
				message += context.getResources().getString(R.string.lbl_confirmation_code) + " :" + " " + confirmationCode + "\n";
			}
			else if(topUpStatus.getresponseCode().equals("099"))
			{
				message += context.getResources().getString(R.string.lbl_resCode) + " :" + " " + topUpStatus.getresponseCode() + "\n";
				message += context.getResources().getString(R.string.lbl_resDesc) + " :" + " " + topUpStatus.getresponseDescription() + "\n";
			}


			message += context.getResources().getString(R.string.lbl_topup_success_msg_part3) + "  \n";

			listener.topUpSuccess(topUpStatus, topUpProcess, message);

		}

	}

}
