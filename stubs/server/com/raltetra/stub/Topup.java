// Stand-in of the operator's product server top-up sales (productrest TopupFlexi, TopupFix), for running the app here.
package com.raltetra.stub;

import java.util.Map;

import org.json.JSONObject;

/**
 * TopupFlexi (Amount in minor units, within the product's range) and TopupFix (the batch's value) sell
 * a catalogue product: amount and surcharge leave the terminal's balance, the sale is recorded and
 * answered with its AuthorizeKey, ConfirmationCode, AuditNo and ProviderResponse.
 */
public class Topup
{
	public static void register( Map<String, Method> m )
	{
		m.put( "TopupFlexi", ( op, call ) -> sell( op, call, "0" ) );
		m.put( "TopupFix", ( op, call ) -> sell( op, call, "1" ) );
	}

	static JSONObject sell( Operator op, Call call, String productType ) throws Exception
	{
		JSONObject r = call.request;
		JSONObject product = Catalogue.find( op, "Topup", r.optString( "ProductCode" ), r.optString( "BatchID" ) );
		if( product == null || !product.optString( "ProductType" ).equals( productType )
				|| !product.optString( "SystemServiceID" ).equals( r.optString( "SystemServiceID" ) ) )
			return StandInServer.refusal( "302", "Unknown product or batch" );
		if( r.optString( "ReferalNumber" ).isBlank() )
			return StandInServer.refusal( "303", "Reference number is required" );
		long min = Long.parseLong( product.getString( "MinimumValue" ) ), max = Long.parseLong( product.getString( "MaximumValue" ) );
		long amount = productType.equals( "0" ) ? r.optLong( "Amount", -1 ) : max;
		if( amount < min || amount > max )
			return StandInServer.refusal( "304", "Amount out of range" );
		long surcharge = surcharge( product, amount );
		if( !op.take( call.terminal, amount + surcharge ) )
			return StandInServer.refusal( "051", "Insufficient balance" );
		Operator.Transaction tx = Operator.Transaction.sale( call, "1", product, amount, surcharge, "Transaction successful" );
		op.record( tx );
		return tx.answer = StandInServer.refusal( tx.responseCode, tx.responseDescription ).put( "AuthorizeKey", tx.authorizeKey )
				.put( "ConfirmationCode", tx.confirmationCode ).put( "AuditNo", tx.auditNo )
				.put( "ProductInfo", product.getString( "ProductName" ) + " " + Reports.money( amount ) + " to " + r.getString( "ReferalNumber" ) )
				.put( "ProviderResponse", new JSONObject().put( "Msisdn", r.getString( "ReferalNumber" ) ).put( "ProviderTxID", tx.auditNo ).toString() );
	}

	/**
	 * The catalogue's SurchargeValue in minor units: "Fix Amount" is that sum, "Percentage" that many
	 * hundredths of a percent of the amount (the app divides both by 100).
	 */
	static long surcharge( JSONObject product, long amount )
	{
		long value = Long.parseLong( product.optString( "SurchargeValue", "0" ) );
		return product.optString( "SurchargeType" ).equals( "Percentage" ) ? Math.round( amount * value / 10000.0 ) : value;
	}
}
