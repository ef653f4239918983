package com.raltetra.qa;

import android.Manifest;

import com.raltetra.stub.Host;
import com.raltetra.stub.StandInServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, started once and pointed at by the app's hosts. */
@RunWith( RobolectricTestRunner.class )
public abstract class AppTestBase
{
	protected static StandInServer server;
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

	/** What a user does when the app asks: grant storage and camera. */
	protected static void grantPermissions()
	{
		shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA );
	}
}
