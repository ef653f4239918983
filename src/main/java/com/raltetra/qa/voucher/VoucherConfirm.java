/*
 * Confirms a voucher purchase: tapping OK computes the surcharge, shows a progress dialog and
 * starts a VoucherRequestThread that reports back through the listener field. Each callback posts
 * its work to the Handler made in the constructor, so it runs on the thread that built the dialog.
 * Success opens VoucherPINListForSuccessfulTransaction, failure shows a toast, and an expired
 * session asks for the PIN. A correct PIN runs GenerateSession, which fetches a new session and
 * resends the request; a wrong PIN, Cancel or no stored user info finishes the activity and opens
 * Login.
 */
package com.raltetra.qa.voucher;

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

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherConfirm extends Dialog implements
		android.content.DialogInterface.OnDismissListener, View.OnClickListener {

	/**
	 * The callbacks and the PIN dialog cast this to Activity, so it must be an Activity.
	 */
	Context context;
	ProgressDialog progressDialog;
	VoucherProcess process;
	Handler handler;
	/**
	 * Set only when null before each send, and cleared by onDismiss.
	 */
	String requestTime;
	String amount;
	String surchargeType;
	String quantity;
	double surchargeValue;

	TextView messageText;
	Button okButton;
	Button continueButton;
	String custMobile;
	String custEmail;
	String custMobileLabel;
	String custEmailLabel;
	JSONObject dynamicFieldInfo;
	/**
	 * For a surchargeType other than the two handled values this keeps its last value, which is
	 * 0.0 until first set.
	 */
	double calculatedSurcharge;
	UserInfo userInfo;
	Dialog alert;
	DataHelper dataHelper;
	GenerateSession sessionTask;
	private ArrayList mProMaxValue;
	
	/**
	 * Field initializers, including listener and the empty productCode and meterValue, run before
	 * this body, so the assignments here replace those defaults.
	 */
	VoucherConfirm(Context context, String message, VoucherProcess process,
			String amount, String surchargeType, String surchargeValue,
			String quantity, String custMobile, String custEmail,
			JSONObject dynamicFieldInfo, String custMobileLabel,
			String custEmailLabel,String productCode,String meterValue) {
		super(context);
		this.context = context;
		this.process = process;
		this.handler = new Handler();
		this.requestTime = null;
		this.amount = amount;
		this.quantity = quantity;
		this.surchargeType = surchargeType;
		// Throws NumberFormatException for non-numeric text and NullPointerException for null.
		this.surchargeValue  = Double.parseDouble(surchargeValue);
		this.custMobile = custMobile;
		this.custEmail = custEmail;
		this.custMobileLabel = custMobileLabel;
		this.custEmailLabel = custEmailLabel;
		this.dynamicFieldInfo = dynamicFieldInfo;
		this.productCode = productCode;
		this.meterValue = meterValue;
		// Window features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmation_layout);
		messageText = (TextView) findViewById(R.id.tvConfirmationText);
		okButton = (Button) findViewById(R.id.btn_Ok_confirmation);
		continueButton = (Button) findViewById(R.id.btn_Continue_confirmation);
		messageText.setText(message);
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		setOnDismissListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {

			// One lock on the class object covers the time stamp, surcharge and thread start; it
			// is shared by every instance and by the GenerateSession resend.
			synchronized (VoucherConfirm.class) {
				// Stops a second tap from starting a second request thread.
				okButton.setClickable(false);
				progressDialog = ProgressDialog
						.show(context, null, context.getResources().getString(
								R.string.lbl_please_wait), true);
				progressDialog.setContentView(R.layout.progress);

				if (requestTime == null)
					requestTime = AppData.getCurrentTime();
				// Percentage takes surchargeValue as a percent of amount: "200" with 5 gives 200 *
				// 5 / 100 = 10.0. Fix Amount uses surchargeValue itself.
				if(surchargeType.equals("Percentage")){
					calculatedSurcharge = Double.parseDouble(amount) * surchargeValue/100;
					System.out.println("#### %==>"+surchargeValue+"  "+calculatedSurcharge);
				}
				else if(surchargeType.equals("Fix Amount")){
					calculatedSurcharge = surchargeValue;
				}
				
				VoucherRequestThread voucherRequestThread = new VoucherRequestThread(
						context, handler, progressDialog, process, listener,
						requestTime, amount, surchargeValue,calculatedSurcharge,surchargeType);
				voucherRequestThread.start();

				// The thread keeps its own references to the progress dialog and listener, so
				// closing this dialog does not stop the request.
				dismiss();
			}
		}
		else if(v == continueButton){
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		System.out.println("On dismiss called");
		requestTime = null;
	}

	/**
	 * Each callback dismisses the progress dialog, if it is still showing, before acting.
	 */
	VoucherListener listener = new VoucherListener() {

		@Override
		public void voucherSuccess(final VoucherStatus status,
				final VoucherProcess process, final String custMobileLabel) {
			
			handler.post(new Runnable() {
				@Override
				public void run() {

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					
					// Same surcharge rule as in onClick, recomputed before the value is sent as an
					// extra.
					if(surchargeType.equals("Percentage")){
						calculatedSurcharge = Double.parseDouble(amount) * surchargeValue/100;
						System.out.println("#### %==>"+surchargeValue+"  "+calculatedSurcharge);
					}
					else if(surchargeType.equals("Fix Amount")){
						calculatedSurcharge = surchargeValue;
					}
					
					// The custMobileLabel parameter is shadowed: the extra reads the dialog's
					// field through VoucherConfirm.this. Extras are matched by exact key string,
					// and request code 11 comes back to the activity's onActivityResult.
					String productName = process.getCurrentProduct().getProductName();
					String serviceName = process.getCurrentProduct()
							.getSystemServiceName();
					((Activity) context).startActivityForResult(new Intent(
							context,
							VoucherPINListForSuccessfulTransaction.class)
							.putExtra("ProductName", productName)
							.putExtra("ServiceName", serviceName)
							.putExtra("Amount", amount)
							.putExtra("Quantity", quantity)
							.putExtra("CalculatedSurchargeValue", calculatedSurcharge)
							.putExtra("CustMob", custMobile)
							.putExtra("CustEmail", custEmail)
							.putExtra("ProductID", process.getCurrentProduct().getProductID())
							.putExtra("ProductType", process.getCurrentProduct().getProductType())
							.putExtra("SurchrgeType",surchargeType)
							.putExtra("DynamicFieldInfoObject", dynamicFieldInfo.toString())
							.putExtra("lblCustMob", VoucherConfirm.this.custMobileLabel)
							.putExtra("lblCustEmail", custEmailLabel)							
							.putExtra("productCode", productCode)
							.putExtra("meeterValue", meterValue)
							.putExtra("VoucherStatus", status),
							11);
				}
			});
		}

		@Override
		public void onVoucherFailure(final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Here process is the dialog's field, so this clears the dialog's own
					// reference.
					process = null;
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
		}

		@Override
		public void onVoucherSessionExpired() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					showDialog();
				}
			});

		}
	};
	
	String productCode =  "";
	String meterValue = "";
	
	
	
	/* TO SHOW THE PASSWORD DIALOG TO THE USER */
	final void showDialog() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.session_password, null);
		final EditText etPwd = (EditText) view.findViewById(R.id.etPwd);
		Button okButton = (Button) view.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) view.findViewById(R.id.btn_Cancel);
		
		
		// Not cancelable, so it closes only through its buttons.
		alert = new Dialog((Activity)context);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setContentView(view);
		alert.setCancelable(false);		
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alert.dismiss();
				Intent intent = new Intent((Activity)context, Login.class);
				((Activity)context).setResult(2);
				((Activity)context).finish();
				((Activity)context).startActivity(intent);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dataHelper = new DataHelper(context);
				// If user info is stored but getUserInfo returns null, nothing happens and the
				// dialog stays open.
				if (dataHelper.check_UserInfo()) {
					userInfo = dataHelper.getUserInfo();
					dataHelper.close();

					if (userInfo != null) {
						if (etPwd.getText().toString().trim().length() > 0) {
							
							// Trimmed input is compared with the stored login PIN, so " 1234 "
							// matches "1234". Blank input only shows a toast.
							if (etPwd.getText().toString().trim()
									.equals(userInfo.getLoginPin())) {
								sessionTask = new GenerateSession();
								sessionTask.execute();
								alert.dismiss();
							} else {
								alert.dismiss();
								Intent intent = new Intent((Activity)context,
										Login.class);
								((Activity)context).setResult(2);
								((Activity)context).finish();
								((Activity)context).startActivity(intent);
							}
						} else {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.msg_enter_password),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					dataHelper.close();
					alert.dismiss();
					Intent intent = new Intent((Activity)context, Login.class);
					((Activity)context).setResult(2);
					((Activity)context).finish();
					((Activity)context).startActivity(intent);
				}
			}
		});
		alert.show();
	}

	/* GETTING A NEW SESSION ID, THEN RESENDING THE VOUCHER REQUEST */
	class GenerateSession extends AsyncTask<Void, Void, Void> {
		/**
		 * Exceptions from getSessionId are only printed. onPostExecute resends only when the
		 * session was fetched, and otherwise asks for the PIN again.
		 */
		boolean sessionFetched;

		@Override
		protected Void doInBackground(Void... unused) {

			MyApplication application = (MyApplication) context.getApplicationContext();
			try {
				// A JSONException skips this assignment, leaving sessionFetched false.
				sessionFetched = application.getSessionId(application);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Here the wait text goes in as the title, but setContentView replaces the content
			// either way. The resend's request thread gets this dialog, and its callbacks dismiss
			// it.
			progressDialog = ProgressDialog
					.show(context,
							context.getResources().getString(
									R.string.lbl_please_wait), null, true);
			progressDialog.setContentView(R.layout.progress);
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);

			// That callback dismisses the progress dialog and shows the PIN prompt again.
			if (!sessionFetched) {
				listener.onVoucherSessionExpired();
				return;
			}

			synchronized (VoucherConfirm.class) {
				// If onDismiss has already cleared requestTime, the resend takes a new time.
				if (requestTime == null)
					requestTime = AppData.getCurrentTime();
				
				if(surchargeType.equals("Percentage")){
					calculatedSurcharge = Double.parseDouble(amount) * surchargeValue/100;
					System.out.println("#### %==>"+surchargeValue+"  "+calculatedSurcharge);
				}
				else if(surchargeType.equals("Fix Amount")){
					calculatedSurcharge = surchargeValue;
				}
				
				VoucherRequestThread voucherRequestThread = new VoucherRequestThread(
						context, handler, progressDialog, process, listener,
						requestTime, amount, surchargeValue,calculatedSurcharge,surchargeType);
				voucherRequestThread.start();
			}
		}
	}

}
