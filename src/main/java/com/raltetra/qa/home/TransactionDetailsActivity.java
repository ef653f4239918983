/*
 * Shows one transaction's details from intent extras as a list of labelled rows, and can print
 * them or start a refund. onCreate reads every extra into fields, builds two parallel lists
 * (labels and values) that lv_info_adapter pairs by index, and turns optional rows and the refund
 * button on or off based on the text of those extras. The print menu item rebuilds a similar
 * report as plain text and hands it to GetBTPairedDevices. activityHandler appends refund rows to
 * the same lists and refreshes the adapter, so onCreate must have filled them first.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.lv_info_adapter;
import com.raltetra.qa.report.TransactionRefundDialog;

import java.util.ArrayList;
import java.util.Collections;

public class TransactionDetailsActivity extends MainActivity {

	
	private static String[] names ;
	
	/**
	 * Shared by onCreate and activityHandler, which adds rows and then calls notifyDataSetChanged
	 * on it.
	 */
	lv_info_adapter adapter;
	
	private Context context;
	
	private String shopName,refNo,faceamt,surcharge,tax,comm,netamt,reqTime,status,ProductDescription,fromANI,fromEMail,Transdesc,
			confirmationCode,productInfo,responseCode,responseDescription,requniqueID,systemServiceName,systemModuleName,
			fName,lName;
	
	private String refundID, refundStatus;

	/**
	 * Two totals from the same amounts: the view total subtracts the commission and the print
	 * total does not.
	 */
	private Double TotalAmount_view,TotalAmount_print;
	
	private String totamt_view,totamt_print;
	
	private ListView list_tranQuery;
	
	private Button btnBack, btnLogout;
	Button btnRefund;
	
	/**
	 * Row labels and values are paired by index, so every add to one list needs an add to the
	 * other at the same point, or all later rows shift.
	 */
	ArrayList labels = new ArrayList();
	ArrayList values = new ArrayList();
	
	private Bundle bundle;
	
	/**
	 * reqID and the condition string are only read here to be passed on to
	 * TransactionRefundDialog.
	 */
	String reqID,jObjCondtionAsString;
	
	/**
	 * Values of Message.what that activityHandler checks; it acts only on
	 * MESSAGE_REFUND_ID_INITIATED.
	 */
	public static final int MESSAGE_REFUND_ID_INITIATED = 0;
	public static final int MESSAGE_REFUND_ID_NOT_INITIATED = 1;
	
	String systemModuleID;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_detils_popup);
		
		TextView tv_headString=(TextView)findViewById(R.id.tv_headerText);
		tv_headString.setText(getResources().getString(R.string.lbl_transaction_details));
		
		list_tranQuery = (ListView)findViewById(R.id.list_tranQuery);
		
		btnBack = (Button)findViewById(R.id.btnPrevious);
		btnLogout = (Button)findViewById(R.id.btnLogout);
		
		btnRefund = (Button)findViewById(R.id.btnRefund);
		
		// Passed unchanged to the refund dialog; it can be null if the extra is missing.
		jObjCondtionAsString = getIntent().getStringExtra("JSONCONDITION_OBJECT");
		
		// reading intent data
		bundle = getIntent().getExtras();
		ProductDescription = bundle.getString("ProductDescription");
		
		Transdesc = bundle.getString("transactiondesc");
		refNo = bundle.getString("referencenumber");
		reqTime = bundle.getString("requesttime");
		requniqueID = bundle.getString("requestuniqueid");
		faceamt = bundle.getString("faceamt");
		surcharge = bundle.getString("surcharge");
		tax = bundle.getString("tax");
		comm = bundle.getString("comm");
		netamt = bundle.getString("netamt");
		status = bundle.getString("status");
		reqID = bundle.getString("reqID");
		shopName = bundle.getString("resellerName");
		systemServiceName = bundle.getString("systemServiceName");
		systemModuleName = bundle.getString("systemModuleName");
		systemModuleID = bundle.getString("systemModuleID");
		fromANI = bundle.getString("fromANI");
		fromEMail = bundle.getString("Email");
		confirmationCode = bundle.getString("ConfirmationCode");
		productInfo = bundle.getString("ProductInfo");
		responseCode = bundle.getString("ResposneCode");
		responseDescription = bundle.getString("ResposneDescription");
		
		fName = bundle.getString("FName");
		lName = bundle.getString("LName");
		
		refundID = bundle.getString("RefundID");
		refundStatus = bundle.getString("RefundStatus");
		
		// These resource labels name the first six values added below (time, request ID, shop,
		// name, service and product), matched by position.
		String[] tempList = getResources().getStringArray(R.array.array_detailedTopReportlabels);
		
		labels = new ArrayList();
		values = new ArrayList();
		
		Collections.addAll(labels, tempList);
		
		// faceamt, surcharge, tax and comm must parse as numbers, or onCreate throws
		// NumberFormatException. Example: 10 + 0.5 + 1 - 0.3 gives about 11.2 before
		// AppData.roundTwoDecimals.
		TotalAmount_view = (Double)Double.parseDouble(faceamt)+(Double)Double.parseDouble(surcharge)+(Double)Double.parseDouble(tax)-(Double)Double.parseDouble(comm);
		totamt_view = String.valueOf(AppData.roundTwoDecimals(TotalAmount_view));
		
		// Same amounts without commission: 10 + 0.5 + 1 gives 11.5.
		TotalAmount_print = (Double)Double.parseDouble(faceamt)+(Double)Double.parseDouble(surcharge)+(Double)Double.parseDouble(tax);
		totamt_print = String.valueOf(AppData.roundTwoDecimals(TotalAmount_print));
		
		
		values.add(reqTime);
		values.add(reqID);
		values.add(shopName);
		values.add(fName+" "+lName);
		values.add(systemServiceName+" "+"("+systemModuleName+")");
		values.add(ProductDescription);
		
		labels.add(getResources().getString(R.string.lbl_ref_no));
		values.add(refNo);
		
		labels.add(getResources().getString(R.string.lbl_amt));
		values.add(faceamt);
		
		// A surcharge of 0, or a negative one, gets no row. The tax check below works the same
		// way.
		if(Double.parseDouble(surcharge)>0) {
			labels.add(getResources().getString(R.string.lbl_ConvenientFee));
			values.add(surcharge);
		}
		
		if (Double.parseDouble(tax)>0) {
			labels.add(getResources().getString(R.string.lbl_tax));
			values.add(tax);
		}
		labels.add(getResources().getString(R.string.lbl_comm));
		values.add(comm);
		
		labels.add(getResources().getString(R.string.lbl_total_amt));
		values.add(totamt_view);
		 
		// Optional fields arrive as the text "null" when absent, so the row is skipped on that
		// string instead of on a Java null.
		if(!fromANI.toString().equals("null")) {
			labels.add(getResources().getString(R.string.lbl_custMob));
			values.add(fromANI);
		}
		
		if(!fromEMail.toString().equals("null")) {
			labels.add(getResources().getString(R.string.lbl_custEmail));
			values.add(fromEMail);
		}
		
		labels.add(getResources().getString(R.string.lbl_status));
		values.add(status);
		
		labels.add(getResources().getString(R.string.lbl_resCode));
		values.add(responseCode);
		
		labels.add(getResources().getString(R.string.lbl_resDesc));
		values.add(responseDescription);
		
		if(!confirmationCode.toString().equals("null")) {
			labels.add(getResources().getString(R.string.lbl_confirmation_code));
			values.add(confirmationCode);
		}
		
		if(!productInfo.toString().equals("null")) {
			labels.add(getResources().getString(R.string.lbl_info));
			values.add(productInfo);
		}
		
		// A refund that already exists shows its ID and status here. activityHandler appends the
		// same two rows after a new refund starts.
		if(!refundID.equals("null")) {
			labels.add(getResources().getString(R.string.lbl_refundID));
			values.add(refundID);
		}

		if(!refundStatus.equals("null")) {
			labels.add(getResources().getString(R.string.lbl_refundStatus));
			values.add(refundStatus);
		}
		
		//Refund Button
		if(status.equals("Success")) {
			if(refundID.toString().equals("null")) {
				btnRefund.setVisibility(View.VISIBLE);
				
				btnRefund.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						String current_systemModuleID = systemModuleID;
						// The dialog receives this activity, reqID, systemModuleID, the condition
						// string and a fixed source label.
						TransactionRefundDialog refundDialog = new TransactionRefundDialog(TransactionDetailsActivity.this, reqID, systemModuleID, 
								jObjCondtionAsString,"Topup Transaction Query");
						refundDialog.show();
					}
				});
			}else if (!refundID.toString().equals("null")) {
				btnRefund.setVisibility(View.GONE);
			}
		}else{
			btnRefund.setVisibility(View.GONE);
		}
		
		
		// Built after all conditional rows are added, so the list shows them on first display.
		adapter = new lv_info_adapter(TransactionDetailsActivity.this, labels, values);
		
		list_tranQuery.setAdapter(adapter);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(TransactionDetailsActivity.this)
		        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
		        .setMessage(getResources().getString(R.string.msg_logout))
		        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            	// Result code 2 goes to the activity that started this screen before it
		            	// closes; the No button only dismisses the dialog.
		            	TransactionDetailsActivity.this.setResult(2);
		            	finish();
		            }
		        })
		        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        })
		        .show();
			}
		});
		
	}
	
	/**
	 * Adds the print menu, whose myacc_print item onOptionsItemSelected handles.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.print_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.myacc_print:
			// The text report lists fewer fields than the screen: it leaves out commission,
			// response code and description, and refund rows. It uses its own labels for
			// convenience fee and product info.
			String message = "--------------------------------"+"\n";
			message += getResources().getString(R.string.lbl_transaction_details)+"\n";
			message += "--------------------------------"+"\n";
			message += getResources().getString(R.string.lbl_req_time)+" : "+reqTime+"\n"+"\n";
			message += getResources().getString(R.string.lbl_requestid)+" : "+reqID+"\n"+"\n";
			message += getResources().getString(R.string.lbl_shopName)+" : "+shopName+"\n"+"\n";
			message += getResources().getString(R.string.lbl_reseller_name)+" : "+fName+" "+lName+"\n"+"\n";
			message += getResources().getString(R.string.lbl_servicereport)+" : "+systemServiceName+" ("+systemModuleName+")"+"\n"+"\n";
			message += getResources().getString(R.string.lbl_product_name)+" : "+ProductDescription+"\n"+"\n";
			message += getResources().getString(R.string.lbl_ref_no)+" : "+refNo+"\n"+"\n";
			message += getResources().getString(R.string.lbl_amt)+" : "+faceamt+"\n"+"\n";
			
			// Same rules as the list rows: a surcharge or tax above zero gets a line, and optional
			// fields are skipped when their text is "null".
			if(Double.parseDouble(surcharge)>0) {
				message += getResources().getString(R.string.lbl_convenience_fee)+" : "+surcharge+"\n"+"\n";
			}
			
			if (Double.parseDouble(tax)>0) {
				message += getResources().getString(R.string.lbl_tax)+" : "+tax+"\n"+"\n";
			}
			
			// Recomputed on each print without commission and rounded with roundTwoDecimals, as
			// in onCreate.
			totamt_print = String.valueOf(AppData.roundTwoDecimals(Double.parseDouble(faceamt)+Double.parseDouble(surcharge)+Double.parseDouble(tax)));
			
			message += getResources().getString(R.string.lbl_total_amt)+" : "+totamt_print+"\n"+"\n";
			
			if(!fromANI.toString().equals("null")) {
				message += getResources().getString(R.string.lbl_custMob)+" : "+fromANI+"\n"+"\n";
			}
			
			if(!fromEMail.toString().equals("null")) {
				message += getResources().getString(R.string.lbl_custEmail)+" : "+fromEMail+"\n"+"\n";
			}
			
			message += getResources().getString(R.string.lbl_status)+" : "+status+"\n"+"\n";
			
			if(!confirmationCode.toString().equals("null")) {
				message += getResources().getString(R.string.lbl_confirmation_code)+" : "+confirmationCode+"\n"+"\n";
			}
			
			if(!productInfo.toString().equals("null")) {
				message += getResources().getString(R.string.lbl_product_info)+" : "+productInfo+"\n"+"\n";
			}
			
			System.out.println("%%%%%%%% "+"\n"+message);
			// The whole report goes to GetBTPairedDevices as the "message" extra. This item
			// returns true, and any other item goes to the superclass.
			Intent intent = new Intent(TransactionDetailsActivity.this,
					GetBTPairedDevices.class);
			intent.putExtra("message", message);
			startActivity(intent);

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Reacts to the refund starting. If the message carries a Bundle, it appends a refund ID row
	 * and a refund status row, refreshes the list and shows a toast. With no Bundle it still shows
	 * the toast and updates the button.
	 */
	public Handler activityHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what==MESSAGE_REFUND_ID_INITIATED) {

				Toast.makeText(TransactionDetailsActivity.this, getResources().getString(R.string.msg_refund_req_init_successfully), Toast.LENGTH_LONG).show();
				
				// instanceof is already false for null, so both checks together only accept a
				// Bundle.
				if(msg.obj != null && msg.obj instanceof Bundle) {
					Bundle bundle = (Bundle)msg.obj;
					
					String refundID = bundle.getString("RefundID");
					String refundStatus = bundle.getString("RefundStatus");
					
					//Add new items at the end of the list view
					labels.add(getResources().getString(R.string.lbl_refundID));
					values.add(refundID);
					labels.add(getResources().getString(R.string.lbl_refundStatus));
					values.add(refundStatus);
					//Refresh list view by notified Adapter 
					adapter.notifyDataSetChanged();
				}
				
				// The button keeps showing but shows it has been initiated and no longer responds
				// to taps, so the same refund cannot be started twice from this screen.
				btnRefund.setText(getResources().getString(R.string.btn_req_initiated));
				//button changed to not clickable
				btnRefund.setClickable(false);
				// Result code 7 tells the caller that a refund was initiated here. It replaces any
				// earlier result when the activity closes, unless logout later sets 2.
				TransactionDetailsActivity.this.setResult(7);
				
			}
		}
	};
}
