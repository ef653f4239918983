// Stand-in of the operator's report and refund methods (distributormobilerest DstGetReport, DstInitiateRequest;
// productrest TopupGetReport, BillPayGetReport, VoucherGetReport, WalletGetReport), for running the app here.
package com.raltetra.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DstGetReport: ReportCode and Condition (a JSON object sent as a string) select the terminal's
 * recorded transactions or refunds; ResponseData is the header row of column names, then one row per
 * record, newest first. 06 lists transactions (by AuthorizeKey, or StartTime/EndTime, SystemModuleID,
 * TxReference, paged by StartPosition and RecordCount), 12 lists refund requests the same way, 01 sums
 * the sales and their commission (rates from the data file) over the dates, by default the current month.
 * The *GetReport methods answer report 02, one transaction's detail by AuthorizeKey, in their module's
 * column form. DstInitiateRequest opens a refund request on a successful transaction.
 */
public class Reports
{
	/** Report 06's columns, as the app reads them by position. */
	public static final String[] TRANSACTION_COLUMNS = ( "TRReqID RequestTime AuthorizeKey SystemModuleID SystemModuleName"
			+ " SystemServiceID SystemServiceName ResellerName ExchangeRate ProductDescription ProductDenomination FaceAmount"
			+ " Surcharge Tax Commission NetAmount TransactionDescription TransactionResponseCode TransactionResponseDescription"
			+ " Status FName LName RefundID RefundStatus TxReference ProductCode" ).split( " " );
	static final String[] REFUND_COLUMNS = ( "RequestID Request_StartTime Request_EndTime AuthorizeKey SystemModuleID"
			+ " SystemModuleName SystemServiceID SystemServiceName AccountName ExchangeRate ProductDescription ProductDenomination"
			+ " FaceAmount Surcharge Tax Commission NetAmount TransactionDescription TransactionResponseCode"
			+ " TransactionResponseDescription FName LName Status TxReference Comment RefundTime ProductCode RefundID RefundStatus" ).split( " " );
	static final String[] COMMISSION_COLUMNS = ( "Balance TotalReq Success Fail TopupAmt RetailerComm SubResellerTotalRequest"
			+ " TreeComm TotalComm" ).split( " " );
	/** Report 02's columns after RequestID AuthKey ProviderAuditID RequestTime, per module. */
	static final Map<String, String> DETAIL_COLUMNS = Map.of( "1", "ReferenceNumber TopUpValue TopUpValueRes TopUpValuePro"
			+ " TxRespCode TxRespDesc FromANI FromEmail ConfirmationCode ProductInfo RefundID RefundStatus TopupData NotificationData",
			"2", "TopUpValue TopUpValueRes TopUpValuePro TxRespCode TxRespDesc BillPayData FromANI FromEmail ConfirmationCode"
			+ " ProductInfo RefundID RefundStatus NotificationData",
			"4", "Quantity TopUpValue TopUpValueRes TopUpValuePro TxRespCode TxRespDesc VoucherPIN VoucherDetails FromANI FromEmail"
			+ " ConfirmationCode ProductInfo RefundID RefundStatus VoucherData NotificationData",
			"8", "TopUpValue TopUpValueRes TopUpValuePro TxRespCode TxRespDesc FromANI FromEmail ConfirmationCode WalletData"
			+ " NotificationData" );
	static final String DATE = "yyyy-MM-dd HH:mm:ss";

	public static void register( Map<String, Method> m )
	{
		m.put( "DstGetReport", Reports::report );
		m.put( "DstInitiateRequest", Reports::initiate );
		m.put( "TopupGetReport", ( op, call ) -> detail( op, call, "1" ) );
		m.put( "BillPayGetReport", ( op, call ) -> detail( op, call, "2" ) );
		m.put( "VoucherGetReport", ( op, call ) -> detail( op, call, "4" ) );
		m.put( "WalletGetReport", ( op, call ) -> detail( op, call, "8" ) );
	}

	static JSONObject report( Operator op, Call call ) throws Exception
	{
		String code = call.request.optString( "ReportCode" );
		JSONObject condition = new JSONObject( call.request.optString( "Condition", "{}" ) );
		long[] window = window( condition, code.equals( "01" ) );
		List<JSONArray> rows = new ArrayList<>();
		if( code.equals( "06" ) )
		{
			for( Operator.Transaction tx : op.transactions( call.terminal ) )
				if( selected( condition, window, tx, tx.time ) && ( !condition.has( "AuthorizeKey" ) || condition.getString( "AuthorizeKey" ).equals( tx.authorizeKey ) )
						&& ( !condition.has( "TxReference" ) || condition.getString( "TxReference" ).equals( tx.id )
								|| condition.getString( "TxReference" ).equals( reference( tx ) ) ) )
					rows.add( transactionRow( op, tx ) );
		}
		else if( code.equals( "12" ) )
		{
			for( Operator.Refund r : op.refunds( call.terminal ) )
				if( selected( condition, window, r.transaction, r.time ) )
					rows.add( refundRow( op, r ) );
		}
		else
			return table( COMMISSION_COLUMNS, List.of( commission( op, call.terminal, window ) ) );
		Collections.reverse( rows );
		int from = Math.min( Math.max( condition.optInt( "StartPosition", 0 ), 0 ), rows.size() );
		int count = condition.optInt( "RecordCount", rows.size() );
		return table( code.equals( "06" ) ? TRANSACTION_COLUMNS : REFUND_COLUMNS, rows.subList( from, Math.min( rows.size(), from + Math.max( count, 0 ) ) ) );
	}

