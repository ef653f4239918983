// Stand-in of the operator's servers (HSM, common, agent, product, integration, app update) on 127.0.0.1, for running the app here.
package com.raltetra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * One server for every host of the app, routed by path. Form paths answer plain JSON; the agent and
 * product paths take the form fields TerminalNumber and Data (AES of the request JSON with the
 * terminal's key; the product path also TransactionKey) and answer {"Data": AES of the answer JSON}.
 */
public class StandInServer
{
	public static final String HSM = "/hsmrest/hsmrest";
	public static final String COMMON = "/commonrest/commonrest";
	public static final String AGENT = "/distributormobilerest/distributormobilerest";
	public static final String PRODUCT = "/productrest/productrest";
	public static final String INTEGRATION = "/itopup.server.php";
	public static final String UPDATE = "/api/commonapi/";

	/** The only encrypted method that needs no open session. */
	public static final String NEW_SESSION = "DstGenerateSessionID";

	private final Operator op;
	private final Map<String, Method> methods = new HashMap<>();
	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool( 4 );

	public StandInServer( int port, Operator op ) throws IOException
	{
		this.op = op;
		Registration.register( methods );
		Agent.register( methods );
		Catalogue.register( methods );
		AppUpdate.register( methods );
		Topup.register( methods );
		BillPay.register( methods );
		Vouchers.register( methods );
		Reports.register( methods );
		Wallet.register( methods );
		http = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), port ), 0 );
		http.createContext( "/", this::handle );
		http.setExecutor( pool );
		http.start();
		op.address = baseUrl();
	}

	/** Starts on the port (0 = any free one) with the state read from the data file. */
	public static StandInServer start( int port ) throws Exception
	{
		return new StandInServer( port, Operator.load() );
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	public String baseUrl()
	{
		return "http://127.0.0.1:" + port();
	}

	public Operator operator()
	{
		return op;
	}

	public void stop()
	{
		http.stop( 0 );
		pool.shutdownNow();
	}

	private void handle( HttpExchange exchange ) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();
			Map<String, String> form = form( exchange );
			switch( path )
			{
				case "", "/" -> reply( exchange, 200, "" );
				case HSM, COMMON -> reply( exchange, 200, plain( path, form.get( "function" ), json( form ) ) );
				case UPDATE -> reply( exchange, 200, plain( UPDATE, form.get( "apifunction" ), json( form ) ) );
				case INTEGRATION -> reply( exchange, 200, plain( path, form.get( "context" ) + "." + form.get( "type" ),
						new JSONObject( form.getOrDefault( "data", "{}" ) ) ) );
				case AGENT, PRODUCT -> encrypted( exchange, path, form );
				default -> picture( exchange, path );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			reply( exchange, 500, "" );
		}
		finally
		{
			exchange.close();
		}
	}

	private String plain( String path, String name, JSONObject request ) throws Exception
	{
		return ascii( answer( name, new Call( path, null, null, request ) ).toString() );
	}

	private void encrypted( HttpExchange exchange, String path, Map<String, String> form ) throws Exception
	{
		Operator.Terminal terminal = op.terminal( form.get( "TerminalNumber" ) );
		if( terminal == null || terminal.key == null )
		{
			reply( exchange, 401, "" );
			return;
		}
		JSONObject request = new JSONObject( Aes.decrypt( terminal.key, form.getOrDefault( "Data", "" ) ) );
		String name = request.optString( "MethodName" );
		String session = null;
		JSONObject answer;
		if( methods.containsKey( name ) && !name.equals( NEW_SESSION ) )
		{
			session = request.optString( "SessionID" );
			if( !terminal.number.equals( op.terminalOfSession( session ) ) )
				answer = refusal( "544", "Session expired or unknown, please log in again" );
			else
				answer = answer( name, new Call( path, terminal.number, session, request ) );
		}
		else
			answer = answer( name, new Call( path, terminal.number, null, request ) );
		JSONObject out = new JSONObject();
		out.put( "Data", Aes.encrypt( terminal.key, ascii( answer.toString() ) ) );
		reply( exchange, 200, out.toString() );
	}

	private JSONObject answer( String name, Call call ) throws Exception
	{
		Method method = methods.get( name );
		if( method == null )
			return refusal( "999", "Unknown method " + name );
		try
		{
			return method.answer( op, call );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return refusal( "096", "System error: " + e );
		}
	}

	public static JSONObject refusal( String code, String description ) throws Exception
	{
		return new JSONObject().put( "ResponseCode", code ).put( "ResponseDescription", description );
	}

	public static JSONObject success() throws Exception
	{
		return refusal( "000", "Success" );
	}

	/** The form fields of the body (URL-encoded or, as HttpConn sends them, concatenated raw). */
	private static Map<String, String> form( HttpExchange exchange ) throws IOException
	{
		String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1 );
		String type = exchange.getRequestHeaders().getFirst( "Content-Type" );
		Charset charset = StandardCharsets.UTF_8;
		if( type != null && type.toLowerCase().contains( "charset=" ) )
			charset = Charset.forName( type.substring( type.toLowerCase().indexOf( "charset=" ) + 8 ).split( ";" )[0].trim() );
		Map<String, String> form = new HashMap<>();
		for( String pair : body.split( "&" ) )
		{
			int eq = pair.indexOf( '=' );
			if( eq > 0 )
				form.put( decode( pair.substring( 0, eq ), charset ), decode( pair.substring( eq + 1 ), charset ) );
		}
		return form;
	}

	private static String decode( String text, Charset charset )
	{
		try
		{
			return URLDecoder.decode( text, charset );
		}
		catch( IllegalArgumentException e )
		{
			return text;
		}
	}

	private static JSONObject json( Map<String, String> form ) throws Exception
	{
		JSONObject out = new JSONObject();
		for( Map.Entry<String, String> field : form.entrySet() )
			out.put( field.getKey(), field.getValue() );
		return out;
	}

	/** JSON text with every character beyond ASCII escaped, since the app reads answers byte by byte. */
	public static String ascii( String json )
	{
		StringBuilder out = new StringBuilder();
		for( char c : json.toCharArray() )
			out.append( c < 0x7f ? String.valueOf( c ) : String.format( "\\u%04x", (int) c ) );
		return out.toString();
	}

	/** A PNG file of the data file's folder, at its name: what a catalogue ImageURL points at. */
	private static void picture( HttpExchange exchange, String path ) throws IOException
	{
		Path file = Operator.dataFile().resolveSibling( path.substring( 1 ) );
		if( !path.endsWith( ".png" ) || !Files.isRegularFile( file ) )
		{
			reply( exchange, 404, "" );
			return;
		}
		byte[] bytes = Files.readAllBytes( file );
		exchange.getResponseHeaders().set( "Content-Type", "image/png" );
		exchange.sendResponseHeaders( 200, bytes.length );
		try( OutputStream out = exchange.getResponseBody() )
		{
			out.write( bytes );
		}
	}

	private static void reply( HttpExchange exchange, int status, String body ) throws IOException
	{
		byte[] bytes = body.getBytes( StandardCharsets.US_ASCII );
		exchange.getResponseHeaders().set( "Content-Type", "application/json" );
		exchange.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
		try( OutputStream out = exchange.getResponseBody() )
		{
			out.write( bytes );
		}
	}
}
