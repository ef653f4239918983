package com.raltetra.qa;

import android.widget.GridView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase
{
	@Test
	public void registrationThenLoginReachesHomeWithTheCatalogue()
	{
		ButtonPayActivity tabs = registerAndLogIn();
		HomeScreen home = (HomeScreen) host.screen();
		GridView grid = home.findViewById( R.id.menuView );
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4, WAIT ) );
		for( String table : new String[] { "TopUpProducts", "BillPayProducts", "VoucherProducts", "WalletProducts" } )
			assertTrue( table, rows( table ) > 0 );
	}

	static long rows( String table )
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase( RuntimeEnvironment.getApplication().getDatabasePath( "DrabeRio_agent_Ver3.0.1db" ).getPath(), null, SQLiteDatabase.OPEN_READONLY );
		try
		{
			return android.database.DatabaseUtils.queryNumEntries( db, table );
		}
		finally
		{
			db.close();
		}
	}
}
