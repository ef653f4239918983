/*
 * Shows the detail of one report transaction as a two-column list and lets the user print it,
 * request a refund, go back or log out. onCreate reads the shared report detail and transaction
 * details held in AppData and appends matching rows to two parallel lists, labels and values,
 * adding product-specific rows chosen by the ProductType extra, then hands both lists to
 * lv_info_adapter. The print menu rebuilds a plain-text receipt from the same AppData sources and
 * passes it to GetBTPairedDevices. The refund button opens TransactionRefundDialog. Messages
 * posted to activityHandler append refund rows to the same lists, refresh the adapter and set
 * result 7. Confirming logout sets result 2 and finishes.
 */
package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.lv_info_adapter;
import com.raltetra.qa.home.GetBTPairedDevices;
import com.raltetra.qa.voucher.PinDetailsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.json.JSONObject;

public class DetailedReportActivity extends MainActivity {
	
	private Button btnBack;
	private Button btnLogout;
	private ListView lv_info;
	private TextView tvheaderText;
	Button btnRefund;
	
	/**
	 * labels and values are parallel lists: entry i of labels is shown beside entry i of values,
	 * so every add to one must be paired with an add to the other, here and in
	 * RefundResultHandler.
	 */
	ArrayList labels= new ArrayList();
	ArrayList values = new ArrayList();
	
	lv_info_adapter adapter;
	
	String productType;
	String grossTotalText,netTotalText;
	
	Double grossTotal,netTotal;
	
	/**
	 * Taken from the launching intent and handed unchanged, with recordCountInListView, to
	 * TransactionRefundDialog.
	 */
	String jObjConditionAsString;
	int recordCountInListView;
	
	
	private Bundle bundle;
	
	
	/** Message codes for the result of a refund request **/
	public static final int MESSAGE_REFUND_ID_INITIATED = 0;
	public static final int MESSAGE_REFUND_ID_NOT_INITIATED = 1;
	
