package com.raltetra.qa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.GetBTPairedDevices;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.stub.BluetoothPrinter;
import com.raltetra.stub.Gallery;
import com.raltetra.stub.Host;
import com.raltetra.stub.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started once and pointed at by the app's hosts. */
@RunWith( RobolectricTestRunner.class )
@Config( shadows = BluetoothPrinter.class )
public abstract class AppTestBase
{
	protected static final String PASSWORD = "agent2024pw";
	protected static final String PIN = "4321";
	protected static final long WAIT = 30000;
	protected static StandInServer server;
	private static int agents;
	protected final Host host = new Host();

	@BeforeClass
	public static void startServer() throws Exception
	{
		if( server == null )
		{
			server = StandInServer.start( 0 );
			System.setProperty( "qa.server", server.baseUrl() );
		}
	}

	@Before
	public void pairPrinter()
	{
		BluetoothPrinter.install();
		Gallery.install();
	}

	/** On the printer list the app shows, the user taps the printer; returns what it printed. */
	protected String printOnPrinter()
	{
		GetBTPairedDevices devices = host.waitFor( GetBTPairedDevices.class, WAIT );
		ListView list = devices.findViewById( R.id.Lv_btDevices );
		list.performItemClick( null, 0, 0 );
		assertTrue( host.waitUntil( () -> !( host.current() instanceof GetBTPairedDevices ), WAIT ) );
		return BluetoothPrinter.printed();
	}

	/** What a user does when the app asks: grant storage and camera. */
	protected static void grantPermissions()
	{
		shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA );
	}

	protected Login openApp()
	{
		grantPermissions();
		host.start( SplashActivity.class );
		return host.waitFor( Login.class, WAIT );
	}

	/** The dialog on top, once it is of this type. */
	protected <T extends Dialog> T waitForDialog( Class<T> type )
	{
		assertTrue( "expected " + type.getSimpleName() + " but the screen is " + host.describe(),
				host.waitUntil( () -> type.isInstance( host.dialog() ), WAIT ) );
		return type.cast( host.dialog() );
	}

	protected static void type( Dialog dialog, int id, String text )
	{
		( (EditText) dialog.findViewById( id ) ).setText( text );
	}

	protected static void type( Activity activity, int id, String text )
	{
		( (EditText) activity.findViewById( id ) ).setText( text );
	}

	protected void click( View view )
	{
		assertNotNull( view );
		assertTrue( view.performClick() );
		host.pump();
	}

	protected static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	/** The rows of the app's table that match the selection (null: all), its values passed as parameters. */
	protected static long rows( String table, String selection, String... selectionArgs )
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase( RuntimeEnvironment.getApplication().getDatabasePath( "DrabeRio_agent_Ver3.0.1db" ).getPath(), null, SQLiteDatabase.OPEN_READONLY );
		try
		{
			return DatabaseUtils.queryNumEntries( db, table, selection, selectionArgs );
		}
		finally
		{
			db.close();
		}
	}

	/** Registers this device as a new terminal, typing the terminal number the operator issued. Returns it. */
	protected String register( Login login )
	{
		TerminalKeyActivity activation = requestTerminal( login );
		String number = server.operator().terminalByRequest( new AppPreferences( login ).getTerminalRequestID() ).number;
		type( activation, R.id.etTerminalID, number );
		type( activation, R.id.etPwd, PASSWORD );
		type( activation, R.id.etPIN, PIN );
		click( activation.findViewById( R.id.btn_ok ) );
		assertTrue( host.waitUntil( () -> !activation.isShowing(), WAIT ) );
		return number;
	}

	/** Fills the registration dialog and sends it; returns the activation dialog that asks for the terminal number. */
	protected TerminalKeyActivity requestTerminal( Login login )
	{
		click( login.findViewById( R.id.txtForgotPwd ) );
		RegisterDialog registration = waitForDialog( RegisterDialog.class );
		type( registration, R.id.etKYCInfo, "ID-" + ( ++agents ) + "-" + System.nanoTime() );
		type( registration, R.id.etPhoneNumber, "0712345678" );
		type( registration, R.id.etEmail, "agent@shop.example" );
		click( registration.findViewById( R.id.btn_ok ) );
		return waitForDialog( TerminalKeyActivity.class );
	}

	protected void typePasswordAndSubmit( Login login, String password )
	{
		type( login, R.id.etPassword, password );
		click( login.findViewById( R.id.btnSubmit ) );
	}

	/** From the launcher: a new agent registers and logs in; the home screen shows. */
	protected ButtonPayActivity registerAndLogIn()
	{
		Login login = openApp();
		register( login );
		typePasswordAndSubmit( login, PASSWORD );
		return host.waitFor( ButtonPayActivity.class, WAIT );
	}
}
