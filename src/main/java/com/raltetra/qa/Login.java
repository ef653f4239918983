/*
 * Login screen that checks a typed password against the locally stored user record, counts failed
 * attempts in SharedPreferences, and on success opens a server session and loads products on a
 * worker thread. After that it shows a password-expiry warning, forces a password change, or moves
 * on to ButtonPayActivity. On create it copies feature flags from a JSON asset into
 * AppPreferences. On start (API 21+) it asks Play in-app updates for an immediate update. The
 * runnables share pd, pref, count, handler and the dialog fields, and send their UI work to the
 * main thread through handler.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.settings.ChangeTransactionPinAndPwd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends MainActivity {

	private final static String TAG = "LOGIN INAPPUPDATE";
	/**
	 * Passed to startUpdateFlowForResult and matched again in onActivityResult.
	 */
	private static final int RC_APP_UPDATE = 11;

	Button loginButton;
	TextView forgotPasswordText;
	TextView versionText;
	public RegisterDialog registerDialog;
	public ChangeTransactionPinAndPwd mTransactionPinAndPwd;

	public NotificationDialog mNotificationDialog;

	DataHelper dh;
	HttpConn httpConn = new HttpConn();
	EditText etpassword;
	public SharedPreferences pref;
	/**
	 * Static, so every Login instance shares it. Holds the remaining password attempts, loaded
	 * from pref in onCreate and rewritten on each failure.
	 */
	public static int count;

	public UserInfo userInfo;
	ProgressDialog pd = null;
	MyProducts products;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	Runnable resetRunnable;
	Runnable loginRunnable;
	Runnable productsRunnable;
	public TelephonyManager telephonyManager;
	String notifyDate;
	/**
	 * Written by the products thread and read by the runnable it posts to handler.
	 */
	long daysToExpiry;

	AppUpdateManager mAppUpdateManager;

	// Create a listener to track request state updates.
	InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
		@Override
		public void onStateUpdate(InstallState state) {
			// Any status other than INSTALLED is only logged.
			if (state.installStatus() == InstallStatus.INSTALLED) {
				// Once installed, the listener is no longer needed.
				if (mAppUpdateManager != null) {
					mAppUpdateManager.unregisterListener(installStateListener);
				}
			} else {
				Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
			}
		}
	};

	/**
	 * Reads assets/config.txt into a string, one newline per line, and parses it as one JSON
	 * object. Each flag comes from the "Enabled" boolean of its named section and defaults to
	 * false when the section or key is absent.
	 */
	private void readConfig() {
		AppPreferences mAppPreferences = new AppPreferences(this);
		StringBuffer txt = new StringBuffer();
		InputStream fis = null;
		try {
			fis = getAssets().open("config.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				fis));
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				txt.append(line).append('\n');
			}
		} catch (IOException e) {
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}

		// An empty file writes nothing, so flags already stored stay as they were.
		if (txt.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(txt.toString());

				mAppPreferences.setAppUpdateEnableState(jsonObject.has("UPDATE_APP")
						&& jsonObject.getJSONObject("UPDATE_APP").has("Enabled") ?
						jsonObject.getJSONObject("UPDATE_APP").getBoolean("Enabled") : false);

				/* Transaction PIN */
				mAppPreferences.setTranPinState(jsonObject.has("Transaction PIN")
						&& jsonObject.getJSONObject("Transaction PIN").has("Enabled") ?
						jsonObject.getJSONObject("Transaction PIN").getBoolean("Enabled") : false);

				/* Topup */
				mAppPreferences.setTopup_CustMob(jsonObject.has("Topup CustomerMobile")
						&& jsonObject.getJSONObject("Topup CustomerMobile").has("Enabled") ?
						jsonObject.getJSONObject("Topup CustomerMobile").getBoolean("Enabled") : false);
				mAppPreferences.setTopup_CustEmail(jsonObject.has("Topup CustomerEmail")
						&& jsonObject.getJSONObject("Topup CustomerEmail").has("Enabled") ?
						jsonObject.getJSONObject("Topup CustomerEmail").getBoolean("Enabled") : false);

				/* Billpay */
				mAppPreferences.setBillpay_CustMob(jsonObject.has("Billpay CustomerMobile")
						&& jsonObject.getJSONObject("Billpay CustomerMobile").has("Enabled") ?
						jsonObject.getJSONObject("Billpay CustomerMobile").getBoolean("Enabled") : false);
				mAppPreferences.setBillpay_CustEmail(jsonObject.has("Billpay CustomerEmail")
						&& jsonObject.getJSONObject("Billpay CustomerEmail").has("Enabled") ?
						jsonObject.getJSONObject("Billpay CustomerEmail").getBoolean("Enabled") : false);

				/* Voucher */
				mAppPreferences.setVoucher_CustMob(jsonObject.has("Voucher CustomerMobile")
						&& jsonObject.getJSONObject("Voucher CustomerMobile").has("Enabled") ?
						jsonObject.getJSONObject("Voucher CustomerMobile").getBoolean("Enabled") : false);
				if (jsonObject.has("Voucher CustomerEmail") && jsonObject.getJSONObject("Voucher CustomerEmail").has("Enabled")) {
					mAppPreferences.setVoucher_CustEmail(jsonObject.getJSONObject("Voucher CustomerEmail").getBoolean("Enabled"));
				} else {
					mAppPreferences.setVoucher_CustEmail(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the immediate-update request is handled, and a non-OK result is only logged.
		if (requestCode == RC_APP_UPDATE) {
			if (resultCode != Activity.RESULT_OK) {
				Log.e(TAG, "onActivityResult: app download failed");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation before leaving: Yes finishes this activity, No just closes the
		// dialog.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(
						getResources().getString(R.string.btn_yes),
						new DialogInterface.OnClickListener() {

							public void onClick(View v) {

							}

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								finish();
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.btn_no),
						new DialogInterface.OnClickListener() {

							public void onClick(View v) {

							}

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;
		String versionCode = String.valueOf(pInfo.versionCode);

		versionText =  (TextView) findViewById(R.id.tv_versionName);
		versionText =  (TextView) findViewById(R.id.tv_versionName);
		if (version != null && versionCode != null) {
			// For example, version "1.2" with code 7 appends "1.2/<build label> 7" to the existing
			// text.
			versionText.append(version + "/" + getResources().getString(R.string.lbl_build) + " " + versionCode);
		} else {
			versionText.setVisibility(View.GONE);
		}

		readConfig();

		// The attempt counter is stored in a preferences file named by the same key string, and
		// defaults to 3 attempts when nothing is stored yet.
		pref = getSharedPreferences(getResources().getString(R.string.key_count), MODE_PRIVATE);
		count= pref.getInt(getResources().getString(R.string.key_count),3);

		loginButton = (Button) findViewById(R.id.btnSubmit);
		etpassword = (EditText) findViewById(R.id.etPassword);
		forgotPasswordText = (TextView) findViewById(R.id.txtForgotPwd);

		// All three dialogs are created here because onPause calls isShowing on each of them
		// without null checks.
		registerDialog = new RegisterDialog(this);
		mTransactionPinAndPwd = new ChangeTransactionPinAndPwd(this,0);
		mNotificationDialog = new NotificationDialog(Login.this,"",1);

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = etpassword.getText().toString();
				// An empty field only shows an error and does not use up an attempt.
				if (!input.equals("")) {

					dh = new DataHelper(Login.this);
					// Without a stored user there is nothing to check against, so the user is told
					// to register and no attempt is counted.
					if (dh.check_UserInfo()) {
						dh.close();
						// The progress dialog stays up until either the wrong-password branch or
						// productsRunnable dismisses it.
						pd = ProgressDialog.show(Login.this, null, getResources().getString(R.string.lbl_please_wait), true);
						pd.setContentView(R.layout.progress);
						Thread loginThread = new Thread(loginRunnable);
						loginThread.start();
					} else {
						dh.close();
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_register_acc_first), Toast.LENGTH_SHORT).show();
						etpassword.setText("");
					}

				} else {
					etpassword.requestFocus();
					etpassword.setError(getResources().getString(R.string.msg_plz_enter_password));
				}
			}
		});

		forgotPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etpassword.setError(null);

				registerDialog = new RegisterDialog(Login.this);
				registerDialog.show();
			}
		});

		// The whole check is posted to handler, so the database read, the field access and the
		// dialogs run on the UI thread. The worker thread only does the post.
		loginRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					handler.post(new Runnable() {
						@Override
						public void run() {
							DataHelper dh = new DataHelper(Login.this);
							userInfo = dh.getUserInfo();
							dh.close();
							if (userInfo != null) {
								String input = etpassword.getText().toString();
								String login_pwd = userInfo.getLoginPin();
								// The stored login PIN is compared as a plain string with the
								// typed text.
								if (input.equals(login_pwd)) {
									AppData.setUserInfo(userInfo);
									etpassword.setText("");
									Thread productsThread = new Thread(productsRunnable);
									productsThread.start();
									// A correct password resets the stored counter to 3.
									SharedPreferences.Editor editor = pref.edit();
									editor.putInt(getResources().getString(R.string.key_count), 3);
									editor.commit();
								} else {
									pd.dismiss();
									etpassword.setText("");
									// The decremented value is committed and then read straight
									// back from pref, which returns the value just written.
									count = count - 1;

									SharedPreferences.Editor editor = pref.edit();
									editor.putInt(getResources().getString(R.string.key_count), count);
									editor.commit();
									pref = getSharedPreferences(getResources().getString(R.string.key_count), MODE_PRIVATE);
									count = pref.getInt(getResources().getString(R.string.key_count), 3);

									Log.e("shared prefrences count", count + "");

									// Starting from 3, the first wrong password gives 2 and the
									// first warning, the second gives 1, and the third gives 0. At
									// 0 the final message is shown and resetRunnable clears the
									// local account on another thread.
									if (count == 2) {
										mNotificationDialog = new NotificationDialog(Login.this, getResources().getString(R.string.msg_invalid_login1), 1);
										mNotificationDialog.show();
									} else if (count == 1) {
										mNotificationDialog = new NotificationDialog(Login.this, getResources().getString(R.string.msg_invalid_login2), 1);
										mNotificationDialog.show();
									} else if (count == 0) {
										mNotificationDialog = new NotificationDialog(Login.this, getResources().getString(R.string.msg_invalid_login3), 1);
										mNotificationDialog.show();
										Thread removethread = new Thread(resetRunnable);
										removethread.start();
									}
								}
							}
						}
					});

				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (pd.isShowing()) pd.dismiss();
							Toast.makeText(Login.this, e.toString() + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					});
				} finally {
					// This is the activity field, the DataHelper opened by the login click
					// handler.
					if (dh != null)
						dh.close();
				}
			}
		};

		// Deletes the stored user and reseller data, calls updateDB, then sets the counter back to
		// 3 so a user who registers again starts with three attempts.
		resetRunnable = new Runnable() {

			@Override
			public void run() {
				DataHelper dh = new DataHelper(Login.this);
				dh.delUserInfo();
				dh.updateDB();
				dh.removeResellerInfo();
				dh.close();

				SharedPreferences.Editor editor = pref.edit();
				editor.putInt(getResources().getString(R.string.key_count), 3);
				editor.commit();
			}
		};

		productsRunnable = new Runnable() {

			@Override
			public void run() {
				// Each run is on a new Thread, so this prepares a Looper once for that thread.
				// Calling it a second time on the same thread would throw.
				Looper.prepare();
				MyApplication myApp = (MyApplication) getApplicationContext();
				boolean status = false;
				try {
					// A JSONException leaves status false, which skips products, the toast and the
					// expiry checks.
					status = myApp.getSessionId(myApp);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("in products thread...");
				if (status) {
					// The progress dialog and handler are passed on to MyProducts before the
					// success toast is posted.
					products = new MyProducts(Login.this, pd, handler);
					products.CheckProducts();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Login.this, getResources().getString(R.string.lbl_login_successful), Toast.LENGTH_SHORT).show();
						}
					});


					DataHelper dh=new DataHelper(Login.this);
					notifyDate=dh.GetDbnotifydate();
					dh.close();
					Log.d("date",notifyDate+AppData.GetCurrentDate()+"get dates"+AppData.getDifferencebtnDate(AppData.GetCurrentDate(), notifyDate));
					// Day difference between the current date and the date stored in the database,
					// computed by AppData.getDifferencebtnDate.
					daysToExpiry=AppData.getDifferencebtnDate(AppData.GetCurrentDate(), notifyDate);

					handler.post(new Runnable() {
						@Override
						public void run() {
							// The five equality checks pick a countdown message. For example, with
							// diffdays 30 and notifydays 5 they match at 26, 27, 28, 29 and 30
							// days, and "today" is at 30. Above diffdays a password change is
							// forced. Any other value opens ButtonPayActivity and finishes this
							// screen.
							if (daysToExpiry == (AppData.diffdays - (AppData.notifydays -1))) {

								mNotificationDialog = new NotificationDialog(Login.this,getResources().getString(R.string.msg_expired_password5), 0);
								mNotificationDialog.show();
							} else if (daysToExpiry == (AppData.diffdays - (AppData.notifydays -2))) {
								mNotificationDialog = new NotificationDialog(Login.this,getResources().getString(R.string.msg_expired_password4), 0);
								mNotificationDialog.show();
							}
							else if (daysToExpiry == (AppData.diffdays - (AppData.notifydays -3))) {
								mNotificationDialog = new NotificationDialog(Login.this,getResources().getString(R.string.msg_expired_password3), 0);
								mNotificationDialog.show();
							}
							else if (daysToExpiry == (AppData.diffdays - (AppData.notifydays -4))) {
								mNotificationDialog = new NotificationDialog(Login.this,getResources().getString(R.string.msg_expired_password2), 0);
								mNotificationDialog.show();
							}
							else if (daysToExpiry == (AppData.diffdays - (AppData.notifydays -5))) {
								mNotificationDialog = new NotificationDialog(Login.this,getResources().getString(R.string.msg_expired_password_today), 0);
								mNotificationDialog.show();
							}

							else if (daysToExpiry > AppData.diffdays) {
								Log.d("Password Update", "Update password");
								mTransactionPinAndPwd=new ChangeTransactionPinAndPwd(Login.this,0);
								mTransactionPinAndPwd.show();
							}

							else {
								Intent intent = new Intent(Login.this,ButtonPayActivity.class);
								startActivity(intent);
								finish();
							}
						}
					});


				}
				// Runs whether or not a session was obtained. On failure the user stays on the
				// login screen with no message.
				pd.dismiss();
			}
		};
	}

	@Override
	protected void onPause() {
		// Only the latest instance in each dialog field is checked, because these fields are
		// replaced each time a dialog is shown.
		if(registerDialog.isShowing()){
			System.out.println("--------Dismiss Registration Dialog--------");
			registerDialog.dismiss();
		}

		if (mTransactionPinAndPwd.isShowing()) {
			mTransactionPinAndPwd.dismiss();
		}
		if (mNotificationDialog.isShowing()) {
			mNotificationDialog.dismiss();
		}

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// In-app updates are requested only on API 21 and above. A new manager is created and the
		// listener registered on every start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Creates instance of the manager.
			mAppUpdateManager = AppUpdateManagerFactory.create(Login.this);
			mAppUpdateManager.registerListener(installStateListener);

			// Requests the update info used to check for an update.
			Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();

			// Checks that the platform will allow the specified type of update.
			appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
				@Override
				public void onSuccess(AppUpdateInfo appUpdateInfo) {
					// The update flow starts only when an update is available and the immediate
					// type is allowed, and its result arrives in onActivityResult under
					// RC_APP_UPDATE.
					if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
							&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
						try {
							mAppUpdateManager.startUpdateFlowForResult(
									appUpdateInfo,
									AppUpdateType.IMMEDIATE,
									// The current activity making the update request.
									Login.this,
									// Include a request code to later monitor this update request.
									RC_APP_UPDATE);
						} catch (IntentSender.SendIntentException e) {
							e.printStackTrace();
						}
					} else {
						Log.e(TAG, "checkForAppUpdateAvailability: something else");
					}
				}
			});
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mAppUpdateManager != null) {
			// Pairs with the registration in onStart so the listener is not kept after the
			// activity stops.
			mAppUpdateManager.unregisterListener(installStateListener);
		}
	}

}
