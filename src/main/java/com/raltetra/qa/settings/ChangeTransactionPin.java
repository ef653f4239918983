/*
 * Runs a two-stage dialog for replacing the transaction PIN. The first OK press compares the value
 * md5Generator.MD5 returns for the entered current PIN with the transaction password of the user
 * read through DataHelper. On a match, pinVerified flips, the authenticate section is hidden and
 * the new-PIN section shown. The next OK press validates the new and confirmation fields. A worker
 * thread then stores the MD5 value of the new PIN and posts back through handler to refresh the
 * cached AppData user, close the spinner and the dialog, and show a toast.
 */
package com.raltetra.qa.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.modal.UserInfo;

public class ChangeTransactionPin extends Dialog implements
		android.view.View.OnClickListener {
	Context context;
	EditText edtCurrentPin, edtNewPin, edtConfirmPin;
	Button okButton, cancelButton;
	TextView dialogHeader;
	RelativeLayout rootLayout;
	LinearLayout authenticateLayout, newPinLayout;
	/**
	 * Progress spinner created in onClick just before the worker thread starts; it is dismissed
	 * only from the callbacks that changePinRunnable posts.
	 */
	ProgressDialog pd = null;
	/**
	 * Bound to the looper of the thread that builds the dialog, so callbacks posted from the
	 * worker thread run there and may touch views.
	 */
	Handler handler = new Handler();
	MD5Generator md5Generator = new MD5Generator();
	HttpConn httpConn = new HttpConn();
	/**
	 * Selects which stage the OK button handles: false checks the current PIN, true validates and
	 * saves the new one; nothing in this class sets it back to false.
	 */
	boolean pinVerified = false;

	public ChangeTransactionPin(Context context) {
		super(context);
		this.context = context;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both PIN stages live in this one layout; the new-PIN fields are looked up only after
		// verification succeeds.
		setContentView(R.layout.change_login_pin);

		rootLayout = (RelativeLayout) findViewById(R.id.dialog_topup_root);
		authenticateLayout = (LinearLayout) findViewById(R.id.layout_authenticate);
		newPinLayout = (LinearLayout) findViewById(R.id.layout_newPin);

		edtCurrentPin = (EditText) findViewById(R.id.etCurrentPin);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_Cancel);

		dialogHeader = (TextView) findViewById(R.id.dialog_header);

		dialogHeader.setText(this.context
				.getResources()
				.getString(R.string.lbl_change_trasaction_pin));

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public ChangeTransactionPin(Context context, int flag) {
		super(context);
	}

	@Override
	public void onClick(View view) {
		// Views are compared by identity, so only the two buttons registered in the constructor
		// have any effect.
		if (view == okButton) {
			if (!pinVerified) {

				try {
					// User info is reread from the database on every attempt, so the check uses
					// the stored transaction password rather than the AppData copy.
					DataHelper db = new DataHelper(context);
					UserInfo user = db.getUserInfo();
					db.close();
					// An empty field gets an inline error. Otherwise the MD5 value of the entry
					// must equal the stored transaction password exactly, and any other input
					// falls through to the toast branch.
					if (edtCurrentPin.getText().toString().equals("")) {
						edtCurrentPin.requestFocus();
						edtCurrentPin
								.setError(context
										.getResources()
										.getString(
												R.string.msg_enter_current_pin));
					} else if (md5Generator
							.MD5(edtCurrentPin.getText().toString())
							.equals(user.getTransactionPassword())) {
						pinVerified = true;
						this.dismiss();
						// Enlarge the dialog to fit the new PIN fields
						RelativeLayout layout = (RelativeLayout) findViewById(R.id.dialog_topup_root);
						ViewGroup.LayoutParams layoutParams = layout
								.getLayoutParams();
						// Layout params are in pixels, so this grows the root by 80 px from
						// whatever height it currently has.
						layoutParams.height += 80;
						layout.setLayoutParams(layoutParams);
						authenticateLayout.setVisibility(View.GONE);
						newPinLayout.setVisibility(View.VISIBLE);
						// The new-PIN fields are bound only here, and the pinVerified branch below
						// relies on them being set.
						edtNewPin = (EditText) findViewById(R.id.etNewPin);
						edtConfirmPin = (EditText) findViewById(R.id.etConfirmPin);
						this.show();
					} else {
						// A mismatch clears the field and refocuses it so the whole PIN is
						// retyped; the toast and reset are queued on handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast toast = Toast
										.makeText(
												context,
												context.getResources()
														.getString(
																R.string.msg_invalid_pin),
												Toast.LENGTH_LONG);
								toast.show();
								edtCurrentPin.setText("");
								edtCurrentPin.requestFocus();

							}
						});
					}

				}

				catch (Exception ex) {
					// Any failure, such as an error from DataHelper, is only printed; the dialog
					// stays in its current stage.
					ex.printStackTrace();

				}
			} else {
				// Checks stop at the first failure: an empty new PIN, a new PIN of 1 to 3
				// characters, an empty confirmation, then a mismatch. For example, "123" fails the
				// length check, and "1234" with confirmation "1243" reaches the mismatch toast; no
				// maximum length is checked.
				if (edtNewPin.getText().toString().equals("")) {
					edtNewPin.requestFocus();
					edtNewPin.setError(context.getResources().getString(
							R.string.msg_enter_new_pin));
				}

				else if (edtNewPin.getText().toString().length() > 0
						&& edtNewPin.getText().toString().length() < 4) {
					edtNewPin.requestFocus();
					edtNewPin
							.setError(context.getResources().getString(
									R.string.msg_plz_enter_transaction_pin_max4));
				} else if (edtConfirmPin.getText().toString().equals("")) {
					edtConfirmPin.requestFocus();
					edtConfirmPin.setError(context.getResources().getString(
							R.string.msg_enter_con_new_pin));
				} else if (!edtNewPin.getText().toString()
						.equals(edtConfirmPin.getText().toString())) {
					Toast toast = Toast
							.makeText(
									context,
									context.getResources().getString(
											R.string.msg_pin_not_match),
									Toast.LENGTH_LONG);
					toast.show();
					edtConfirmPin.requestFocus();
				}

				else {

					// The spinner is shown before the thread starts so the dialog is covered while
					// the database write runs.
					pd = ProgressDialog.show(context, null, context
							.getResources().getString(R.string.lbl_please_wait),
							true);
					pd.setContentView(R.layout.progress);
					Thread thread = new Thread(changePinRunnable,
							"Change_pin");
					thread.start();

				}
			}

		} else if (view == cancelButton) {

			this.dismiss();
		}
	}

	/**
	 * Hashes the new PIN and writes it off the UI thread, then hands every UI and cache change to
	 * handler.
	 */
	Runnable changePinRunnable = new Runnable() {
		// Held as a field so the posted callback copies the same hashed value that was written to
		// the database.
		String pin;

		public void run() {
			try {
				pin = md5Generator.MD5(edtNewPin.getText().toString());

				DataHelper db = new DataHelper(context);
				db.update_TranPin(pin);
				db.close();

				handler.post(new Runnable() {
					@Override
					public void run() {

						// Keeps the cached user in step with the value just written to the
						// database.
						AppData.getUserInfo().setTransactionPassword(pin);
						pd.dismiss();
						dismiss();
						Toast toast = Toast.makeText(
								context,
								context.getResources().getString(
										R.string.lbl_trasaction_pin_changed_successfully),
								Toast.LENGTH_SHORT);
						toast.show();
					}
				});
			} catch (final Exception e) {
				// On any exception the dialog closes without touching AppData; the string
				// concatenation turns a null message into the text "null".
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						dismiss();
						Toast toast = Toast.makeText(context, "" + e.getMessage(),
								Toast.LENGTH_SHORT);
						toast.show();
						e.printStackTrace();
					}
				});
			}
		}
	};
}
