/*
 * Drives the favourite and settings screens end to end against the stub server. Each test
 * registers and logs in, then taps through home grid tiles, list rows and dialogs using the
 * helpers at the bottom of the class. It then checks what the screens, toasts, local tables or the
 * operator's recorded transactions show. The helpers wait on the host for each next screen, dialog
 * or row before touching it, so every step relies on the previous one having arrived. Sales go
 * through sell, which returns early when the top-up dialog stays open after OK; a test can then
 * check a refused PIN and retry on the same dialog.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.favourite.FavouriteMenuActivity;
import com.raltetra.qa.favourite.FavouriteTopUpActivity;
import com.raltetra.qa.favourite.Favourite_TopupProSection;
import com.raltetra.qa.home.TopUpConfirm;
import com.raltetra.qa.home.TopUpDialog;
import com.raltetra.qa.home.Top_up;
import com.raltetra.qa.home.TopupSummaryScreen;
import com.raltetra.qa.home.Topup_ProSections;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.settings.ChangeLoginDailog;
import com.raltetra.qa.settings.ChangeTransactionPin;
import com.raltetra.qa.settings.SettingList;
import com.raltetra.stub.Catalogue;
import com.raltetra.stub.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouriteSettingsTest extends AppTestBase
{
	@Test
	public void aStarredTopUpProductIsListedUnderTheFavouriteTabAndSoldFromThere()
	{
		ButtonPayActivity tabs = registerAndLogIn();
		// The terminal number is read before the sale so the operator's transactions for this
		// terminal can be checked at the end.
		String terminal = new AppPreferences( tabs ).getTerminalNumber();
		tile( "1" );
		row( host.waitFor( Topup_ProSections.class, WAIT ), R.id.lvOperatorList, 0 );
		Top_up products = host.waitFor( Top_up.class, WAIT );
		ListView list = products.findViewById( R.id.lvOperatorList );
		// The star is tapped on the view the adapter builds for row 0, not on a child already laid
		// out on screen.
		click( list.getAdapter().getView( 0, null, list ).findViewById( R.id.ivAddToFavourite ) );
		click( products.findViewById( R.id.btnPrevious ) );
		click( host.waitFor( Topup_ProSections.class, WAIT ).findViewById( R.id.btnPrevious ) );
		// Tab 1 holds the favourites menu; the cast below relies on it being the screen shown once
		// the host has been pumped.
		tabs.getTabHost().setCurrentTab( 1 );
		host.pump();
		row( (FavouriteMenuActivity) host.screen(), R.id.list_transactionDetails, 0 );
		row( host.waitFor( Favourite_TopupProSection.class, WAIT ), R.id.lvFavouriteList, 0 );
		FavouriteTopUpActivity favourites = host.waitFor( FavouriteTopUpActivity.class, WAIT );
		// Only the starred product is listed, so the single row's texts print as a one-element
		// list.
		assertEquals( "[Safaricom Airtime]", Host.texts( favourites.findViewById( R.id.lvFavouriteList ) ).toString() );
		row( favourites, R.id.lvFavouriteList, 0 );
		sell( PIN );
		// The first transaction recorded for this terminal is the sale made from the favourites
		// list, so its product code must be the starred product's.
		assertEquals( "SAFCOM", server.operator().transactions( terminal ).get( 0 ).productCode );
	}

	@Test
	public void updateProductsRefillsTheCataloguesFromTheServer() throws Exception
	{
		registerAndLogIn();
		JSONArray products = Catalogue.products( server.operator(), "Topup" );
		// The copy goes through a string, so the added product is a separate object and changing
		// its ID and code leaves the first product as it was.
		products.put( new JSONObject( products.getJSONObject( 0 ).toString() ).put( "ProductID", "109" ).put( "ProductCode", "FAIBA" ) );
		// The finally block removes the added product from the shared server catalogue even when
		// an assertion fails, so later tests see the catalogue unchanged.
		try
		{
			// Before the update the local table has no row with the new code, so a count of 1
			// afterwards proves the refill came from the server.
			assertEquals( 0, rows( "TopUpProducts", "productCode = ?", "FAIBA" ) );
			row( settings(), R.id.lvSettingsList, 0 );
			awaitToast( host.current().getString( R.string.lbl_product_updated_successfully ) );
		}
		finally
		{
			products.remove( products.length() - 1 );
		}
		assertEquals( 1, rows( "TopUpProducts", "productCode = ?", "FAIBA" ) );
	}

	@Test
	public void aLoginPasswordOfTheLastFourIsRefusedAndAFreshOneLetsTheNextLoginIn()
	{
		registerAndLogIn();
		SettingList settings = settings();
		Dialog change = change( settings, 1, ChangeLoginDailog.class, R.id.etCurrentPwd, PASSWORD );
		// Reusing the current password counts as one of the last four and is refused with a toast,
		// leaving the dialog open for a second try below.
		twice( change, R.id.etNewPwd, R.id.etConfirmPwd, PASSWORD );
		assertEquals( settings.getString( R.string.msg_new_enter_password_used ), toast() );
		twice( change, R.id.etNewPwd, R.id.etConfirmPwd, "fresh2025pw" );
		awaitToast( settings.getString( R.string.lbl_password_changed_successfully ) );
		// The agent starts the app again.
		typePasswordAndSubmit( openApp(), "fresh2025pw" );
		host.waitFor( ButtonPayActivity.class, WAIT );
	}

	@Test
	public void aChangedPinIsTheOneTheNextSaleChecks()
	{
		registerAndLogIn();
		SettingList settings = settings();
		// Row 2 of the settings list opens the PIN change; row 1, above, opens the login password
		// change.
		twice( change( settings, 2, ChangeTransactionPin.class, R.id.etCurrentPin, PIN ), R.id.etNewPin, R.id.etConfirmPin, "8765" );
		awaitToast( settings.getString( R.string.lbl_trasaction_pin_changed_successfully ) );
		click( settings.findViewById( R.id.btnPrevious ) );
		tile( "1" );
		row( host.waitFor( Topup_ProSections.class, WAIT ), R.id.lvOperatorList, 0 );
		row( host.waitFor( Top_up.class, WAIT ), R.id.lvOperatorList, 0 );
		sell( PIN );
		// The old PIN is now refused with this toast and the dialog stays open, so sell returned
		// early and the same dialog takes the new PIN next.
		assertEquals( settings.getString( R.string.msg_enter_valid_pin ), toast() );
		sell( "8765" );
	}

	/** Sells KES 100 to 0712345678 on the top-up dialog shown, typing this PIN; waits for the summary if it is accepted. */
	private void sell( String pin )
	{
		TopUpDialog sale = waitForDialog( TopUpDialog.class );
		ViewGroup refNo = sale.findViewById( R.id.ll_RefNo );
		// Every EditText inside the reference row gets the number, however many fields that row
		// holds.
		for( int i = 0; i < refNo.getChildCount(); i++ )
			if( refNo.getChildAt( i ) instanceof EditText )
				( (EditText) refNo.getChildAt( i ) ).setText( "0712345678" );
		type( sale, R.id.etAmount, "100" );
		type( sale, R.id.etSecurePin, pin );
		click( sale.findViewById( R.id.btn_ok ) );
		// A dialog still showing after OK means the sale was refused; the caller then checks the
		// toast.
		if( sale.isShowing() )
			return;
		click( waitForDialog( TopUpConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		host.waitFor( TopupSummaryScreen.class, WAIT );
	}

	/** Opens the settings row's dialog and passes its first step with the current password or PIN. */
	private <T extends Dialog> T change( SettingList settings, int position, Class<T> type, int field, String current )
	{
		row( settings, R.id.lvSettingsList, position );
		T dialog = waitForDialog( type );
		type( dialog, field, current );
		click( dialog.findViewById( R.id.btn_ok ) );
		return dialog;
	}

	/** Types the new value and its confirmation, and taps OK. */
	private void twice( Dialog dialog, int field, int confirmation, String value )
	{
		type( dialog, field, value );
		type( dialog, confirmation, value );
		click( dialog.findViewById( R.id.btn_ok ) );
	}

	private void awaitToast( String text )
	{
		// Fails the test unless the latest toast equals the text within WAIT.
		assertTrue( host.waitUntil( () -> text.equals( toast() ), WAIT ) );
	}

	/** Taps the home grid's tile with this tag. */
	private void tile( String tag )
	{
		GridView grid = host.screen().findViewById( R.id.menuView );
		// Waits for the tile to exist, since the grid may still be filling when the screen first
		// shows.
		assertTrue( host.waitUntil( () -> grid.findViewWithTag( tag ) != null, WAIT ) );
		click( grid.findViewWithTag( tag ) );
	}

	/** Taps row i of the list. */
	private void row( Activity activity, int list, int i )
	{
		ListView view = activity.findViewById( list );
		// Waits until the list has more than i rows, so the index is in range; for example, i = 0
		// needs at least one row.
		assertTrue( host.waitUntil( () -> view.getAdapter() != null && view.getAdapter().getCount() > i, WAIT ) );
		// Clicks with the adapter's view for row i, passing i as both the position and the id.
		view.performItemClick( view.getAdapter().getView( i, null, view ), i, i );
		// Pumps the host after the click, before the caller waits for whatever the row opens.
		host.pump();
	}

	private SettingList settings()
	{
		tile( "settings" );
		return host.waitFor( SettingList.class, WAIT );
	}
}
