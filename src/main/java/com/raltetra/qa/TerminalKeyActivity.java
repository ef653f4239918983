/*
 * Dialog that activates a terminal: it collects a terminal id, a password and, when the
 * transaction PIN setting is on, a PIN. The OK button validates input, then a worker thread sends
 * the terminal id and stored request id to the HSM URL, parses the reply into responseJson and
 * signals mHandler with 0 for a parsed reply or 1 for any failure. On the UI thread mHandler turns
 * a "000" reply carrying an encryption key into saved preferences, a new UserInfo row in the
 * database and a login count reset to 3.
 */
package com.raltetra.qa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Terminal Activation popup
 */
@SuppressLint("SimpleDateFormat")
public class TerminalKeyActivity extends Dialog implements android.view.View.OnClickListener
{
	EditText terminalIdInput, passwordInput, pinInput;
	Button okButton, cancelButton;
	AppPreferences preference;
	Context context;
	HttpConn httpConnection = new HttpConn();
	LinearLayout pinLayout;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * Written by the worker thread before it sends message 0 and read only afterwards in mHandler;
	 * a failed attempt sends 1, which returns before this field is read.
	 */
	JSONObject responseJson = new JSONObject();
	MD5Generator md5Generator = new MD5Generator();
	private Calendar cal = Calendar.getInstance();
	SharedPreferences preferences;
	String responseCode = null, responseDesc = null;
	DataHelper dataHelper;
	MyApplication app;

	public TerminalKeyActivity(Context context)
	{
		super( context );
		this.context = context;
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		preference = new AppPreferences( context );
		setContentView( R.layout.terminalkey_dialog );
		preferences = this.context.getSharedPreferences( context.getResources().getString( R.string.key_count ), Context.MODE_PRIVATE );
		app = (MyApplication) this.context.getApplicationContext();
		dataHelper = new DataHelper( this.context );
		pinLayout = (LinearLayout) findViewById( R.id.ll_tranPin );
		// The PIN row is made visible only when this preference is on; validateinput and the key
		// handling check the same flag.
		if( preference.getTranPinState() )
		{
			pinLayout.setVisibility( View.VISIBLE );
		}
		terminalIdInput = (EditText) findViewById( R.id.etTerminalID );
		passwordInput = (EditText) findViewById( R.id.etPwd );
		pinInput = (EditText) findViewById( R.id.etPIN );
		okButton = (Button) findViewById( R.id.btn_ok );
		cancelButton = (Button) findViewById( R.id.btn_Cancel );
		okButton.setOnClickListener( this );
		cancelButton.setOnClickListener( this );

	}

	/**
	 * Validate the terminal id and password input
	 * 
	 * @return false when inputs are empty or length is not correct else return true
	 */
	private boolean validateinput()

