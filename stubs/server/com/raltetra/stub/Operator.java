// Stand-in of the operator's servers' state (terminals, keys, sessions, balances, transactions, refunds), for running the app here.
package com.raltetra.stub;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** All state, kept in memory; every method is synchronized. The fixed data comes from the data file. */
public class Operator
{
	/** The system property naming the data file; the default is relative to the working directory. */
	public static final String DATA = "stub.data";
	/** This server's address, before the paths of the data file (a catalogue ImageURL). */
	public String address;

	public static class Terminal
	{
		public String requestId, number, phone, email;
		/** The AES key as the app holds it (see Registration), null until HsmGetEncryptionKey. */
		public String key;
		/** Ledger balance in minor units. */
		public long balance;
	}

	public static class Session
	{
		public String id, terminal;
		public long created;
	}

	public static class Transaction
	{
		/** Filled by record: id (the TRRequestID), time, and the keys when not already set. */
		public String id, authorizeKey, confirmationCode, auditNo;
		public long time;
		public String terminal, moduleId, service, productCode, status, responseCode, responseDescription;
		/** Minor units. */
		public long amount, surcharge;
		/** The request as received. */
		public JSONObject request;
		/** What the sale issued (vouchers: VoucherPIN and VoucherDetails arrays), or null. */
		public JSONObject issued;
		/** Set by refund. */
		public String refundId, refundStatus;
		/** The answer the sale was given, when its group keeps it (reports repeat e.g. its ProductInfo, VoucherPIN). */
		public JSONObject answer;

		/** A successful sale of the calling terminal: its module, the catalogue row sold, amount and fee. */
		public static Transaction sale( Call call, String moduleId, JSONObject product, long amount, long surcharge, String description ) throws JSONException
		{
			Transaction tx = new Transaction();
			tx.terminal = call.terminal;
			tx.moduleId = moduleId;
			tx.service = product.getString( "SystemServiceID" );
			tx.productCode = product.getString( "ProductCode" );
			tx.amount = amount;
			tx.surcharge = surcharge;
			tx.status = "Success";
			tx.responseCode = "000";
			tx.responseDescription = description;
			tx.request = call.request;
			return tx;
		}
	}

	public static class Refund
	{
		public String id, terminal, comment, status;
		public Transaction transaction;
		public long time;
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	private final JSONObject data;
	private final Map<String, Terminal> byRequest = new HashMap<>();
	private final Map<String, Terminal> byNumber = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final List<Transaction> transactions = new ArrayList<>();
	private final List<Refund> refunds = new ArrayList<>();
	private final List<JSONObject> devices = new ArrayList<>();
	private long nextTerminal;
	private int count;

	public Operator( JSONObject data ) throws Exception
	{
		this.data = data;
		nextTerminal = Long.parseLong( data.getString( "FirstTerminalNumber" ) );
	}

	/** Reads the data file named by the property stub.data (default stubs/data/operator.json). */
	public static Operator load() throws Exception
	{
		return new Operator( new JSONObject( Files.readString( dataFile(), StandardCharsets.UTF_8 ) ) );
	}

	/** The data file; the files beside it (stubs/data) are served at their names. */
	public static Path dataFile()
	{
		return Path.of( System.getProperty( DATA, "stubs/data/operator.json" ) );
	}

	/** The data file's content; read only, but for the catalogue's products (Catalogue.products). */
	public JSONObject data()
	{
		return data;
	}

	public static String random( String alphabet, int length )
	{
		StringBuilder out = new StringBuilder();
		for( int i = 0; i < length; i++ )
			out.append( alphabet.charAt( RANDOM.nextInt( alphabet.length() ) ) );
		return out.toString();
	}

	// Terminals

	/** A registration request: a new request id and a new terminal number with the opening float. */
	public synchronized Terminal newTerminal( String phone, String email )
	{
		Terminal t = new Terminal();
		t.requestId = "TR" + System.currentTimeMillis() + ( ++count );
		t.number = String.valueOf( nextTerminal++ );
		t.phone = phone;
		t.email = email;
		t.balance = data.optLong( "OpeningFloat" );
		byRequest.put( t.requestId, t );
		byNumber.put( t.number, t );
		return t;
	}

