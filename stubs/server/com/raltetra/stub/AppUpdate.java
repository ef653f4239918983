// Stand-in of the operator's app-update (MDM) server, for running the app here.
package com.raltetra.stub;

import java.util.Map;

/**
 * UpdateApp (form on /api/commonapi/, field apifunction): records the device (AppCode, CurrentVersion,
 * Build, TerminalNumber, FName, LName, Phone, Email, CountryID, CountryStateID, GroupID, AssignDevices,
 * DeviceInfo) for a known terminal and answers ResponseCode 000.
 */
public class AppUpdate
{
	public static void register( Map<String, Method> m )
	{
		m.put( "UpdateApp", ( op, call ) -> {
			if( call.request.optString( "AppCode" ).isEmpty() )
				return StandInServer.refusal( "105", "AppCode is required" );
			if( op.terminal( call.request.optString( "TerminalNumber" ) ) == null )
				return StandInServer.refusal( "104", "Unknown terminal" );
			op.recordDevice( call.request.put( "Time", System.currentTimeMillis() ) );
			return StandInServer.refusal( "000", "Device registered for updates" );
		} );
	}
}