	{

		// Checks run in order and stop at the first failure: terminal id non-blank, password
		// non-blank, trimmed password at least 8 characters, both AppData password checks, then,
		// if the PIN setting is on, a PIN of at least 4 trimmed characters. The failing field gets
		// focus and the error text for msgId. Example: id "T1" with password "abc" fails the
		// length check.
		int msgId = 0;
		EditText inputfield = null;

		if( terminalIdInput.getText().toString().trim().length() == 0 )

		{

			terminalIdInput.requestFocus();
			inputfield = terminalIdInput;
			msgId = R.string.msg_enter_terminal_id;

		}
		else if( passwordInput.getText().toString().trim().length() == 0 )

		{

			passwordInput.requestFocus();
			inputfield = passwordInput;
			msgId = R.string.msg_plz_enter_password;

		}
		else
		{
			if( passwordInput.getText().toString().trim().length() > 0 )
			{
				// These two calls only log the AppData check results; they do not affect the
				// outcome.
				Log.d( "passWordNumberValidation", AppData.passWordNumberValidation( passwordInput.getText().toString() ) + "" );
				Log.e( "passWordNumberValidation", AppData.passWordAlphabetValidation( passwordInput.getText().toString() ) + "" );
				// Length is measured on trimmed text, but the AppData checks below receive the
				// text untrimmed.
				if( passwordInput.getText().toString().trim().length() < 8 )
				{

					passwordInput.requestFocus();
					inputfield = passwordInput;
					msgId = R.string.msg_plz_enter_min_n_cahracter;

				}

				else if( !AppData.passWordNumberValidation( passwordInput.getText().toString() ) )
				{

					passwordInput.requestFocus();
					inputfield = passwordInput;
					msgId = R.string.msg_plz_enter_numeric_password;

				}
				else if( !AppData.passWordAlphabetValidation( passwordInput.getText().toString() ) )
				{

					passwordInput.requestFocus();
					inputfield = passwordInput;
					msgId = R.string.msg_plz_enter_1alphabetic_password;

				}
				else
				{
					if( preference.getTranPinState() )
					{
						if( pinInput.getText().toString().trim().length() == 0 )
						{
							pinInput.requestFocus();
							inputfield = pinInput;
							msgId = R.string.msg_plz_enter_transaction_pin;

						}
						else if( pinInput.getText().toString().trim().length() < 4 )
						{
							pinInput.requestFocus();
							inputfield = pinInput;
							msgId = R.string.msg_plz_enter_transaction_pin_max4;
						}
						else
						{
							return true;
						}
						// PIN failures set their error and return here, because this branch is
						// nested inside the one that would otherwise return true.
						inputfield.setError( getContext().getResources().getString( msgId ) );
						return false;
					}
					return true;
				}
			}
			else
			{
				return true;
			}
		}
		inputfield.setError( getContext().getResources().getString( msgId ) );
		return false;
	}

	/**
	 * On Click operation for buttons
	 */
	@Override
	public void onClick(View v)
	{
		// OK starts the server check only after local validation passes; Cancel closes the dialog
		// with nothing saved.
		if( v == okButton )
		{
			if( validateinput() )
			{
				validateTerminalId();
				return;
			}
			else
			{
				return;
			}
		}
		else if( v == cancelButton )
		{
			dismiss();
			return;
		}
	}

