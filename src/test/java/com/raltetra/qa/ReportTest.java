/*
 * Tests the report screens on top of real sales made through the UI: top-ups from sell, vouchers
 * and a power token from the voucher helpers, and wallet payments. The terminal field is set by
 * logIn and ties each test to the operator's transactions for that terminal. sales() reads those
 * transactions so confirmation codes, refund IDs and tokens can be compared with what the lists,
 * details and printouts show. The navigation helpers climb from the home grid through reports(),
 * periods() and module() to a list of periods. lastDay() or custom() then picks a date range, and
 * openDetail() opens a row. Row texts come from rows(), which leaves list footers out so paging
 * can be counted.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.CommissionActivity;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.ReportActivity;
import com.raltetra.qa.home.TopUpConfirm;
import com.raltetra.qa.home.TopUpDialog;
import com.raltetra.qa.home.Top_up;
import com.raltetra.qa.home.TopupSummaryScreen;
import com.raltetra.qa.home.Topup_ProSections;
import com.raltetra.qa.home.TransactionHistory;
import com.raltetra.qa.home.TransactionList;
import com.raltetra.qa.report.DetailedReportActivity;
import com.raltetra.qa.report.InquiryReportDialog;
import com.raltetra.qa.report.ProductTransactionHistory;
import com.raltetra.qa.report.RefundReportDetailActivity;
import com.raltetra.qa.report.TransactionListForInquiryReport;
import com.raltetra.qa.report.TransactionRefundDialog;
import com.raltetra.qa.report.TransactionRefundListActivity;
import com.raltetra.qa.report.VoucherReportDetailActivity;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.voucher.TransactionListForVoucherSell;
import com.raltetra.qa.voucher.VoucherSellActivity;
import com.raltetra.qa.voucher.VoucherSellDialog;
import com.raltetra.qa.voucher.Voucher_ProSections;
import com.raltetra.qa.wallet.TransactionListForWallet;
import com.raltetra.qa.wallet.WalletDialog;
import com.raltetra.stub.Host;
import com.raltetra.stub.Operator;
import com.raltetra.stub.Reports;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTestBase
{
	/**
	 * Null until logIn runs; sell logs in only while it is null, so a test's first sale also
	 * registers.
	 */
	private String terminal;

	@Test
	public void theLastDaysHistoryListsTheSalesAndADetailShowsAndPrintsItsConfirmationCode()
	{
		// Three sales of 150, 200 and 250 to one number.
		sell( "0712345678", "150", "200", "250" );
		List<String> rows = listed( lastDay() );
		assertEquals( rows.toString(), 3, rows.size() );
		// The newest sale comes first, so row 0 shows 250.00.
		assertTrue( rows.get( 0 ), rows.get( 0 ).contains( "250.00" ) );
		DetailedReportActivity detail = openDetail( 0 );
		// Row 0 is the third sale, sales().get(2), so its confirmation code must appear in the
		// detail.
		String code = sales().get( 2 ).confirmationCode, shown = rows( detail.findViewById( R.id.lv_info ) ).toString();
		assertTrue( shown, shown.contains( code ) );
		shadowOf( detail ).clickMenuItem( R.id.myacc_print );
		assertTrue( printOnPrinter().contains( code ) );
	}

	@Test
	public void aCustomRangeEndingYesterdayFindsNoneOfTodaysSalesAndOneEndingTodayFindsThem()
	{
		sell( "0712345678", "150" );
		ListView periods = periods( R.string.lbl_topup_transaction );
		// A range from yesterday to yesterday holds none of today's sales, so the app reports that
		// no record was found.
		custom( periods, -1 );
		assertTrue( host.waitUntil( () -> host.current().getString( R.string.msg_no_record_found ).equals( toast() ), WAIT ) );
		// Ending the range today takes in the sale made today, giving one row.
		custom( periods, 0 );
		assertEquals( 1, listed( host.waitFor( TransactionList.class, WAIT ) ).size() );
	}

	@Test
	public void elevenSalesPageAsTenAndOne()
	{
		// Eleven sales, of 10 up to 20.
		sell( "0712345678", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" );
		ListView list = lastDay().findViewById( R.id.list_transactionList );
		// The first page holds ten rows; the footer is not counted.
		assertEquals( 10, rows( list ).size() );
		click( list.getRootView().findViewById( R.id.btnfooter ) );
		// The footer loads the eleventh row, the oldest sale at 10.00.
		assertTrue( host.waitUntil( () -> rows( list ).size() == 11, WAIT ) );
		assertTrue( rows( list ).get( 10 ).contains( "10.00" ) );
		click( list.getRootView().findViewById( R.id.btnfooter ) );
		// A second footer tap finds nothing more; the footer is removed and the count stays at 11.
		assertTrue( host.waitUntil( () -> list.getFooterViewsCount() == 0, WAIT ) );
		assertEquals( 11, rows( list ).size() );
	}

	@Test
	public void anInquiryByASalesReferenceFindsThatSaleAndItsDetail()
	{
		sell( "0712345678", "150" );
		// Two sales to different numbers; the inquiry below uses the second number as the
		// reference.
		sell( "0722000111", "300" );
		ProductTransactionHistory menu = reports( 0, ProductTransactionHistory.class );
		pick( menu.findViewById( R.id.list_transactionDetails ), host.current().getString( R.string.lbl_inquiry_report ) );
		InquiryReportDialog inquiry = waitForDialog( InquiryReportDialog.class );
		type( inquiry, R.id.etReferenceNumber, "0722000111" );
		click( inquiry.findViewById( R.id.btn_ok ) );
		ListView list = host.waitFor( TransactionListForInquiryReport.class, WAIT ).findViewById( R.id.list_transactionList );
		assertEquals( 1, rows( list ).size() );
		// Only the 300 sale matches the reference, and its detail carries the second sale's code.
		assertTrue( rows( list ).get( 0 ), rows( list ).get( 0 ).contains( "300.00" ) );
		DetailedReportActivity detail = openDetail( 0 );
		assertTrue( rows( detail.findViewById( R.id.lv_info ) ).toString().contains( sales().get( 1 ).confirmationCode ) );
	}

	@Test
	public void aRefundRequestShowsItsRefundIdOnceAndThenAppearsInTheRefundHistory()
	{
		sell( "0712345678", "150" );
		lastDay();
		DetailedReportActivity detail = openDetail( 0 );
		click( detail.findViewById( R.id.btnRefund ) );
		TransactionRefundDialog refund = waitForDialog( TransactionRefundDialog.class );
		click( refund.findViewById( R.id.btn_ok ) );
		// OK with an empty comment is refused with a toast, and the dialog stays open.
		assertEquals( host.current().getString( R.string.msg_plz_enter_comment ), toast() );
		type( refund, R.id.etComment, "Customer gave a wrong number" );
		click( refund.findViewById( R.id.btn_ok ) );
		// Waits until the server has recorded a refund ID and the refund button no longer
		// responds.
		assertTrue( host.waitUntil( () -> sales().get( 0 ).refundId != null && !detail.findViewById( R.id.btnRefund ).isClickable(), WAIT ) );
		String id = sales().get( 0 ).refundId;
		assertTrue( rows( detail.findViewById( R.id.lv_info ) ).toString().contains( id ) );

		click( detail.findViewById( R.id.btnPrevious ) );
		DetailedReportActivity again = openDetail( 0 );
		// Reopening the sale hides the refund button, so the refund can be requested only once.
		assertEquals( View.GONE, again.findViewById( R.id.btnRefund ).getVisibility() );
		// Five Previous taps back out to the home grid, which reports() needs because tile() casts
		// the shown screen to HomeScreen.
		for( int i = 0; i < 5; i++ )
			click( host.current().findViewById( R.id.btnPrevious ) );
		// Row 2 of the report menu opens the refund history.
		ProductTransactionHistory menu = reports( 2, ProductTransactionHistory.class );
		pick( menu.findViewById( R.id.list_transactionDetails ), host.current().getString( R.string.lbl_topup_transaction ) );
		choose( 0 );
		ListView list = host.waitFor( TransactionRefundListActivity.class, WAIT ).findViewById( R.id.list_transactionList );
		assertEquals( 1, rows( list ).size() );
		list.performItemClick( null, 0, 0 );
		// The row tap asks for confirmation before the refund detail opens.
		yes();
		RefundReportDetailActivity shown = host.waitFor( RefundReportDetailActivity.class, WAIT );
		assertTrue( rows( shown.findViewById( R.id.lv_info ) ).toString().contains( id ) );
		shadowOf( shown ).clickMenuItem( R.id.myacc_print );
		assertTrue( printOnPrinter().contains( id ) );
	}

	@Test
	public void theCurrentBillingCommissionSumsTheRecordedSales()
	{
		sell( "0712345678", "150", "200" );
		reports( 1, ReportActivity.class );
		choose( 0 );
		CommissionActivity commission = host.waitFor( CommissionActivity.class, WAIT );
		List<String> shown = new ArrayList<>();
		// Keeps the text after the last "| " of each row; for example, "Label | 350.00" gives
		// "350.00".
		for( String row : rows( commission.findViewById( R.id.lv_info ) ) )
			shown.add( row.substring( row.lastIndexOf( "| " ) + 2 ) );
		// Balance, requests, successful, failed, amount sold, commission: top-ups earn 3 % (data file).
		assertEquals( List.of( Reports.money( server.operator().balance( terminal ) ), "2", "2", "0", "350.00", "10.50" ), shown );
		shadowOf( commission ).clickMenuItem( R.id.myacc_print );
		String printed = printOnPrinter();
		assertTrue( printed, printed.contains( "350.00" ) && printed.contains( "10.50" ) );
	}

	@Test
	public void aVoucherCustomSearchIsLabelledAsOneAndItsDetailShowsAndPrintsThePins()
	{
		logIn();
		click( tile( "4" ) );
		pick( host.waitFor( Voucher_ProSections.class, WAIT ).findViewById( R.id.lvOperatorList ), "Shopping Vouchers" );
		pick( host.waitFor( VoucherSellActivity.class, WAIT ).findViewById( R.id.lvOperatorList ), "Jumia Gift Card" );
		// Buys a quantity of 2 through the voucher helper and keeps the set of PINs shown for the
		// sale.
		Set<String> pins = VoucherTest.pins( VoucherTest.buy( this, waitForDialog( VoucherSellDialog.class ), "2", null ) );
		// Three back presses return to the home grid before opening the reports.
		for( int i = 0; i < 3; i++ )
		{
			host.current().onBackPressed();
			host.pump();
		}
		// A custom range from yesterday to today, which includes the voucher just bought.
		custom( periods( R.string.lbl_voucher_transaction ), 0 );
		TransactionListForVoucherSell list = host.waitFor( TransactionListForVoucherSell.class, WAIT );
		// A custom range labels the list with the custom search caption rather than a period.
		assertEquals( list.getString( R.string.lbl_custom_search ), ( (TextView) list.findViewById( R.id.tv_dataForDuration ) ).getText().toString() );
		VoucherReportDetailActivity detail = openDetail( 0, VoucherReportDetailActivity.class );
		// The detail must show the same PINs as the sale.
		assertEquals( pins, VoucherTest.pins( detail ) );
		shadowOf( detail ).clickMenuItem( R.id.myacc_print );
		String printed = printOnPrinter();
		// Every issued PIN must appear in the printout.
		assertTrue( printed, pins.stream().allMatch( printed::contains ) );
	}

	@Test
	public void aKenyaPowerTokenShowsItsTokenScreenPrintsItsReceiptAndItsDetailFromTheHistory() throws Exception
	{
		logIn();
		click( tile( "4" ) );
		pick( host.waitFor( Voucher_ProSections.class, WAIT ).findViewById( R.id.lvOperatorList ), "Electricity Tokens" );
		pick( host.waitFor( VoucherSellActivity.class, WAIT ).findViewById( R.id.lvOperatorList ), "Kenya Power Token" );
		VoucherSellDialog dialog = waitForDialog( VoucherSellDialog.class );
		View fields = dialog.findViewById( R.id.dynamicFieldInfoLinear );
		EditText meter = fields.findViewWithTag( "MeterNumber" ), name = fields.findViewWithTag( "CustomerName" );
		meter.setText( "14250011223" );
		// The done action on the meter field leads to the customer name field being filled, which
		// is awaited before buying.
		meter.onEditorAction( EditorInfo.IME_ACTION_DONE );
		assertTrue( host.waitUntil( () -> name.length() > 0, WAIT ) );
		// Buys with no quantity and an amount of 200; the screen returned is the token screen
		// checked below.
		Activity screen = VoucherTest.buy( this, dialog, null, "200" );
		// The token is the first PIN in the issued VoucherPIN array of the last recorded sale.
		String token = sales().get( sales().size() - 1 ).issued.getJSONArray( "VoucherPIN" ).getJSONObject( 0 ).getString( "PIN" );
		showsToken( screen, token );
		click( screen.findViewById( R.id.btnPrint ) );
		String printed = printOnPrinter();
		// Spaces are removed before the search, so the token matches however the printout spaces
		// it out.
		assertTrue( printed, printed.replace( " ", "" ).contains( token ) && printed.contains( "TotalKWH" ) );
		for( int i = 0; i < 3; i++ )
		{
			host.current().onBackPressed();
			host.pump();
		}
		custom( periods( R.string.lbl_voucher_transaction ), 0 );
		host.waitFor( TransactionListForVoucherSell.class, WAIT );
		// The same token layout must appear on the history detail.
		VoucherReportDetailActivity detail = openDetail( 0, VoucherReportDetailActivity.class );
		showsToken( detail, token );
		shadowOf( detail ).clickMenuItem( R.id.myacc_print );
		printed = printOnPrinter();
		// The detail's printout must carry the token and the kWh total, as the receipt did.
		assertTrue( printed, printed.replace( " ", "" ).contains( token ) && printed.contains( "TotalKWH" ) );
	}

	/** The KPLC token layout shows the token, the meter and the itemised charges. */
	private static void showsToken( Activity screen, String token )
	{
		// Used on both the sale's token screen and the history detail, so both must show the same
		// fields.
		assertEquals( token, ( (TextView) screen.findViewById( R.id.txt_meter_code ) ).getText().toString() );
		assertEquals( "14250011223", ( (TextView) screen.findViewById( R.id.txt_met_no ) ).getText().toString() );
		assertTrue( Host.texts( screen.findViewById( R.id.ll_dynamicKplcView ) ).contains( "TotalKWH" ) );
	}

	@Test
	public void afterABillSearchOfYesterdayTheWalletListPagesByItsOwnDatesAndALoadedDetailPrints()
	{
		logIn();
		// Eleven wallet payments of 1000, each closing its summary back to the home grid.
		for( int i = 0; i < 11; i++ )
		{
			click( tile( "lipa" ) );
			WalletDialog dialog = waitForDialog( WalletDialog.class );
			WalletTest.field( dialog, "MobileNumber", "254712345678" );
			click( WalletTest.pay( this, dialog, "1000" ).findViewById( R.id.btn_Ok_Summary ) );
		}
		// A bill-pay search ending yesterday finds nothing; the wallet list opened next must page
		// by its own dates rather than keep that range.
		custom( periods( R.string.lbl_billpay_transaction ), -1 );
		assertTrue( host.waitUntil( () -> host.current().getString( R.string.msg_no_record_found ).equals( toast() ), WAIT ) );
		// Previous returns to the history menu, where module() picks the wallet row.
		click( host.current().findViewById( R.id.btnPrevious ) );
		ListView list = lastDay( module( R.string.lbl_wallet_transaction ), TransactionListForWallet.class ).findViewById( R.id.list_transactionList );
		// Ten rows on the first page; the footer then loads the eleventh.
		assertEquals( 10, rows( list ).size() );
		click( list.getRootView().findViewById( R.id.btnfooter ) );
		assertTrue( host.waitUntil( () -> rows( list ).size() == 11, WAIT ) );
		// Row 10 is the oldest payment, the first recorded sale, whose code the printout must
		// carry.
		DetailedReportActivity detail = openDetail( 10 );
		shadowOf( detail ).clickMenuItem( R.id.myacc_print );
		String printed = printOnPrinter();
		assertTrue( printed, printed.contains( sales().get( 0 ).confirmationCode ) );
	}

	/** From the launcher (the first time) or the home grid: one Safaricom top-up of each amount to the number, back to the home grid. */
	private void sell( String number, String... amounts )
	{
		if( terminal == null )
			logIn();
		click( tile( "1" ) );
		// The section opens once; each amount then picks the product again from the same Top_up
		// list.
		pick( host.waitFor( Topup_ProSections.class, WAIT ).findViewById( R.id.lvOperatorList ), "Mobile Airtime" );
		for( String amount : amounts )
		{
			pick( host.waitFor( Top_up.class, WAIT ).findViewById( R.id.lvOperatorList ), "Safaricom Airtime" );
			TopUpDialog dialog = waitForDialog( TopUpDialog.class );
			ViewGroup reference = dialog.findViewById( R.id.ll_RefNo );
			// Every EditText in the reference row gets the number.
			for( int i = 0; i < reference.getChildCount(); i++ )
				if( reference.getChildAt( i ) instanceof EditText )
					( (EditText) reference.getChildAt( i ) ).setText( number );
			type( dialog, R.id.etAmount, amount );
			type( dialog, R.id.etSecurePin, PIN );
			click( dialog.findViewById( R.id.btn_ok ) );
			click( waitForDialog( TopUpConfirm.class ).findViewById( R.id.btn_Ok_confirmation ) );
			// Previous on the summary returns to the Top_up list for the next amount.
			click( host.waitFor( TopupSummaryScreen.class, WAIT ).findViewById( R.id.btnPrevious ) );
		}
		// Two more Previous taps return to the home grid, where the next tile() call looks.
		click( host.waitFor( Top_up.class, WAIT ).findViewById( R.id.btnPrevious ) );
		click( host.waitFor( Topup_ProSections.class, WAIT ).findViewById( R.id.btnPrevious ) );
	}

	private void logIn()
	{
		registerAndLogIn();
		// The terminal number is read from the preferences after login, for sales() to query.
		terminal = new AppPreferences( host.current() ).getTerminalNumber();
	}

	private View tile( String tag )
	{
		GridView grid = ( (HomeScreen) host.screen() ).findViewById( R.id.menuView );
		// Waits for the tagged tile, since the grid may still be filling.
		assertTrue( host.waitUntil( () -> grid.findViewWithTag( tag ) != null, WAIT ) );
		return grid.findViewWithTag( tag );
	}

	/** Tile "report", then the report menu's row: 0 history, 1 commission, 2 refunds. */
	private <T extends Activity> T reports( int row, Class<T> next )
	{
		click( tile( "report" ) );
		ReportActivity report = host.waitFor( ReportActivity.class, WAIT );
		( (ListView) report.findViewById( R.id.lvReport ) ).performItemClick( null, row, row );
		host.pump();
		return host.waitFor( next, WAIT );
	}

	/** Report menu, history: the module's list of periods. */
	private ListView periods( int module )
	{
		reports( 0, ProductTransactionHistory.class );
		return module( module );
	}

	/** On the history menu shown, the row of the module with this label: its list of periods. */
	private ListView module( int label )
	{
		pick( host.waitFor( ProductTransactionHistory.class, WAIT ).findViewById( R.id.list_transactionDetails ), host.current().getString( label ) );
		// Returns the periods list of the history screen; its row 0 opens the choice dialog that
		// lastDay() and custom() use.
		return host.waitFor( TransactionHistory.class, WAIT ).findViewById( R.id.list_transactionDetails );
	}

	/** The top-ups of the last day: the list shown. */
	private TransactionList lastDay()
	{
		return lastDay( periods( R.string.lbl_topup_transaction ), TransactionList.class );
	}

	/** The last day in the list of periods: the list screen of this type. */
	private <T extends Activity> T lastDay( ListView periods, Class<T> list )
	{
		periods.performItemClick( null, 0, 0 );
		// Item 0 of the dialog opened by row 0; custom() uses item 2 of the same dialog.
		choose( 0 );
		return host.waitFor( list, WAIT );
	}

	/** A custom search in the list of periods, from yesterday to this many days from today. */
	private void custom( ListView periods, int days )
	{
		periods.performItemClick( null, 0, 0 );
		choose( 2 );
		// Waits for the date dialog before both pickers are set.
		assertTrue( host.waitUntil( () -> host.dialog() instanceof TransactionHistory.DateDialog, WAIT ) );
		Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
		from.add( Calendar.DAY_OF_MONTH, -1 );
		// days counts from today: -1 makes both ends yesterday, while 0 gives yesterday to today.
		to.add( Calendar.DAY_OF_MONTH, days );
		( (DatePicker) host.dialog().findViewById( R.id.datePickerFromDate ) ).updateDate( from.get( Calendar.YEAR ), from.get( Calendar.MONTH ), from.get( Calendar.DAY_OF_MONTH ) );
		( (DatePicker) host.dialog().findViewById( R.id.datePickerToDate ) ).updateDate( to.get( Calendar.YEAR ), to.get( Calendar.MONTH ), to.get( Calendar.DAY_OF_MONTH ) );
		// button1 confirms the chosen range.
		click( host.dialog().findViewById( R.id.button1 ) );
	}

	/** Taps a row of the list shown, confirms, and waits for the detail. */
	private DetailedReportActivity openDetail( int row )
	{
		return openDetail( row, DetailedReportActivity.class );
	}

	private <T extends Activity> T openDetail( int row, Class<T> detail )
	{
		// The list is looked up on the current activity, so the caller must have a transaction
		// list showing.
		ListView list = host.current().findViewById( R.id.list_transactionList );
		list.performItemClick( null, row, row );
		// Each row tap asks for confirmation before the detail opens.
		yes();
		return host.waitFor( detail, WAIT );
	}

	/** The item of the choice dialog shown. */
	private void choose( int item )
	{
		assertTrue( host.describe(), host.waitUntil( () -> host.dialog() instanceof AlertDialog, WAIT ) );
		// Clicks the item by position through the dialog's shadow, then pumps the host.
		shadowOf( (AlertDialog) host.dialog() ).clickOnItem( item );
		host.pump();
	}

	private void yes()
	{
		assertTrue( host.describe(), host.waitUntil( () -> host.dialog() instanceof AlertDialog, WAIT ) );
		click( ( (AlertDialog) host.dialog() ).getButton( AlertDialog.BUTTON_POSITIVE ) );
	}

	private void pick( ListView list, String text )
	{
		List<String> rows = rows( list );
		// Clicks the first row whose joined texts contain the text, then stops.
		for( int i = 0; i < rows.size(); i++ )
			if( rows.get( i ).contains( text ) )
			{
				list.performItemClick( list.getAdapter().getView( i, null, list ), i, i );
				host.pump();
				return;
			}
		// When no row matches, the failure lists every row's texts.
		fail( text + " is not listed: " + rows );
	}

	/** The texts of each row of the list, footers left out. */
	private static List<String> rows( ListView list )
	{
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		// Stops short of the footers: for example, an adapter count of 11 with one footer reads 10
		// rows.
		for( int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++ )
			out.add( String.join( " | ", Host.texts( adapter.getView( i, null, list ) ) ) );
		return out;
	}

	private static List<String> listed( Activity screen )
	{
		return rows( (ListView) screen.findViewById( R.id.list_transactionList ) );
	}

	private List<Operator.Transaction> sales()
	{
		// The operator's transactions for this terminal, so logIn must have run first.
		return server.operator().transactions( terminal );
	}
}
