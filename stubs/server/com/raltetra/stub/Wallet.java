// Stand-in of the operator's wallet transactions (productrest TransactionService) and the Lipa account lookup (integration server), for running the app here.
package com.raltetra.stub;

import java.util.Map;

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
		JSONObject product = Catalogue.find( op, "Wallet", r.optString( "ProductCode" ), null );
		if( product == null || !product.getString( "SystemServiceID" ).equals( r.optString( "SystemServiceID" ) ) )
			return StandInServer.refusal( "014", "Unknown wallet product" );
		long amount = r.optLong( "Amount", -1 );
		if( amount < product.getLong( "MinimumValue" ) || amount > product.getLong( "MaximumValue" ) )
			return StandInServer.refusal( "013", "Amount out of the product's limits" );
		String fault = BillPay.wrongField( new JSONObject( product.getString( "FieldInfo" ) ), new JSONObject( r.optString( "WalletData" ) ) );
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

	/** The reseller's account number and till number, for the ResellerID of the data file's agent. */
	static JSONObject lipaDetails( Operator op, Call call ) throws Exception
	{
		JSONObject agent = op.data().getJSONObject( "PersonalInfo" );
		return StandInServer.success().put( "AccountNumber", agent.getString( "ResellerAccountNo" ) )
				.put( "TillNumber", agent.getJSONObject( "ResellerAccountInfo" ).getString( "TillNumber" ) );
	}
}
