// Stand-in of the operator's agent reports (distributormobilerest DstGetReport), for running the app here.
package com.raltetra.stub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DstGetReport, ReportCode 06 with Condition {"AuthorizeKey"} (a JSON string): the header row and the
 * row of the terminal's transaction with that key, columns as the app's transaction lists read them.
 */
public class Reports
{
	static final String COLUMNS_06 = "TRReqID RequestTime AuthorizeKey SystemModuleID SystemModuleName SystemServiceID SystemServiceName"
			+ " ResellerName ExchangeRate ProductDescription ProductDenomination FaceAmount Surcharge Tax Commission NetAmount"
			+ " TransactionDescription TransactionResponseCode TransactionResponseDescription Status FName LName RefundID RefundStatus"
			+ " ProductName ProductCode";

	public static void register( Map<String, Method> m )
	{
		m.put( "DstGetReport", Reports::report );
	}

	static JSONObject report( Operator op, Call call ) throws Exception
	{
		JSONObject condition = new JSONObject( call.request.optString( "Condition", "{}" ) );
		if( !call.request.optString( "ReportCode" ).equals( "06" ) || !condition.has( "AuthorizeKey" ) )
			return StandInServer.refusal( "107", "Report not available" );
		Operator.Transaction tx = op.transaction( condition.getString( "AuthorizeKey" ) );
		if( tx == null || !tx.terminal.equals( call.terminal ) )
			return StandInServer.refusal( "108", "No transaction found" );
		JSONArray data = new JSONArray().put( new JSONArray( COLUMNS_06.split( " " ) ) ).put( row06( op, tx ) );
		return StandInServer.success().put( "ResponseData", data );
	}

	/** One transaction as a row of report 06; money in major units with two decimals. */
	static JSONArray row06( Operator op, Operator.Transaction tx ) throws Exception
	{
		String kind = Catalogue.KINDS[Arrays.asList( Catalogue.MODULES ).indexOf( tx.moduleId )];
		JSONObject product = Catalogue.find( op, kind, tx.productCode, tx.request.optString( "BatchID", null ) );
		JSONObject info = op.data().getJSONObject( "PersonalInfo" );
		return new JSONArray().put( tx.id ).put( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date( tx.time ) ) )
				.put( tx.authorizeKey ).put( tx.moduleId ).put( kind ).put( tx.service ).put( product.getString( "SystemServiceName" ) )
				.put( info.getString( "AccountName" ) ).put( "1" ).put( product.getString( "ProductDescription" ) ).put( major( tx.amount ) )
				.put( major( tx.amount ) ).put( major( tx.surcharge ) ).put( major( 0 ) ).put( major( 0 ) ).put( major( tx.amount + tx.surcharge ) )
				.put( tx.responseDescription ).put( tx.responseCode ).put( tx.responseDescription ).put( tx.status )
				.put( info.getString( "FName" ) ).put( info.getString( "LName" ) ).put( tx.refundId == null ? "" : tx.refundId )
				.put( tx.refundStatus == null ? "" : tx.refundStatus ).put( product.getString( "ProductName" ) ).put( tx.productCode );
	}

	static String major( long minor )
	{
		return String.format( "%d.%02d", minor / 100, minor % 100 );
	}
}
