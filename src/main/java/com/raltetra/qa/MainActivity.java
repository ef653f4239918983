/*
 * Base activity that registers a ConnectionChangeReceiver for connectivity broadcasts while it is
 * resumed and unregisters it on pause. On each resume it also stores itself in
 * MyApplication.activitycontext. Subclasses such as Login must call super in onPause and onResume
 * to keep this pairing.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.android.play.core.appupdate.AppUpdateManager;

public class MainActivity extends Activity {
	BroadcastReceiver connectionReceiver;

	private final static String TAG = "MainActivity";
	private AppUpdateManager mAppUpdateManager;
	private static final int RC_APP_UPDATE = 11;

	@Override
	protected void onPause() {
		System.out.println("On Pause of base activity");
		// The null check and the reset to null keep registration and unregistration in step.
		// Calling unregisterReceiver on a receiver that is not registered throws
		// IllegalArgumentException.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
			System.out.println("Unregister Receiver");
			connectionReceiver = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Updated on every resume, so it refers to the activity that was resumed most recently.
		MyApplication.activitycontext = this;
		System.out.println("On Resume of base activity");
		if (connectionReceiver == null) {
			connectionReceiver = new ConnectionChangeReceiver();
			registerReceiver(connectionReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			System.out.println("Register Receiver");
		}

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
}
