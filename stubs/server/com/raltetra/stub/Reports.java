// Stand-in of the operator's agent server reports (distributormobilerest DstGetReport), for running the app here.
package com.raltetra.stub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DstGetReport 06: the terminal's recorded transactions (Condition AuthorizeKey picks one), as
 * ResponseData rows of strings under a header row, in the column order the app's report readers use.
 */
public class Reports
{
	static final String[] COLUMNS_06 = ( "TRReqID RequestTime AuthorizeKey SystemModuleID SystemModuleName SystemServiceID SystemServiceName"
			+ " ResellerName ExchangeRate ProductDescription ProductDenomination FaceAmount Surcharge Tax Commission NetAmount"
			+ " TransactionDescription TransactionResponseCode TransactionResponseDescription Status FName LName RefundID RefundStatus"
			+ " TxReference ProductCode" ).split( " " );

	public static void register( Map<String, Method> m )
	{
		m.put( "DstGetReport", Reports::report );
	}

	static JSONObject report( Operator op, Call call ) throws Exception
	{
		if( !call.request.optString( "ReportCode" ).equals( "06" ) )
			return StandInServer.refusal( "215", "Report " + call.request.optString( "ReportCode" ) + " not available" );
		String condition = call.request.optString( "Condition" );
		String key = new JSONObject( condition.isEmpty() ? "{}" : condition ).optString( "AuthorizeKey" );
		JSONArray data = new JSONArray().put( new JSONArray( COLUMNS_06 ) );
		for( Operator.Transaction tx : op.transactions( call.terminal ) )
			if( key.isEmpty() || key.equals( tx.authorizeKey ) )
				data.put( row( op, tx ) );
		if( data.length() == 1 )
			return StandInServer.refusal( "216", "No transactions found" );
		return StandInServer.success().put( "ResponseData", data );
	}

	/** One transaction in the columns of report 06; amounts in major units. */
	static JSONArray row( Operator op, Operator.Transaction tx ) throws Exception
	{
		JSONObject info = op.data().getJSONObject( "PersonalInfo" );
		int kind = Arrays.asList( Catalogue.MODULES ).indexOf( tx.moduleId );
		JSONObject product = Catalogue.find( op, Catalogue.KINDS[kind], tx.productCode, null );
		long quantity = Math.max( 1, tx.request.optLong( "Quantity", 1 ) );
		return new JSONArray().put( tx.id ).put( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date( tx.time ) ) )
				.put( tx.authorizeKey ).put( tx.moduleId ).put( Catalogue.KINDS[kind] ).put( tx.service ).put( product.getString( "SystemServiceName" ) )
				.put( info.getString( "AccountName" ) ).put( "1" ).put( product.getString( "ProductName" ) ).put( Vouchers.money( tx.amount / quantity ) )
				.put( Vouchers.money( tx.amount ) ).put( Vouchers.money( tx.surcharge ) ).put( "0.00" ).put( "0.00" )
				.put( Vouchers.money( tx.amount + tx.surcharge ) ).put( tx.request.optString( "MethodName" ) ).put( tx.responseCode )
				.put( tx.responseDescription ).put( tx.status ).put( info.getString( "FName" ) ).put( info.getString( "LName" ) )
				.put( tx.refundId == null ? "" : tx.refundId ).put( tx.refundStatus == null ? "" : tx.refundStatus )
				.put( tx.request.optString( "RequestUniqueID" ) ).put( tx.productCode );
	}
}
