/*
 * Tests voucher sales: after login each test opens home tile "4", picks a section and a product,
 * fills the sell dialog, confirms and checks the PIN list screen, the balance, the printed receipt
 * or the page a section loads. sections sets the terminal field that balance and transaction
 * checks read, so it runs first in every path; tap and tile find rows and grid cells by building
 * their views from the adapters. buy and pins are static and take what they need as parameters.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.MBusTicketActivity;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.voucher.VoucherConfirm;
import com.raltetra.qa.voucher.VoucherPINListForSuccessfulTransaction;
import com.raltetra.qa.voucher.VoucherSellActivity;
import com.raltetra.qa.voucher.VoucherSellDialog;
import com.raltetra.qa.voucher.Voucher_ProSections;
import com.raltetra.stub.Host;
import com.raltetra.stub.Operator;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoucherTest extends AppTestBase
{
	/**
	 * Meter number present in the operator data's Meters object; its CustomerName is what the
	 * lookup must fill.
	 */
	private static final String METER = "01450032766";
	private String terminal;

	@Test
	public void twoFixedVouchersListTwoDistinctPinsAndCostTwiceThePrice()
	{
		openSection( "Airtime PINs" );
		VoucherSellDialog dialog = product( "Safaricom PIN" );
		// The spinner shows the price as a decimal; times 100 and rounded gives hundredths, so 50
		// becomes 5000.
		long price = Math.round( Double.parseDouble( ( (Spinner) dialog.findViewById( R.id.spAmount ) ).getSelectedItem().toString() ) * 100 );
		long before = server.operator().balance( terminal );
		// The set drops repeats, so a size of two means the two vouchers got different PINs.
		assertEquals( 2, pins( buy( this, dialog, "2", null ) ).size() );
		assertEquals( 2 * price, before - server.operator().balance( terminal ) );
	}

	@Test
	public void meterLookupNamesTheCustomerAfterAnUnknownMeterAndARefusedOk() throws Exception
	{
		openSection( "Electricity Tokens" );
		VoucherSellDialog dialog = product( "KPLC Prepaid Token" );
		View fields = dialog.findViewById( R.id.dynamicFieldInfoLinear );
		EditText meter = fields.findViewWithTag( "MeterNumber" ), name = fields.findViewWithTag( "CustomerName" );
		meter.setText( "99999999999" );
		// The done action starts the customer lookup; this meter is unknown, so a refusal toast
		// follows.
		meter.onEditorAction( EditorInfo.IME_ACTION_DONE );
		String refused = dialog.getContext().getString( R.string.lbl_failed_get_customer_name );
		assertTrue( host.waitUntil( () -> refused.equals( toast() ), WAIT ) );
		meter.setText( METER );
		// The customer name is still empty, so OK is refused with a prompt naming that field.
		click( dialog.findViewById( R.id.btn_ok ) );
		assertEquals( dialog.getContext().getString( R.string.lbl_please_enter_part1 ) + " CustomerName", toast() );
		meter.onEditorAction( EditorInfo.IME_ACTION_DONE );
		String customer = server.operator().data().getJSONObject( "Meters" ).getJSONObject( METER ).getString( "CustomerName" );
		assertTrue( host.waitUntil( () -> customer.equals( name.getText().toString() ), WAIT ) );
		long before = server.operator().balance( terminal );
		VoucherPINListForSuccessfulTransaction screen = buy( this, dialog, null, "200" );
		// Typed 200 is 20000 hundredths; the extra 2000 is a charge on top.
		assertEquals( 20000 + 2000, before - server.operator().balance( terminal ) );
		List<Operator.Transaction> sales = server.operator().transactions( terminal );
		// The token is the first PIN in the issued VoucherPIN array of the newest sale.
		String token = sales.get( sales.size() - 1 ).issued.getJSONArray( "VoucherPIN" ).getJSONObject( 0 ).getString( "PIN" );
		assertEquals( token, ( (TextView) screen.findViewById( R.id.txt_meter_code ) ).getText().toString() );
		assertEquals( customer, ( (TextView) screen.findViewById( R.id.txt_cust_name ) ).getText().toString() );
	}

	@Test
	public void printedReceiptCarriesEachPin()
	{
		openSection( "Shopping Vouchers" );
		VoucherPINListForSuccessfulTransaction screen = buy( this, product( "Jumia Gift Card" ), "2", null );
		Set<String> pins = pins( screen );
		assertEquals( 2, pins.size() );
		click( screen.findViewById( R.id.btnPrint ) );
		String paper = printOnPrinter();
		for( String pin : pins )
			assertTrue( paper, paper.contains( pin ) );
	}

	@Test
	public void mBusTicketingLoadsThePageWithTheSession()
	{
		openSection( "M-Bus Ticketing" );
		MBusTicketActivity bus = host.waitFor( MBusTicketActivity.class, WAIT );
		ShadowWebView page = shadowOf( (WebView) bus.findViewById( R.id.webview ) );
		assertTrue( host.waitUntil( () -> page.getLastLoadedUrl() != null, WAIT ) );
		// The session id travels as a query parameter; the operator maps it back to the terminal
		// that logged in.
		String session = Uri.parse( page.getLastLoadedUrl() ).getQueryParameter( "session_id" );
		assertEquals( terminal, server.operator().terminalOfSession( session ) );
	}

	@Test
	public void previousOnTheSectionsGoesBackToTheHomeScreen()
	{
		ButtonPayActivity tabs = registerAndLogIn();
		click( sections( tabs ).findViewById( R.id.btnPrevious ) );
		// The same tabs activity must still be current, with HomeScreen as its screen.
		assertTrue( host.describe(), host.waitUntil( () -> host.current() == tabs && host.screen() instanceof HomeScreen, WAIT ) );
	}

	/** From the launcher, after login: the home tile "4", then the voucher section of this name. */
	private void openSection( String section )
	{
		tap( sections( registerAndLogIn() ).findViewById( R.id.lvOperatorList ), section );
	}

	private Voucher_ProSections sections( ButtonPayActivity tabs )
	{
		// Every path to a section passes here, so this is where terminal gets set.
		terminal = new AppPreferences( tabs ).getTerminalNumber();
		GridView grid = host.screen().findViewById( R.id.menuView );
		// The adapter may arrive after login, so both it and the tile are polled.
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null && tile( grid, "4" ) != null, WAIT ) );
		click( tile( grid, "4" ) );
		return host.waitFor( Voucher_ProSections.class, WAIT );
	}

	/** The button of the home grid's cell with this tag, which HomeScreen's click handler reads. */
	private static View tile( GridView grid, String tag )
	{
		for( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			// Each cell is built fresh from the adapter; its image button carries the tag. Returns
			// null when no cell matches, which the wait above relies on.
			View button = grid.getAdapter().getView( i, null, grid ).findViewById( R.id.grid_item_image );
			if( tag.equals( button.getTag() ) )
				return button;
		}
		return null;
	}

	/** Taps the row of the list showing this text. */
	private void tap( ListView list, String text )
	{
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			View row = list.getAdapter().getView( i, null, list );
			if( Host.texts( row ).contains( text ) )
			{
				// performItemClick returns true only when an item click listener is set, so a list
				// without one fails here.
				assertTrue( list.performItemClick( row, i, i ) );
				host.pump();
				return;
			}
		}
		throw new AssertionError( text + " not listed on " + host.describe() );
	}

	private VoucherSellDialog product( String name )
	{
		tap( host.waitFor( VoucherSellActivity.class, WAIT ).findViewById( R.id.lvOperatorList ), name );
		return waitForDialog( VoucherSellDialog.class );
	}

	/** Fills the sell dialog (quantity and amount when given, the PIN), confirms, and waits for the PIN list. */
	static VoucherPINListForSuccessfulTransaction buy( AppTestBase test, VoucherSellDialog dialog, String quantity, String amount )
	{
		// A null quantity or amount leaves that field as the dialog filled it.
		if( quantity != null )
			type( dialog, R.id.etQuantity, quantity );
		if( amount != null )
			type( dialog, R.id.etAmount, amount );
		type( dialog, R.id.etSecurePin, PIN );
		test.click( dialog.findViewById( R.id.btn_ok ) );
		test.click( test.waitForDialog( VoucherConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		return test.host.waitFor( VoucherPINListForSuccessfulTransaction.class, WAIT );
	}

	/** The distinct PINs the screen lists, each the value after a "PIN" key. */
	static Set<String> pins( Activity screen )
	{
		List<String> texts = Host.texts( screen.findViewById( R.id.pinDetailsLinear ) );
		Set<String> out = new LinkedHashSet<>();
		// Labels and values come as a flat list; i + 1 < size keeps a trailing "PIN" from reading
		// past the end. For [PIN, 111, Serial, 9, PIN, 222] the result is {111, 222}, in
		// first-seen order.
		for( int i = 0; i + 1 < texts.size(); i++ )
			if( texts.get( i ).equals( "PIN" ) )
				out.add( texts.get( i + 1 ) );
		return out;
	}
}
