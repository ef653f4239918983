// Stand-in of the operator's voucher sale (productrest VoucherFlexi, VoucherFix) and meter look-up (integration PDSL custinfo), for running the app here.
package com.raltetra.stub;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * VoucherFlexi and VoucherFix sell Quantity PINs of a voucher catalogue row, paid from the ledger, and
 * answer VoucherPIN and VoucherDetails as JSON-array strings, one entry per PIN, as
 * VoucherProcess.JSONParser reads them. PDSL.custinfo names the customer of a meter in the data file.
 */
public class Vouchers
{
	public static void register( Map<String, Method> m )
	{
		m.put( "VoucherFlexi", ( op, call ) -> sell( op, call, "0" ) );
		m.put( "VoucherFix", ( op, call ) -> sell( op, call, "1" ) );
		m.put( "PDSL.custinfo", Vouchers::customer );
	}

	/** Checks product, quantity, amount and meter, takes face value and surcharge, issues new PINs and records the sale. */
	static JSONObject sell( Operator op, Call call, String type ) throws Exception
	{
		JSONObject in = call.request;
		JSONObject row = Catalogue.find( op, "Voucher", in.optString( "ProductCode" ), null );
		if( row == null || !row.getString( "ProductType" ).equals( type ) || !row.getString( "SystemServiceID" ).equals( in.optString( "SystemServiceID" ) ) )
			return StandInServer.refusal( "301", "Unknown product " + in.optString( "ProductCode" ) );
		int quantity = in.optInt( "Quantity" );
		if( quantity < 1 || quantity > Integer.parseInt( row.getString( "Quantity" ) ) )
			return StandInServer.refusal( "302", "Quantity must be 1 to " + row.getString( "Quantity" ) );
		long min = Long.parseLong( row.getString( "MinimumValue" ) ), unit = type.equals( "1" ) ? min : in.optLong( "Amount" );
		if( unit < min || unit > Long.parseLong( row.getString( "MaximumValue" ) ) )
			return StandInServer.refusal( "303", "Amount must be " + Reports.money( min ) + " to " + Reports.money( Long.parseLong( row.getString( "MaximumValue" ) ) ) );
		String meterNumber = json( in.optString( "VoucherData" ) ).optString( "MeterNumber" );
		JSONObject meter = op.data().getJSONObject( "Meters" ).optJSONObject( meterNumber );
		if( row.has( "Token" ) && meter == null )
			return StandInServer.refusal( "304", "Unknown meter " + meterNumber );
		long face = unit * quantity;
		long surcharge = Topup.surcharge( row, face );
		synchronized( op )
		{
			if( !op.take( call.terminal, face + surcharge ) )
				return StandInServer.refusal( "051", "Insufficient balance" );
			Set<String> used = issued( op );
			String expiry = LocalDate.now().plusDays( Long.parseLong( row.getString( "ValidityDays" ) ) ).toString();
			JSONArray pins = new JSONArray(), details = new JSONArray();
			for( int i = 0; i < quantity; i++ )
			{
				pins.put( new JSONObject().put( "PIN", fresh( used, Integer.parseInt( row.getString( "PinDigits" ) ) ) ) );
				String serial = fresh( used, 12 );
				details.put( row.has( "Token" ) ? token( new JSONObject( row.getString( "Token" ) ), unit, meter, serial, in.optString( "RequestUniqueID" ) )
						.put( "MeterNumber", meterNumber ) : new JSONObject().put( "SerialNo", serial ).put( "ExpiryDate", expiry ) );
			}
			Operator.Transaction tx = Operator.Transaction.sale( call, "4", row, face, surcharge, "Success" );
			tx.issued = new JSONObject().put( "VoucherPIN", pins ).put( "VoucherDetails", details );
			op.record( tx );
			return tx.answer = StandInServer.success().put( "AuthorizeKey", tx.authorizeKey ).put( "ConfirmationCode", tx.confirmationCode )
					.put( "AuditNo", tx.auditNo ).put( "OperatorRequestID", tx.id ).put( "VoucherPIN", pins.toString() )
					.put( "VoucherDetails", details.toString() );
		}
	}

	/** A meter token's receipt fields, as the app's KPLC screens read them: the charges, then what is left for kWh (itemised, or in 7905's form). */
	static JSONObject token( JSONObject tariff, long amount, JSONObject meter, String receipt, String reference ) throws Exception
	{
		JSONObject out = new JSONObject();
		JSONObject charges = tariff.getJSONObject( "ChargesPercent" );
		long rest = amount;
		for( Iterator<String> keys = charges.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			long charge = Math.round( amount * charges.getDouble( key ) / 100 );
			out.put( key, Reports.money( charge ) );
			rest -= charge;
		}
		String units = String.format( Locale.ROOT, "%.2f", rest / tariff.getDouble( "PricePerKWh" ) );
		if( tariff.optBoolean( "Itemised" ) )
			return out.put( "TotalKWH", Reports.money( rest ) ).put( "Units", units ).put( "Total", Reports.money( amount ) )
					.put( "CustomerName", meter.getString( "CustomerName" ) ).put( "ReceiptNo", receipt ).put( "RefNo", reference );
		return out.put( "stdTokenAmt", Reports.money( rest ) ).put( "TotalDebt", "0.00" ).put( "units", units )
				.put( "customerName", meter.getString( "CustomerName" ) ).put( "stdTokenRctNum", receipt ).put( "ref", reference );
	}

	/** The customer of the meter in VoucherData, in the provider's nested form (ProviderResponse, custInfoRes, customer as JSON strings). */
	static JSONObject customer( Operator op, Call call ) throws Exception
	{
		String number = json( call.request.optString( "VoucherData" ) ).optString( "MeterNumber" );
		JSONObject meter = op.data().getJSONObject( "Meters" ).optJSONObject( number );
		if( meter == null )
			return StandInServer.refusal( "304", "Unknown meter " + number );
		JSONObject customer = new JSONObject().put( "@content", meter.getString( "CustomerName" ) );
		JSONObject info = new JSONObject().put( "custInfoRes", new JSONObject().put( "customer", customer.toString() ).toString() );
		return StandInServer.success().put( "ProviderResponse", info.toString() );
	}

	/** Every value issued with a sale so far (PINs, serials and the rest). */
	private static Set<String> issued( Operator op ) throws Exception
	{
		Set<String> used = new HashSet<>();
		for( Operator.Transaction tx : op.transactions( null ) )
			if( tx.issued != null )
				for( String list : new String[] { "VoucherPIN", "VoucherDetails" } )
					for( int i = 0; i < tx.issued.getJSONArray( list ).length(); i++ )
					{
						JSONObject entry = tx.issued.getJSONArray( list ).getJSONObject( i );
						for( Iterator<String> keys = entry.keys(); keys.hasNext(); )
							used.add( entry.getString( keys.next() ) );
					}
		return used;
	}

	/** Random digits never issued before; adds them to used. */
	private static String fresh( Set<String> used, int digits )
	{
		String out;
		do
			out = Operator.random( "0123456789", digits );
		while( !used.add( out ) );
		return out;
	}

	private static JSONObject json( String text ) throws Exception
	{
		return new JSONObject( text.isEmpty() ? "{}" : text );
	}
}
