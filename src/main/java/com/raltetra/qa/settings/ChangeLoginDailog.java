/*
 * Runs a two-step login password change inside one dialog. The first OK press compares the typed
 * current password with the stored user value from DataHelper; on a match it sets verified, swaps
 * in the new-password layout and shows the dialog again. The second press validates the new
 * password and its confirmation, with checkForUsedpwd loading the stored used-password list and
 * setting usedListFull, then starts changePinTask on a worker thread. That task writes the
 * database and posts UI updates back through handler, so it relies on checkForUsedpwd having
 * filled usedPasswords and usedListFull first.
 */
package com.raltetra.qa.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;

public class ChangeLoginDailog extends Dialog implements
		android.view.View.OnClickListener {

	RelativeLayout dialogRoot;
	LinearLayout authenticateLayout, newPwdLayout;
	EditText currentPwdField;
	EditText newPwdField;
	EditText confirmPwdField;
	Button okButton;
	Button cancelButton;
	ProgressDialog pd = null;
	/**
	 * Made with the dialog, so posted runnables run on the looper of the thread that built it.
	 */
	Handler handler = new Handler();
	MD5Generator md5Generator = new MD5Generator();
	HttpConn httpConn = new HttpConn();
	/**
	 * Starts false and is only ever set true; onClick uses it to pick the current-password step or
	 * the new-password step.
	 */
	boolean verified = false;
	/**
	 * Filled by checkForUsedpwd and read by changePinTask to find the entry to delete.
	 */
	ArrayList usedPasswords;
	String lastValue = null;
	/**
	 * True only when four passwords are stored and the new one is not among them.
	 */
	boolean usedListFull = false;

	Runnable changePinTask = new Runnable() {

		@Override
		public void run() {

			try {
				String newPwd = newPwdField.getText().toString();
				String notifyDate = AppData.GetNotifyDate();
				DataHelper usedPwd = new DataHelper(context);

				Log.e("Boolean", "" + usedListFull);

				// At the four-entry limit, the entry at index 0 is deleted before inserting, so
				// the count stays four; below it, inserting grows the list, for example from 3 to
				// 4.
				if (usedListFull == true) {
					usedPwd.delete_Usedpwd((String) usedPasswords.get(0));

					usedPwd.insert_UsedPassword(newPwd);
					usedPwd.update_Loginpwd(newPwd);
					usedPwd.update_Notifydate(notifyDate);
					Log.d("Updateed Value is length 4", "login password updated");
				} else {

					usedPwd.insert_UsedPassword(newPwd);
					usedPwd.update_Loginpwd(newPwd);

					usedPwd.update_Notifydate(notifyDate);
					Log.d("Updateed Value is length less tehen4", "login password updated");
				}
				usedPwd.close();
				// Dialogs, toasts and user info are touched only inside runnables posted to
				// handler; the worker thread itself only writes the database.
				handler.post(new Runnable() {
					public void run() {
						pd.dismiss();
						dismiss();
						// alert login password changed successfully
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.lbl_password_changed_successfully),
								Toast.LENGTH_LONG).show();
						// Keeps the in-memory user info in step with the password and notify date
						// just written to the database.
						AppData.getUserInfo().setLoginPassword(
								newPwd);
						AppData.getUserInfo().setNotifydate(notifyDate);
					}
				});
			} catch (Exception e) {

				// The caught exception is captured by the posted runnable; pd is dismissed only if
				// it is still showing.
				handler.post(new Runnable() {
					public void run() {

						if (pd.isShowing())
							pd.dismiss();
						dismiss();
						Toast.makeText(context, "" + e.getMessage(),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				});

			}
		}
	};

	Context context;

	/**
	 * Only the single-argument constructor sets context and builds the layout that onClick relies
	 * on.
	 */
	public ChangeLoginDailog(Context context, int theme) {
		super(context);
	}

	public ChangeLoginDailog(Context context) {
		super(context);
		this.context = context;
		this.setLayout();
	}

	private boolean checkForUsedpwd(String usedpwd) {

		DataHelper dataHelper = new DataHelper(context);

		// Re-read from the database on every check, so passwords stored by earlier changes are
		// included.
		usedPasswords = dataHelper.GetDbPassword();
		Log.d("Dbstore password", "" + usedPasswords.size());
		dataHelper.close();
		// With four stored and an unused new password, usedListFull becomes true; with three it
		// becomes false; a match returns true and leaves the flag unchanged.
		if (usedPasswords.size() == 4) {

			if (usedPasswords.contains(usedpwd)) {
				return true;
			} else

			{
				usedListFull = true;
				return false;
			}
		} else {
			if (usedPasswords.contains(usedpwd))

			{
				return true;
			} else
				usedListFull = false;
			return false;

		}
	}

	private void setLayout() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_login_password);
		// Both inner layouts are looked up here, but the new and confirm fields are looked up only
		// after verification succeeds.
		dialogRoot = (RelativeLayout) findViewById(R.id.dialog_topup_root);
		authenticateLayout = (LinearLayout) findViewById(R.id.layout_authenticate);
		newPwdLayout = (LinearLayout) findViewById(R.id.layout_newPwd);

		currentPwdField = (EditText) findViewById(R.id.etCurrentPwd);

		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_Cancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void onClick(View v) {

		if (v == okButton) {

			// The else branch reads newPwdField and confirmPwdField, which are assigned only on
			// the path that sets verified true.
			if (verified == false) {

				if (currentPwdField.getText().toString().equals("")) {
					currentPwdField.requestFocus();
					currentPwdField.setError(context.getResources().getString(
							R.string.lbl_enter_current_password));
					return;

				} else {

					DataHelper dataHelper;
					try {
						dataHelper = new DataHelper(context);
						UserInfo user = dataHelper.getUserInfo();
						dataHelper.close();

						// Plain string equality with the stored value; on a mismatch the field is
						// cleared for another try and verified stays false.
						if (user.getLoginPin().equals(
								currentPwdField.getText().toString()
						)) {
							System.out.println("Checking Successful");
							verified = true;

							// The dialog is hidden while it is resized and its layouts swapped,
							// then shown again below.
							this.dismiss();

							/********* Increse Dailog Height ********/
							RelativeLayout r2 = (RelativeLayout) findViewById(R.id.dialog_topup_root);
							ViewGroup.LayoutParams params = r2.getLayoutParams();
							// Adds 80 pixels to the root height to make room for the second pair
							// of fields.
							params.height = params.height + 80;
							r2.setLayoutParams(params);
							/*****************************************/

							authenticateLayout.setVisibility(View.GONE);

							newPwdLayout.setVisibility(View.VISIBLE);

							newPwdField = (EditText) findViewById(R.id.etNewPwd);
							confirmPwdField = (EditText) findViewById(R.id.etConfirmPwd);

							this.show();

						} else {
							currentPwdField.requestFocus();
							Toast toast = Toast.makeText(
									context,
									context.getResources().getString(
											R.string.msg_invalid_password),
									Toast.LENGTH_LONG);
							toast.show();
							currentPwdField.setText("");
						}
					}

					catch (Exception e) {

						// Any failure while reading user info closes the dialog and shows the
						// exception message.
						this.dismiss();
						Toast.makeText(context, "" + e.getMessage(),
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				}
			}

			else {

				/********** Validation For new Password field *******/

				if (newPwdField.getText().toString().equals("")) {
					newPwdField.requestFocus();
					newPwdField.setError(context.getResources().getString(
							R.string.msg_new_enter_password));
					return;
				} else if (newPwdField.getText().toString().length() > 0) {

					// The length check uses trimmed text while later checks and storage use it
					// untrimmed: " abc123 " trims to 6 characters and fails, "abc12345" passes.
					if (newPwdField.getText().toString().trim().length() < 8) {
						newPwdField.requestFocus();
						newPwdField
								.setError(getContext()
										.getResources()
										.getString(
												R.string.msg_plz_enter_min_n_cahracter));
						return;

					} else if (!AppData.passWordNumberValidation(newPwdField
							.getText().toString())) {
						newPwdField.requestFocus();
						newPwdField
								.setError(getContext()
										.getResources()
										.getString(
												R.string.msg_plz_enter_numeric_password));
						return;
					} else if (!AppData.passWordAlphabetValidation(newPwdField
							.getText().toString())) {
						newPwdField.requestFocus();
						newPwdField
								.setError(getContext()
										.getResources()
										.getString(
												R.string.msg_plz_enter_1alphabetic_password));
						return;
					}

					else if (checkForUsedpwd(newPwdField.getText().toString())) {
						// Reached when the password is already in the stored list; both fields are
						// cleared. When it is not, the same call has already set usedListFull for
						// changePinTask.
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.msg_new_enter_password_used),
								Toast.LENGTH_LONG).show();
						newPwdField.requestFocus();
						newPwdField.setText("");
						confirmPwdField.setText("");
						return;

					}

					/******* Validation for confirm Password field ***********/

					if (confirmPwdField.getText().toString().equals("")) {
						confirmPwdField.requestFocus();
						confirmPwdField
								.setError(context
										.getResources()
										.getString(
												R.string.msg_con_new_enter_password));
						return;
					}

					else if (!newPwdField.getText().toString()
							.equals(confirmPwdField.getText().toString())) {
						// The entered texts are kept, so only the confirmation needs retyping.
						confirmPwdField.requestFocus();
						Toast.makeText(
								context,
								context.getResources().getString(
										R.string.msg_password_not_match),
								Toast.LENGTH_LONG).show();

						return;
					}

					// Everything is valid; store the new password in the background
					pd = ProgressDialog.show(context, null, context
							.getResources().getString(R.string.lbl_please_wait),
							true);
					// Swaps the progress dialog's content for the progress layout; changePinTask's
					// posted runnables dismiss pd on success or failure.
					pd.setContentView(R.layout.progress);
					new Thread(changePinTask, "ChangePin").start();

				}

			}
		} else if (v == cancelButton) {
			// Closes without writing anything to the database.
			this.dismiss();
		}
	}

}
