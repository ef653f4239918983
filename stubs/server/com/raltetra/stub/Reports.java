// Stand-in of the operator's agent server reports (distributormobilerest DstGetReport), for running the app here.
package com.raltetra.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DstGetReport: ReportCode and Condition (a JSON object sent as a string) select the terminal's
 * recorded transactions; ResponseData is the header row of column names, then one row per transaction.
 * Report 06 (transaction list) is answered here by AuthorizeKey.
 */
public class Reports
{
	/** Report 06's columns, as the app reads them by position. */
	public static final String[] TRANSACTION_COLUMNS = ( "TRReqID RequestTime AuthorizeKey SystemModuleID SystemModuleName"
			+ " SystemServiceID SystemServiceName ResellerName ExchangeRate ProductDescription ProductDenomination FaceAmount"
			+ " Surcharge Tax Commission NetAmount TransactionDescription TransactionResponseCode TransactionResponseDescription"
			+ " Status FName LName RefundID RefundStatus TxReference ProductCode" ).split( " " );

	public static void register( Map<String, Method> m )
	{
		m.put( "DstGetReport", Reports::report );
	}

	static JSONObject report( Operator op, Call call ) throws Exception
	{
		String code = call.request.optString( "ReportCode" );
		JSONObject condition = new JSONObject( call.request.optString( "Condition", "{}" ) );
		if( !code.equals( "06" ) )
			return StandInServer.refusal( "301", "Unknown report code " + code );
		JSONArray data = new JSONArray().put( new JSONArray( TRANSACTION_COLUMNS ) );
		for( Operator.Transaction tx : op.transactions( call.terminal ) )
			if( !condition.has( "AuthorizeKey" ) || condition.getString( "AuthorizeKey" ).equals( tx.authorizeKey ) )
				data.put( transactionRow( op, tx ) );
		if( data.length() == 1 )
			return StandInServer.refusal( "025", "No record found" );
		return StandInServer.success().put( "ResponseData", data );
	}

	/** One row of report 06 for a recorded transaction, every cell a string, money in major units. */
	public static JSONArray transactionRow( Operator op, Operator.Transaction tx ) throws Exception
	{
		JSONObject info = op.data().getJSONObject( "PersonalInfo" );
		JSONObject product = product( op, tx );
		String reference = tx.request.optString( "ReferalNumber" );
		return new JSONArray( List.of( tx.id, new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date( tx.time ) ), tx.authorizeKey,
				tx.moduleId, moduleName( op, tx.moduleId ), tx.service, product.optString( "SystemServiceName" ), info.getString( "AccountName" ),
				"1", product.optString( "ProductName" ), money( tx.amount ), money( tx.amount ), money( tx.surcharge ), money( 0 ),
				money( 0 ), money( tx.amount + tx.surcharge ), moduleName( op, tx.moduleId ) + " " + money( tx.amount ) + " to " + reference, tx.responseCode,
				tx.responseDescription, tx.status, info.getString( "FName" ), info.getString( "LName" ),
				tx.refundId == null ? "" : tx.refundId, tx.refundStatus == null ? "" : tx.refundStatus, reference, tx.productCode ) );
	}

	/** Minor units as major units with two decimals, e.g. 15025 as "150.25". */
	public static String money( long minor )
	{
		return String.format( "%d.%02d", minor / 100, Math.abs( minor % 100 ) );
	}

	static String moduleName( Operator op, String module ) throws Exception
	{
		JSONArray modules = op.data().getJSONArray( "Modules" );
		for( int i = 0; i < modules.length(); i++ )
			if( modules.getJSONObject( i ).getString( "SystemModuleID" ).equals( module ) )
				return modules.getJSONObject( i ).getString( "SystemModuleName" );
		return "";
	}

	/** The catalogue row the transaction sold (by its module, product code and batch), or an empty row. */
	static JSONObject product( Operator op, Operator.Transaction tx ) throws Exception
	{
		for( int i = 0; i < Catalogue.MODULES.length; i++ )
			if( Catalogue.MODULES[i].equals( tx.moduleId ) )
			{
				String batch = tx.request.optString( "BatchID" );
				JSONObject row = Catalogue.find( op, Catalogue.KINDS[i], tx.productCode, batch.isEmpty() ? null : batch );
				if( row != null )
					return row;
			}
		return new JSONObject();
	}
}
