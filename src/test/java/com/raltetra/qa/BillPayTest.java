package com.raltetra.qa;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.BillPayConfirm;
import com.raltetra.qa.home.BillPayDialog;
import com.raltetra.qa.home.Billpay_ProSections;
import com.raltetra.qa.home.BillpaySummaryScreen;
import com.raltetra.qa.home.Utilities;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.stub.Operator;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillPayTest extends AppTestBase
{
	@Test
	public void billWithEveryFieldKindIsPaidWithTheDataTyped()
	{
		BillPayDialog bill = open( "Education", "School Fees" );
		set( bill, "StudentNo", "MS20417" );
		set( bill, "Grade", "7" );
		set( bill, "FeeBalance", "1250.50" );
		// The month is 0-based, so 0 is January and the expected BillPayData holds "2025-01-31".
		pickDate( bill, "DueDate", 2025, 0, 31 );
		click( field( bill, "PaidAt" ) );
		Dialog picking = host.dialog();
		// Child 0 is the DatePicker and child 1 the TimePicker, the order in which DateTimePicker
		// adds them. Month 1 is February, and seconds are zeroed, which gives "2025-02-03
		// 14:35:00".
		ViewGroup picker = picking.findViewById( R.id.DateTimePicker );
		( (DatePicker) picker.getChildAt( 0 ) ).updateDate( 2025, 1, 3 );
		( (TimePicker) picker.getChildAt( 1 ) ).setHour( 14 );
		( (TimePicker) picker.getChildAt( 1 ) ).setMinute( 35 );
		click( picking.findViewById( R.id.SetDateTime ) );
		( (Spinner) field( bill, "Term" ) ).setSelection( 1 );
		( (Spinner) field( bill, "Level" ) ).setSelection( 1 );
		// Ticks entries 0 and 2; the expected JSON lists their keys as "B" and "U", not their
		// labels.
		choose( bill, "Items", 0, 2 );
		choose( bill, "Confirm", 0 );
		notification( bill, "Customer Mobile" ).setText( "0712345678" );
		notification( bill, "Customer Email" ).setText( "parent@school.example" );
		BillpaySummaryScreen summary = payAndWait( bill, "1500" );
		Operator.Transaction tx = last();
		// Grade and FeeBalance arrive as JSON numbers, with 1250.50 becoming 1250.5, while the
		// spinner fields arrive as strings: Term index 1 is sent as "2".
		assertEquals( "{\"StudentNo\":\"MS20417\",\"Grade\":7,\"FeeBalance\":1250.5,\"DueDate\":\"2025-01-31\",\"PaidAt\":\"2025-02-03 14:35:00\","
				+ "\"Term\":\"2\",\"Level\":\"S\",\"Items\":[\"B\",\"U\"],\"Confirm\":[\"Y\"]}", tx.request.optString( "BillPayData" ) );
		assertEquals( tx.confirmationCode, ( (TextView) summary.findViewById( R.id.txtConfirmationCode ) ).getText().toString() );
		// The terminal is debited 150000, which is 1500 in hundredths, plus a further 3000.
		assertEquals( server.operator().data().optLong( "OpeningFloat" ) - 150000 - 3000, server.operator().balance( tx.terminal ) );
	}

	@Test
	public void requiredFieldLeftEmptyIsRefusedByTheDialog()
	{
		// Every other water field is filled, so Units is the only empty required field.
		BillPayDialog bill = waterBill( "" );
		type( bill, R.id.etAmount, "250" );
		click( bill.findViewById( R.id.btn_ok ) );
		assertEquals( "Please enter Units", toast() );
		// A refused submit keeps the dialog open for correction.
		assertTrue( bill.isShowing() );
	}

	@Test
	public void accountLookupRefusesAnUnknownAccountAndFillsAKnownOne()
	{
		BillPayDialog bill = open( "Postpaid Electricity", "KPLC Postpaid" );
		lookUp( bill, "9999999" );
		// The lookup answer arrives asynchronously, so the test polls for the toast instead of
		// reading it at once.
		assertTrue( host.waitUntil( () -> "The account number is not valid".equals( toast() ), WAIT ) );
		assertEquals( "", ( (EditText) field( bill, "AccountName" ) ).getText().toString() );
		lookUp( bill, "0123456789" );
		assertTrue( host.waitUntil( () -> ( (EditText) field( bill, "AccountName" ) ).getText().toString().equals( "Wanjiku Kamau" ), WAIT ) );
		set( bill, "PhoneNumber", "254712345678" );
		payAndWait( bill, "800" );
		// PaymentCode is never typed; it comes from the account lookup and must still be sent.
		assertTrue( last().request.optString( "BillPayData" ).contains( "\"PaymentCode\":\"PC-558201\"" ) );
	}

	@Test
	public void printedReceiptCarriesTheConfirmationCode()
	{
		BillpaySummaryScreen summary = payAndWait( waterBill( "12" ), "250" );
		click( summary.findViewById( R.id.btnPrint ) );
		String printed = printOnPrinter();
		assertTrue( printed, printed.contains( "Confirmation Code : " + last().confirmationCode ) );
	}

	@Test
	public void aBillWithCentsIsChargedToTheCent()
	{
		payAndWait( waterBill( "12" ), "128.14" );
		// An amount of 128.14 is charged as 12814 hundredths, with no rounding loss.
		assertEquals( 12814, last().amount );
	}

	@Test
	public void anAccountNameWithAnAccentIsPaidAsTyped()
	{
		BillPayDialog bill = open( "Postpaid Electricity", "KPLC Postpaid" );
		lookUp( bill, "0123456789" );
		assertTrue( host.waitUntil( () -> ( (EditText) field( bill, "AccountName" ) ).getText().length() > 0, WAIT ) );
		set( bill, "AccountName", "Ren\u00e9e Kamau" );
		set( bill, "PhoneNumber", "254712345678" );
		payAndWait( bill, "800" );
		// The accented name must reach BillPayData unchanged.
		assertTrue( last().request.optString( "BillPayData" ).contains( "\"AccountName\":\"Ren\u00e9e Kamau\"" ) );
	}

	/** From the launcher, after login: tile "2", the section, the product: its dialog. */
	private BillPayDialog open( String section, String product )
	{
		registerAndLogIn();
		GridView grid = host.screen().findViewById( R.id.menuView );
		// The menu fills asynchronously, so the test waits for at least four tiles before
		// scanning.
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4, WAIT ) );
		for( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			// getView with a null convertView builds a fresh tile. The loop does not stop after
			// clicking, so every tile tagged "2" is clicked.
			Button tile = grid.getAdapter().getView( i, null, grid ).findViewById( R.id.grid_item_image );
			if( "2".equals( tile.getTag() ) )
				click( tile );
		}
		ListView sections = host.waitFor( Billpay_ProSections.class, WAIT ).findViewById( R.id.lvOperatorList );
		sections.performItemClick( null, row( sections, section ), 0 );
		ListView products = host.waitFor( Utilities.class, WAIT ).findViewById( R.id.lvOperatorList );
		int row = row( products, product );
		// Unlike the section click, this one passes the real row view, and its position doubles as
		// the id.
		products.performItemClick( products.getAdapter().getView( row, null, products ), row, row );
		return waitForDialog( BillPayDialog.class );
	}

	/** The water bill's dialog with every field filled, Units as given. */
	private BillPayDialog waterBill( String units )
	{
		BillPayDialog bill = open( "Water", "Nairobi Water" );
		set( bill, "AccountNo", "1234567" );
		set( bill, "Units", units );
		set( bill, "MeterReading", "345.6" );
		pickDate( bill, "BillDate", 2025, 4, 2 );
		notification( bill, "Customer Mobile" ).setText( "0712345678" );
		return bill;
	}

	private static int row( ListView list, String name )
	{
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			Object item = list.getAdapter().getItem( i );
			// Section lists hold plain names, while product lists hold BillPayProduct items
			// matched by product name.
			if( name.equals( item instanceof BillPayProduct ? ( (BillPayProduct) item ).getProductName() : item ) )
				return i;
		}
		throw new AssertionError( name + " not listed" );
	}

	private static View field( Dialog bill, String name )
	{
		// Dynamic fields carry their field name as their tag.
		return bill.findViewById( R.id.dynamicLinear ).findViewWithTag( name );
	}

	private static void set( Dialog bill, String name, String text )
	{
		( (EditText) field( bill, name ) ).setText( text );
	}

	/** The notification field under this title, e.g. "Customer Mobile". */
	private static EditText notification( Dialog bill, String title )
	{
		ViewGroup layout = bill.findViewById( R.id.ll_NotificationInfo );
		// The input field is the sibling right after the TextView tagged "Tv" plus the title.
		return (EditText) layout.getChildAt( layout.indexOfChild( layout.findViewWithTag( "Tv" + title ) ) + 1 );
	}

	private void pickDate( Dialog bill, String name, int year, int month, int day )
	{
		click( field( bill, name ) );
		DatePickerDialog picker = (DatePickerDialog) host.dialog();
		picker.updateDate( year, month, day );
		click( picker.getButton( DialogInterface.BUTTON_POSITIVE ) );
	}

	/** Ticks these items of a multi-select or checkbox field's list and presses OK. */
	private void choose( Dialog bill, String name, int... items )
	{
		click( field( bill, name ) );
		AlertDialog list = (AlertDialog) host.dialog();
		for( int item : items )
			list.getListView().performItemClick( null, item, item );
		click( list.getButton( DialogInterface.BUTTON_POSITIVE ) );
	}

	private void lookUp( Dialog bill, String account )
	{
		EditText number = (EditText) field( bill, "AccountNumber" );
		number.setText( account );
		// Simulating the Done key starts the app's account lookup.
		number.onEditorAction( EditorInfo.IME_ACTION_DONE );
	}

	private BillpaySummaryScreen payAndWait( BillPayDialog bill, String amount )
	{
		type( bill, R.id.etAmount, amount );
		type( bill, R.id.etSecurePin, PIN );
		click( bill.findViewById( R.id.btn_ok ) );
		// The payment goes through only after the confirmation dialog's OK is pressed.
		click( waitForDialog( BillPayConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
		return host.waitFor( BillpaySummaryScreen.class, WAIT );
	}

	private Operator.Transaction last()
	{
		List<Operator.Transaction> all = server.operator().transactions( new AppPreferences( host.current() ).getTerminalNumber() );
		// The operator lists transactions in order, so the last one is the payment just made; an
		// empty list makes get(-1) throw.
		return all.get( all.size() - 1 );
	}
}
