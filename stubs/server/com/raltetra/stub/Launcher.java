// Starts the app here: the stand-in operator server on this machine, then the app under Robolectric (the host
// stand-in) from its launcher activity, and prints the screen it reaches with its visible texts.
package com.raltetra.stub;

import android.Manifest;

import com.raltetra.qa.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

public class Launcher
{
	/** The property that points all the app's hosts at the stand-in server. */
	public static final String SERVER = "qa.server";

	public static void main( String[] args ) throws Exception
	{
		System.setProperty( "robolectric.usePreinstrumentedJars", "false" );
		StandInServer server = StandInServer.start( 0 );
		System.setProperty( SERVER, server.baseUrl() );
		Runner runner = new Runner();
		Result result = new JUnitCore().run( runner );
		result.getFailures().forEach( failure -> System.out.println( failure.getTrace() ) );
		if( runner.sandbox != null )
			runner.sandbox.shutdown();
		server.stop();
		System.exit( result.wasSuccessful() ? 0 : 1 );
	}

	/** Records the sandbox, so that its main-looper thread can be ended. */
	public static class Runner extends RobolectricTestRunner
	{
		AndroidSandbox sandbox;

		public Runner() throws InitializationError
		{
			super( Body.class );
		}

		@Override
		protected AndroidSandbox getSandbox( org.junit.runners.model.FrameworkMethod method )
		{
			sandbox = super.getSandbox( method );
			return sandbox;
		}
	}

	/** What a user does: grants the permissions asked for and opens the app. */
	@Config( sdk = 35, shadows = BluetoothPrinter.class )
	public static class Body
	{
		@Test
		public void run()
		{
			shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA );
			BluetoothPrinter.install();
			Gallery.install();
			Host host = new Host();
			host.start( SplashActivity.class );
			host.waitUntil( () -> !( host.current() instanceof SplashActivity ) || host.dialog() != null, 20000 );
			System.out.println( "Screen reached: " + host.describe() );
		}
	}
}
