// Stand-in of the operator's app-update (MDM) server, for running the app here.
package com.raltetra.stub;

import java.util.Map;

/**
 * UpdateApp (form on /api/commonapi/, field apifunction): records the device (AppCode, CurrentVersion,
 * Build, TerminalNumber, FName, LName, Phone, Email, CountryID, CountryStateID, GroupID, AssignDevices,
 * DeviceInfo) and answers ResponseCode 000.
 */
public class AppUpdate
{
	public static void register( Map<String, Method> m )
	{
		m.put( "UpdateApp", ( op, call ) -> {
			op.recordDevice( call.request.put( "Time", System.currentTimeMillis() ) );
			return StandInServer.refusal( "000", "Device registered for updates" );
		} );
	}
}
