/*
 * Covers registration and login: a successful pass that fills the product tables, a refused
 * terminal number, the lockout after three wrong passwords, and password ageing. For ageing,
 * loginWithPasswordAged moves the stored notify date back before logging in, so the app either
 * forces a change or warns. The checks read the local database through rows and DataHelper.
 */
package com.raltetra.qa;

import android.widget.GridView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.home.HomeScreen;
import com.raltetra.qa.settings.ChangeTransactionPinAndPwd;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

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
		// At least four tiles must appear, and each product table must hold rows after login.
		assertTrue( host.waitUntil( () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4, WAIT ) );
		for( String table : new String[] { "TopUpProducts", "BillPayProducts", "VoucherProducts", "WalletProducts" } )
			assertTrue( table, rows( table, null ) > 0 );
	}

	@Test
	public void aWrongTerminalNumberIsRefused()
	{
		TerminalKeyActivity activation = requestTerminal( openApp() );
		type( activation, R.id.etTerminalID, "0000000000" );
		type( activation, R.id.etPwd, PASSWORD );
		type( activation, R.id.etPIN, PIN );
		click( activation.findViewById( R.id.btn_ok ) );
		assertTrue( host.waitUntil( () -> "Invalid terminal number".equals( toast() ), WAIT ) );
		// The activation dialog stays open and no user row is stored.
		assertTrue( activation.isShowing() );
		assertEquals( 0, rows( "userinfo", null ) );
	}

	@Test
	public void threeWrongPasswordsWipeTheRegistration()
	{
		Login login = openApp();
		register( login );
		// Each wrong password counts down the remaining attempts; the third leaves none.
		for( String warning : new String[] { "Invalid login. 2 attempts left", "Invalid login. 1 attempt left", "Invalid login. No attempts left" } )
		{
			typePasswordAndSubmit( login, "wrong2024pw" );
			NotificationDialog dialog = waitForDialog( NotificationDialog.class );
			assertEquals( warning, dialog.tv_Message.getText().toString() );
			// Each warning is dismissed before the next attempt.
			click( dialog.no );
		}
		// After the third failure the user row is removed, so even the right password then asks
		// for registration.
		assertTrue( host.waitUntil( () -> rows( "userinfo", null ) == 0, WAIT ) );
		typePasswordAndSubmit( login, PASSWORD );
		assertEquals( login.getString( R.string.msg_register_acc_first ), toast() );
	}

	@Test
	public void anAgedPasswordMustBeChangedAtLogin()
	{
		// Two days past diffdays puts the password beyond its allowed age, so the change dialog
		// appears instead of the home tabs.
		Login login = loginWithPasswordAged( AppData.diffdays + 2 );
		ChangeTransactionPinAndPwd change = waitForDialog( ChangeTransactionPinAndPwd.class );
		type( change, R.id.edt_new_pwd, "fresh2025pw" );
		type( change, R.id.edt_new_pin, "8765" );
		click( change.findViewById( R.id.btn_ok ) );
		host.waitFor( ButtonPayActivity.class, WAIT );
		DataHelper data = new DataHelper( login );
		// The new password replaces the stored login PIN, and the notify date is reset to today.
		assertEquals( "fresh2025pw", data.getUserInfo().getLoginPin() );
		assertEquals( AppData.GetCurrentDate(), data.GetDbnotifydate() );
		data.close();
	}

	@Test
	public void aPasswordNearItsAgeIsWarnedAboutAndLoginGoesOn()
	{
		// An age of diffdays - notifydays + 1 is inside the warning window but short of the limit,
		// so login only warns.
		loginWithPasswordAged( AppData.diffdays - AppData.notifydays + 1 );
		NotificationDialog warning = waitForDialog( NotificationDialog.class );
		assertEquals( "Your password expires in 5 days", warning.tv_Message.getText().toString() );
		click( warning.no );
		host.waitFor( ButtonPayActivity.class, WAIT );
	}

	/** Registers, then sets the password's date that many days back and logs in. */
	private Login loginWithPasswordAged( long days )
	{
		Login login = openApp();
		register( login );
		DataHelper data = new DataHelper( login );
		// The date is formatted yyyy/MM/dd and counted that many days back from today.
		data.update_Notifydate( LocalDate.now().minusDays( days ).format( DateTimeFormatter.ofPattern( "yyyy/MM/dd" ) ) );
		data.close();
		typePasswordAndSubmit( login, PASSWORD );
		return login;
	}
}
