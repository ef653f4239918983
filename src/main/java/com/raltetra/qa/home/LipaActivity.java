/*
 * Collects an amount, a phone number and, when the transaction-PIN preference is on, a PIN for a
 * Lipa payment against the account and till numbers passed in the launching intent. onCreate wires
 * the views and reads the stored user record. The OK handler runs validateInput and, on success,
 * opens a LipaConfirm dialog carrying the entered values. That dialog starts the summary screen
 * for result through this activity, and onActivityResult closes this screen when it returns.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

public class LipaActivity extends MainActivity
{

	UserInfo userInfo;
	private AppPreferences preference;
	 Button logoutButton;
	 Button previousButton;
	private TextView tvFromNo,tvRefMobileNo,tvCustEmail;
	EditText amountInput,phoneInput,pinInput;
	TextView headerText,accountNumber,tillNumber;
	Button okButton,cancelButton;
	TextView tvCurrency;
	LinearLayout tranPinLayout;
	DataHelper dataHelper;

	Handler handler=new Handler();
	MD5Generator md5Generator=new MD5Generator();
	String confirmationText=null;
	StringBuffer confirmationBuffer=new StringBuffer();
	
	/**
	 * Checks the fields in the order amount, phone, then PIN, and returns the first failing
	 * message, "success" when all pass, or null if any step throws. The PIN is hashed with
	 * md5Generator and compared case-insensitively with the stored transaction password, and a
	 * mismatch clears the PIN field. For example, with the PIN preference off, a non-empty amount
	 * and phone return "success" without reading the PIN field.
	 */
	final String validateInput(String pin)
	{
		try
			{
				if(amountInput.getText().toString().trim().length()==0)
				{
					return getResources().getString(R.string.msg_enter_amt);
				}
				
				if(phoneInput.getText().toString().trim().length()==0)
				{
					return getResources().getString(R.string.lbl_enter_phone_no);
				}
				if(preference.getTranPinState()){
				if(pinInput.getText().toString().trim().length()==0)
				{
					return getResources().getString(R.string.msg_enter_transaction_pin);
				}
				String key1=userInfo.getTransactionPassword();
				if(key1.equalsIgnoreCase(md5Generator.MD5(pin ))==false)
				{
					System.out.println("pin is not same");
					pinInput.setText("");
					return getResources().getString(R.string.msg_enter_valid_pin);
				}
				System.out.println("key is same");
				}else{
					
					System.out.println("key is same");
				}
			}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return "success";
	}

@Override
protected void onActivityResult(int reqCode, int resCode, Intent data) {
	
	
	System.out.println("on activity result called =>resCode"+resCode+",reqcode"+reqCode);
	// Request code 11 is the Lipa summary screen; result code 2 passes a logout on to the caller
	if(resCode==0 && reqCode==11){
		
		finish();
		
	}else if(resCode==2 && reqCode==11){
		
		setResult(2);
		finish();
	}

	
	
}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lipa_activity);
		
		preference=new AppPreferences(this);
		tranPinLayout=(LinearLayout)findViewById(R.id.ll_tranPin);
		// The PIN row is shown only when the same preference that makes validateInput demand a PIN
		// is on.
		if(preference.getTranPinState()){
			tranPinLayout.setVisibility(LinearLayout.VISIBLE);
		}
		// Both extras are required because getExtras() returns null for an intent with no extras;
		// the two values are later passed unchanged to LipaConfirm.
		final String accountnum=getIntent().getExtras().getString("accountnum");
		final String tillnum=getIntent().getExtras().getString("tillnum");
		
		
		
		logoutButton=(Button)findViewById(R.id.btnLogout);
		previousButton=(Button)findViewById(R.id.btnPrevious);
		accountNumber=(TextView)findViewById(R.id.tvaccnumvalue);
		tillNumber=(TextView)findViewById(R.id.tvtillvalue);
		headerText=(TextView)findViewById(R.id.tv_headerText);
		accountNumber.setText(accountnum);
		tillNumber.setText(tillnum);
		
		headerText.setText(getResources().getString(R.string.lbl_Lipa));
		okButton=(Button)findViewById(R.id.btn_ok);
		cancelButton=(Button)findViewById(R.id.btn_Cancel);
		amountInput=(EditText)findViewById(R.id.etAmount);
		phoneInput=(EditText)findViewById(R.id.etphonenum);
		pinInput=(EditText)findViewById(R.id.etSecurePin);
		
		// The user record is read once and the helper is closed straight away; userInfo supplies
		// the stored PIN hash that validateInput compares against.
		dataHelper=new DataHelper(this);
		userInfo=dataHelper.getUserInfo();
		dataHelper.close();
		
		tvCurrency = (TextView)findViewById(R.id.tvCurrency_TopUp);
		// Appends to the label text from the layout, so the currency suffix is added once per
		// onCreate.
		tvCurrency.append(" (KES)");
		
		okButton.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View ok)
			{
				// Only the PIN text is passed in; validateInput reads the amount and phone fields
				// directly.
				String inp=validateInput(pinInput.getText().toString());
				
				// Null means validateInput threw and already logged the stack trace, so the click
				// ends without any message to the user.
				if(inp==null){
					return;
				}
				if(inp.equals("success")==false){
					Toast.makeText(LipaActivity.this, inp , Toast.LENGTH_LONG).show();
				}else{
					// A fresh buffer on each click keeps earlier confirmations from piling up.
					// Only the amount is trimmed in this text, so " 150 " shows as "KES 150?"
					// while the phone appears as typed; both values are trimmed for the dialog.
					confirmationBuffer=new StringBuffer();
					confirmationBuffer.append(getResources().getString(R.string.msg_confirm_lipa_part_new)+" "+
							phoneInput.getText().toString()+" "+getResources().getString(R.string.lbl_with)+" KES "+amountInput.getText().toString().trim()+"?");
					confirmationText=confirmationBuffer.toString() ;
					


					LipaConfirm confirm=new LipaConfirm(LipaActivity.this,confirmationText,amountInput.getText().toString().trim(),phoneInput.getText().toString().trim(),accountnum,tillnum);
					confirm.show();
				
				}
				
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
		
			
			public void onClick(View cancel)
			{
				finish();												//closing lipa activity
				
			}
		});
		
		logoutButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				new AlertDialog.Builder(LipaActivity.this).setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Result 2 tells the caller to log out, the same code that
						// onActivityResult forwards from the summary screen.
						setResult(2);
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
				}).show();
				
			}
		});
		
		previousButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				finish();
			}
		});
		
	}
	
	
	

}
