/*
 * Checks the splash screen both ways: a reachable server leads to login, and a server address on a
 * closed local port brings up a dialog with the cannot-connect message.
 */
package com.raltetra.qa;

import android.app.Dialog;

import com.dummy.inappupdate.R;
import com.raltetra.stub.Host;

import java.net.ServerSocket;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase
{
	@Test
	public void splashLeadsToLoginWhenTheServerAnswers()
	{
		grantPermissions();
		host.start( SplashActivity.class );
		host.waitFor( Login.class, 20000 );
	}

	@Test
	public void splashSaysItCannotConnectWhenTheServerIsDown() throws Exception
	{
		String saved = AppData.hsm_host;
		// Port 0 takes a free port; the socket closes when this block ends, so nothing listens
		// there.
		try( ServerSocket closed = new ServerSocket( 0 ) )
		{
			AppData.hsm_host = "http://127.0.0.1:" + closed.getLocalPort();
		}
		try
		{
			host.start( SplashActivity.class );
			assertTrue( host.waitUntil( () -> host.dialog() != null, 20000 ) );
			Dialog dialog = host.dialog();
			String message = host.current().getString( R.string.msg_error_not_connect_to_server );
			assertTrue( Host.texts( dialog.getWindow().getDecorView() ).contains( message ) );
		}
		finally
		{
			// The field is static, so it is put back even when an assertion fails.
			AppData.hsm_host = saved;
		}
	}
}
