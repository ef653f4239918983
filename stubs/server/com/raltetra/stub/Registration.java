// Stand-in of the operator's terminal registration (common server) and key issuing (HSM server), for running the app here.
package com.raltetra.stub;

import java.util.Map;

import org.json.JSONObject;

/**
 * GetTerminalNumber (form on /commonrest: AccessType, TerminalType, TerminalInfo, KYCInfo, Phone,
 * EmailAddress) answers TerminalRequestID; the terminal number reaches the agent apart (printed here).
 * HsmGetEncryptionKey (form on /hsmrest: TerminalRequestID, TerminalNumber = AES of the number with the
 * number padded with '0' to 16 as key) answers EncryptionKey, AES of a new key under that same padded key.
 */
public class Registration
{
	public static void register( Map<String, Method> m )
	{
		m.put( "GetTerminalNumber", Registration::terminalNumber );
		m.put( "HsmGetEncryptionKey", Registration::encryptionKey );
	}

	static JSONObject terminalNumber( Operator op, Call call ) throws Exception
	{
		JSONObject r = call.request;
		String kyc = r.optString( "KYCInfo" ).trim();
		Operator.Terminal t = op.newTerminal( r.optString( "Phone" ), r.optString( "EmailAddress" ) );
		System.out.println( "Terminal number for " + kyc + ": " + t.number );
		return StandInServer.refusal( "000", "Request accepted, the terminal number is sent to the agent" )
				.put( "TerminalRequestID", t.requestId );
	}

	static JSONObject encryptionKey( Operator op, Call call ) throws Exception
	{
		Operator.Terminal t = op.terminalByRequest( call.request.optString( "TerminalRequestID" ) );
		String padded = Aes.padKey( t.number );
		String sent;
		try
		{
			sent = Aes.decrypt( padded, call.request.optString( "TerminalNumber" ) );
		}
		catch( Exception e )
		{
			sent = null;
		}
		if( !t.number.equals( sent ) )
			return StandInServer.refusal( "103", "Invalid terminal number" );
		String key = Operator.random( "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", 16 );
		// The app keeps the decrypted key with AESEncoder's padding spaces: that padded text is its key.
		op.setKey( t, Aes.pad( key ) );
		return StandInServer.success().put( "EncryptionKey", Aes.encrypt( padded, key ) );
	}
}
