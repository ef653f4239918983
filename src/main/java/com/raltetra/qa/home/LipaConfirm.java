/*
 * Shows a confirmation dialog for a Lipa payment and, once it is confirmed, sends the top-up
 * request off the main thread. OK disables itself, shows a progress dialog, starts topupTask on a
 * new thread and dismisses this dialog. GettingTopupApi posts the request and, on response code
 * "000", may start merchantIdTask to record the provider's request ids before lipaSuccessScreen
 * opens the summary screen. The worker threads share progressDialog, merchantRequestId and
 * checkoutRequestId with the UI thread, and they post their toasts and screen changes to
 * mainHandler.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.settings.AppPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LipaConfirm extends Dialog implements android.content.DialogInterface.OnDismissListener, android.view.View.OnClickListener
{

	Handler mainHandler;
	Context context;
	String amount, mobileNumber;
	String accountReference;
	String tillNumber;
	TextView confirmationText;
	Button okButton, continueButton;
	ProgressDialog progressDialog;
	HttpConn httpConn = new HttpConn();
	String merchantRequestId;
	String checkoutRequestId;
	Handler handler;
	String pending;
	private AppPreferences appPreference;

	/**
	 * context1 must be an Activity, because lipaSuccessScreen casts it in order to start the
	 * summary screen for result. Both tasks catch any exception, including runtime ones, and post
	 * a toast of it, dismissing the progress dialog first if it is showing.
	 */
	LipaConfirm(Context context1, String text, String amount1, String mobile, String accountNum, String tillnum)
	{
		super(context1);
		mainHandler = new Handler();
		// Empty ids mean no provider response has been parsed yet; GettingTopupApi overwrites them
		// before it starts merchantIdTask.
		merchantRequestId = "";
		checkoutRequestId = "";
		topupTask = new Runnable() {
			public void run()
			{
				try
				{
					GettingTopupApi();
				}
				catch (Exception e)
				{
					mainHandler.post(new Runnable() {
						public void run()
						{
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
						}
					});
					e.printStackTrace();
				}
			}
		};
		merchantIdTask = new Runnable() {
			public void run()
			{
				try
				{
					CallingMerchantIdReqID();
				}
				catch (Exception e)
				{
					mainHandler.post(new Runnable() {
						public void run()
						{
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
						}

					});
					e.printStackTrace();
				}
			}

		};
		context = context1;
		handler = new Handler();
		pending = null;
		amount = amount1;
		mobileNumber = mobile;
		accountReference = accountNum;
		tillNumber = tillnum;
		requestWindowFeature(1);
		setContentView(R.layout.lipa_confirmation_layout);
		appPreference = new AppPreferences(context);
		confirmationText = (TextView)findViewById(R.id.tvConfirmationText);
		okButton = (Button)findViewById(R.id.btn_Ok_confirmation);
		continueButton = (Button)findViewById(R.id.btn_Continue_confirmation);
		confirmationText.setText(text);
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		setOnDismissListener(this);
	}

	/**
	 * Sends the two provider ids, the account reference and the reseller id to the
	 * insertAccountReferencedetails action. The reply is only logged, and both the null and
	 * non-null outcomes end by dismissing the progress dialog on the main thread. It runs only
	 * after GettingTopupApi has found both ids non-empty.
	 */
	final void CallingMerchantIdReqID()
	{
		JSONObject jsonObject = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		try
		{
			jsonObject.put("LoginID", "apiuser");
			jsonObject.put("LoginPassword", "YOUR_LOGIN_PASSWORD");
			jsonObject.put("MerchantRequestID", merchantRequestId);
			jsonObject.put("CheckoutRequestID", checkoutRequestId);
			jsonObject.put("AccountReference", accountReference);
			jsonObject.put("ResellerID", appPreference.getResellerID());
			String s = null;
			try
			{
				s = httpConn.makeDirectIntegrationAccountNum(context, AppData.integrationURL, jsonObject, "Lipa", "insertAccountReferencedetails");
			}
			catch (MalformedURLException e)
			{
				progressDialog.dismiss();
				e.printStackTrace();
			}
			catch (IOException e1)
			{
				progressDialog.dismiss();
				e1.printStackTrace();
			}
			System.out.println((new StringBuilder("~~~~~~~Wallet Response==>")).append(s).toString());
			if (s == null)
			{
				mainHandler.post(new Runnable() {
					public void run()
					{
						progressDialog.dismiss();
					}
				});
				return;
			}
			mainHandler.post(new Runnable() {
			public void run()
			{
				progressDialog.dismiss();
				}
			});
			return;
		}
		catch (JSONException e2)
		{
			progressDialog.dismiss();
			e2.printStackTrace();
		}
		
	}

	/**
	 * Runs on a worker thread. A null reply posts the no-connection toast, and a null reply also
	 * results when either I/O exception is caught. A ResponseCode of "000" leads to the summary
	 * screen, and any other code posts its ResponseDesc as a toast. If ResponseCode is missing,
	 * opt returns null and the equals call throws, and topupTask's catch turns that into a toast.
	 */
	final void GettingTopupApi()
	{
		JSONObject jsonObject = new JSONObject();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		try
		{
			jsonObject.put("LoginID", "apiuser");
			jsonObject.put("LoginPassword", "YOUR_LOGIN_PASSWORD");
			jsonObject.put("SystemModuleID", "1");
			jsonObject.put("SystemServiceID", "2");
			// A millisecond timestamp gives each request its own id, unless two calls land in the
			// same millisecond.
			jsonObject.put("OperatorRequestID", String.valueOf(calendar.getTimeInMillis()));
			jsonObject.put("MobileNumber", mobileNumber);
			jsonObject.put("TopupValue", amount);
			jsonObject.put("Context", "Lipa");
			String s = null;
			try
			{
				s = httpConn.makeDirectIntegrationAccountNum(context, AppData.integrationURL, jsonObject, "Lipa", "topup");
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			System.out.println((new StringBuilder("~~~~~~~Wallet Response==>")).append(s).toString());
			if (s == null)
			{
				mainHandler.post(new Runnable() {
					public void run()
					{
						progressDialog.dismiss();
						Toast.makeText(context, context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			final JSONObject jsonObject1 = new JSONObject(s);
			if (jsonObject1.opt("ResponseCode").equals("000"))
			{
				if (jsonObject1.has("ProviderResponse"))
				{
					String providerResponse = jsonObject1.getString("ProviderResponse");
					// ProviderResponse arrives as a JSON string, so it is parsed a second time. If
					// either id is absent, getString throws JSONException, which skips the summary
					// screen and posts the error instead.
					JSONObject jsonObjectProviderResponse = new JSONObject(providerResponse);
					merchantRequestId = jsonObjectProviderResponse.getString("MerchantRequestID");
					checkoutRequestId = jsonObjectProviderResponse.getString("CheckoutRequestID");
					if (merchantRequestId.length() > 0 && checkoutRequestId.length() > 0)
					{
						// Thread.start makes the ids just written visible to the new thread; the
						// summary screen is opened without waiting for that thread.
						Thread thread = new Thread(merchantIdTask);
						thread.start();
					}
					lipaSuccessScreen(jsonObject1);
				} else
				{
					lipaSuccessScreen(jsonObject1);
				}
			} else
			{
				mainHandler.post(new Runnable() {
					public void run()
					{
						progressDialog.dismiss();
						String s2 = "";
						try
						{
							s2 = jsonObject1.getString("ResponseDesc");
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						Toast.makeText(context, s2, Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
		}
		catch (JSONException e)
		{
			mainHandler.post(new Runnable() {
				public void run()
				{
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses the progress dialog and opens LipaSummaryScreen with request code 11 on the
	 * activity that owns this dialog; that activity's onActivityResult handles the reply. Only a
	 * missing ResponseCode stops the launch, because it is read with getString, while optString
	 * gives the other two an empty string when they are absent.
	 */
	private void lipaSuccessScreen(final JSONObject jsonobject)
	{
		mainHandler.post(new Runnable() {
			public void run()
			{
				progressDialog.dismiss();
				try
				{
					Activity act=(Activity)context;
					
					Intent intent = new Intent(context, LipaSummaryScreen.class);
					intent.putExtra("ResponseCode", jsonobject.getString("ResponseCode"));
					intent.putExtra("ResponseDesc", jsonobject.optString("ResponseDesc"));
					intent.putExtra("ConfirmationCode", jsonobject.optString("ConfirmationCode"));
					intent.putExtra("Amount", amount);
					intent.putExtra("MobileNumber", mobileNumber);
					act.startActivityForResult(intent,11);
				}
				catch (JSONException ex)
				{
					ex.printStackTrace();
				}
			}
		});
	}

	public void onClick(View v)
	{
		if (v == okButton)
		{
			// Clickable is cleared inside the lock so that a second tap cannot start another
			// top-up. Dismissing this dialog leaves the separate progress dialog showing until a
			// worker posts its dismissal.
			synchronized (LipaConfirm.class)
			{
				okButton.setClickable(false);
				progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.lbl_please_wait), true);
				progressDialog.setContentView(R.layout.progress);
				Thread thread = new Thread(topupTask);
				thread.start();
				dismiss();
			}
		} else
		if (v == continueButton)
		{
			dismiss();
			return;
		}
	}

	/**
	 * Resets pending however the dialog closes, whether through OK, Continue or otherwise.
	 */
	public void onDismiss(DialogInterface dialog)
	{
		System.out.println("On dismiss called");
		pending = null;
	}

	/**
	 * Both are assigned in the constructor, and each use starts them on a new Thread of its own.
	 */
	Runnable topupTask;
	Runnable merchantIdTask;

}
