/*
 * Hosts a three-tab screen (home, favourites, balance) whose tabs are embedded activities, runs a
 * storage-and-camera permission flow, and fetches the account balance whenever the balance tab is
 * selected. The balance fetch runs BalanceRequest on a worker thread. It fills the shared cal,
 * userInfo and accountInfo fields, sends a JSON request through httpConn, and then posts
 * BalanceShown, BalanceDeclined or BalanceFailed to handler, so the dialog, toast and tab work
 * runs on the thread that created the activity. A granted permission flow ends in
 * proceedAfterPermission, which forwards to the HomeScreen in the home tab. Back and any other key
 * ask before finishing.
 */
package com.raltetra.qa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.favourite.FavouriteMenuActivity;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonPayActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	Resources resources;
	Intent intent;
	/**
	 * Created in onTabChanged and dismissed by the balance result runnables; it stays null until
	 * the balance tab is first selected.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Created along with the activity, so runnables posted to it from the balance worker thread
	 * run on the activity's thread, not on the worker.
	 */
	Handler handler = new Handler();
	MD5Generator md5Generator = new MD5Generator();
	HttpConn httpConn = new HttpConn();

	MyAccountInfo accountInfo;
	/**
	 * A single instance is reused by every balance request, and its terminal fields are
	 * overwritten from preferences on each run.
	 */
	UserInfo userInfo = new UserInfo();

	/**
	 * Assigned in onCreate, so a balance request must not run before onCreate.
	 */
	AppPreferences preference;
	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; the two uses must
	 * stay equal or results are ignored.
	 */
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;

	/**
	 * A shared calendar that is reset to the current time before each balance request; its
	 * millisecond value becomes that request's unique id.
	 */
	Calendar cal = Calendar.getInstance();

	TabHost tabHost;
	TabHost.TabSpec tabSpec;

	/**
	 * Inflates the tab indicator with no parent, then sets its icon and label; the layout must
	 * contain both iv_tabimage and tabIndicatorTextView, or findViewById returns null and the
	 * setter throws.
	 */
	public static View prepareTabView(Context context, String text, int drawable) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_tabview, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_tabimage);
		iv.setImageResource(drawable);

		TextView tvText = (TextView) view
				.findViewById(R.id.tabIndicatorTextView);
		tvText.setText(text);
		return view;
	}

	/**
	 * Order matters: the permission checks test indices 0 to 2 one by one, so adding a permission
	 * means extending those checks too.
	 */
	String[] permissions = new String[] {
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.CAMERA };

	
	/**
	 * The dialog and requestPermissions paths end asynchronously, with their answer arriving in
	 * onRequestPermissionsResult; only the all-granted and pre-API-23 paths call
	 * proceedAfterPermission directly.
	 */
	public void checkRuntimePermission() {

		// Before API 23 these permissions are granted at install time, so the else branch proceeds
		// at once.
		if (Build.VERSION.SDK_INT >= 23) {
			// Marshmallow+
			/** check storage and camera permissions whether granted or not */
			if ((checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED)
					&& (checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED)
					&& (checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED)) {
				proceedAfterPermission();
			} else {
				/** show dialog with need of storage and camera permissions */
				if (shouldShowRequestPermissionRationale(permissions[0])
						|| shouldShowRequestPermissionRationale(permissions[1])
						|| shouldShowRequestPermissionRationale(permissions[2])) {
					// A rationale is offered once the user has denied without choosing not to be
					// asked again; the dialog explains first, and its Grant button makes the
					// request.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ButtonPayActivity.this);
					builder.setTitle(getResources().getString(
							R.string.msg_need_permissions));
					builder.setMessage(getResources().getString(
							R.string.msg_this_app_needs_storage_camera_permissions));
					builder.setPositiveButton(
							getResources().getString(R.string.lbl_grant),
							new GrantClick(this));
					builder.setNegativeButton(
							getResources().getString(R.string.btn_Cancel),
							new GrantCancelClick(this));
					builder.show();
				} else {
					/**
					 * directly request for required permissions, without
					 * explanation
					 */
					requestPermissions(permissions,
							PERMISSION_CALLBACK_CONSTANT);
				}
			}
		} else {
			/** permission already granted. */
			proceedAfterPermission();
		}
	}
	

	/**
	 * Back never leaves directly: Yes finishes the activity through ExitYesClick, and No only
	 * dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(
								R.string.msg_exit_app_logout_header))
				.setMessage(
						getResources().getString(
								R.string.msg_logout))
				.setPositiveButton(
						getResources().getString(R.string.btn_yes),
						new ExitYesClick(this))
				.setNegativeButton(
						getResources().getString(R.string.btn_no),
						new ExitNoClick(this)).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		resources = getResources();
		preference = new AppPreferences(ButtonPayActivity.this);

		tabHost = getTabHost();

		tabHost.getTabWidget().setDividerDrawable(R.drawable.separator);

		// Tab tags are the localized labels. onTabChanged and ProceedOnHomeTab find tabs by the
		// same strings, so tag and lookup must use the same resource.
		intent = new Intent().setClass(this, HomeScreen.class);
		// Home is added first, so it is index 0, the tab that setCurrentTab(0) and BalanceShown
		// return to.
		tabSpec = tabHost
				.newTabSpec(getResources().getString(R.string.lbl_home))
				.setIndicator(
						prepareTabView(
								this,
								getResources().getString(R.string.lbl_home),
								R.drawable.icon_home))
				.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(tabSpec);

		// Adds a string extra whose key contains a space, "Class Name"; the key must match exactly
		// wherever it is read.
		intent = new Intent().setClass(this, FavouriteMenuActivity.class)
				.putExtra("Class Name", "Favourite");
		tabSpec = tabHost
				.newTabSpec(
						getResources().getString(R.string.lbl_favourite))
				.setIndicator(
						prepareTabView(
								this,
								getResources().getString(
										R.string.lbl_favourite),
								R.drawable.icon_fav))
				.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(tabSpec);

		// The balance tab also hosts a HomeScreen; its actual effect is the request that
		// onTabChanged starts when this tab is selected.
		intent = new Intent().setClass(this, HomeScreen.class);
		tabSpec = tabHost
				.newTabSpec(
						getResources().getString(R.string.lbl_balance))
				.setIndicator(
						prepareTabView(
								this,
								getResources().getString(
										R.string.lbl_balance),
								R.drawable.icon_balance))
				.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(tabSpec);

		tabHost.setCurrentTab(0);
		// The listener is attached only after all tabs exist and tab 0 is current, so building the
		// tabs never triggers a balance request.
		tabHost.setOnTabChangedListener(ButtonPayActivity.this);
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down event, not only back, opens the exit dialog, and returning true keeps any
		// key from reaching default handling.
		System.out.println("Key Event:" + event.getAction() + ",keyCode"
				+ keyCode);
		onBackPressed();
		return true;
	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case PERMISSION_CALLBACK_CONSTANT: {
			// check whether all permission granted or not
			boolean allgranted = false;
			// Example: results {GRANTED, DENIED, GRANTED} set true, then false and break, so the
			// outcome is false; an empty array, as from a cancelled request, also leaves false.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					allgranted = true;
				} else {
					allgranted = false;
					break;
				}
			}

			if (allgranted) {
				/** proceed with logic by passing proceedAfterPermission method */
				proceedAfterPermission();
			} else if (Build.VERSION.SDK_INT >= 23) {
				// If the system no longer offers a rationale (for instance after "don't ask
				// again"), only a toast appears and proceedAfterPermission is not called.
				if (shouldShowRequestPermissionRationale(this.permissions[0])
						|| shouldShowRequestPermissionRationale(this.permissions[1])
						|| shouldShowRequestPermissionRationale(this.permissions[2])) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ButtonPayActivity.this);
					builder.setTitle(getResources().getString(
							R.string.msg_need_permissions));
					builder.setMessage(getResources().getString(
							R.string.msg_this_app_needs_storage_camera_permissions));
					builder.setPositiveButton(
							getResources().getString(R.string.lbl_grant),
							new RetryGrantClick(this));
					builder.setNegativeButton(
							getResources().getString(R.string.btn_Cancel),
							new RetryCancelClick(this));
					builder.show();
				} else {
					Toast.makeText(
							getBaseContext(),
							getResources()
									.getString(
											R.string.msg_unable_to_get_permission),
							Toast.LENGTH_LONG).show();
				}
			}
		}
		}
	}

	/**
	 * One runnable instance, created with the activity, is started on a new thread each time the
	 * balance tab is selected.
	 */
	Runnable balanceTask = new BalanceRequest(this);

	@Override
	public void onTabChanged(String tabId) {
		// Tab ids are the localized labels, so this uses the same string resource as the balance
		// tab's tag; selecting the other tabs does nothing here.
		if (tabId
				.equalsIgnoreCase(getResources().getString(R.string.lbl_balance))) {
			progressDialog = ProgressDialog.show(ButtonPayActivity.this,
					getResources().getString(R.string.lbl_please_wait), null);
			// Replaces the dialog's default body with the progress layout while the worker thread
			// runs.
			progressDialog.setContentView(R.layout.progress);
			
			new Thread(balanceTask).start();
		}
	}

	public void proceedAfterPermission() {

		// Posting defers the hand-off to a later pass of the message loop, after the current
		// callback has returned.
		new Handler().post(new ProceedOnHomeTab(this));
		
	}

	/**
	 * Grant button of the first rationale dialog; the SDK check guards requestPermissions, which
	 * exists only from API 23, and the answer arrives in onRequestPermissionsResult.
	 */
	static class GrantClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;

		GrantClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			if (android.os.Build.VERSION.SDK_INT >= 23)
				activity.requestPermissions(activity.permissions, PERMISSION_CALLBACK_CONSTANT);
		}
	}

	/**
	 * Cancel only closes the dialog, so proceedAfterPermission is not called.
	 */
	static class GrantCancelClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;

		GrantCancelClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Makes the same request as GrantClick after a denial; another denial brings this dialog back
	 * for as long as the system still offers a rationale.
	 */
	static class RetryGrantClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;

		RetryGrantClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			if (android.os.Build.VERSION.SDK_INT >= 23)
				activity.requestPermissions(activity.permissions, PERMISSION_CALLBACK_CONSTANT);
		}
	}

	/**
	 * Closes the retry dialog without proceeding, leaving the permissions ungranted.
	 */
	static class RetryCancelClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;

		RetryCancelClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}

	/**
	 * Finds the home tab's embedded activity by its tag and casts it, so the home tab's content
	 * must stay a HomeScreen and must already have been started, which setCurrentTab(0) in
	 * onCreate does.
	 */
	static class ProceedOnHomeTab implements Runnable {
		final com.raltetra.qa.ButtonPayActivity activity;

		ProceedOnHomeTab(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		}

		public void run() {
			((HomeScreen) activity.getLocalActivityManager().getActivity(activity.getResources().getString(R.string.lbl_home)))
					.proceedAfterPermission();
		}
	}

	/**
	 * No answer of the exit dialog; it only dismisses, so the activity stays open.
	 */
	static class ExitNoClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		ExitNoClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		
		}

		public void onClick(View v) {
		
		}
	}

	/**
	 * Yes answer of the exit dialog; finishing the host activity also ends the embedded tab
	 * activities.
	 */
	static class ExitYesClick implements DialogInterface.OnClickListener {
		final com.raltetra.qa.ButtonPayActivity activity;
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
		ExitYesClick(com.raltetra.qa.ButtonPayActivity activity) {
			this.activity = activity;
		
		}

		public void onClick(View v) {
		
		}
	}

	/**
	 * Runs off the main thread and touches no views itself; every visible result is posted back
	 * through the activity's handler.
	 */
	static class BalanceRequest implements Runnable {
		final com.raltetra.qa.ButtonPayActivity activity;

		public void run() {
			try {
				// Refreshed here so that each request gets a new time-based RequestUniqueID.
				activity.cal.setTime(new Date());

				// Terminal number, request id and encryption key are read from preferences on
				// every run and travel with the request inside userInfo.
				activity.userInfo.setTerminalNumber(activity.preference
						.getTerminalNumber());
				activity.userInfo.setTerminalRequestID(activity.preference
						.getTerminalRequestID());
				activity.userInfo.setEncryptionKey(activity.preference
						.getEncryptionKey());

				JSONObject myAcc = new JSONObject();
				myAcc.put("MethodName", "DstGetBalance");
				myAcc.put("SessionID", AppData.getSessionId());
				// The id is the current epoch time in milliseconds, so two requests started within
				// the same millisecond would share it.
				myAcc.put("RequestUniqueID", activity.cal.getTimeInMillis());

				String result = null;
				// A failed send is logged and rethrown, so the outer catch reports the real error.
				try {
					result = activity.httpConn.sendRequest(activity,
							AppData.AgenthostURL, myAcc, activity.userInfo);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
				System.out.println((new StringBuilder()).append("Result:")
						.append(result).toString());

				activity.accountInfo = new MyAccountInfo();
				final JSONObject response = new JSONObject(result);
				// Only the response code "000" counts as success; a missing ResponseCode makes
				// getString throw, which ends in BalanceFailed.
				if (response.getString("ResponseCode").equals("000")) {
					// Balance is returned in minor units
					activity.accountInfo.setBalance(response.has("Balance") ? MyApplication
							.roundTwoDecimals(Double.parseDouble(response
									.getString("Balance")) / 100)
							: activity.getResources().getString(
									R.string.lbl_not_available));
					System.out.println((new StringBuilder())
							.append("=========\nBalance:")
							.append(activity.accountInfo.getBalance()).toString());
				// Posted to the handler because the result runnables show toasts, dismiss the
				// dialog and change tabs.
				activity.handler.post(new BalanceShown(this));
				} else {
					activity.handler.post(new BalanceDeclined(this, response));
				}
			} catch (Exception e) {
				// Any exception lands here, including JSON errors, a failed parse and network
				// errors rethrown above.
				activity.handler.post(new BalanceFailed(this, e));
			}
		}

		BalanceRequest(ButtonPayActivity buttonpayactivity) {
			activity = buttonpayactivity;
		}
	}

	/**
	 * Shows the localized label, " KES " and the balance, dismisses the wait dialog and returns to
	 * the home tab, so selecting balance again fires onTabChanged again.
	 */
	static class BalanceShown implements Runnable {
		final BalanceRequest task;

		public void run() {
			Toast.makeText(
					task.activity,
					(new StringBuilder()).append(
							task.activity.getResources()
									.getString(R.string.lbl_current_balance_is))
							.append(" KES ")
							.append(task.activity.accountInfo.getBalance()).append("  ")
							.toString(), Toast.LENGTH_SHORT).show();
			task.activity.progressDialog.dismiss();
			task.activity.tabHost.setCurrentTab(0);
		}

		BalanceShown(BalanceRequest task) {
			this.task = task;
		
		}
	}

	/**
	 * Leaves the balance tab selected and shows the server's own description.
	 */
	static class BalanceDeclined implements Runnable {
		final BalanceRequest task;
		private final JSONObject response;

		public void run() {
			// Dismisses before reading the response, so the dialog closes even if
			// ResponseDescription is missing and getString throws.
			task.activity.progressDialog.dismiss();
			try {
			
				Toast.makeText(task.activity, response.getString("ResponseDescription"), Toast.LENGTH_SHORT).show();
 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		BalanceDeclined(BalanceRequest task, JSONObject jsonobject) {
			this.task = task;
			response = jsonobject;
		}
	}

	/**
	 * Shows the exception's toString and its message on two lines and prints the stack trace.
	 */
	static class BalanceFailed implements Runnable {
		final BalanceRequest task;
		private final Exception exception;

		public void run() {
			// Checks isShowing first because the failure may be posted after the dialog is already
			// gone.
			if (task.activity.progressDialog.isShowing())
				task.activity.progressDialog.dismiss();
			Toast.makeText(task.activity,
					(new StringBuilder()).append(exception.toString()).append("\n")
							.append(exception.getMessage()).toString(), Toast.LENGTH_SHORT).show();
			exception.printStackTrace();
		
		}

		BalanceFailed(BalanceRequest task, Exception exception) {
			this.task = task;
			this.exception = exception;
		}
	}
}
