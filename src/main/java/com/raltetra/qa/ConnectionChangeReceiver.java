/*
 * Handles every received broadcast by logging a line and starting a new chkConnThread; it ignores
 * the intent's contents.
 */
package com.raltetra.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		System.out.println("In Onreceive Method of Broadcastreceiver..");
		chkConnThread conn = new chkConnThread();
		conn.start();
	}

	 
}
