// Stand-in of the operator's bill payment (productrest BillPay) and of the biller's account enquiry (integration Esb/Enquiry), for running the app here.
package com.raltetra.stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BillPay (ProductCode, SystemServiceID, Amount in minor units, FromANI, Email, BillPayData as a JSON
 * string) checks the product, the amount and the BillPayData against the product's FieldInfo, takes
 * amount and surcharge from the balance, records the transaction and answers as for a top-up.
 * Esb.Enquiry (data: SystemServiceID, BillPayData {"billerId","customerId"}) answers the account's
 * CustomerName and PaymentCode from the data file's Accounts inside ProviderResponse, a JSON string.
 */
public class BillPay
{
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern( "yyyy-MM-dd HH:mm:ss" );

	public static void register( Map<String, Method> m )
	{
		m.put( "BillPay", BillPay::pay );
		m.put( "Esb.Enquiry", BillPay::enquiry );
	}

	static JSONObject pay( Operator op, Call call ) throws Exception
	{
		JSONObject r = call.request;
		JSONObject product = Catalogue.find( op, "Billpay", r.optString( "ProductCode" ), null );
		if( product == null || !product.getString( "SystemServiceID" ).equals( r.optString( "SystemServiceID" ) ) )
			return StandInServer.refusal( "102", "Unknown product" );
		long amount = r.optLong( "Amount", -1 );
		if( amount < product.getLong( "MinimumValue" ) || amount > product.getLong( "MaximumValue" ) )
			return StandInServer.refusal( "103", "Amount out of the product's range" );
		String wrong = wrongField( new JSONObject( product.getString( "FieldInfo" ) ), new JSONObject( r.optString( "BillPayData", "{}" ) ) );
		if( wrong != null )
			return StandInServer.refusal( "104", "Invalid bill data: " + wrong );
		long fee = Topup.surcharge( product, amount );
		if( !op.take( call.terminal, amount + fee ) )
			return StandInServer.refusal( "105", "Insufficient balance" );
		Operator.Transaction tx = Operator.Transaction.sale( call, "2", product, amount, fee, "Bill paid" );
		op.record( tx );
		JSONObject provider = new JSONObject().put( "CompanyName", product.getString( "CompanyName" ) ).put( "ReceiptNo", tx.auditNo );
		return tx.answer = StandInServer.refusal( tx.responseCode, tx.responseDescription ).put( "AuthorizeKey", tx.authorizeKey )
				.put( "ConfirmationCode", tx.confirmationCode ).put( "AuditNo", tx.auditNo )
				.put( "ProductInfo", product.getString( "CompanyName" ) ).put( "ProviderResponse", provider.toString() );
	}

	/** The first field the data breaks, with the reason; null when the data fits every field. */
	static String wrongField( JSONObject fields, JSONObject data ) throws Exception
	{
		for( Iterator<String> keys = fields.keys(); keys.hasNext(); )
		{
			JSONObject field = fields.getJSONObject( keys.next() );
			String name = field.getString( "FieldName" ), type = field.getString( "FieldType" );
			JSONObject rule = field.optJSONObject( "Validation" ) == null ? new JSONObject() : field.getJSONObject( "Validation" );
			Object value = data.opt( name );
			if( value == null || value.toString().isEmpty() || value instanceof JSONArray && ( (JSONArray) value ).length() == 0 )
			{
				if( rule.optString( "Required" ).equals( "Required" ) )
					return name + " is required";
				continue;
			}
			String text = value.toString();
			boolean fits = switch( type )
			{
				case "Number", "Decimal" -> value instanceof Number && !( rule.has( "Min" ) && ( (Number) value ).doubleValue() < rule.getDouble( "Min" ) )
						&& !( rule.has( "Max" ) && ( (Number) value ).doubleValue() > rule.getDouble( "Max" ) );
				case "Date" -> parses( () -> LocalDate.parse( text ) );
				case "DateTime" -> parses( () -> LocalDateTime.parse( text, DATE_TIME ) );
				case "Dropdown", "Radio" -> field.getJSONObject( "Values" ).has( text );
				case "MultiSelect", "Checkbox" -> value instanceof JSONArray && keysIn( (JSONArray) value, field.getJSONObject( "Values" ) );
				default -> text.length() >= rule.optInt( "MinLength", 0 ) && text.length() <= rule.optInt( "MaxLength", Integer.MAX_VALUE )
						&& ( rule.optString( "RegularExpression" ).isEmpty() || Pattern.compile( regex( rule.getString( "RegularExpression" ) ),
								Pattern.CASE_INSENSITIVE ).matcher( text ).matches() );
			};
			if( !fits )
				return name + " does not fit its " + type + " rules";
		}
		return null;
	}

	/** The regex as the catalogue sends it: Base64 of "/regex/". */
	static String regex( String sent )
	{
		String wrapped = new String( Base64.getDecoder().decode( sent ), StandardCharsets.UTF_8 );
		return wrapped.substring( 1, wrapped.length() - 1 );
	}

	static boolean parses( Runnable parse )
	{
		try
		{
			parse.run();
			return true;
		}
		catch( RuntimeException e )
		{
			return false;
		}
	}

	static boolean keysIn( JSONArray keys, JSONObject values ) throws Exception
	{
		for( int i = 0; i < keys.length(); i++ )
			if( !values.has( keys.getString( i ) ) )
				return false;
		return true;
	}

	static JSONObject enquiry( Operator op, Call call ) throws Exception
	{
		JSONObject asked = new JSONObject( call.request.optString( "BillPayData", "{}" ) );
		JSONArray accounts = op.data().getJSONArray( "Accounts" );
		for( int i = 0; i < accounts.length(); i++ )
		{
			JSONObject account = accounts.getJSONObject( i );
			if( account.getString( "Biller" ).equals( asked.optString( "billerId" ) )
					&& account.getString( "Account" ).equals( asked.optString( "customerId" ) ) )
				return StandInServer.success().put( "ProviderResponse", new JSONObject().put( "CustomerName", account.getString( "CustomerName" ) )
						.put( "PaymentCode", account.getString( "PaymentCode" ) ).toString() );
		}
		return StandInServer.refusal( "106", "Unknown account" );
	}
}
