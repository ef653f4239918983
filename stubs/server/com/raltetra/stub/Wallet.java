// Stand-in of the operator's wallet transactions (productrest TransactionService) and the Lipa account lookup (integration server), for running the app here.
package com.raltetra.stub;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TransactionService: the wallet product of ProductCode (and SystemServiceID), Amount in minor units within
 * its limits, WalletData (a JSON string keyed by FieldName) checked against the product's FieldInfo; a
 * ServiceType CashIn adds the amount to the terminal's float, any other service takes it. Lipa/fetchdetails
 * (plain JSON on /itopup.server.php) answers the reseller's account and till numbers.
 */
public class Wallet
{
	public static void register( Map<String, Method> m )
	{
		m.put( "TransactionService", Wallet::transaction );
		m.put( "Lipa.fetchdetails", Wallet::lipaDetails );
	}

	static JSONObject transaction( Operator op, Call call ) throws Exception
	{
		JSONObject r = call.request;
		if( !Catalogue.granted( op, "8" ) )
			return StandInServer.refusal( "351", "Not subscribed to Wallet products" );
		JSONObject product = Catalogue.find( op, "Wallet", r.optString( "ProductCode" ), null );
		if( product == null || !product.getString( "SystemServiceID" ).equals( r.optString( "SystemServiceID" ) ) )
			return StandInServer.refusal( "014", "Unknown wallet product" );
		long amount = r.optLong( "Amount", -1 );
		if( amount < product.getLong( "MinimumValue" ) || amount > product.getLong( "MaximumValue" ) )
			return StandInServer.refusal( "013", "Amount out of the product's limits" );
		JSONObject data;
		try
		{
			data = new JSONObject( r.optString( "WalletData" ) );
		}
		catch( Exception e )
		{
			return StandInServer.refusal( "030", "WalletData is not JSON" );
		}
		String fault = check( new JSONObject( product.getString( "FieldInfo" ) ), data );
		if( fault != null )
			return StandInServer.refusal( "030", fault );
		Operator.Transaction tx = Operator.Transaction.sale( call, "8", product, amount, 0, "Success" );
		boolean cashIn = product.getString( "ServiceType" ).equals( "CashIn" );
		if( cashIn )
			op.add( call.terminal, amount );
		boolean done = cashIn || op.take( call.terminal, amount );
		if( !done )
		{
			tx.status = "Decline";
			tx.responseCode = "051";
			tx.responseDescription = "Insufficient balance";
		}
		op.record( tx );
		if( !done )
			return StandInServer.refusal( tx.responseCode, tx.responseDescription );
		JSONObject provider = new JSONObject().put( "Service", product.getString( "ServiceName" ) ).put( "TransactionID", tx.id )
				.put( "Balance", String.valueOf( op.balance( call.terminal ) ) );
		return tx.answer = StandInServer.success().put( "ConfirmationCode", tx.confirmationCode ).put( "AuditNo", tx.auditNo )
				.put( "ProviderResponse", provider.toString() );
	}

	/** The first fault of the data against the fields, or null: every key a field, every value of its kind and within its rules. */
	static String check( JSONObject fields, JSONObject data ) throws Exception
	{
		JSONObject byName = new JSONObject();
		for( Iterator<String> keys = fields.keys(); keys.hasNext(); )
		{
			JSONObject field = fields.getJSONObject( keys.next() );
			byName.put( field.getString( "FieldName" ), field );
		}
		for( Iterator<String> keys = data.keys(); keys.hasNext(); )
		{
			String name = keys.next();
			if( !byName.has( name ) )
				return "Unknown field " + name;
		}
		for( Iterator<String> names = byName.keys(); names.hasNext(); )
		{
			String name = names.next();
			JSONObject field = byName.getJSONObject( name );
			JSONObject rules = field.optJSONObject( "Validation" );
			rules = rules == null ? new JSONObject() : rules;
			Object value = data.opt( name );
			if( value == null || value instanceof JSONArray && ( (JSONArray) value ).length() == 0 )
			{
				if( rules.optString( "Required" ).equals( "Required" ) )
					return "Please enter " + name;
				continue;
			}
			if( !valid( field.getString( "FieldType" ), field.optJSONObject( "Values" ), rules, value ) )
				return "Invalid " + name;
		}
		return null;
	}

	private static boolean valid( String type, JSONObject values, JSONObject rules, Object value ) throws Exception
	{
		String text = value.toString();
		switch( type )
		{
			case "Number", "Decimal":
				if( !( value instanceof Number ) )
					return false;
				double number = ( (Number) value ).doubleValue();
				return ( rules.optString( "Min" ).isEmpty() || number >= Double.parseDouble( rules.getString( "Min" ) ) )
						&& ( rules.optString( "Max" ).isEmpty() || number <= Double.parseDouble( rules.getString( "Max" ) ) );
			case "Dropdown", "Radio":
				return values != null && values.has( text );
			case "MultiSelect", "Checkbox":
				if( !( value instanceof JSONArray ) )
					return false;
				for( int i = 0; i < ( (JSONArray) value ).length(); i++ )
					if( values == null || !values.has( ( (JSONArray) value ).getString( i ) ) )
						return false;
				return true;
			case "Date", "DateTime":
				SimpleDateFormat format = new SimpleDateFormat( type.equals( "Date" ) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss" );
				format.setLenient( false );
				try
				{
					return format.format( format.parse( text ) ).equals( text );
				}
				catch( ParseException e )
				{
					return false;
				}
			default:
				String regex = rules.optString( "RegularExpression" );
				if( !regex.isEmpty() )
					regex = new String( Base64.getDecoder().decode( regex ), StandardCharsets.UTF_8 );
				return text.length() >= rules.optInt( "MinLength", 0 ) && text.length() <= rules.optInt( "MaxLength", Integer.MAX_VALUE )
						&& ( regex.isEmpty() || text.matches( regex.substring( 1, regex.length() - 1 ) ) );
		}
	}

	/** The reseller's account number and till number, for the ResellerID of the data file's agent. */
	static JSONObject lipaDetails( Operator op, Call call ) throws Exception
	{
		JSONObject agent = op.data().getJSONObject( "PersonalInfo" );
		if( !agent.getString( "ResellerID" ).equals( call.request.optString( "ResellerID" ) ) )
			return StandInServer.refusal( "404", "No Lipa account for this reseller" );
		return StandInServer.success().put( "AccountNumber", agent.getString( "ResellerAccountNo" ) )
				.put( "TillNumber", agent.getJSONObject( "ResellerAccountInfo" ).getString( "TillNumber" ) );
	}
}