	/** From StartTime to EndTime (whole seconds, both included), or without them all time, or for 01 the current month. */
	static long[] window( JSONObject condition, boolean month ) throws Exception
	{
		if( condition.has( "StartTime" ) || condition.has( "EndTime" ) )
			return new long[] { new SimpleDateFormat( DATE ).parse( condition.optString( "StartTime" ) ).getTime(),
					new SimpleDateFormat( DATE ).parse( condition.optString( "EndTime" ) ).getTime() + 999 };
		Calendar start = Calendar.getInstance();
		start.set( Calendar.DAY_OF_MONTH, 1 );
		start.set( Calendar.HOUR_OF_DAY, 0 );
		start.set( Calendar.MINUTE, 0 );
		start.set( Calendar.SECOND, 0 );
		start.set( Calendar.MILLISECOND, 0 );
		return new long[] { month ? start.getTimeInMillis() : Long.MIN_VALUE, Long.MAX_VALUE };
	}

	private static boolean selected( JSONObject condition, long[] window, Operator.Transaction tx, long time )
	{
		return time >= window[0] && time <= window[1]
				&& ( condition.optString( "SystemModuleID" ).isEmpty() || condition.optString( "SystemModuleID" ).equals( tx.moduleId ) );
	}

	private static JSONObject table( String[] columns, List<JSONArray> rows ) throws Exception
	{
		JSONArray data = new JSONArray().put( new JSONArray( List.of( columns ) ) );
		for( JSONArray row : rows )
			data.put( row );
		return StandInServer.success().put( "ResponseData", data );
	}

	/** One row of report 06 for a recorded transaction, every cell a string (no refund: null), money in major units. */
	public static JSONArray transactionRow( Operator op, Operator.Transaction tx ) throws Exception
	{
		JSONObject info = op.data().getJSONObject( "PersonalInfo" );
		JSONObject product = product( op, tx );
		return new JSONArray( List.of( tx.id, time( tx.time ), tx.authorizeKey, tx.moduleId, moduleName( op, tx.moduleId ), tx.service,
				product.optString( "SystemServiceName" ), info.getString( "AccountName" ), "1", product.optString( "ProductName" ),
				money( tx.amount ), money( tx.amount ), money( tx.surcharge ), money( 0 ), money( commission( op, tx ) ),
				money( tx.amount + tx.surcharge ), moduleName( op, tx.moduleId ) + " " + money( tx.amount ) + " to " + reference( tx ),
				tx.responseCode, tx.responseDescription, tx.status, info.getString( "FName" ), info.getString( "LName" ),
				orNull( tx.refundId ), orNull( tx.refundStatus ), reference( tx ), tx.productCode ) );
	}

	/** One row of report 12: the refund request and its transaction. */
	static JSONArray refundRow( Operator op, Operator.Refund r ) throws Exception
	{
		JSONArray sale = transactionRow( op, r.transaction );
		JSONArray row = new JSONArray().put( r.transaction.id ).put( sale.get( 1 ) ).put( sale.get( 1 ) );
		for( int i = 2; i < 22; i++ )
			if( i != 19 )
				row.put( sale.get( i ) );
		return row.put( r.transaction.status ).put( reference( r.transaction ) ).put( r.comment ).put( time( r.time ) )
				.put( r.transaction.productCode ).put( r.id ).put( r.status );
	}

	/** Report 01's one row: balance, requests, successes, failures, amount sold, commission (none from a tree below). */
	static JSONArray commission( Operator op, String terminal, long[] window ) throws Exception
	{
		long requests = 0, success = 0, amount = 0, commission = 0;
		for( Operator.Transaction tx : op.transactions( terminal ) )
			if( tx.time >= window[0] && tx.time <= window[1] )
			{
				requests++;
				if( tx.status.equals( "Success" ) )
				{
					success++;
					amount += tx.amount;
					commission += commission( op, tx );
				}
			}
		return new JSONArray( List.of( money( op.balance( terminal ) ), String.valueOf( requests ), String.valueOf( success ),
				String.valueOf( requests - success ), money( amount ), money( commission ), "0", money( 0 ), money( commission ) ) );
	}

	/** The agent's commission on a successful sale: the data file's CommissionRates of its module, in hundredths of a percent. */
	static long commission( Operator op, Operator.Transaction tx )
	{
		JSONObject rates = op.data().optJSONObject( "CommissionRates" );
		long rate = rates == null ? 0 : rates.optLong( tx.moduleId, 0 );
		return tx.status.equals( "Success" ) ? Math.round( tx.amount * rate / 10000.0 ) : 0;
	}

