/*
 * Shows a confirmation dialog for a top-up. When OK is tapped, it works out the surcharge and
 * starts a TopUpRequestThread with the amount, customer details and a time value. The thread
 * reports back through the listener field, whose callbacks post their work to the Handler made in
 * the constructor. On success the listener opens TopupSummaryScreen, and on failure it shows a
 * toast. When the session has expired, it asks for the login PIN; GenerateSession then renews the
 * session and resends the same request. The progressDialog field is shared by all these paths and
 * is replaced before each send.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.Login;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as its own click and dismiss listener. The listener field is still used after the dialog
 * closes, since results arrive after onClick has dismissed it.
 */
public class TopUpConfirm extends Dialog implements DialogInterface.OnDismissListener,View.OnClickListener{
 
	Context context;
	Handler handler;
	Button okButton,continueButton;
	String refNo,currentTime,customerMobile,customerEmail;
	String surchargeType,amount,mobileLabel,emailLabel,refNoLabel;
	ProgressDialog progressDialog;
	/**
	 * amountValue holds the configured surcharge figure, which is a percentage or a fixed sum
	 * depending on surchargeType. surchargeValue is the computed surcharge sent with the request.
	 */
	double amountValue,surchargeValue;
	TextView confirmationText;
	TopUpProcess process;
	DataHelper dataHelper;
	UserInfo userInfo;
	Dialog alert;
	GenerateSession generateSession;
	private ArrayList mProMaxValue;
      
	
	/**
	 * The context must be an Activity, since the listener and showDialog cast it to start and
	 * finish activities. surchargeVal must parse as a double, or Double.parseDouble throws
	 * NumberFormatException here.
	 */
	TopUpConfirm(Context context,String Confirmtext,TopUpProcess process,String bAmount,String surchargeType,String surchargeVal,String customerMobile,
			String customerEmail,String refNo,String lblCustmoblnum,String lblCustEmail,String lblRefNo)
    {
      super(context);
      this.context=context;
      this.process=process;
      handler=new Handler();
      currentTime=null;
      this.refNo=refNo;
      this.amount=bAmount;
      this.customerMobile=customerMobile;
      this.customerEmail=customerEmail;
      this.mobileLabel=lblCustmoblnum;
      this.emailLabel=lblCustEmail;
      this.refNoLabel=lblRefNo;
      this.surchargeType=surchargeType;
      this.amountValue=Double.parseDouble(surchargeVal);
   	 // The no-title feature has to be requested before setContentView, or Android throws.
   	 requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.confirmation_layout);
      confirmationText=(TextView)findViewById(R.id.tvConfirmationText);
      okButton=(Button)findViewById(R.id.btn_Ok_confirmation);
      continueButton=(Button)findViewById(R.id.btn_Continue_confirmation);
      confirmationText.setText(Confirmtext);
 	  okButton.setOnClickListener(this);
	  continueButton.setOnClickListener(this);
      setOnDismissListener(this);
     
    }
	
	/**
	 * Clearing currentTime makes the next send take a fresh time from AppData. Because onClick
	 * dismisses right after starting the request, a resend after session renewal also gets a new
	 * time.
	 */
	@Override
	public void onDismiss(DialogInterface di) 
	{
		System.out.println("On dismiss called");
		currentTime=null;
	}
	
	
	@Override
	public void onClick(View v) {

		// The class-wide lock and the disabled button keep a second tap from building another
		// request.
		if(v==okButton){
			synchronized (TopUpConfirm.class)
			{
				okButton.setClickable(false);
			progressDialog=ProgressDialog.show(context,null , context.getResources().getString(R.string.lbl_please_wait), true);
			progressDialog.setContentView(R.layout.progress);
			
			// A time is fetched only when none is held.
			if(currentTime==null)
			 currentTime=AppData.getCurrentTime();
			 // Example: amount "200" with amountValue 5 gives 200 * 5 / 100 = 10 for Percentage,
			 // while Fix Amount passes 5 straight through. Any other type leaves surchargeValue as
			 // it was, which is 0.0 the first time.
			 if(surchargeType.equals("Percentage"))
			 {
				 surchargeValue=Double.parseDouble(amount)*amountValue/100;
				 System.out.println("#### %==>"+amountValue+"  " + surchargeValue);
			 }
			 else if(surchargeType.equals("Fix Amount"))
			 {
				 surchargeValue=amountValue;
			 }
			// The progress dialog goes to the thread and stays up after this dialog closes; the
			// listener callbacks dismiss it.
			new TopUpRequestThread(context,handler,progressDialog,process, listener, currentTime,amount,amountValue,surchargeValue,surchargeType,customerMobile,customerEmail).start();
			dismiss();
		}
		}
		else if(v==continueButton)
		{
		  dismiss();	
		}
		
	}

	
	TopUpListener listener=new TopUpListener() 
	{
		
		@Override
		public void topUpSuccess(final TopUpStatus topUpStatus, final TopUpProcess process,final String refNo) {
			

		  // Each callback posts its work to handler, so UI changes run on the thread that created
		  // this dialog rather than on the caller's thread.
		  handler.post(new Runnable() {
			
			@Override
			public void run() {
			  	
				if(progressDialog.isShowing())
		  			progressDialog.dismiss();
		  		
				TopUpConfirm.this.process=null;
				
				// The surcharge is recomputed with the same formula as onClick, so the value in
				// the Intent matches what was sent.
				if(surchargeType.equals("Percentage"))
				 {
					 surchargeValue=Double.parseDouble(amount)*amountValue/100;
					 System.out.println("#### %==>"+amountValue+"  " + surchargeValue);
					 
				 }
				 else if(surchargeType.equals("Fix Amount"))
				 {
					 surchargeValue=amountValue;
					 
				 }
				
				// The names come from the process passed to this callback, not from the outer
				// field cleared above. The summary is started for result with request code 11.
				String ProductName=process.getCurrentProduct().getProductName();
				String ServiceName=process.getCurrentProduct().getSystemServiceName();
				
				((Activity) context).startActivityForResult(new Intent(context,TopupSummaryScreen.class)
				.putExtra("RefNo", TopUpConfirm.this.refNo)
				.putExtra("ProductName",ProductName)
				.putExtra("ServiceName",ServiceName)
				.putExtra("Amount",TopUpConfirm.this.amount)
				.putExtra("CalculatedSurchargeValue",surchargeValue)
				.putExtra("CustMob",TopUpConfirm.this.customerMobile)
				.putExtra("CustEmail",TopUpConfirm.this.customerEmail)
				.putExtra("SurchrgeType",TopUpConfirm.this.surchargeType)
				.putExtra("TopupStatus",topUpStatus)
				.putExtra("lblCustMob",TopUpConfirm.this.mobileLabel)
				.putExtra("lblCustEmail",TopUpConfirm.this.emailLabel)
				.putExtra("lblRefNo",TopUpConfirm.this.refNoLabel),11);
				
			}
		});
			
		}
		
		// The outer process field is kept here, so that GenerateSession can resend the same
		// request once the session is renewed.
		@Override
		public void onTopUpSessionExpired() {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					showDialog();           //Show password dialog
					
				}
			});
		}
		
		@Override
		public void onTopUpFailure(final String failure) {
			handler.post(new Runnable() {
				
				@Override
				public void run() {
				  	
				  	if(progressDialog.isShowing())
		        	  progressDialog.dismiss();
				    	
				  	// Only the outer reference is dropped; the failure text from the request is
				  	// shown as-is in a long toast.
				  	TopUpConfirm.this.process=null;
			        	
		          	Toast.makeText(context,failure, Toast.LENGTH_LONG).show();
					
				}
			});
			
		}
	}; 
	
	
	/**
	 * Builds a PIN prompt over the Activity. A matching PIN renews the session. Cancel, a wrong
	 * PIN or having no stored user finishes the Activity with result code 2 and opens Login.
	 */
	final void showDialog()
	{
		LayoutInflater factory = LayoutInflater.from(context);
		final View sessionPwdDialogView  = factory.inflate(R.layout.session_password, null);
		final EditText password=(EditText)sessionPwdDialogView.findViewById(R.id.etPwd);
		Button Ok=(Button)sessionPwdDialogView.findViewById(R.id.btn_ok);
		Button cancel=(Button)sessionPwdDialogView.findViewById(R.id.btn_Cancel);
		alert=new Dialog((Activity)context);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setContentView(sessionPwdDialogView);
		// Because the prompt is not cancelable, back or an outside tap cannot close it; only its
		// buttons can.
		alert.setCancelable(false);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert.dismiss();
				// Result code 2 is set before finish so that the calling Activity receives it.
				Intent goToLogin=new Intent((Activity) context,Login.class);
				((Activity)context).setResult(2);
				((Activity)context).finish();
				((Activity)context).startActivity(goToLogin);
				
				
			}
		});
		
		Ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
					dataHelper=new DataHelper(context);
					// Without a stored user the PIN cannot be checked, so the else branch goes
					// straight to Login.
					boolean isUserLogin=dataHelper.check_UserInfo();
					
					
					
				if(isUserLogin)
				{	
					    
						userInfo=dataHelper.getUserInfo();
						dataHelper.close();
						if(userInfo!=null)
						{
							// A blank entry only shows a toast and keeps the prompt open. If
							// getUserInfo returns null, nothing happens and the prompt also stays
							// open.
							if((password.getText().toString().trim().length())>0)
							{
							  String enteredPwd=password.getText().toString().trim();
							  // The trimmed entry must equal the stored PIN exactly; for example,
							  // " 1234 " matches a stored "1234".
							  if(enteredPwd.equals(userInfo.getLoginPin()))
								{
								         //create session again
		            					generateSession =new GenerateSession();
		            					generateSession.execute();
		            					alert.dismiss();
								}
							   else
							    {
								 alert.dismiss();
		  					 	  	
								Intent goToLogin=new Intent((Activity) context,Login.class);
								((Activity)context).setResult(2);
								((Activity)context).finish();
								((Activity)context).startActivity(goToLogin);
			  					
							   }
							}
							
							else
							{
								//show toast
								Toast.makeText(context, context.getResources().getString(R.string.msg_enter_password), Toast.LENGTH_SHORT).show();
							}
							
						}
						
					}
				else
				{
					dataHelper.close();
					alert.dismiss();
					Intent goToLogin=new Intent((Activity) context,Login.class);
					((Activity)context).setResult(2);
					((Activity)context).finish();
					((Activity)context).startActivity(goToLogin);	
				}	
					
		   }
		});
		
		alert.show();
	}
	
	/**
	 * Renews the session in the background, and on success resends the original request. On
	 * failure it calls onTopUpSessionExpired, which shows the PIN prompt again.
	 */
	class GenerateSession extends AsyncTask<Void, Void, Void>
	{
		boolean sessionFailed;

		@Override
		protected void onPreExecute()
		{
			
			super.onPreExecute();
			// Replacing the shared field means the listener later dismisses this dialog rather
			// than the earlier one.
			progressDialog=ProgressDialog.show(context, context.getResources().getString(R.string.lbl_please_wait),null, true);
			progressDialog.setContentView(R.layout.progress);
		}
		@Override
		protected Void doInBackground(Void... params) {
		
			MyApplication myApplication=(MyApplication)(context.getApplicationContext());
		    // On a failure onPostExecute asks for the PIN again instead of resending the request.
		    try {
				// A false return and a JSONException are both treated as a failed renewal.
				sessionFailed = !myApplication.getSessionId(myApplication);
			} catch (JSONException e) {
				e.printStackTrace();
				sessionFailed = true;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
		   super.onPostExecute(result);
		   // onPostExecute already runs on the UI thread, but the listener still posts through
		   // handler, so the prompt appears after this method returns.
		   if (sessionFailed) {
			   listener.onTopUpSessionExpired();
			   return;
		   }
		   
		   synchronized (TopUpConfirm.class)
		   {
		   	   // currentTime was cleared when the confirm dialog was dismissed, so the resend gets
		   	   // a fresh time unless one is still held.
		   	   if(currentTime==null)
			    currentTime=AppData.getCurrentTime();
		        
		        if(surchargeType.equals("Percentage"))
				 {
					 surchargeValue=Double.parseDouble(amount)*amountValue/100;
					 System.out.println("#### %==>"+amountValue+"  " + surchargeValue);
				 }
				 else if(surchargeType.equals("Fix Amount"))
				 {
					 surchargeValue=amountValue;
				 }
		   // The kept process and the same listener are reused, so the outcome is handled the same
		   // way as for the first send.
		   new TopUpRequestThread(context, handler, progressDialog, process, listener, currentTime,amount,amountValue,surchargeValue,surchargeType,customerMobile,customerEmail).start();
		   }
		}
		
	}
}