	/**
	 * Terminal ID validation
	 */
	private void validateTerminalId()
	{
		// Shown on the UI thread before the worker starts and dismissed only from mHandler or the
		// runnable it posts.
		progressDialog = ProgressDialog.show( context, null, context.getResources().getString( R.string.lbl_please_wait ), true );
		progressDialog.setContentView( R.layout.progress );
		new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				int message = 0;
				try
				{
					// A non-JSON reply throws in the JSONObject constructor and is reported as
					// message 1, the same as a network failure.
					String response = httpConnection.makeHttpConnectionWithHSM(context, AppData.hsm_hostURL,
							preference.getTerminalRequestID(),terminalIdInput.getText().toString().trim());
					responseJson = new JSONObject(response);
					message = 0;
				}
				catch( Exception e )
				{
					e.printStackTrace();
					message = 1;
				}
				// Hands the result back to the thread that built this dialog, since mHandler was
				// created there.
				mHandler.sendEmptyMessage( message );
			}

		}.start();
	}

	/**
	 * Terminal Status Handler
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			super.handleMessage( msg );

			// Message 1 covers both request and parse failures; the user sees the no-connection
			// toast either way.
			if( msg.what == 1 )
			{
				progressDialog.dismiss();
				Toast.makeText( context, context.getResources().getString( R.string.msg_no_internet_conn ), Toast.LENGTH_SHORT ).show();
				return;
			}

			Log.i( "Response", responseJson.optString( "ResponseCode" ) );

			if( responseJson.length() > 0 )
			{
				try
				{
					responseCode = responseJson.getString( "ResponseCode" );
					responseDesc = responseJson.getString( "ResponseDescription" );
				}
				catch( JSONException e )
				{
					e.printStackTrace();
				}

				// Only "000" activates; any other code shows ResponseDescription as a toast and
				// leaves the dialog open for another try.
				if( "000".equals( responseCode ) )
				{
					try
					{
						// getString throws when EncryptionKey is absent, which jumps to the catch
						// and leaves the dialog open; an empty key skips storing but still reaches
						// dismiss() below.
						if( !responseJson.getString( "EncryptionKey" ).equals( null ) && responseJson.getString( "EncryptionKey" ).length() > 0 )
						{
							preference.setTerminalNumber( terminalIdInput.getText().toString().trim() );
							preference.setEncryptionKey( responseJson.getString( "EncryptionKey" ) );

							UserInfo userInfo = new UserInfo();
							userInfo.setLoginPin( passwordInput.getText().toString().trim() );
							userInfo.setNotifydate( AppData.GetNotifyDate() );
							Log.d( "curent date + Notifydate", AppData.GetCurrentDate() + " " + userInfo.getNotifydate() );
							try
							{

								if( preference.getTranPinState() )
								{
									// The PIN is stored as its MD5 hash; if hashing throws, no
									// transaction password is set on the record here.
									userInfo.setTransactionPassword( md5Generator.MD5( pinInput.getText().toString().trim() ) );
								}
							}
							catch( NoSuchAlgorithmException e1 )
							{
								e1.printStackTrace();
							}
							catch( UnsupportedEncodingException e1 )
							{
								e1.printStackTrace();
							}
							userInfo.setTerminalNumber( preference.getTerminalNumber() );
							userInfo.setTerminalRequestID( preference.getTerminalRequestID() );
							userInfo.setEncryptionKey( preference.getEncryptionKey() );
							// Each new user record gets the default user drawable, encoded as PNG
							// bytes.
							Bitmap icon = ( (BitmapDrawable) context.getResources().getDrawable( R.drawable.user ) ).getBitmap();
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							icon.compress( Bitmap.CompressFormat.PNG, 100, stream );
							byte[] UserImage = stream.toByteArray();
							userInfo.setUserImage( UserImage );
							AppData.setUserInfo( userInfo );

							// When a user record already exists it is deleted and, through
							// updateDB and removeResellerInfo, the stored data is reset before the
							// new record is written; both branches then record the password and
							// show the same toast.
							if( dataHelper.check_UserInfo() )
							{
								System.out.println( "~~~~~~~~~I m in If" );
								dataHelper.delUserInfo();
								dataHelper.updateDB();
								dataHelper.removeResellerInfo();
								dataHelper.insert_userInfo( userInfo );
								dataHelper.insert_UsedPassword( passwordInput.getText().toString().trim() );
								Toast.makeText( context, context.getResources().getString( R.string.lbl_credential_added_successfully ),
										Toast.LENGTH_SHORT ).show();
							}
							else
							{
								System.out.println( "~~~~~~~~~I m in else" );
								dataHelper.insert_userInfo( userInfo );
								dataHelper.insert_UsedPassword( passwordInput.getText().toString().trim() );
								Toast.makeText( context, context.getResources().getString( R.string.lbl_credential_added_successfully ),
										Toast.LENGTH_SHORT ).show();
							}
							// Login.count and the persisted key_count value are both set to 3 so
							// the static field and the stored copy agree.
							Login.count = 3;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt( context.getResources().getString( R.string.key_count ), 3 );
							editor.commit();
							Log.e( "Prefrencesdsds", "" + preferences.getInt( context.getResources().getString( R.string.key_count ), 3 ) );
							preference.setAccountHolderName( null );
							preference.setAppupdationFlag( false );
							progressDialog.dismiss();
						}
						dismiss();
					}
					catch( JSONException e )
					{
						e.printStackTrace();
					}
					finally
					{
						// Runs on every path through the "000" branch, so the progress dialog and
						// the database helper are closed even after a JSON error.
						progressDialog.dismiss();
						if( dataHelper != null )
						{
							dataHelper.close();
						}
					}
				}
				else
				{
					// Defers the toast and the progress dismissal to a later pass of the message
					// loop.
					handler.post( new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText( context, responseDesc, 1 ).show();
							progressDialog.dismiss();
						}
					} );

				}

			}
		}
	};
}
