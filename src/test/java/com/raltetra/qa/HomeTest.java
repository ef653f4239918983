/*
 * Checks the home area: the balance tab, the account screen and its printout, the user picture,
 * logout, and the reaction to lost connectivity. Every test starts with a fresh registration and
 * login, either directly or through choosePicture or openMyAccount. The picture tests use
 * choosePicture to open the picture menu and tap an item, then feed a result to the home screen
 * and read the stored image back through DataHelper. The account tests use openMyAccount, which
 * finds the account tile by its tag and waits for the account list's adapter.
 */
package com.raltetra.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.home.MyAccount;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.stub.Gallery;
import com.raltetra.stub.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase
{
	@Test
	public void balanceTabShowsTheLedgerBalance()
	{
		ButtonPayActivity tabs = registerAndLogIn();
		// The ledger balance is divided by 100.0 for display; for example, 125050 becomes 1250.5
		// before rounding to two decimals.
		long ledger = server.operator().balance( new AppPreferences( tabs ).getTerminalNumber() );
		// Tab 2 shows the balance as a toast rather than a screen; the last assertion checks that
		// the tab index is back at 0 afterwards.
		tabs.getTabHost().setCurrentTab( 2 );
		host.pump();
		// Waits for a toast holding the currency, then compares its full text, including the two
		// trailing spaces.
		assertTrue( host.waitUntil( () -> toast() != null && toast().contains( " KES " ), WAIT ) );
		assertEquals( tabs.getString( R.string.lbl_current_balance_is ) + " KES " + MyApplication.roundTwoDecimals( ledger / 100.0 ) + "  ", toast() );
		assertEquals( 0, tabs.getTabHost().getCurrentTab() );
	}

	@Test
	public void myAccountListsThePersonalInfo()
	{
		List<String> rows = texts( openMyAccount() );
		// The failure message lists every row, each one a label and a value joined by "=".
		assertTrue( rows.toString(), rows.contains( "First Name=Amina" ) && rows.contains( "ShopType=Kiosk" ) && rows.contains( "SettlementBank=Equity Bank" ) );
	}

	@Test
	public void printingMyAccountWritesItToThePrinter()
	{
		MyAccount account = openMyAccount();
		// Picks the print item from the account screen's options menu.
		shadowOf( account ).clickMenuItem( R.id.myacc_print );
		host.pump();
		String printed = printOnPrinter();
		assertTrue( printed, printed.contains( account.getString( R.string.lbl_firstName ) + " : Amina" ) );
	}

	@Test
	public void removingThePictureRestoresTheDefaultImage()
	{
		HomeScreen home = choosePicture( 2 );
		// Removing the picture stores the default user drawable, compared bitmap to bitmap.
		assertTrue( storedPicture( home ).sameAs( BitmapFactory.decodeResource( home.getResources(), R.drawable.user ) ) );
	}

	@Test
	public void aPicturePickedFromTheGalleryIsStoredAndShown()
	{
		HomeScreen home = choosePicture( 1 );
		// The result is delivered against the pick intent for external images, carrying the stub
		// gallery's image.
		shadowOf( home ).receiveResult( new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), Activity.RESULT_OK, Gallery.pick() );
		assertStoredAndShown( home );
	}

	@Test
	public void aPhotoFromTheCameraIsStoredAndShown()
	{
		HomeScreen home = choosePicture( 0 );
		// The result is delivered against the camera capture intent, carrying the stub photo.
		shadowOf( home ).receiveResult( new Intent( MediaStore.ACTION_IMAGE_CAPTURE ), Activity.RESULT_OK, Gallery.photo() );
		assertStoredAndShown( home );
	}

	@Test
	public void logoutFromMyAccountClosesTheApp()
	{
		MyAccount account = openMyAccount();
		click( account.findViewById( R.id.btnLogout ) );
		AlertDialog confirm = waitForDialog( AlertDialog.class );
		click( confirm.getButton( AlertDialog.BUTTON_POSITIVE ) );
		// The app counts as closed once the host has no current activity; the host's description
		// becomes the failure message.
		assertTrue( host.describe(), host.waitUntil( () -> host.current() == null, WAIT ) );
	}

	@Test
	public void losingConnectivityShowsTheDialogAndClosesTheScreen()
	{
		registerAndLogIn();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService( Context.CONNECTIVITY_SERVICE );
		// Both mobile and wifi are set to disconnected, so neither network type reports a
		// connection when the broadcast arrives.
		for( int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI } )
			shadowOf( connectivity ).setNetworkInfo( type, ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED ) );
		RuntimeEnvironment.getApplication().sendBroadcast( new Intent( ConnectivityManager.CONNECTIVITY_ACTION ) );
		AlertDialog lost = waitForDialog( AlertDialog.class );
		// The dialog's whole window is searched for the not-connected message.
		assertTrue( Host.texts( lost.getWindow().getDecorView() ).contains( host.screen().getString( R.string.msg_internet_not_connected_message ) ) );
		click( lost.getButton( AlertDialog.BUTTON_POSITIVE ) );
		assertTrue( host.describe(), host.waitUntil( () -> host.current() == null, WAIT ) );
	}

	/** On the home screen the user taps the picture and chooses from its menu: 0 camera, 1 gallery, 2 remove. */
	private HomeScreen choosePicture( int item )
	{
		registerAndLogIn();
		HomeScreen home = (HomeScreen) host.screen();
		click( home.findViewById( R.id.iv_user_image ) );
		// Taps the menu item by position with no view.
		waitForDialog( AlertDialog.class ).getListView().performItemClick( null, item, item );
		host.pump();
		return home;
	}

	private static Bitmap storedPicture( HomeScreen home )
	{
		DataHelper data = new DataHelper( home );
		byte[] stored = data.getUserInfo().getUserImage();
		// The helper is closed once the bytes are read, before decoding.
		data.close();
		return BitmapFactory.decodeByteArray( stored, 0, stored.length );
	}

	/** The device's picture is stored as the user's image and shows on the home screen. */
	private static void assertStoredAndShown( HomeScreen home )
	{
		Bitmap stored = storedPicture( home );
		// Pixel 0,0 carries the stub gallery's colour, which shows that the device's image was
		// stored rather than the default one.
		assertEquals( Gallery.COLOUR, stored.getPixel( 0, 0 ) );
		// The home image's background must hold the same bitmap as the stored one.
		assertTrue( ( (BitmapDrawable) home.findViewById( R.id.iv_user_image ).getBackground() ).getBitmap().sameAs( stored ) );
	}

	private MyAccount openMyAccount()
	{
		registerAndLogIn();
		GridView grid = host.screen().findViewById( R.id.menuView );
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null, WAIT ) );
		// Scans every tile built by the grid adapter and taps the one tagged "myacc"; the loop
		// does not stop at the first match.
		for( int i = 0; i < grid.getAdapter().getCount(); i++ )
		{
			View tile = grid.getAdapter().getView( i, null, grid ).findViewById( R.id.grid_item_image );
			if( "myacc".equals( tile.getTag() ) )
				click( tile );
		}
		MyAccount account = host.waitFor( MyAccount.class, WAIT );
		ListView list = account.findViewById( R.id.list_subscriberInfo );
		// Waits for the account list's adapter, which the later reads of its rows depend on.
		assertTrue( host.waitUntil( () -> list.getAdapter() != null, WAIT ) );
		return account;
	}

	/** The name=value rows of the account list. */
	private static List<String> texts( MyAccount account )
	{
		ListView list = account.findViewById( R.id.list_subscriberInfo );
		List<String> rows = new ArrayList<>();
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
			rows.add( String.join( "=", Host.texts( list.getAdapter().getView( i, null, list ) ) ) );
		return rows;
	}
}
