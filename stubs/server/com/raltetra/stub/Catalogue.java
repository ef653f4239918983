// Stand-in of the operator's product server catalogue (productrest *ProductDetails), for running the app here.
package com.raltetra.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * TopupProductDetails, BillpayProductDetails, VoucherProductDetails, WalletProductDetails: one
 * parallel array per column, one element per catalogue row, as MyProducts parses them.
 */
public class Catalogue
{
	/** The kinds as named in the data file and the method names, with their module ids. */
	public static final String[] KINDS = { "Topup", "Billpay", "Voucher", "Wallet" };
	public static final String[] MODULES = { "1", "2", "4", "8" };

	static final String COLUMNS = "SystemServiceID SystemServiceName ProductID ProductCode ProductName ProductDescription BatchID"
			+ " MinimumValue MaximumValue ImageURL SurchargeType SurchargeValue FieldInfo NotificationInfo AllowMinorCurrency";
	static final String[] EXTRA = { "ProductType", "Country CompanyID CompanyName FieldLevel", "Quantity ProductType",
			"ServiceID ServiceName ServiceType FieldLevel BatchName BatchDescription" };

	public static void register( Map<String, Method> m )
	{
		for( int i = 0; i < KINDS.length; i++ )
		{
			int kind = i;
			m.put( KINDS[i] + "ProductDetails", ( op, call ) -> details( op, call, kind ) );
		}
	}

	static JSONObject details( Operator op, Call call, int kind ) throws Exception
	{
		String service = call.request.optString( "SystemServiceID" );
		String[] columns = ( COLUMNS + " " + EXTRA[kind] ).split( " " );
		JSONObject out = StandInServer.success();
		for( String column : columns )
			out.put( column, new JSONArray() );
		for( JSONObject row : rows( op, KINDS[kind] ) )
			if( service.isEmpty() || service.equals( row.optString( "SystemServiceID" ) ) )
				for( String column : columns )
				{
					Object value = row.has( column ) ? row.get( column ) : "";
					if( column.equals( "ImageURL" ) && value.toString().startsWith( "/" ) )
						value = op.address + value;
					out.getJSONArray( column ).put( value );
				}
		return out;
	}

	/** Whether the data file grants the module (1 top-up, 2 bill pay, 4 voucher, 8 wallet). */
	public static boolean granted( Operator op, String module ) throws Exception
	{
		JSONArray modules = op.data().getJSONArray( "Modules" );
		for( int i = 0; i < modules.length(); i++ )
			if( modules.getJSONObject( i ).getString( "SystemModuleID" ).equals( module ) )
				return true;
		return false;
	}

	/**
	 * The rows of a kind as the app receives them: the data file's Defaults under each product, one row
	 * per entry of Denominations (its Value is the minimum and maximum), every value a string but null,
	 * FieldInfo and NotificationInfo as JSON strings with Pattern and RegularExpression Base64-encoded.
	 */
	public static List<JSONObject> rows( Operator op, String kind ) throws Exception
	{
		JSONObject section = op.data().getJSONObject( "Catalogue" ).getJSONObject( kind );
		JSONArray products = products( op, kind );
		List<JSONObject> out = new ArrayList<>();
		for( int i = 0; i < products.length(); i++ )
		{
			JSONObject product = merge( section.optJSONObject( "Defaults" ), products.getJSONObject( i ) );
			JSONArray denominations = (JSONArray) product.remove( "Denominations" );
			if( denominations == null )
				out.add( finish( product ) );
			else
				for( int j = 0; j < denominations.length(); j++ )
				{
					JSONObject row = merge( product, denominations.getJSONObject( j ) );
					Object value = row.remove( "Value" );
					out.add( finish( row.put( "MinimumValue", value ).put( "MaximumValue", value ) ) );
				}
		}
		return out;
	}

	/** The products of a kind as the data file lists them; the operator changes its catalogue by changing these. */
	public static JSONArray products( Operator op, String kind ) throws Exception
	{
		return op.data().getJSONObject( "Catalogue" ).getJSONObject( kind ).getJSONArray( "Products" );
	}

	/** The row of a kind with this product code (and batch id, unless null), or null. */
	public static JSONObject find( Operator op, String kind, String productCode, String batchId ) throws Exception
	{
		for( JSONObject row : rows( op, kind ) )
			if( row.optString( "ProductCode" ).equals( productCode ) && ( batchId == null || row.optString( "BatchID" ).equals( batchId ) ) )
				return row;
		return null;
	}

	/** Service id to service name over the granted modules' catalogues. */
	public static JSONObject services( Operator op ) throws Exception
	{
		JSONObject out = new JSONObject();
		for( int i = 0; i < KINDS.length; i++ )
			if( granted( op, MODULES[i] ) )
				for( JSONObject row : rows( op, KINDS[i] ) )
					out.put( row.getString( "SystemServiceID" ), row.getString( "SystemServiceName" ) );
		return out;
	}

	private static JSONObject merge( JSONObject under, JSONObject over ) throws Exception
	{
		JSONObject out = new JSONObject();
		for( JSONObject source : new JSONObject[] { under, over } )
			if( source != null )
				for( Iterator<String> keys = source.keys(); keys.hasNext(); )
				{
					String key = keys.next();
					out.put( key, source.get( key ) );
				}
		return out;
	}

	private static JSONObject finish( JSONObject row ) throws Exception
	{
		JSONObject out = new JSONObject();
		for( Iterator<String> keys = row.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			Object value = row.get( key );
			out.put( key, value instanceof JSONObject ? patterns( (JSONObject) value ).toString() : value == JSONObject.NULL ? value : value.toString() );
		}
		return out;
	}

	/** A copy with every Pattern and RegularExpression as AppData.isInputValid reads it: Base64 of "/regex/". */
	private static JSONObject patterns( JSONObject json ) throws Exception
	{
		JSONObject out = new JSONObject();
		for( Iterator<String> keys = json.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			Object value = json.get( key );
			if( value instanceof JSONObject )
				value = patterns( (JSONObject) value );
			else if( ( key.equals( "Pattern" ) || key.equals( "RegularExpression" ) ) && !value.toString().isEmpty() )
				value = Base64.getEncoder().encodeToString( ( "/" + value + "/" ).getBytes( StandardCharsets.UTF_8 ) );
			out.put( key, value );
		}
		return out;
	}
}
