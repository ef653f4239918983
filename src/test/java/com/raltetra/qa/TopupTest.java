/*
 * Tests the airtime top-up flow end to end against the operator the server exposes: each test logs
 * in, walks the home grid to the product list and opens the top-up dialog, then checks the
 * balance, the transaction list or the printed receipt. Navigation runs products, then pick, then
 * the dialog; fill and confirm complete a sale; renewSession answers the password prompt that an
 * expired session brings up. The terminal field is set by products, so every helper reading
 * balances or sales needs that call first.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.TopUpConfirm;
import com.raltetra.qa.home.TopUpDialog;
import com.raltetra.qa.home.Top_up;
import com.raltetra.qa.home.TopupSummaryScreen;
import com.raltetra.qa.home.Topup_ProSections;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.stub.Host;
import com.raltetra.stub.Operator;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TopupTest extends AppTestBase
{
	/**
	 * Terminal number read from preferences after login; null until products runs.
	 */
	private String terminal;

	@Test
	public void flexiTopUpTakesAmountAndSurchargeAndShowsTheConfirmationCode()
	{
		TopUpDialog dialog = openSafaricom();
		long before = server.operator().balance( terminal );
		TopupSummaryScreen summary = confirm( fill( dialog, "150" ) );
		// Balances are in hundredths: the typed 150 costs 15000, plus a 2500 surcharge.
		assertEquals( before - 15000 - 2500, server.operator().balance( terminal ) );
		assertEquals( lastSale().confirmationCode, ( (TextView) summary.findViewById( R.id.txtConfirmationCode ) ).getText().toString() );
	}

	@Test
	public void amountOutsideTheRangeIsRefusedByTheDialog()
	{
		TopUpDialog dialog = openSafaricom();
		// Five is below the range the toast names, so the dialog refuses it and stays open.
		click( fill( dialog, "5" ) );
		assertTrue( toast(), toast().startsWith( host.current().getString( R.string.msg_enter_amt_btwn ) + " 10-10000" ) );
		assertTrue( dialog.isShowing() );
	}

	@Test
	public void theReceiptPrintedCarriesTheConfirmationCodeAlsoOnceTheSessionHasExpired()
	{
		TopupSummaryScreen summary = confirm( fill( openSafaricom(), "150" ) );
		// Expiring after the sale makes the print request run into a dead session, so the password
		// prompt must come before anything prints.
		server.operator().expireSessions( terminal );
		click( summary.findViewById( R.id.btnPrint ) );
		renewSession();
		String printed = printOnPrinter();
		assertTrue( printed, printed.contains( lastSale().confirmationCode ) );
	}

	@Test
	public void anExpiredSessionIsRenewedAfterThePasswordAndTheSaleGoesThrough()
	{
		View ok = fill( openSafaricom(), "150" );
		// Read before expiry so the renewed id can be told apart afterwards.
		String expired = AppData.getSessionId();
		server.operator().expireSessions( terminal );
		click( ok );
		click( waitForDialog( TopUpConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		renewSession();
		host.waitFor( TopupSummaryScreen.class, WAIT );
		assertNotEquals( expired, AppData.getSessionId() );
		// One sale only: the renewal must not record the top-up twice.
		assertEquals( 1, server.operator().transactions( terminal ).size() );
	}

	@Test
	public void theLogoTheServerNamesReplacesTheIconInTheProductsRow()
	{
		ListView list = products().findViewById( R.id.lvOperatorList );
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			View row = list.getAdapter().getView( i, null, list );
			ImageView icon = row.findViewById( R.id.ivOperatorIcon );
			// The data file gives Safaricom Airtime the stand-in's logo.png, a red square; the others keep the app icon.
			boolean logo = Host.texts( row ).contains( "Safaricom Airtime" );
			// The logo row waits the full time for the pixel and must see it; other rows wait
			// briefly and must not.
			assertTrue( host.waitUntil( () -> ( (BitmapDrawable) icon.getDrawable() ).getBitmap().getPixel( 24, 24 ) == 0xFFC62828, logo ? WAIT : 500 ) == logo );
		}
	}

	/** From the launcher to the home grid, tile "1", section "Mobile Airtime", product "Safaricom Airtime". */
	private TopUpDialog openSafaricom()
	{
		pick( products(), "Safaricom Airtime" );
		return waitForDialog( TopUpDialog.class );
	}

	/** From the launcher to the home grid, tile "1", section "Mobile Airtime": its products. */
	private Top_up products()
	{
		registerAndLogIn();
		terminal = new AppPreferences( host.current() ).getTerminalNumber();
		GridView grid = ( (HomeScreen) host.screen() ).findViewById( R.id.menuView );
		assertTrue( host.waitUntil( () -> grid.findViewWithTag( "1" ) != null, WAIT ) );
		click( grid.findViewWithTag( "1" ) );
		pick( host.waitFor( Topup_ProSections.class, WAIT ), "Mobile Airtime" );
		return host.waitFor( Top_up.class, WAIT );
	}

	/** Taps the list row showing this text. */
	private void pick( Activity screen, String text )
	{
		ListView list = screen.findViewById( R.id.lvOperatorList );
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			// getView with a null convertView builds a fresh row, which is then passed to
			// performItemClick with its position as id.
			View row = list.getAdapter().getView( i, null, list );
			if( Host.texts( row ).contains( text ) )
			{
				list.performItemClick( row, i, i );
				host.pump();
				return;
			}
		}
		fail( text + " is not listed: " + host.describe() );
	}

	/** Types a mobile number, the amount and the PIN; returns the OK button. */
	private static View fill( TopUpDialog dialog, String amount )
	{
		// The mobile number field has no id of its own, so the first EditText under its layout is
		// used.
		firstEditText( dialog.findViewById( R.id.ll_RefNo ) ).setText( "0712345678" );
		type( dialog, R.id.etAmount, amount );
		type( dialog, R.id.etSecurePin, PIN );
		return dialog.findViewById( R.id.btn_ok );
	}

	/** OK on the top-up dialog and on its confirmation; returns the summary shown. */
	private TopupSummaryScreen confirm( View ok )
	{
		click( ok );
		click( waitForDialog( TopUpConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		return host.waitFor( TopupSummaryScreen.class, WAIT );
	}

	/** The app asks for the login password to open a new session: the agent types it. */
	private void renewSession()
	{
		// Waits for a dialog holding the password field, not just any dialog, so a different
		// dialog does not match.
		assertTrue( host.describe(), host.waitUntil( () -> host.dialog() != null && host.dialog().findViewById( R.id.etPwd ) != null, WAIT ) );
		Dialog password = host.dialog();
		type( password, R.id.etPwd, PASSWORD );
		click( password.findViewById( R.id.btn_ok ) );
	}

	private Operator.Transaction lastSale()
	{
		List<Operator.Transaction> sales = server.operator().transactions( terminal );
		// The newest sale is the last one; with none recorded, index -1 throws.
		return sales.get( sales.size() - 1 );
	}

	private static EditText firstEditText( ViewGroup group )
	{
		// Only direct children are searched; an EditText nested deeper is not found.
		for( int i = 0; i < group.getChildCount(); i++ )
			if( group.getChildAt( i ) instanceof EditText )
				return (EditText) group.getChildAt( i );
		throw new AssertionError( "no field in " + Host.texts( group ) );
	}
}
