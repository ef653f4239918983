// Stand-in of the operator's agent server (distributormobilerest: session, balance, menu, personal info), for running the app here.
package com.raltetra.stub;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Encrypted methods on /distributormobilerest, shaped as MyApplication, MyProducts and home/MyAccount read them. */
public class Agent
{
	public static void register( Map<String, Method> m )
	{
		m.put( StandInServer.NEW_SESSION, ( op, call ) -> StandInServer.success().put( "SessionID", op.openSession( call.terminal ) ) );
		m.put( "DstGetBalance", ( op, call ) -> StandInServer.success().put( "Balance", String.valueOf( op.balance( call.terminal ) ) ) );
		m.put( "DstTransactionMenu", Agent::menu );
		m.put( "DstGetPersonalInfo", Agent::personalInfo );
		m.put( "DstGetResellerExtraInfo",
				( op, call ) -> StandInServer.success().put( "ResellerInfo", op.data().getJSONObject( "ResellerExtraInfo" ).toString() ) );
		m.put( "DstGetResellerAccountExtraInfo",
				( op, call ) -> StandInServer.success().put( "ResellerAccountInfo", op.data().getJSONObject( "ResellerAccountExtraInfo" ).toString() ) );
	}

	/** The modules granted in the data file, as parallel arrays. */
	static JSONObject menu( Operator op, Call call ) throws Exception
	{
		JSONArray ids = new JSONArray(), names = new JSONArray();
		JSONArray modules = op.data().getJSONArray( "Modules" );
		for( int i = 0; i < modules.length(); i++ )
		{
			ids.put( modules.getJSONObject( i ).getString( "SystemModuleID" ) );
			names.put( modules.getJSONObject( i ).getString( "SystemModuleName" ) );
		}
		return StandInServer.success().put( "SystemModuleID", ids ).put( "SystemModuleName", names );
	}

	/**
	 * The data file's PersonalInfo with the ledger balance, the phone and e-mail the terminal was
	 * registered with (when given), ResellerInfo and ResellerAccountInfo as JSON strings, and AllowService
	 * (service id to name, a JSON string) from the catalogue of the granted modules.
	 */
	static JSONObject personalInfo( Operator op, Call call ) throws Exception
	{
		JSONObject info = op.data().getJSONObject( "PersonalInfo" );
		JSONObject out = StandInServer.success();
		for( Iterator<String> keys = info.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			out.put( key, info.get( key ) instanceof JSONObject ? info.get( key ).toString() : info.getString( key ) );
		}
		Operator.Terminal t = op.terminal( call.terminal );
		if( !t.phone.isBlank() )
			out.put( "Phone", t.phone );
		if( !t.email.isBlank() )
			out.put( "Email", t.email );
		out.put( "Balance", String.valueOf( op.balance( call.terminal ) ) );
		out.put( "AllowService", Catalogue.services( op ).toString() );
		return out;
	}
}