	/** Report 02 of the method's module: the transaction with the AuthorizeKey. */
	static JSONObject detail( Operator op, Call call, String module ) throws Exception
	{
		String key = new JSONObject( call.request.optString( "Condition", "{}" ) ).optString( "AuthorizeKey" );
		String[] columns = ( "RequestID AuthKey ProviderAuditID RequestTime " + DETAIL_COLUMNS.get( module ) ).split( " " );
		Operator.Transaction tx = op.transaction( key );
		JSONObject product = product( op, tx ), r = tx.request;
		JSONArray row = new JSONArray().put( tx.id ).put( tx.authorizeKey ).put( tx.auditNo ).put( time( tx.time ) );
		if( module.equals( "1" ) )
			row.put( reference( tx ) );
		if( module.equals( "4" ) )
			row.put( r.optString( "Quantity", "1" ) );
		row.put( money( tx.amount ) ).put( money( tx.amount + tx.surcharge ) ).put( money( tx.amount ) ).put( tx.responseCode ).put( tx.responseDescription );
		if( module.equals( "2" ) )
			row.put( r.optString( "BillPayData", "{}" ) );
		if( module.equals( "4" ) )
			row.put( answer( tx, "VoucherPIN" ) ).put( answer( tx, "VoucherDetails" ) );
		row.put( r.optString( "FromANI" ) ).put( r.optString( "Email" ) ).put( tx.confirmationCode );
		if( module.equals( "8" ) )
			return table( columns, List.of( row.put( r.optString( "WalletData", "{}" ) ).put( notification( product, r ) ) ) );
		row.put( answer( tx, "ProductInfo" ) ).put( orNull( tx.refundId ) ).put( orNull( tx.refundStatus ) );
		if( module.equals( "1" ) )
		{
			JSONObject fields = product.optString( "FieldInfo" ).isEmpty() ? new JSONObject() : new JSONObject( product.getString( "FieldInfo" ) );
			row.put( new JSONObject().put( fields.has( "RefNo" ) ? fields.getJSONObject( "RefNo" ).optString( "Title" ) : "RefNo", reference( tx ) ).toString() );
		}
		if( module.equals( "4" ) )
			row.put( orNull( r.optString( "VoucherData", null ) ) );
		return table( columns, List.of( row.put( notification( product, r ) ) ) );
	}

	/** The customer's mobile and email as the sale carried them, under the product's NotificationInfo titles; null without any. */
	static Object notification( JSONObject product, JSONObject request ) throws Exception
	{
		String text = product.optString( "NotificationInfo" );
		JSONObject info = text.isEmpty() || text.equals( "null" ) ? new JSONObject() : new JSONObject( text ), out = new JSONObject();
		if( info.has( "Phone" ) && !request.optString( "FromANI" ).isEmpty() )
			out.put( info.getJSONObject( "Phone" ).optString( "Title" ), request.getString( "FromANI" ) );
		if( info.has( "Email" ) && !request.optString( "Email" ).isEmpty() )
			out.put( info.getJSONObject( "Email" ).optString( "Title" ), request.getString( "Email" ) );
		return out.length() == 0 ? JSONObject.NULL : out.toString();
	}

	/**
	 * DstInitiateRequest, RequestType "0" (refund) with a Comment: a refund request on a successful
	 * transaction of this terminal (TRRequestID), answered with its RefundID and RefundStatus.
	 */
	static JSONObject initiate( Operator op, Call call ) throws Exception
	{
		JSONObject r = call.request;
		synchronized( op )
		{
			Operator.Transaction sale = null;
			for( Operator.Transaction tx : op.transactions( call.terminal ) )
				if( tx.id.equals( r.optString( "TRRequestID" ) ) )
					sale = tx;
			if( !sale.status.equals( "Success" ) )
				return StandInServer.refusal( "404", "Only a successful transaction can be refunded" );
			Operator.Refund refund = op.refund( sale, r.getString( "Comment" ), "Pending" );
			return StandInServer.success().put( "RefundID", refund.id ).put( "RefundStatus", refund.status );
		}
	}

	/** Minor units as major units with two decimals, e.g. 15025 as "150.25". */
	public static String money( long minor )
	{
		return String.format( "%d.%02d", minor / 100, Math.abs( minor % 100 ) );
	}

	static String time( long millis )
	{
		return new SimpleDateFormat( DATE ).format( new Date( millis ) );
	}

	private static Object orNull( String value )
	{
		return value == null ? JSONObject.NULL : value;
	}

	/** A field of the answer the sale was given (e.g. ProductInfo, VoucherPIN), or null. */
	private static Object answer( Operator.Transaction tx, String field )
	{
		return tx.answer == null || !tx.answer.has( field ) ? JSONObject.NULL : tx.answer.opt( field );
	}

	/** The reference the sale was made to (a top-up's ReferalNumber), or "". */
	static String reference( Operator.Transaction tx )
	{
		return tx.request.optString( "ReferalNumber" );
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
