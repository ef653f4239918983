/*
 * Displays a commission report whose labels and values arrive as the "Header" and "Value"
 * string-array extras, which CommissionRunnable fills before starting this screen. Both arrays go
 * together to lv1_info_adapter for the list, and the "from" extra is shown as the report period.
 * The same intent carries a CurrentBalanceInfo that the print menu turns into a plain-text report
 * for GetBTPairedDevices. Back closes the screen; logout confirms and then finishes with result
 * code 2.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.lv1_info_adapter;
import com.raltetra.qa.modal.CurrentBalanceInfo;

public class CommissionActivity extends MainActivity{
	
	private Button btnBack,btnLogout;
	private ListView lv_info;
	private TextView tvDuration,tvheaderText;
	private Bundle bundle;
	private lv1_info_adapter adapter;
	private CurrentBalanceInfo currentBalanceInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_layout);
		btnBack=(Button)findViewById(R.id.btnPrevious);
		btnLogout=(Button)findViewById(R.id.btnLogout);
		lv_info=(ListView)findViewById(R.id.lv_info);
		tvDuration=(TextView)findViewById(R.id.tv_dataForDuration);
		tvheaderText=(TextView)findViewById(R.id.tv_headerText);
		tvheaderText.setText(getResources().getString(R.string.lbl_commission));
		
		//-----------------RETRIEVING DATA FROM PREVIOUS INTENT--------------------------
		bundle=getIntent().getExtras();
		// CommissionRunnable builds Header and Value as parallel arrays, label n matching value n,
		// and they are handed to the adapter together.
		String[] header=bundle.getStringArray("Header");
		String[] arrValue=bundle.getStringArray("Value");
		String fromActivity=bundle.getString("from");
		
		// The print menu reads its figures from this object rather than from the Value array, so
		// it must be in the extras for printing to work.
		currentBalanceInfo=(CurrentBalanceInfo)bundle.getSerializable("CurrentBalanceInfo");
		
		
		if(fromActivity.length()>0){
			if(fromActivity.equals("Custom Search")){
				String pDate=bundle.getString("pDate");
				String cDate=bundle.getString("cDate");
			}
		}
			
		
		//---------------- for setting the duration of the report windows---------------------------
		tvDuration.setText(fromActivity);
		
		adapter=new lv1_info_adapter(CommissionActivity.this, header, arrValue);
		lv_info.setAdapter(adapter);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		btnLogout.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(CommissionActivity.this)
			    .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
			    .setMessage(getResources().getString(R.string.msg_logout))
			    .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	// Code 2 goes back to the activity that called startActivityForResult for
			        	// this screen; choosing no only dismisses the dialog.
			        	setResult(2);
						finish();
			        }

					public void onClick(View v) {
						
					}
			    })
			    .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}

					public void onClick(View v) {
						
					}
			    })
				.show();
				
				
					
					
					
				
			}
		});
	
	}
	// ---------------on creating of options menu for print report format--------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=getMenuInflater();
		// The print_menu resource supplies the print item handled below; returning true lets the
		// menu be shown.
		inflater.inflate(R.menu.print_menu, menu);
		return true;
	}
	
	//--------on selecting print options menu from options menu--------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.myacc_print:
			// The report is built line by line: a dashed rule, the indented commission title,
			// another rule, then six "label : value" lines, so a balance of 250 prints as the
			// balance label followed by " : 250". Only balance, total requests, success, fail,
			// top-up amount and total commission are printed.
			String message="";
			message+="--------------------------------\n";
			message+="          "+getResources().getString(R.string.lbl_commission)+"\n";
			message+="--------------------------------\n";
			message+=getResources().getString(R.string.lbl_balance)+" : "+currentBalanceInfo.getBalance()+"\n";
			message+=getResources().getString(R.string.lbl_total_req)+" : "+currentBalanceInfo.getTotalReq()+"\n";
			message+=getResources().getString(R.string.lbl_success)+" : "+currentBalanceInfo.getSuccess()+"\n";
			message+=getResources().getString(R.string.lbl_fail)+" : "+currentBalanceInfo.getFail()+"\n";
			message+=getResources().getString(R.string.lbl_topup_amt)+" : "+currentBalanceInfo.getTopupAmt()+"\n";
			message+=getResources().getString(R.string.lbl_total_commission)+" : "+currentBalanceInfo.getTotalComm()+"\n";
			System.out.println("%%%%%%%% \n"+message);
			// The finished text travels as the "message" extra, and this screen stays open
			// underneath GetBTPairedDevices.
			Intent i=new Intent(CommissionActivity.this,GetBTPairedDevices.class);
			startActivity(i.putExtra("message", message));
			
			
			
			return true;
		// Items other than print fall through to the superclass handling.
		default:
			return super.onOptionsItemSelected(item);
		}
		
	}
	

		
		


}