	/**
	 * Builds every row in one pass, in a fixed order: common fields, product-specific rows,
	 * amounts, notifications, status and response, then refund and voucher rows. Listeners are
	 * attached last, after the adapter is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_report_layout);
		
		jObjConditionAsString=getIntent().getStringExtra("JSONCONDITION_OBJECT");
		recordCountInListView=getIntent().getExtras().getInt("RecordInListView");
		
		btnBack = (Button)findViewById(R.id.btnPrevious);
		btnLogout = (Button)findViewById(R.id.btnLogout);
		btnRefund=(Button)findViewById(R.id.btnRefund);
		
		lv_info = (ListView)findViewById(R.id.lv_info);
		tvheaderText = (TextView)findViewById(R.id.tv_headerText);
		
		// The refund button is offered only for a successful transaction whose refund ID is empty
		// or the text "null", meaning no refund exists yet. In every other case it is hidden.
		if(AppData.getDstGetReportDetail().getStatus().equals("Success")){
			if(AppData.getDstGetReportDetail().getRefundID().toString().equals("null") || AppData.getDstGetReportDetail().getRefundID().toString().length()==0)
			{
				btnRefund.setVisibility(View.VISIBLE);
				btnRefund.setOnClickListener(new RefundClick(this));
			}
			else if(!AppData.getDstGetReportDetail().getRefundID().toString().equals("null") && AppData.getDstGetReportDetail().getRefundID().toString().length()>0)
			{
				btnRefund.setVisibility(View.GONE);
			}
			
		}
		else
		{
			btnRefund.setVisibility(View.GONE);
		}
		
		bundle = getIntent().getExtras();
		productType = bundle.getString("ProductType");
		
		// The six values added next must match this array resource one to one, in the same order,
		// or labels will sit beside the wrong values.
		String []nameResources=getResources().getStringArray(R.array.array_detailedTopReportlabels);
		labels= new ArrayList();
		values= new ArrayList();
		Collections.addAll(labels, nameResources);
		values.add(AppData.getDstGetReportDetail().getRequestTime());
		values.add(AppData.getDstGetReportDetail().getTRReqID());
		values.add(AppData.getDstGetReportDetail().getResellerName());
		values.add(AppData.getDstGetReportDetail().getFName()+" "+AppData.getDstGetReportDetail().getLName());
		values.add(AppData.getDstGetReportDetail().getSystemServiceName()+" ("+AppData.getDstGetReportDetail().getSystemModuleName()+")");;
		values.add(AppData.getDstGetReportDetail().getProductDescription());
		
		// Unknown product types add no product-specific rows; the common and amount rows still
		// follow.
		if(productType.equals("TopUp")){
			tvheaderText.setText(getResources().getString(R.string.lbl_topup_transaction));
			SortedMap<String,String> tempMap=AppData.getTransactionDetails().getDynamicFieldInfoData();
			if(tempMap!=null && tempMap.size()>0){
			      for (String key : tempMap.keySet()) {
			    	  String value = tempMap.get(key);
			    	  System.out.println("Key is "+key);
			    	  System.out.println("Value is "+value);
			    	  // Blank dynamic-field values are skipped, so a field holding only spaces
			    	  // gets no row.
			    	  if(value.toString().trim().length()>0){
			    		  labels.add(key);
			    		  values.add(value);
			    	  }
			    	  
			    }
			}
		}
		else if(productType.equals("BillPay")){
			tvheaderText.setText(getResources().getString(R.string.lbl_billpay_transaction));
			SortedMap<String,String> tempMap=AppData.getTransactionDetails().getBillpaySortedData();
			// For BillPay, any value starting with "{" is parsed as JSON and written back into the
			// map as its values, each followed by a comma. For example, {"a":"x","b":"y"} becomes
			// "x,y," with no spaces. Replacing the value of an existing key does not change the
			// key set, so iterating the keys while putting is allowed.
			Iterator i = tempMap.keySet().iterator();
			try {
				while (i.hasNext()) {
					String key = (String) i.next();
					String value = tempMap.get(key);
					if (tempMap.get(key).toString().startsWith("{")) {
						// JSON values are flattened into a comma separated list
						JSONObject jobj = new JSONObject(value);
						Iterator<String> v=jobj.keys();
						StringBuffer valu=new StringBuffer();
						while(v.hasNext()) {
						  String jsonKey=v.next();
						  String jsonValue=jobj.getString(jsonKey);
						  System.out.println("~~~~~~~ key is "+jsonKey);
						  System.out.println("~~~~~~~ value is "+jsonValue);
						  valu.append(jsonValue+",");
						}
						tempMap.put(key, valu.toString());
						
						System.out.println("~~~~~~~ key is "+key);
						System.out.println("~~~~~~~ value is "+valu.toString());
						}
					else {
						System.out.println("~~~~~~~ key is "+key);
						System.out.println("~~~~~~~ value is "+value);
						tempMap.put(key, value);
						
					}
				}
			
				// Rows are added only after every value has been flattened. If any JSON fails to
				// parse, the catch below skips this block, and the BillPay screen then shows no
				// bill rows at all.
				if(tempMap!=null){
				      for (Map.Entry<String, String> entry : tempMap.entrySet()) {
				    	  String key = entry.getKey().toString();
				    	  String value = entry.getValue().toString();
				    	  labels.add(key);
				  		  values.add(value);
				    }
				}
				}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(productType.equals("Voucher")){
			tvheaderText.setText(getResources().getString(R.string.lbl_voucher_transaction));
			labels.add(getResources().getString(R.string.lbl_quantity));
			values.add(AppData.getTransactionDetails().getQuantity());
		}
		else if(productType.equals("Wallet")){
			tvheaderText.setText(getResources().getString(R.string.lbl_wallet_transaction));
			SortedMap<String,String> tempMap=AppData.getTransactionDetails().getWalletSortedData();
			for (String key : tempMap.keySet()) {
		    	  String value = tempMap.get(key);
		    	  System.out.println("Key is "+key);
		    	  System.out.println("Value is "+value);
		    	  labels.add(key);
		    	  values.add(value);
			}
		}
		
		labels.add(getResources().getString(R.string.lbl_amt));
		values.add(AppData.getDstGetReportDetail().getFaceAmount());
		
		// Surcharge and tax rows appear only when the amount is above zero. parseDouble is not
		// guarded, so a non-numeric amount throws here and onCreate fails.
		if(Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())>0){
			labels.add(getResources().getString(R.string.lbl_ConvenientFee));
			values.add(AppData.getDstGetReportDetail().getSurcharge());
		}
		
		if(Double.parseDouble(AppData.getDstGetReportDetail().getTax())>0){
			labels.add(getResources().getString(R.string.lbl_tax));
			values.add(AppData.getDstGetReportDetail().getTax());
		}
		labels.add(getResources().getString(R.string.lbl_comm));
		values.add(AppData.getDstGetReportDetail().getCommission());
		
		// The on-screen total takes off the commission. For example, face 10, surcharge 0.5, tax 0
		// and commission 0.2 give 10 + 0.5 + 0 - 0.2 = 10.3.
		netTotal=Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount())+Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())+Double.parseDouble(AppData.getDstGetReportDetail().getTax())-Double.parseDouble(AppData.getDstGetReportDetail().getCommission());
		netTotalText=String.valueOf(AppData.roundTwoDecimals(netTotal));
		
		
		// The gross total leaves out the commission; with the numbers above it is 10.5. It is used
		// only by the printed receipt.
		grossTotal=Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount())+Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())+Double.parseDouble(AppData.getDstGetReportDetail().getTax());
		grossTotalText=String.valueOf(AppData.roundTwoDecimals(grossTotal));
		
		System.out.println("tax-"+Double.parseDouble(AppData.getDstGetReportDetail().getTax()));
		System.out.println("Surcharge-"+Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge()));
		
		labels.add(getResources().getString(R.string.lbl_total_amt));
		values.add(netTotalText);
		
		SortedMap<String,String> tempMap=AppData.getTransactionDetails().getNotificationSortedData();
		if(tempMap!=null && tempMap.size()>0){
		      for (String key : tempMap.keySet()) {
		    	  String value = tempMap.get(key);
		    	  System.out.println("Key is "+key);
		    	  System.out.println("Value is "+value);
		    	  if(value.toString().trim().length()>0){
		    		  labels.add(key);
		    		  values.add(value);
		    	  }
		    	  
		    }
		}
		
		
		labels.add(getResources().getString(R.string.lbl_status));
		values.add(AppData.getDstGetReportDetail().getStatus());
		labels.add(getResources().getString(R.string.lbl_resCode));
		values.add(AppData.getTransactionDetails().getTransactionResponseCode());
		labels.add(getResources().getString(R.string.lbl_resDesc));
		values.add(AppData.getTransactionDetails().getTransactionResponseDescription());
		// A confirmation code stored as the text "null" counts as absent, as do the product info
		// and refund fields below.
		if(!AppData.getTransactionDetails().getResponseConfirmationCode().toString().equals("null"))
		{
			labels.add(getResources().getString(R.string.lbl_confirmation_code));
			values.add(AppData.getTransactionDetails().getResponseConfirmationCode());
		}
		
		// Product info is skipped for Wallet, on screen and in the printout: the wallet detail
		// carries none.
		if(!productType.equals("Wallet")){
			if(!AppData.getTransactionDetails().getProductInfo().toString().equals("null") ){
				labels.add(getResources().getString(R.string.lbl_info));
				values.add(AppData.getTransactionDetails().getProductInfo());
			}
		}
		// Refund ID and status rows are shown on screen only; the printed receipt leaves them out.
		if(!AppData.getDstGetReportDetail().getRefundID().toString().equals("null")){
			labels.add(getResources().getString(R.string.lbl_refundID));
			values.add(AppData.getDstGetReportDetail().getRefundID());
		}
		if(!AppData.getDstGetReportDetail().getRefundStatus().toString().equals("null")){
			labels.add(getResources().getString(R.string.lbl_refundStatus));
			values.add(AppData.getDstGetReportDetail().getRefundStatus());
		}
		
		// Voucher PIN rows are added only when the response description is exactly "Successful".
		// Each voucher gets a heading row with an empty value, then its PIN if pinList has an
		// entry at that index, then every pair in its map.
		if(productType.equals("Voucher")){
			if(AppData.getTransactionDetails().getTransactionResponseDescription().equals("Successful")){
				ArrayList<HashMap<String, String>> arrayMap=AppData.getTransactionDetails().getVoucherPINDetailsPair();
				ArrayList<PinDetailsData> pinList=AppData.getTransactionDetails().getPinArrayList();
				
				for(int i=0;i<arrayMap.size();i++)
				{
					labels.add(getResources().getString(R.string.lbl_voucher_details)+(i+1));
					values.add("");
					if(pinList.size()>i){
						labels.add(pinList.get(i).getKey());
						values.add(pinList.get(i).getValue());
					}
					
					Set<String> arrKey = arrayMap.get(i).keySet();
					Collection pairValues = arrayMap.get(i).values();
					
					// Keys and values come from the same unchanged map and are matched by array
					// position, so arKey[a] is shown beside arVal[a].
					String arKey[]=arrKey.toArray(new String[arrKey.size()]);
					String arVal[]=(String[])pairValues.toArray(new String[pairValues.size()]);    
					for(int a=0;a<arKey.length;a++){
						labels.add(arKey[a]);
						values.add(arVal[a]);
						}
					
					
				}
			
			}

		}
		
		
		// RefundResultHandler later appends to these same lists and calls notifyDataSetChanged on
		// this adapter to show the new rows.
		adapter=new lv_info_adapter(DetailedReportActivity.this, labels, values);
		lv_info.setAdapter(adapter);
		
		btnBack.setOnClickListener(new BackClick(this));
		
		btnLogout.setOnClickListener(new LogoutClick(this));
		
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.print_menu, menu);
		return true;
	}
	/**
	 * The print action builds the receipt text from AppData, not from the list rows, so it differs
	 * from the screen. The total is the gross total, not the net one. Commission, response code
	 * and description, and refund rows are left out. Voucher output lists quantity and PINs
	 * without the pair details and without the "Successful" check.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.myacc_print) {
			String message="";
			message+="--------------------------------\n";
			// The receipt begins with the on-screen header title between two dashed rules. Each
			// field that follows is printed as "label : value" with a blank line after it.
			message+="          "+tvheaderText.getText().toString()+"\n";
			message+="--------------------------------\n";
			message+=getResources().getString(R.string.lbl_req_time)+" : "+AppData.getDstGetReportDetail().getRequestTime()+"\n\n" ;
			message+=getResources().getString(R.string.lbl_requestid)+" : "+AppData.getDstGetReportDetail().getTRReqID()+"\n\n" ;
			message+=getResources().getString(R.string.lbl_shopName)+" : "+AppData.getDstGetReportDetail().getResellerName()+"\n\n" ;
			message+=getResources().getString(R.string.lbl_reseller_name)+" : "+AppData.getDstGetReportDetail().getFName()+" "+AppData.getDstGetReportDetail().getLName()+"\n\n" ;
			message+=getResources().getString(R.string.lbl_servicereport)+" : "+AppData.getDstGetReportDetail().getSystemServiceName()+" ("+AppData.getDstGetReportDetail().getSystemModuleName()+")"+"\n\n" ;
			message+=getResources().getString(R.string.lbl_product_name)+" : "+AppData.getDstGetReportDetail().getProductDescription()+"\n\n" ;
			
			
			if(productType.equals("TopUp")){
				SortedMap<String,String> tempMap=AppData.getTransactionDetails().getDynamicFieldInfoData();
				if(tempMap!=null && tempMap.size()>0){
				      for (String key : tempMap.keySet()) {
				    	  String value = tempMap.get(key);
				    	  if(value.toString().trim().length()>0){
				    		  message+=key+" : "+ value+"\n\n";
				    	  }
				    	  
				    }
				}
			}
			else if(productType.equals("BillPay")){
				// BillPay values are printed as they now sit in the map, after any JSON flattening
				// done in onCreate.
				SortedMap<String,String> tempMap=AppData.getTransactionDetails().getBillpaySortedData();
				for (String key : tempMap.keySet()) {
			    	  String value = tempMap.get(key);
			    	  System.out.println("Key is "+key);
			    	  System.out.println("Value is "+value);
			    	  message+=key+" : "+value+"\n\n";
				}
			}
			else if(productType.equals("Voucher")){
				message+=getResources().getString(R.string.lbl_quantity)+" : "+ AppData.getTransactionDetails().getQuantity()+"\n" ;
				
				ArrayList<HashMap<String, String>> arrayMap=AppData.getTransactionDetails().getVoucherPINDetailsPair();
				ArrayList<PinDetailsData> pinList=AppData.getTransactionDetails().getPinArrayList();
				
				for(int i=0;i<arrayMap.size();i++)
				{
					message+=getResources().getString(R.string.lbl_voucher_details)+" "+(i+1)+"\n\n";
					
					
					// A voucher with no PIN entry at its index still gets its heading line, just
					// without a PIN line.
					if(pinList.size()>i)
						message+=pinList.get(i).getKey()+" : "+pinList.get(i).getValue()+"\n";
					
				}
				
			}
			else if(productType.equals("Wallet")){
				SortedMap<String,String> tempMap=AppData.getTransactionDetails().getWalletSortedData();
				for (String key : tempMap.keySet()) {
			    	  String value = tempMap.get(key);
			    	  System.out.println("Key is "+key);
			    	  System.out.println("Value is "+value);
			    	  message+=key+" : "+value+"\n\n";
				}
			}
			
			message+=getResources().getString(R.string.lbl_amt)+" : "+AppData.getDstGetReportDetail().getFaceAmount()+"\n\n";
			
			if(Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())>0){
				message+=getResources().getString(R.string.lbl_convenience_fee)+" : "+AppData.getDstGetReportDetail().getSurcharge()+"\n\n";
			}
			
			if(Double.parseDouble(AppData.getDstGetReportDetail().getTax())>0){
				message+=getResources().getString(R.string.lbl_tax)+" : "+AppData.getDstGetReportDetail().getTax()+"\n\n";
			}
			
			message+=getResources().getString(R.string.lbl_total_amt)+" : "+grossTotalText+"\n\n" ;
			
			
			SortedMap<String,String> tempMap=AppData.getTransactionDetails().getNotificationSortedData();
			if(tempMap!=null && tempMap.size()>0){
			      for (String key : tempMap.keySet()) {
			    	  String value = tempMap.get(key);
			    	  if(value.toString().trim().length()>0){
			    		  message+=key+" : "+ value+"\n\n";
			    	  }
			    	  
			    }
			}
			
			message+=getResources().getString(R.string.lbl_status)+" : " +AppData.getDstGetReportDetail().getStatus()+"\n\n" ;
			
			if(!AppData.getTransactionDetails().getResponseConfirmationCode().toString().equals("null"))
			{
				message+=getResources().getString(R.string.lbl_confirmation_code)+" : "+AppData.getTransactionDetails().getResponseConfirmationCode()+"\n\n";
			}
			
			if(!productType.equals("Wallet") && !AppData.getTransactionDetails().getProductInfo().toString().equals("null") ){
				message+=getResources().getString(R.string.lbl_product_info)+" : "+AppData.getTransactionDetails().getProductInfo()+"\n\n";
			}
			
			System.out.println("%%%%%%%% \n"+message);
			
			
			
			// The whole receipt travels as the "message" extra to GetBTPairedDevices.
			startActivity(new Intent(DetailedReportActivity.this, GetBTPairedDevices.class)
					.putExtra("message", message));
			
			return true;
		}
		// Menu items other than print are passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}
	/** Receives the result of a refund request **/
	public Handler activityHandler = new RefundResultHandler(this);

