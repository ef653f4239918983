/*
 * Tests wallet payments: after login a test opens a service through home tile "8" and the section,
 * product and service lists, or the "lipa" tile directly, fills the dynamic fields by tag, then
 * pays with amount and PIN through the confirm dialog to the summary dialog. Results are checked
 * on the server's operator: the balance, the newest transaction's confirmation code and the
 * WalletData JSON it received. logIn returns the terminal number the checks read, so it comes
 * first in each test.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.TopUpStatus;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.wallet.WalletConfirm;
import com.raltetra.qa.wallet.WalletDialog;
import com.raltetra.qa.wallet.WalletProductList;
import com.raltetra.qa.wallet.WalletServices;
import com.raltetra.qa.wallet.WalletSummaryDialog;
import com.raltetra.qa.wallet.Wallet_ProSections;
import com.raltetra.stub.Operator;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase
{
	@Test
	public void walletPaymentReachesTheSummaryWithTheServersConfirmationCode() throws Exception
	{
		String terminal = logIn();
		long before = server.operator().balance( terminal );
		WalletDialog dialog = openService( "Mobile Money", "M-Pesa", "Deposit" );
		field( dialog, "MobileNumber", "0722000111" );
		field( dialog, "AgentPIN", "2468" );
		WalletSummaryDialog summary = pay( this, dialog, "250" );
		List<Operator.Transaction> done = server.operator().transactions( terminal );
		// The summary keeps its status in a private topUpStatus field, read here by reflection.
		TopUpStatus status = ReflectionHelpers.getField( summary, "topUpStatus" );
		assertEquals( done.get( done.size() - 1 ).confirmationCode, status.getConfirmationCode() );
		// The typed 250 takes exactly 25000 hundredths, with no surcharge added.
		assertEquals( before - 25000, server.operator().balance( terminal ) );
		click( summary.findViewById( R.id.btn_print ) );
		String shown = ( (TextView) summary.findViewById( R.id.tvSummaryText ) ).getText().toString();
		// Trimmed so leading or trailing whitespace on screen does not have to match the paper.
		assertTrue( printOnPrinter().contains( shown.trim() ) );
	}

	@Test
	public void multiSelectAndPickedDateReachTheServerInWalletData() throws Exception
	{
		String terminal = logIn();
		WalletDialog dialog = openService( "Bank Agency", "Bank Deposit", "To Account" );
		field( dialog, "ToAccount", "0123456789" );
		field( dialog, "ExchangeRate", "1.5" );
		click( dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( "Purpose" ) );
		AlertDialog choices = waitForDialog( AlertDialog.class );
		// Choices are ticked by position with no row view; positions 1 and 2 become the Purpose
		// array asserted below.
		choices.getListView().performItemClick( null, 1, 1 );
		choices.getListView().performItemClick( null, 2, 2 );
		click( choices.getButton( DialogInterface.BUTTON_POSITIVE ) );
		click( dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( "Terms" ) );
		choices = waitForDialog( AlertDialog.class );
		choices.getListView().performItemClick( null, 0, 0 );
		click( choices.getButton( DialogInterface.BUTTON_POSITIVE ) );
		click( dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( "ValueDate" ) );
		DatePickerDialog date = waitForDialog( DatePickerDialog.class );
		// DatePicker months count from zero, so month 4 is sent as 05.
		date.updateDate( 2024, 4, 17 );
		click( date.getButton( DialogInterface.BUTTON_POSITIVE ) );
		click( dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( "DepositTime" ) );
		// DepositTime opens its own dialog whose DateTimePicker holds the date picker first and
		// the time picker second; SetDateTime joins them into one value with zero seconds.
		ViewGroup picker = host.dialog().findViewById( R.id.DateTimePicker );
		( (DatePicker) picker.getChildAt( 0 ) ).updateDate( 2024, 4, 18 );
		( (TimePicker) picker.getChildAt( 1 ) ).setHour( 9 );
		( (TimePicker) picker.getChildAt( 1 ) ).setMinute( 30 );
		click( host.dialog().findViewById( R.id.SetDateTime ) );
		pay( this, dialog, "1200" );
		List<Operator.Transaction> done = server.operator().transactions( terminal );
		// WalletData arrives as a JSON string inside the request, so it is parsed a second time.
		JSONObject sent = new JSONObject( done.get( done.size() - 1 ).request.getString( "WalletData" ) );
		assertEquals( "[\"R\",\"S\"]", sent.getJSONArray( "Purpose" ).toString() );
		assertEquals( "2024-05-17", sent.getString( "ValueDate" ) );
		assertEquals( "[\"A\"]", sent.getJSONArray( "Terms" ).toString() );
		assertEquals( "2024-05-18 09:30:00", sent.getString( "DepositTime" ) );
	}

	@Test
	public void lipaTileOpensTheDialogPrefilledAndTheCashInRaisesTheFloat()
	{
		String terminal = logIn();
		long before = server.operator().balance( terminal );
		tile( "lipa" );
		WalletDialog dialog = waitForDialog( WalletDialog.class );
		// The lipa tile opens the dialog with till, reference and reseller name already filled.
		assertEquals( "123456", field( dialog, "TillNumber" ) );
		assertEquals( "RA-7001", field( dialog, "AccountReference" ) );
		assertEquals( "Juma General Store", field( dialog, "ResellerName" ) );
		field( dialog, "MobileNumber", "254712345678" );
		pay( this, dialog, "1500" );
		// A cash-in raises the balance: typed 1500 adds 150000 hundredths.
		assertEquals( before + 150000, server.operator().balance( terminal ) );
	}

	@Test
	public void wrongTransactionPinIsRefused()
	{
		String terminal = logIn();
		WalletDialog dialog = openService( "Mobile Money", "M-Pesa", "Withdrawal" );
		field( dialog, "MobileNumber", "0722000111" );
		field( dialog, "WithdrawalCode", "123456" );
		type( dialog, R.id.etAmount, "100" );
		// A PIN other than the agent's is refused in the dialog: it stays open and no transaction
		// reaches the server.
		type( dialog, R.id.etSecurePin, "9999" );
		click( dialog.findViewById( R.id.btn_ok ) );
		assertEquals( dialog.getContext().getString( R.string.msg_enter_valid_pin ), toast() );
		assertTrue( dialog.isShowing() );
		assertTrue( server.operator().transactions( terminal ).isEmpty() );
	}

	private String logIn()
	{
		registerAndLogIn();
		HomeScreen home = (HomeScreen) host.screen();
		GridView grid = home.findViewById( R.id.menuView );
		// Polls until the grid's adapter holds at least four tiles, so tile lookups that follow
		// find their cells.
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4, WAIT ) );
		return new com.raltetra.qa.settings.AppPreferences( home ).getTerminalNumber();
	}

	/** Taps the home tile with this tag. */
	private void tile( String tag )
	{
		GridView grid = host.screen().findViewById( R.id.menuView );
		for( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			// Cells are built from the adapter, and the tag sits on each cell's image button.
			View button = grid.getAdapter().getView( i, null, grid ).findViewById( R.id.grid_item_image );
			if( tag.equals( button.getTag() ) )
			{
				click( button );
				return;
			}
		}
		throw new AssertionError( "no tile " + tag + " on " + host.describe() );
	}

	/** Taps the row of the list whose item (section, product or service name) is the text. */
	private void pick( Activity screen, String text )
	{
		ListView list = screen.findViewById( R.id.lvOperatorList );
		Adapter adapter = list.getAdapter();
		for( int i = 0; i < adapter.getCount(); i++ )
		{
			Object item = adapter.getItem( i );
			// Rows may hold plain strings or WalletProduct items; for the latter the services
			// screen compares the service name and other screens the product name.
			if( item instanceof WalletProduct )
				item = screen instanceof WalletServices ? ( (WalletProduct) item ).getserviceName() : ( (WalletProduct) item ).getProductName();
			// An item of any other type never equals the text, so its row is skipped.
			if( text.equals( item ) )
			{
				list.performItemClick( adapter.getView( i, null, list ), i, i );
				host.pump();
				return;
			}
		}
		throw new AssertionError( "no row " + text + " on " + host.describe() );
	}

	/** From home: wallet tile, section, product, service; the wallet dialog opens. */
	private WalletDialog openService( String section, String product, String service )
	{
		// Tile "8" opens the wallet sections.
		tile( "8" );
		pick( host.waitFor( Wallet_ProSections.class, WAIT ), section );
		pick( host.waitFor( WalletProductList.class, WAIT ), product );
		pick( host.waitFor( WalletServices.class, WAIT ), service );
		return waitForDialog( WalletDialog.class );
	}

	/** Types the amount and the transaction PIN, submits and confirms; the summary shows. */
	static WalletSummaryDialog pay( AppTestBase test, WalletDialog dialog, String amount )
	{
		type( dialog, R.id.etAmount, amount );
		type( dialog, R.id.etSecurePin, PIN );
		test.click( dialog.findViewById( R.id.btn_ok ) );
		test.click( test.waitForDialog( WalletConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		// The summary is a dialog on the current screen, not a new activity.
		return test.waitForDialog( WalletSummaryDialog.class );
	}

	/**
	 * Sets the dynamic field tagged with this name; with no such tag findViewWithTag gives null
	 * and setText throws.
	 */
	static void field( Dialog dialog, String name, String text )
	{
		( (EditText) dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( name ) ).setText( text );
	}

	private static String field( Dialog dialog, String name )
	{
		// Reads the dynamic field's current text, as prefilled or typed.
		return ( (EditText) dialog.findViewById( R.id.dynamicLinear ).findViewWithTag( name ) ).getText().toString();
	}
}
