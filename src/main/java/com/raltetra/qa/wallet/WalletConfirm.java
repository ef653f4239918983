/*
 * Shows a confirmation dialog for a wallet payment and, on OK, sends it through a
 * WalletRequestThread. For the cash-in product code the body is built in code as till, mobile and
 * amount rows; otherwise it shows the given message. billPayListener is handed to each request
 * thread. Its callbacks post to the handler made in the constructor, close the shared
 * loadingDialog, and then show a summary, a toast or a password prompt. A correct password starts
 * GenerateSession, which renews the session and resends the request. A wrong one, or no stored
 * user, sends the activity back to Login.
 */
package com.raltetra.qa.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.Login;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpConfirm;
import com.raltetra.qa.home.TopUpStatus;
import com.raltetra.qa.modal.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class WalletConfirm extends Dialog implements OnDismissListener,
		View.OnClickListener {

	Context context;
	TextView messageView;
	Button okButton;
	Button continueButton;
	Handler handler;
	/**
	 * transactionTime stays null until a send stamps it; onDismiss clears it, so a later send
	 * takes a fresh time from AppData.getCurrentTime.
	 */
	String mAmount, transactionTime;
	WalletProcess walletProcess;
	/**
	 * Each send or session renewal replaces this with a new progress dialog, and the listener
	 * callbacks dismiss whichever one is current.
	 */
	ProgressDialog loadingDialog;
	private String mTillNumber, mMobileNumber, mjObject, mprdctCode,
			mconfirmationMessage;
	/**
	 * Set only for the Percentage and Fix Amount surcharge types; for any other type it keeps its
	 * last value, 0.0 on first use.
	 */
	double surchargeAmount;
	private ViewGroup mMainLinearLayout;
	LinearLayout topUpTextLayout, bottomNoteLayout;
	DataHelper dataHelper;
	UserInfo PODO_User_Info;
	GenerateSession sessionTask;

	/**
	 * prdctCode must be non-null because its length() is read. In the cash-in case tillNumber,
	 * mobileNumber and amount must be non-null too.
	 */
	WalletConfirm(Context ctx, String tillNumber, String mobileNumber,
			WalletProcess process1, String amount, String message,
			String jObject, String prdctCode) {
		super(ctx);
		this.context = ctx;
		this.walletProcess = process1;
		handler = new Handler();
		transactionTime = null;
		mAmount = amount;
		mTillNumber = tillNumber;
		mMobileNumber = mobileNumber;
		mjObject = jObject;
		mprdctCode = prdctCode;
		mconfirmationMessage = message;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmation_layout);

		messageView = (TextView) findViewById(R.id.tvConfirmationText);

		okButton = (Button) findViewById(R.id.btn_Ok_confirmation);
		continueButton = (Button) findViewById(R.id.btn_Continue_confirmation);

		mMainLinearLayout = (ViewGroup) findViewById(R.id.ll_MainfloattopupconfirmdetailsInfo);

		topUpTextLayout = (LinearLayout) findViewById(R.id.llfloapTopupText);
		bottomNoteLayout = (LinearLayout) findViewById(R.id.llbottomNote);

		// The product code is matched without regard to case, and an empty code falls to the plain
		// message branch.
		if (mprdctCode.length() > 0
				&& mprdctCode
						.equalsIgnoreCase(AppData.LIPA_WALLET_CASHIN_PRODUCTCODE)) {
			topUpTextLayout.setVisibility(View.VISIBLE);
			bottomNoteLayout.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout mGeneralLayout = new LinearLayout(context);
			mGeneralLayout.setLayoutParams(linearLayoutParams);
			mGeneralLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout linearLayout1 = new LinearLayout(context);
			linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

			TextView textViewTCName = new TextView(context);
			textViewTCName.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textViewTCName.setGravity(Gravity.LEFT);
			textViewTCName
					.setTextColor(getContext().getResources().getColor(
							R.color.text_color));
			textViewTCName.setText(context.getResources().getString(
					R.string.lbl_tillNumber));
			linearLayout1.addView(textViewTCName);

			TextView textViewTCValue = new TextView(context);
			textViewTCValue.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textViewTCValue.setGravity(Gravity.RIGHT);
			textViewTCValue.setTextColor(getContext().getResources()
					.getColor(R.color.text_color));
			// An empty till number leaves the value cell blank.
			if (mTillNumber.length() > 0) {
				textViewTCValue.setText(mTillNumber);
			}
			linearLayout1.addView(textViewTCValue);

			LinearLayout linearLayout2 = new LinearLayout(context);
			linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

			TextView textViewMName = new TextView(context);
			textViewMName.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textViewMName.setGravity(Gravity.LEFT);
			textViewMName.setTextColor(getContext().getResources()
					.getColor(R.color.text_color));
			textViewMName.setText(context.getResources().getString(
					R.string.lbl_mobileNumber));
			linearLayout2.addView(textViewMName);

			TextView textViewMValue = new TextView(context);
			textViewMValue.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textViewMValue.setGravity(Gravity.RIGHT);
			textViewMValue.setTextColor(getContext().getResources()
					.getColor(R.color.text_color));
			// This is placeholder text, replaced by the mobile number when that is non-empty.
			textViewMValue.setText(context.getResources().getString(
					R.string.lbl_mobileNumber));
			if (mMobileNumber.length() > 0) {
				textViewMValue.setText(mMobileNumber);
			}
			linearLayout2.addView(textViewMValue);

			LinearLayout linearLayout3 = new LinearLayout(context);
			linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout3.setOrientation(LinearLayout.HORIZONTAL);

			TextView textViewAName = new TextView(context);
			textViewAName.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			textViewAName.setGravity(Gravity.LEFT);
			textViewAName.setTextColor(getContext().getResources()
					.getColor(R.color.text_color));
			textViewAName.setText(context.getResources().getString(
					R.string.lbl_mobileNumber));
			// This overrides the text set just above, so the row is labelled with lbl_amt.
			textViewAName.setText(context.getResources().getString(
					R.string.lbl_amt));
			linearLayout3.addView(textViewAName);

			TextView textViewAValue = new TextView(context);
			textViewAValue.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textViewAValue.setGravity(Gravity.RIGHT);
			textViewAValue.setTextColor(getContext().getResources()
					.getColor(R.color.text_color));
			textViewAValue.setText(context.getResources().getString(
					R.string.lbl_mobileNumber));
			if (mAmount.length() > 0) {
				// An amount of "500" shows as "500 KES".
				textViewAValue.setText(mAmount + " KES");
			}
			linearLayout3.addView(textViewAValue);

			mGeneralLayout.addView(linearLayout1);
			mGeneralLayout.addView(linearLayout2);
			mGeneralLayout.addView(linearLayout3);
			// The three rows are appended as one vertical block to the dialog's container.
			mMainLinearLayout.addView(mGeneralLayout);
		} else {
			messageView.setText(mconfirmationMessage);
		}
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// The dialog registers itself as its own dismiss listener, which is what resets
		// transactionTime.
		setOnDismissListener(this);
	}

	Dialog alert;

	/**
	 * Asks for the login PIN after the session expired. setCancelable(false) means only the two
	 * buttons close it. context must be an Activity, since it is cast both for the dialog and for
	 * leaving to Login.
	 */
	final void showDialog() {
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(
				R.layout.session_password, null);
		final EditText etPwd = (EditText) textEntryView
				.findViewById(R.id.etPwd);
		Button btnOk = (Button) textEntryView.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) textEntryView.findViewById(R.id.btn_Cancel);

		alert = new Dialog((Activity) context);

		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setContentView(textEntryView);
		alert.setCancelable(false);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alert.dismiss();
				// Result code 2 is set before finish so the calling activity receives it; Login is
				// then started from the finishing activity.
				Intent intent = new Intent(context, Login.class);
				((Activity) context).setResult(2);
				((Activity) context).finish();
				((Activity) context).startActivity(intent);
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dataHelper = new DataHelper(context);
				// With no stored user record, the prompt closes and the activity leaves for Login.
				if (dataHelper.check_UserInfo()) {

					PODO_User_Info = dataHelper.getUserInfo();
					// The helper is closed straight after the read, here and on the no-user path
					// below.
					dataHelper.close();
					// If getUserInfo returns null, nothing further happens and the prompt stays
					// open.
					if (PODO_User_Info != null) {
						if (etPwd.getText().toString().trim().length() > 0) {
							// The trimmed entry must equal the stored PIN exactly, so " 1234 "
							// matches a stored "1234".
							if (etPwd
									.getText()
									.toString()
									.trim()
									.equals(PODO_User_Info.getLoginPin())) {
								// GenerateSession shows its own progress dialog in onPreExecute,
								// so this prompt can close right after the task is started.
								sessionTask = new GenerateSession();
								sessionTask.execute();
								alert.dismiss();
							} else {
								// A wrong PIN is not retried; the user is sent back to Login with
								// result code 2.
								alert.dismiss();
								Intent intent = new Intent(context, Login.class);
								((Activity) context).setResult(2);
								((Activity) context).finish();
								((Activity) context).startActivity(intent);
							}

						} else {
							// An empty entry only shows a toast, and the prompt stays open for
							// another try.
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
					Intent intent = new Intent(context, Login.class);
					((Activity) context).setResult(2);
					((Activity) context).finish();
					((Activity) context).startActivity(intent);
				}
			}
		});

		alert.show();

	}

	/**
	 * Renews the server session after a PIN check and then resends the pending wallet request.
	 * Work runs in AsyncTask order: a progress dialog on the main thread, then the session call in
	 * the background, then either a failure report or the resend.
	 */
	class GenerateSession extends AsyncTask<Void, Void, Void> {

		private String sessionError;

		/**
		 * Runs in doInBackground, off the main thread. An exception is printed and kept, so
		 * onPostExecute reports it instead of resending when the session was not renewed.
		 */
		private Void generateSession() {
			MyApplication application = (MyApplication) context
					.getApplicationContext();

			try {
				if (!application.getSessionId(application)) {
					sessionError = context.getString(R.string.msg_error_not_connect_to_server);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sessionError = e.getMessage();
			}

			return null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return generateSession();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Reporting through billPayListener, rather than a bare toast, also dismisses the
			// progress dialog opened in onPreExecute.
			if (sessionError != null) {
				billPayListener.onBillPayFailure(sessionError);
				return;
			}
			// If onDismiss has already cleared the time, the resend is stamped anew here.
			if (transactionTime == null) {
				transactionTime = AppData.getCurrentTime();
			}

			// Applies the same surcharge rule as onClick, where worked numbers are given.
			if (walletProcess.getCurrentProduct().getSurchargeType()
					.equals("Percentage")) {
				surchargeAmount = (((Double.parseDouble(mAmount) * Double
						.parseDouble(walletProcess.getCurrentProduct()
								.getSurchargeValue())) / 100));
				System.out.println("#### %==>"
						+ walletProcess.getCurrentProduct().getSurchargeValue()
						+ "  " + surchargeAmount);
			} else if (walletProcess.getCurrentProduct().getSurchargeType()
					.equals("Fix Amount")) {
				surchargeAmount = Double.parseDouble(walletProcess
						.getCurrentProduct().getSurchargeValue());
			}

			// Both the raw surcharge value and the computed amount are passed. For Percentage with
			// value "2" and amount "1000", that is 2.0 and 20.0.
			new WalletRequestThread(context, handler, loadingDialog,
					walletProcess, billPayListener, transactionTime, mAmount,
					Double.parseDouble(walletProcess.getCurrentProduct()
							.getSurchargeValue()), surchargeAmount,
					walletProcess.getCurrentProduct().getSurchargeType())
					.start();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Overwrites loadingDialog, so the listener callbacks close this dialog and not the
			// earlier one.
			loadingDialog = ProgressDialog.show(context,
					context.getResources().getString(R.string.lbl_please_wait),
					null, true);
			loadingDialog.setContentView(R.layout.progress);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// Locks on the TopUpConfirm class object, so this block never runs alongside other
			// code that locks on it.
			synchronized (TopUpConfirm.class) {
				// Disabling the button before the send stops a second tap from starting another
				// request.
				okButton.setClickable(false);
				loadingDialog = ProgressDialog.show(context, null, context
						.getResources().getString(R.string.lbl_please_wait),
						true);
				loadingDialog.setContentView(R.layout.progress);
				if (transactionTime == null) {
					transactionTime = AppData.getCurrentTime();
				}

				// Percentage means amount times value over 100: amount "1000" with value "2.5"
				// gives 25.0. Fix Amount uses the value itself, so "30" gives 30.0. Both strings
				// must parse as doubles, or parseDouble throws NumberFormatException.
				if (walletProcess.getCurrentProduct().getSurchargeType()
						.equals("Percentage")) {
					surchargeAmount = (((Double.parseDouble(mAmount) * Double
							.parseDouble(walletProcess.getCurrentProduct()
									.getSurchargeValue())) / 100));
					System.out.println("#### %==>"
							+ walletProcess.getCurrentProduct()
									.getSurchargeValue() + "  "
							+ surchargeAmount);
				} else if (walletProcess.getCurrentProduct().getSurchargeType()
						.equals("Fix Amount")) {
					surchargeAmount = Double.parseDouble(walletProcess
							.getCurrentProduct().getSurchargeValue());
				}

				new WalletRequestThread(context, handler, loadingDialog,
						walletProcess, billPayListener, transactionTime,
						mAmount, Double.parseDouble(walletProcess
								.getCurrentProduct().getSurchargeValue()),
						surchargeAmount, walletProcess.getCurrentProduct()
								.getSurchargeType()).start();

				// Closing the dialog fires onDismiss, which clears transactionTime. The request
				// thread already holds the timestamp string it was given.
				dismiss();

			}
		} else if (v == continueButton) {
			// Continue only closes the dialog; nothing is sent.
			dismiss();
		}

	}

	/**
	 * Each callback posts its work to handler, so dialogs and toasts are touched on the handler's
	 * thread.
	 */
	BillPayListener billPayListener = new BillPayListener() {
		@Override
		public void billPaySuccess(final TopUpStatus status,
				final Object process, final String msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// walletProcess is cleared on success and failure. onBillPaySessionExpired
					// keeps it because GenerateSession reads it for the resend.
					walletProcess = null;
					new WalletSummaryDialog(context, status,
							(WalletProcess) process, msg).show();
				}
			});
		}

		@Override
		public void onBillPayFailure(final String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
					walletProcess = null;
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();

				}
			});
		}

		@Override
		public void onBillPaySessionExpired() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Asks for the PIN; a correct entry renews the session and resends through
					// GenerateSession.
					showDialog();
				}
			});
		}
	};

	@Override
	public void onDismiss(DialogInterface dialog) {
		System.out.println("On dismiss called");
		// Clearing the time here means the next send from this dialog gets a new timestamp instead
		// of reusing the old one.
		transactionTime = null;
	}

}