	/**
	 * Opens the refund dialog for the current request ID. Module IDs "1", "2" and "8" pick the
	 * dialog's header text; any other ID leaves the header empty.
	 */
	static class RefundClick implements View.OnClickListener {
		final DetailedReportActivity activity;

		RefundClick(final DetailedReportActivity activity) {
			this.activity = activity;
		}

		public void onClick(final View v) {
			String mdlID = AppData.getDstGetReportDetail().getSystemModuleID();
			String headerText = "";
			TransactionRefundDialog transactionRefundDialog;
			if (mdlID.equals("1"))
				headerText = "Topup Report Detail";
			else if (mdlID.equals("2"))
				headerText = "Billpay Report Detail";
			else if (mdlID.equals("8"))
				headerText = "Wallet Report Detail";
			transactionRefundDialog = new TransactionRefundDialog(
					activity,
					AppData.getDstGetReportDetail().getTRReqID(), mdlID,
					activity.jObjConditionAsString, headerText,
					activity.recordCountInListView);
			transactionRefundDialog.show();
		}
	}

	/**
	 * Closes the screen without setting a result.
	 */
	static class BackClick implements View.OnClickListener {
		final DetailedReportActivity activity;

		BackClick(final DetailedReportActivity activity) {
			this.activity = activity;
		}

