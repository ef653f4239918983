/*
 * Gates app start on network and server reachability, then on storage and camera permissions,
 * before the login screen opens. onCreate checks for a mobile or Wi-Fi connection and, if there is
 * one, runs CheckNetworkReachability, which probes the host on a background thread. On the UI
 * thread it then either calls checkRuntimePermission or shows an error dialog that closes the
 * activity. The permission path ends in proceedAfterPermission, reached directly, from a dialog
 * button or from onRequestPermissionsResult, and that posts moveToLoginScreen. With no connection
 * the splash only hides its progress bar and stays open.
 */
package com.raltetra.qa;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dummy.inappupdate.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MainActivity
{
	private ProgressBar progressBar = null;
	/**
	 * Delay in milliseconds used by proceedAfterPermission; this class never assigns it, so it
	 * keeps the default 0 and the login screen opens on the next pass of the message loop.
	 */
	private static int SPLASH_TIME_OUT;
	HttpConn http = new HttpConn();
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;
	/**
	 * Requested together under PERMISSION_CALLBACK_CONSTANT; checkRuntimePermission and
	 * onRequestPermissionsResult index it by positions 0 to 2, so adding an entry means updating
	 * those checks too.
	 */
	String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };

	private CheckNetworkReachability callAsync;

	/**
	 * Holds the activity explicitly so the background probe and the result handling can reach its
	 * HttpConn and its permission flow.
	 */
	class CheckNetworkReachability extends AsyncTask<String, Void, String>
	{
		private final SplashActivity activity;

		public CheckNetworkReachability(SplashActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{

			String response = "";
			// Any exception, null or empty reply becomes "{}", so onPostExecute always gets
			// parseable JSON and falls into its error branch for these cases.
			try
			{
				response = activity.http.makeTestConnection(activity, params[0]);
				System.out.print(response);
			}
			catch (Exception e)
			{
				response = "{}";
			}
			if (response == null || response.length() == 0)
			{
				response = "{}";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			JSONObject serverAddressjson = new JSONObject();
			try
			{
				serverAddressjson = new JSONObject(result);
				// Only a ResponseCode of exactly "HTTP200" counts as reachable; optString yields
				// an empty string for "{}" or a missing key, which leads to the error dialog.
				if ("HTTP200".equals(serverAddressjson.optString("ResponseCode")))
				{
					activity.checkRuntimePermission();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// Setting Dialog Message
					builder.setMessage(getResources().getString(R.string.msg_error_not_connect_to_server));
					// Setting OK Button
					builder.setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Finishing without starting Login leaves this path with no way
							// forward from the splash.
							activity.finish();
						}
					});
					builder.create();
					builder.show();

				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

	}
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.splash_screen );
		progressBar = (ProgressBar) findViewById( R.id.progress );
		// Connected-or-connecting on either mobile or Wi-Fi counts as online, so a network that is
		// still connecting also starts the probe.
		ConnectivityManager conMgr = (ConnectivityManager) MyApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo mobile = conMgr.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		NetworkInfo wifi = conMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		boolean isConnected = ( ( mobile != null && mobile.isConnectedOrConnecting() ) || ( wifi != null && wifi.isConnectedOrConnecting() ) );

		if( isConnected )
		{
			callAsync = new CheckNetworkReachability( SplashActivity.this );
			// AppData.hsm_host arrives in doInBackground as params[0].
			callAsync.execute( AppData.hsm_host );
		}
		else
		{
			// Offline: no probe runs and nothing leads to Login, so the splash stays on screen.
			progressBar.setVisibility( View.GONE );

		}

	}

	/**
	 * Below API 23 permissions are granted at install, so the flow goes straight on. On 23 or
	 * later it proceeds if all three are held, shows an explanation dialog when a rationale is due
	 * for any of them, and otherwise asks the system directly; the answer arrives in
	 * onRequestPermissionsResult.
	 */
	final void checkRuntimePermission()
	{
		if( Build.VERSION.SDK_INT >= 23 )
		{
			if( checkSelfPermission( permissions[0] ) == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission( permissions[1] ) == PackageManager.PERMISSION_GRANTED
					&& checkSelfPermission( permissions[2] ) == PackageManager.PERMISSION_GRANTED )
			{
				proceedAfterPermission();
			}
			else if( shouldShowRequestPermissionRationale( permissions[0] ) || shouldShowRequestPermissionRationale( permissions[1] )
					|| shouldShowRequestPermissionRationale( permissions[2] ) )
			{//...... all permission are not granted request for that permission
				final AlertDialog.Builder builder = new AlertDialog.Builder( SplashActivity.this );
				builder.setTitle( getResources().getString( R.string.msg_need_permissions ) );
				builder.setMessage( getResources().getString( R.string.msg_this_app_needs_storage_camera_permissions ) );
				builder.setPositiveButton( getResources().getString( R.string.lbl_grant ), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						dialog.cancel();
						if( android.os.Build.VERSION.SDK_INT >= 23 )
						{
							requestPermissions( permissions, PERMISSION_CALLBACK_CONSTANT );
						}
					}
				} );
				builder.setNegativeButton( getResources().getString( R.string.btn_Cancel ), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						dialog.cancel();
						// Declining still proceeds to Login, so these permissions are not required
						// to continue past the splash.
						proceedAfterPermission();
					}
				} );
				builder.show();
			}
			else
			{
				requestPermissions( permissions, PERMISSION_CALLBACK_CONSTANT );
			}
		}
		else //........................... permission is automatically granted on sdk<23 upon installation
		{ proceedAfterPermission(); }

	}

	/**
	 * finish() removes the splash so Back from Login does not return to it.
	 */
	final void moveToLoginScreen()
	{
		startActivity( new Intent( SplashActivity.this, Login.class ) );
		finish();
	}

	/**
	 * The Handler binds to the calling thread's looper, which is the main thread for every call
	 * shown here.
	 */
	final void proceedAfterPermission()
	{
		new Handler().postDelayed( new Runnable()
		{
			@Override
			public void run()
			{
				// This method will be executed once the timer is over
				moveToLoginScreen();
			}
		}, SPLASH_TIME_OUT );
	}
	/* stop() related operation */
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/* onResume() related operation */
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/* onPause() related operation */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/* onDestroy() related operation */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String[] requestedPermissions, int[] grantResults )
	{
		super.onRequestPermissionsResult( requestCode, requestedPermissions, grantResults );
		if( requestCode == PERMISSION_CALLBACK_CONSTANT )
		{
			//check if all permissions are granted
			boolean allgranted = false;
			// allgranted ends true only when there is at least one result and every result is
			// granted; an empty grantResults array, as after an interrupted request, leaves it
			// false. Example: {GRANTED, DENIED, GRANTED} sets true, then false and breaks.
			for( int i = 0; i < grantResults.length; i++ )
			{
				if( grantResults[i] == PackageManager.PERMISSION_GRANTED )
				{ allgranted = true; }
				else
				{
					allgranted = false;
					break;
				}
			}
			if( allgranted )
			{
				proceedAfterPermission();
			}
			else if( Build.VERSION.SDK_INT >= 23 )
			{
				if( shouldShowRequestPermissionRationale( permissions[0] ) || shouldShowRequestPermissionRationale( permissions[1] )
						|| shouldShowRequestPermissionRationale( permissions[2] ) )
				{//...... all permission are not granted request for that permission
					final AlertDialog.Builder builder = new AlertDialog.Builder( SplashActivity.this );
					builder.setTitle( getResources().getString( R.string.msg_need_permissions ) );
					builder.setMessage( getResources().getString( R.string.msg_this_app_needs_storage_camera_permissions ) );
					builder.setPositiveButton( getResources().getString( R.string.lbl_grant ), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{

							dialog.cancel();
							if( android.os.Build.VERSION.SDK_INT >= 23 )
							{
								requestPermissions( permissions, PERMISSION_CALLBACK_CONSTANT );
							}

						}
					} );
					builder.setNegativeButton( getResources().getString( R.string.btn_Cancel ), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							dialog.cancel();
							proceedAfterPermission();
						}
					} );
					builder.show();
				}
				else
				{
					// Reached when the user has denied and no rationale is due, typically after
					// choosing not to be asked again; only a toast appears and the splash stays
					// without moving on.
					Toast.makeText( getBaseContext(), getResources().getString( R.string.msg_unable_to_get_permission ), Toast.LENGTH_LONG ).show();
				}
			}
		}
	}
}
