/*
 * Checks on its own thread whether mobile or Wi-Fi is connected or connecting. When neither is, it
 * posts a non-cancelable alert to the activity stored in MyApplication.activitycontext.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.dummy.inappupdate.R;

class chkConnThread extends Thread
{

	/**
	 * Created with the object, so it binds to the looper of the constructing thread; the alert is
	 * built on that thread, not inside run().
	 */
	Handler handler = new Handler();

	@Override
	public void run()
	{
		System.out.println( "In Thread of Broadcastreceiver.." );
		ConnectivityManager conMgr = (ConnectivityManager) MyApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo mobile = conMgr.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
		NetworkInfo wifi = conMgr.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
		boolean isConnected = ( mobile != null && mobile.isConnectedOrConnecting() ) || ( wifi != null && wifi.isConnectedOrConnecting() );
		if( isConnected )
		{
			Log.i( "NET", "connectedtrue" );
			return;
		}
		else
		{
			Log.i( "NET", "not connectedfalse" );
			handler.post( new Runnable()
			{
				@Override
				public void run()
				{
					// With no activity registered, the offline state is only logged.
					if( MyApplication.activitycontext != null )
					{
						new AlertDialog.Builder( MyApplication.activitycontext ).setTitle(
								MyApplication.activitycontext.getResources().getString( R.string.msg_internet_not_connected_title ) )
								.setMessage( MyApplication.activitycontext.getResources().getString( R.string.msg_internet_not_connected_message ) )
								.setPositiveButton( MyApplication.activitycontext.getResources().getString( R.string.btn_ok ),
										new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick( DialogInterface dialog, int which )
											{
												dialog.dismiss();
												// The cast requires activitycontext to hold an
												// Activity. Clearing the static reference before
												// finishing stops later alerts from targeting this
												// activity, and result code 2 goes to whatever
												// started it.
												Activity temp = (Activity) MyApplication.activitycontext;
												MyApplication.activitycontext = null;
												temp.setResult( 2 );
												temp.finish();
											}
										} ).setCancelable( false ).show();
					}
				}
			} );

		}
	}
}
