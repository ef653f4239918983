/*
 * Shows a bill-payment confirmation dialog and, on OK, computes the surcharge and hands the
 * payment to a BillPayRequestThread together with the listener field. Each listener callback is
 * posted through the dialog's Handler. Success opens BillpaySummaryScreen, failure shows a toast,
 * and session expiry opens a PIN prompt. A correct PIN starts GenerateSession, which refreshes the
 * session ID and starts a new request thread with the same fields, while a wrong PIN or no stored
 * user sends the activity to Login. The progress dialog, request ID and surcharge are fields
 * shared by these paths, and dismissing the dialog clears the request ID.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.Login;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BillPayConfirm extends Dialog implements DialogInterface.OnDismissListener,View.OnClickListener
{
	TextView confirmationText;
	Button okButton;
	Button continueButton;

	Context context;
	BillPayProcess process;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Timestamp from AppData.getCurrentTime(), created only while null, so a send reuses an
	 * existing ID; onDismiss sets it back to null.
	 */
	String requestId;
	String mAmount;
	String custMob;
	String custEmail;
	JSONObject dynamicObject;
	/**
	 * Parsed from amountText: the rate applied to mAmount for Percentage, or the surcharge itself
	 * for Fix Amount.
	 */
	double amount;
	/**
	 * Recomputed before each send and on success; for any surcharge type other than the two
	 * handled it keeps its previous value, 0.0 at first.
	 */
	double surchargeValue;
	String surchargeType;
	String custMobLabel;
	String custEmailLabel;
	DataHelper dataHelper;
	UserInfo userInfo;
	GenerateSession sessionTask;
	Dialog alert;

	/***Login Dailog for Session Expiry***/
	final void showDialog()
	{
		View dialog_layout=LayoutInflater.from(context).inflate(R.layout.session_password, null);
		
		final EditText pin=(EditText)dialog_layout.findViewById(R.id.etPwd);
		Button okButton=(Button)dialog_layout.findViewById(R.id.btn_ok);
		Button cancelButton=(Button)dialog_layout.findViewById(R.id.btn_Cancel);
			
		// The prompt needs context to be an Activity, and it is not cancelable, so the user must
		// press OK or Cancel to leave it.
		alert=new Dialog((Activity) context);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		alert.setContentView(dialog_layout);
		alert.setCancelable(false);
		
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel ends the session: result code 2 is set before finish so the calling
				// activity receives it, then Login is started.
				alert.dismiss();
				Intent intent=new Intent((Activity)context,Login.class);
				((Activity)context).setResult(2);
				((Activity)context).finish();
				((Activity)context).startActivity(intent);
			
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The entered PIN is checked against the login PIN in the stored UserInfo; the
				// helper is closed on both branches.
				dataHelper= new DataHelper(context);
				if(dataHelper.check_UserInfo()){
					userInfo=dataHelper.getUserInfo();
					dataHelper.close();
					// If the stored user info loads as null, nothing happens and the prompt stays
					// open.
					if(userInfo!=null){
						if(pin.getText().toString().trim().length()>0){
							// Only an exact match after trimming refreshes the session; any other
							// non-empty PIN goes to Login, the same as Cancel.
							if(pin.getText().toString().trim().equals(userInfo.getLoginPin())){
								sessionTask =new  GenerateSession();
								sessionTask.execute();
								alert.dismiss();

							} 
							else{
								alert.dismiss();
								Intent intent=new Intent((Activity)context,Login.class);
								((Activity)context).setResult(2);
								((Activity)context).finish();
								((Activity)context).startActivity(intent);
							}

						} else{

							// An empty or whitespace-only PIN only shows a toast and keeps the
							// prompt open.
							Toast.makeText(context, context.getResources().getString(R.string.msg_enter_password), Toast.LENGTH_SHORT).show();
						}
					}
				} else{
					dataHelper.close();
					alert.dismiss();
					Intent intent=new Intent((Activity)context,Login.class);
					((Activity)context).setResult(2);
					((Activity)context).finish();
					((Activity)context).startActivity(intent);
				}

			}
		});

		alert.show();
	}

	/****  GenerateSession requests a new Session ID, then sends the bill payment again ***/
	private class GenerateSession extends AsyncTask<Void, Void, Void> {

		private boolean sessionFailed;

		@Override
		protected Void doInBackground(Void... arg0) {

			// A JSONException from the session refresh is logged and marks the refresh as failed,
			// so onPostExecute asks for the PIN again instead of resending the payment.
			MyApplication app = (MyApplication)context.getApplicationContext();
			try {
				// A false result from getSessionId also counts as a failed refresh.
				sessionFailed = !app.getSessionId(app);
			} catch (JSONException e) {
				e.printStackTrace();
				sessionFailed = true;
			}
			return null;
		}
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown before the refresh; the same progressDialog is then given to the request
			// thread, and whichever listener callback ends the attempt dismisses it.
			progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.lbl_please_wait), null, true);
			progressDialog.setContentView(R.layout.progress);
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread; the callback posts the PIN prompt again.
			if (sessionFailed) {
				listener.onBillPaySessionExpired();
				return;
			}

			// After OK the confirmation is dismissed and onDismiss clears requestId, so a resend
			// here gets a new timestamp.
			if (requestId == null) {
				requestId = AppData.getCurrentTime(); //TimeStamp
			}
			if(surchargeType.equals("Percentage"))
			{
				// Example: mAmount "200" with amount 5 gives 200*5/100 = 10; with Fix Amount the
				// surcharge would simply be 5.
				surchargeValue=(Double.parseDouble(mAmount)*amount)/100;
				System.out.println("#### %==>"+amount+"  "+surchargeValue);
			}
			else if(surchargeType.equals("Fix Amount"))
			{
				surchargeValue=amount;
			}

			new BillPayRequestThread(context,handler, progressDialog, process, listener,requestId,mAmount,amount,surchargeValue,surchargeType).start();
		}
	}






	/**
	 * amountText must parse as a double or this throws NumberFormatException; amountValue stays a
	 * string and is parsed again at each surcharge computation. confirm is the text shown in the
	 * dialog.
	 */
	BillPayConfirm(Context context,String confirm, BillPayProcess process,String amountValue,String surchargeType,String amountText,String customerMobile,String customerEmail,JSONObject dynamicObject,String custMobLable,String custEmailLabel) {
		super(context);

		this.context = context;
		this.process = process;
		this.handler = new Handler();
		this.requestId = null;
		this.mAmount = amountValue;
		this.custMob = customerMobile;
		this.custEmail= customerEmail;
		this.custMobLabel = custMobLable;
		this.custEmailLabel = custEmailLabel;
		this.dynamicObject = dynamicObject;
		this.surchargeType=surchargeType;
		this.amount = Double.parseDouble(amountText);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmation_layout);

		confirmationText = (TextView)findViewById(R.id.tvConfirmationText);
		okButton = (Button)findViewById(R.id.btn_Ok_confirmation);
		continueButton = (Button)findViewById(R.id.btn_Continue_confirmation);

		confirmationText.setText(confirm);
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// Closing the dialog by any route runs onDismiss and resets requestId.
		setOnDismissListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v == okButton)
		{
			// Locks on the TopUpConfirm class object, so this block never overlaps other code
			// synchronized on that same class.
			synchronized (TopUpConfirm.class)
			{
				// OK stops responding before the request is set up, so a second tap cannot start
				// another request.
				okButton.setClickable(false);

				progressDialog = ProgressDialog.show(context, null,context.getResources().getString(R.string.lbl_please_wait), true);
				progressDialog.setContentView(R.layout.progress);

				if (requestId == null)
				{
					requestId = AppData.getCurrentTime(); //TimeStamp
				}
				if(surchargeType.equals("Percentage"))
				{
					surchargeValue=(Double.parseDouble(mAmount)*amount)/100;
					System.out.println("#### %==>"+amount+"  "+surchargeValue);
				}
				else if(surchargeType.equals("Fix Amount"))
				{
					surchargeValue=amount;
				}

				new BillPayRequestThread(context,handler, progressDialog, process,listener, requestId,mAmount,amount,surchargeValue,surchargeType).start();

				// Dismissing right after starting the request fires onDismiss, clearing requestId
				// for any later send.
				dismiss();
			}

		}

		else if (v == continueButton)
		{
			// Continue only closes the dialog; no request is sent.
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		System.out.println("On dismiss called");
		requestId = null ;
	}


	/**
	 * Each callback posts to handler so its work runs on the thread that created the dialog,
	 * whatever thread reports the result.
	 */
	BillPayListener listener = new BillPayListener() {



		@Override
		public void billPaySuccess(final TopUpStatus status,final Object processObject,final String requestUniqueID)
		{
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					// process is cleared once the payment ends in success or failure.
					process = null;
					if(surchargeType.equals("Percentage"))
					{
						surchargeValue=(Double.parseDouble(mAmount)*amount)/100;
						System.out.println("#### %==>"+amount+"  "+surchargeValue);
					}
					else if(surchargeType.equals("Fix Amount"))
					{
						surchargeValue=amount;
					}
				// processObject must be a BillPayProcess; its current product supplies the name,
				// service name and ID for the summary.
				String productName=((BillPayProcess)processObject).getCurrentProduct().getProductName();
				String serviceName=((BillPayProcess)processObject).getCurrentProduct().getSystemServiceName();
				// The summary opens with request code 11 from the hosting activity and carries
				// amount, surcharge, contacts, labels, the dynamic data as a JSON string and the
				// status.
				String productID=((BillPayProcess)processObject).getCurrentProduct().getProductID();
					((Activity)context).startActivityForResult(new Intent(context, BillpaySummaryScreen.class).putExtra("ProductName",productName).putExtra("ServiceName",serviceName).putExtra("Amount",mAmount).putExtra("CalculatedSurchargeValue", surchargeValue)
							.putExtra("custMobile", custMob).putExtra("custEmail",custEmail).putExtra("SurchrgeType", surchargeType).putExtra("ProductID", productID).putExtra("lblCustMob", custMobLabel).putExtra("lblCustEmail", custEmailLabel).putExtra("DynamicObject", dynamicObject.toString()).putExtra("TopupStatus",status)
							,11);

				}
			});

		}

		@Override
		public void onBillPaySessionExpired() {
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					// A session expiry closes the progress dialog and asks for the PIN before the
					// payment can be resent.
					showDialog();
				}
			});
		}

		@Override
		public void onBillPayFailure(final String notice) {
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					process = null;
					// Failure text comes straight from the caller and is shown as a long toast.
					Toast.makeText(context,notice, Toast.LENGTH_LONG).show();
				}
			});



		}

	};
}
