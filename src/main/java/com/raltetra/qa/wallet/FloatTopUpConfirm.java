/*
 * Confirmation dialog for a float top-up. Confirm works out the surcharge from the wallet
 * process's current product, starts a WalletRequestThread with the progress dialog and listener,
 * then dismisses itself; cancel only dismisses. When the server reports an expired session, the
 * listener's runnable calls showDialog. A matching PIN runs GenerateSession, which renews the
 * session off the UI thread and then repeats the same surcharge step and request start. Any other
 * PIN outcome sends the user to Login with result code 2.
 */
package com.raltetra.qa.wallet;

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
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.Login;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpConfirm;
import com.raltetra.qa.modal.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public class FloatTopUpConfirm extends Dialog implements DialogInterface.OnDismissListener,android.view.View.OnClickListener{

	Context context;
	Handler handler;
	ProgressDialog progressDialog;
	/**
	 * Supplies the current product; the success and failure runnables set it to null once a
	 * request finishes.
	 */
	WalletProcess walletProcess;
	BillPayListener listener;
	/**
	 * Decimal amount text, parsed again for each percentage surcharge.
	 */
	String mAmount;
	String currentTime;
	Button cancelButton,confirmButton;
	Dialog alert;
	UserInfo userInfo;
	DataHelper dataHelper;
	GenerateSession sessionTask;
	/**
	 * Keeps its earlier value when the surcharge type is neither "Percentage" nor "Fix Amount".
	 */
	double surchargeAmount;

	protected FloatTopUpConfirm() {
		super(null);
	}
	
	// Asks for the login PIN again once the session has expired
	final void showDialog() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.session_password, null);
		final EditText etPassword = (EditText) dialogView.findViewById(R.id.etPwd);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_ok);
		Button btnCancel=(Button)dialogView.findViewById(R.id.btn_Cancel);
		// context is cast to Activity, so the dialog must be built from an Activity. It can't be
		// cancelled, so the user has to pick one of the two buttons.
		alert = new Dialog((Activity) context);
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.setContentView(dialogView);
		alert.setCancelable(false);
		
		// Giving up on the PIN finishes the calling activity with result 2 and opens Login.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
		
					alert.dismiss();
					Intent intent=new Intent((Activity)context,Login.class);
					((Activity)context).setResult(2);
					((Activity)context).finish();
					((Activity)context).startActivity(intent);
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {

				// The helper is closed on both branches, before the PIN is compared.
				dataHelper=new DataHelper(context);
				if(dataHelper.check_UserInfo()){
				userInfo=dataHelper.getUserInfo();
				dataHelper.close();
				if(userInfo!=null){
					
					// A blank PIN keeps the prompt open with a toast; a wrong PIN goes to Login; a
					// matching one renews the session.
					if(etPassword.getText().toString().trim().length()>0){
						if(etPassword.getText().toString().trim().equals(userInfo.getLoginPin())){
							sessionTask=new GenerateSession();
							sessionTask.execute();
						alert.dismiss();
						}else{
							alert.dismiss();
							Intent intent=new Intent((Activity)context,Login.class);
							((Activity)context).setResult(2);
							((Activity)context).finish();
							((Activity)context).startActivity(intent);
						}
					}else{
						Toast.makeText(context, context.getResources().getString(R.string.msg_enter_password), Toast.LENGTH_SHORT).show();
					}
				}
				}else{
					dataHelper.close();
					alert.dismiss();
					Intent intent=new Intent((Activity)context,Login.class);
					((Activity)context).setResult(2);
					((Activity)context).finish();
					((Activity)context).startActivity(intent);
				}
			}
		});
		alert.show();

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread.
	 */
	private class GenerateSession extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Written on the worker thread and read back in onPostExecute.
		 */
		private boolean sessionFailed;
		
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                
                
                // Replaces the progressDialog field, so the runnables later dismiss this dialog.
                progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.lbl_please_wait), null, true);
				progressDialog.setContentView(R.layout.progress);
        }

        @Override
        protected Void doInBackground(Void... params) {
        		MyApplication application=(MyApplication)context.getApplicationContext();
                try {
                		// On an error onPostExecute does not resend the request.
                		sessionFailed = !application.getSessionId(application);
                } catch (JSONException e) {
                        e.printStackTrace();
                        sessionFailed = true;
                }
                return null;
        }

        
        @Override
        protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                
                // The PIN prompt is already gone, so a failed renewal simply ends with the
                // progress dialog closed.
                if(sessionFailed){
                		progressDialog.dismiss();
                		return;
                }
                
                // currentTime was cleared when the confirm dialog was dismissed, so a retry takes
                // a fresh time.
                if(currentTime==null){
        				currentTime=AppData.getCurrentTime();
        		}
        		
        		// For example, an mAmount of "200" with a Percentage value of "2.5" gives
        		// 200*2.5/100 = 5.0, and Fix Amount "3" gives 3.0.
        		if(walletProcess.getCurrentProduct().getSurchargeType().equals("Percentage"))
        		{
        			surchargeAmount=Double.parseDouble(mAmount)*Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue())/100;
        			System.out.println("#### %==>"+walletProcess.getCurrentProduct().getSurchargeValue()+"  "+surchargeAmount);
        		}else if(walletProcess.getCurrentProduct().getSurchargeType().equals("Fix Amount"))
        		{
        			surchargeAmount=Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue());
        		}
        		
        		
        		// The thread gets both the parsed raw surcharge value and the computed
        		// surchargeAmount, along with the type.
        		new WalletRequestThread(context,handler,progressDialog,walletProcess,listener,currentTime,mAmount,Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue()),surchargeAmount,walletProcess.getCurrentProduct().getSurchargeType()).start();
        }
}
	@Override
	public void onClick(View view) {

		if (view == confirmButton) {
			// The button is made unclickable inside the lock, so a second tap cannot start another
			// request.
			synchronized (TopUpConfirm.class) {
				confirmButton.setClickable(false);
				progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.lbl_please_wait), true);
				progressDialog.setContentView(R.layout.progress);
				
				if(currentTime==null){
					currentTime=AppData.getCurrentTime();
				}
				
				if(walletProcess.getCurrentProduct().getSurchargeType().equals("Percentage"))
				{
					surchargeAmount=Double.parseDouble(mAmount)*Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue())/100;
					System.out.println("#### %==>"+walletProcess.getCurrentProduct().getSurchargeValue()+"  "+surchargeAmount);
				}else if(walletProcess.getCurrentProduct().getSurchargeType().equals("Fix Amount"))
				{
					surchargeAmount=Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue());
				}
				
				
				// Started before the dismiss below, so the thread already holds currentTime when
				// onDismiss clears it.
				new	WalletRequestThread(context,handler,progressDialog,walletProcess,listener,currentTime,mAmount,Double.parseDouble(walletProcess.getCurrentProduct().getSurchargeValue()),surchargeAmount,walletProcess.getCurrentProduct().getSurchargeType()).start();
				
				this.dismiss();
			}
		}else if (view == cancelButton) {
			this.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {

		System.out.println("On dismiss called");
		// Forces the next confirm or session retry to take a new time.
		currentTime=null;
	}
}