		public void onClick(final View v) {
			activity.finish();
		}
	}

	/**
	 * Asks the user to confirm logout. Only the Yes button acts; No only dismisses the dialog.
	 */
	static class LogoutClick implements View.OnClickListener {
		final DetailedReportActivity activity;

		LogoutClick(final DetailedReportActivity activity) {
			this.activity = activity;
		}

		public void onClick(final View v) {
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getResources().getString(
									R.string.msg_exit_app_logout_header))
					.setMessage(
							activity.getResources().getString(R.string.msg_logout))
					.setPositiveButton(
							activity.getResources().getString(R.string.btn_yes),
							new LogoutYes(this))
					.setNegativeButton(
							activity.getResources().getString(R.string.btn_no),
							new LogoutNo(this)).show();
		}
	}

	static class LogoutNo implements
			DialogInterface.OnClickListener {
		final LogoutClick owner;

		LogoutNo(
				final LogoutClick o) {
			owner = o;
		}

		public void onClick(final DialogInterface dialog, final int which) {
			dialog.dismiss();

		}

		public void onClick(final View v) {
		}
	}

	static class LogoutYes implements
			DialogInterface.OnClickListener {
		final LogoutClick owner;

		LogoutYes(
				final LogoutClick o) {
			owner = o;
		}

		public void onClick(final DialogInterface dialog, final int which) {
			// Result code 2 is set before finish so that it is the result returned to the caller.
			// It replaces the 7 that RefundResultHandler may have set earlier.
			owner.activity
					.setResult(2);
			owner.activity.finish();

		}

		public void onClick(final View v) {
		}
	}

	/**
	 * Acts only on MESSAGE_REFUND_ID_INITIATED; any other message code is ignored. The message may
	 * carry a Bundle with "RefundID" and "RefundStatus".
	 */
	static class RefundResultHandler extends Handler {
		final DetailedReportActivity activity;

		RefundResultHandler(final DetailedReportActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(final Message msg) {
			if (msg.what == DetailedReportActivity.MESSAGE_REFUND_ID_INITIATED) {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.msg_refund_req_init_successfully), Toast.LENGTH_LONG)
						.show();

				if ((msg.obj != null) && (msg.obj instanceof Bundle)) {
					final Bundle b = (Bundle) msg.obj;

					final String refundID = b.getString("RefundID");
					final String refundStatus = b
							.getString("RefundStatus");

					// The refund ID row is appended only when the ID is present and is not the
					// text "null".
					if ((refundID != null) && !refundID.toString().equals("null")) {
						activity.labels.add(activity.getResources().getString(
								R.string.lbl_refundID));
						activity.values.add(refundID);

					}

					if ((refundStatus != null)
							&& !refundStatus.toString().equals("null")) {
						// The status row shows the fixed "request initiated" text, not the status
						// string received in the Bundle.
						activity.labels.add(activity.getResources().getString(
								R.string.lbl_refundStatus));
						activity.values.add(activity.getResources().getString(
								R.string.btn_req_initiated));

					}
					// The adapter is refreshed only when a Bundle arrived. Without one, no rows
					// are added, but the toast, the button change and the result still happen.
					activity.adapter.notifyDataSetChanged();

				}

				// The button is relabelled and made non-clickable, so taps no longer open another
				// refund dialog for this transaction.
				activity.btnRefund.setText(activity.getResources().getString(
						R.string.btn_req_initiated));
				activity.btnRefund.setClickable(false);

				// Result 7 is returned to the caller when this activity later finishes, unless
				// logout replaces it with 2.
				activity.setResult(7);
			}
		}
	}
}