	public synchronized Terminal terminalByRequest( String requestId )
	{
		return byRequest.get( requestId );
	}

	public synchronized Terminal terminal( String number )
	{
		return number == null ? null : byNumber.get( number );
	}

	public synchronized void setKey( Terminal t, String key )
	{
		t.key = key;
	}

	// Sessions

	public synchronized String openSession( String terminal )
	{
		Session s = new Session();
		s.id = random( "0123456789ABCDEF", 32 );
		s.terminal = terminal;
		s.created = System.currentTimeMillis();
		sessions.put( s.id, s );
		return s.id;
	}

	/** The terminal of an open session; null when the session is unknown or has expired. */
	public synchronized String terminalOfSession( String session )
	{
		Session s = session == null ? null : sessions.get( session );
		if( s == null )
			return null;
		if( System.currentTimeMillis() - s.created > data.optLong( "SessionLifetimeSeconds", 900 ) * 1000 )
		{
			sessions.remove( session );
			return null;
		}
		return s.terminal;
	}

	/** Ages the terminal's open sessions past the data file's lifetime, as if that time had gone by. */
	public synchronized void expireSessions( String terminal )
	{
		for( Session s : sessions.values() )
			if( s.terminal.equals( terminal ) )
				s.created -= data.optLong( "SessionLifetimeSeconds", 900 ) * 1000 + 1;
	}

	// Money, in minor units

	public synchronized long balance( String terminal )
	{
		Terminal t = terminal( terminal );
		return t == null ? 0 : t.balance;
	}

	/** Takes the amount from the balance; false (and nothing taken) when the balance can't cover it. */
	public synchronized boolean take( String terminal, long amount )
	{
		Terminal t = terminal( terminal );
		if( t == null || amount < 0 || t.balance < amount )
			return false;
		t.balance -= amount;
		return true;
	}

	public synchronized void add( String terminal, long amount )
	{
		Terminal t = terminal( terminal );
		if( t != null )
			t.balance += amount;
	}

	// Transactions and refunds

	/** Stores the transaction, giving it an id, the time and any key not set yet. */
	public synchronized Transaction record( Transaction tx )
	{
		int n = transactions.size() + 1;
		tx.id = String.valueOf( 100000 + n );
		tx.time = System.currentTimeMillis();
		if( tx.authorizeKey == null )
			tx.authorizeKey = random( "0123456789", 16 );
		if( tx.auditNo == null )
			tx.auditNo = String.format( "%06d", n );
		if( tx.confirmationCode == null )
			tx.confirmationCode = random( "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789", 10 );
		transactions.add( tx );
		return tx;
	}

	/** The transactions of a terminal (all when null), oldest first. */
	public synchronized List<Transaction> transactions( String terminal )
	{
		List<Transaction> out = new ArrayList<>();
		for( Transaction tx : transactions )
			if( terminal == null || terminal.equals( tx.terminal ) )
				out.add( tx );
		return out;
	}

	public synchronized Transaction transaction( String authorizeKey )
	{
		for( Transaction tx : transactions )
			if( tx.authorizeKey.equals( authorizeKey ) )
				return tx;
		return null;
	}

	/** Opens a refund request on the transaction and marks the transaction with it. */
	public synchronized Refund refund( Transaction tx, String comment, String status )
	{
		Refund r = new Refund();
		r.id = String.valueOf( 500000 + refunds.size() + 1 );
		r.terminal = tx.terminal;
		r.transaction = tx;
		r.comment = comment;
		r.status = status;
		r.time = System.currentTimeMillis();
		tx.refundId = r.id;
		tx.refundStatus = status;
		refunds.add( r );
		return r;
	}

	public synchronized List<Refund> refunds( String terminal )
	{
		List<Refund> out = new ArrayList<>();
		for( Refund r : refunds )
			if( terminal.equals( r.terminal ) )
				out.add( r );
		return out;
	}

	// Devices registered for app updates

	public synchronized void recordDevice( JSONObject device )
	{
		devices.add( device );
	}

	public synchronized List<JSONObject> devices()
	{
		return new ArrayList<>( devices );
	}
}
