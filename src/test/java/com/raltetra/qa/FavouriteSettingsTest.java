package com.raltetra.qa;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.favourite.FavouriteMenuActivity;
import com.raltetra.qa.favourite.FavouriteTopUpActivity;
import com.raltetra.qa.favourite.Favourite_TopupProSection;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.Top_up;
import com.raltetra.qa.home.Topup_ProSections;
import com.raltetra.qa.settings.ChangeLoginDailog;
import com.raltetra.qa.settings.SettingList;
import com.raltetra.stub.Catalogue;
import com.raltetra.stub.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouriteSettingsTest extends AppTestBase
{
	@Test
	public void aStarredTopUpProductIsListedUnderTheFavouriteTab()
	{
		ButtonPayActivity tabs = registerAndLogIn();
		tile( "1" );
		row( host.waitFor( Topup_ProSections.class, WAIT ), R.id.lvOperatorList, 0 );
		Top_up products = host.waitFor( Top_up.class, WAIT );
		ListView list = products.findViewById( R.id.lvOperatorList );
		click( list.getAdapter().getView( 0, null, list ).findViewById( R.id.ivAddToFavourite ) );
		click( products.findViewById( R.id.btnPrevious ) );
		click( host.waitFor( Topup_ProSections.class, WAIT ).findViewById( R.id.btnPrevious ) );
		tabs.getTabHost().setCurrentTab( 1 );
		host.pump();
		row( (FavouriteMenuActivity) host.screen(), R.id.list_transactionDetails, 0 );
		row( host.waitFor( Favourite_TopupProSection.class, WAIT ), R.id.lvFavouriteList, 0 );
		FavouriteTopUpActivity favourites = host.waitFor( FavouriteTopUpActivity.class, WAIT );
		assertEquals( "[Safaricom Airtime]", Host.texts( favourites.findViewById( R.id.lvFavouriteList ) ).toString() );
	}

	@Test
	public void updateProductsRefillsTheCataloguesFromTheServer() throws Exception
	{
		registerAndLogIn();
		JSONArray products = Catalogue.products( server.operator(), "Topup" );
		products.put( new JSONObject( products.getJSONObject( 0 ).toString() ).put( "ProductID", "109" ).put( "ProductCode", "FAIBA" ) );
		try
		{
			assertEquals( 0, rows( "TopUpProducts where productCode = 'FAIBA'" ) );
			row( settings(), R.id.lvSettingsList, 0 );
			String updated = host.current().getString( R.string.lbl_product_updated_successfully );
			assertTrue( host.waitUntil( () -> updated.equals( toast() ), WAIT ) );
		}
		finally
		{
			products.remove( products.length() - 1 );
		}
		assertEquals( 1, rows( "TopUpProducts where productCode = 'FAIBA'" ) );
		for( String table : new String[] { "TopUpProducts", "BillPayProducts", "VoucherProducts", "WalletProducts" } )
			assertTrue( table, rows( table ) > 0 );
	}

	@Test
	public void aLoginPasswordOfTheLastFourIsRefusedAndAFreshOneLetsTheNextLoginIn()
	{
		registerAndLogIn();
		SettingList settings = settings();
		row( settings, R.id.lvSettingsList, 1 );
		ChangeLoginDailog change = waitForDialog( ChangeLoginDailog.class );
		type( change, R.id.etCurrentPwd, PASSWORD );
		click( change.findViewById( R.id.btn_ok ) );
		for( String password : new String[] { PASSWORD, "fresh2025pw" } )
		{
			type( change, R.id.etNewPwd, password );
			type( change, R.id.etConfirmPwd, password );
			click( change.findViewById( R.id.btn_ok ) );
			if( password.equals( PASSWORD ) )
				assertEquals( settings.getString( R.string.msg_new_enter_password_used ), toast() );
		}
		String changed = settings.getString( R.string.lbl_password_changed_successfully );
		assertTrue( host.waitUntil( () -> changed.equals( toast() ), WAIT ) );
		// The agent starts the app again.
		typePasswordAndSubmit( openApp(), "fresh2025pw" );
		host.waitFor( ButtonPayActivity.class, WAIT );
	}

	/** Taps the home grid's tile with this tag. */
	private void tile( String tag )
	{
		GridView grid = host.screen().findViewById( R.id.menuView );
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null, WAIT ) );
		for( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			View button = grid.getAdapter().getView( i, null, grid ).findViewById( R.id.grid_item_image );
			if( tag.equals( button.getTag() ) )
			{
				click( button );
				return;
			}
		}
		throw new AssertionError( "no tile " + tag + " on " + host.describe() );
	}

	/** Taps row i of the list. */
	private void row( Activity activity, int list, int i )
	{
		ListView view = activity.findViewById( list );
		assertTrue( host.waitUntil( () -> view.getAdapter() != null && view.getAdapter().getCount() > i, WAIT ) );
		view.performItemClick( view.getAdapter().getView( i, null, view ), i, i );
		host.pump();
	}

	private SettingList settings()
	{
		tile( "settings" );
		return host.waitFor( SettingList.class, WAIT );
	}

	private static long rows( String tableAndWhere )
	{
		SQLiteDatabase db = SQLiteDatabase.openDatabase( RuntimeEnvironment.getApplication().getDatabasePath( "DrabeRio_agent_Ver3.0.1db" ).getPath(), null, SQLiteDatabase.OPEN_READONLY );
		try
		{
			return DatabaseUtils.longForQuery( db, "select count(*) from " + tableAndWhere, null );
		}
		finally
		{
			db.close();
		}
	}
}
