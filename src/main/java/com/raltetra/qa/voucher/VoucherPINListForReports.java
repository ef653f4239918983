/*
 * Displays one voucher transaction from Intent extras and lets the user print it as a receipt.
 * onCreate finds the views and then calls getIntentExtra, which fills the text fields and adds one
 * section per voucher map. Each section pairs the map at index i with the PIN entry at the same
 * index, when one exists. Print builds a text receipt per voucher from the same two lists, adds
 * the reseller name and phone from AppPreferences, and passes the joined text to
 * GetBTPairedDevices under the "message" extra. Back finishes the activity; logout asks for
 * confirmation and then finishes with result code 2.
 */
package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.lv_info_adapter;
import com.raltetra.qa.home.GetBTPairedDevices;
import com.raltetra.qa.settings.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class VoucherPINListForReports  extends MainActivity implements View.OnClickListener{

	private TextView tvproductName,tvqunatity,tvamount,tvdescription,tvcurrency,tvrequestTime,tveaderText,txtPinReportResponse;
	private Button btnLogout,btnBack,btnPrint;
	private String productName,amount,resDesc,currency,reqTime,voucherPIN,pinQuantity;
	/**
	 * Holds one HashMap of label to value per voucher. getIntentExtra replaces it with the Intent
	 * extra, and does the same for arrPinArrayList.
	 */
	private ArrayList arrPINVoucherDetails = new ArrayList();
	/**
	 * Holds PinDetailsData entries, read by index alongside arrPINVoucherDetails; it may be
	 * shorter than that list.
	 */
	private ArrayList arrPinArrayList = new ArrayList();
	private AppPreferences appPreference;
	private lv_info_adapter adapter;
	
	private LinearLayout pinDetailsLinear;

	/**
	 * Must run after onCreate has found the views, since it writes into the text views and
	 * pinDetailsLinear.
	 */
	private void getIntentExtra() {

		/*
		 * VOUCHER PIN
		 */

		productName = getIntent().getStringExtra("ProductName");
		amount = getIntent().getStringExtra("Amount");
		resDesc = getIntent().getStringExtra("ResDesc");
		currency = getIntent().getStringExtra("Currency");
		pinQuantity = getIntent().getStringExtra("PIN Quantity");
		reqTime = getIntent().getStringExtra("RequestTime");
		// The loop below calls size() on both lists, so these extras must be present. Their
		// elements are cast to HashMap and PinDetailsData.
		arrPINVoucherDetails = (ArrayList) getIntent().getSerializableExtra(
				"Voucher PIN Details");
		arrPinArrayList = (ArrayList) getIntent().getSerializableExtra("PIN Details");
		tvproductName.setText(productName);
		tvamount.setText(amount);
		tvdescription.setText(resDesc);
		tvrequestTime.setText(reqTime);
		tvcurrency.setText(currency);
		tvqunatity.setText(pinQuantity);
		// Converts 10 dp to pixels for the current density, e.g. 20 px at density 2.0. Used as the
		// top margin between voucher sections.
		int dpAsPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		/**
		 * SETTING THE PIN DETAILS VIEW
		 */
		LinearLayout parentRow = null;
		LinearLayout childRow = null;
		TextView parentheader = null;
		TextView childKey = null;
		TextView childValue = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i=0;i<arrPINVoucherDetails.size();i++){
			parentRow = (LinearLayout) inflater.inflate(R.layout.linerlayout_parent_row, null);
			parentheader = (TextView) parentRow.findViewById(R.id.header);
		     // Sections are numbered from 1, so index 0 shows the voucher-details label followed
		     // by 1.
		     parentheader.setText(getResources().getString(R.string.lbl_voucher_details) +" "+ (i+1));
		     
		     // Only vouchers with a matching index in arrPinArrayList get a PIN row, placed first
		     // in the section. With 3 vouchers and 2 PIN entries, the third section has only its
		     // map rows.
		     if(arrPinArrayList.size() > i)
		     {
		    	 childRow = (LinearLayout) inflater.inflate(R.layout.linearlayout_child_row,null);
		   	     childKey = (TextView) childRow.findViewById(R.id.childKey);
		   	     childValue = (TextView) childRow.findViewById(R.id.childValue);
		   	     childKey.setText(((PinDetailsData) arrPinArrayList.get(i)).getKey());
		   	     childValue.setText(((PinDetailsData) arrPinArrayList.get(i)).getValue());
		   	    parentRow.addView(childRow, new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
		     }
		     // keySet and values walk the same HashMap table, so key[j] and value[j] come from the
		     // same entry. Rows follow hash order, not insertion order. toArray into String[]
		     // throws ArrayStoreException if any key or value is not a String.
		     Set set = ((HashMap)(arrPINVoucherDetails.get(i))).keySet();
		     String key[] =  (String[]) set.toArray(new String[set.size()]);
		     String value[] = (String[]) ((HashMap)(arrPINVoucherDetails.get(i))).values().toArray(new String[((HashMap)(arrPINVoucherDetails.get(i))).values().size()]);
		     for(int j=0;j<key.length;j++){
		    	 childRow = (LinearLayout) inflater.inflate(R.layout.linearlayout_child_row,null);
		    	 childKey = (TextView) childRow.findViewById(R.id.childKey);
		    	 childValue = (TextView) childRow.findViewById(R.id.childValue);
		    	 childKey.setText(key[j]);
		    	 childValue.setText(value[j]);
		    	 parentRow.addView(childRow, new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
		     }
		     LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		     lp.setMargins(0, dpAsPixels, 0, 0);
			// Each section is added with the dpAsPixels top margin to set it apart from the one
			// above.
			pinDetailsLinear.addView(parentRow, lp);
		}
	}

	@Override
	public void onClick(View v) {
		// Only btnPrint is registered with this listener; the id check still keeps any other view
		// from starting a print.
		if (v.getId() == R.id.btnPrint) {
			appPreference = new AppPreferences(this);

			StringBuffer array_list = new StringBuffer();
			// One Date feeds every receipt, so all vouchers in a print share the same date and
			// time.
			Date dNow  = new Date();
		      // Both formats use the default locale. "hh" is the 12-hour clock and "a" adds the AM/PM
		      // marker, so 14:05:09 prints as 02:05:09 PM. Date and time come from the same Date, so they agree.
		      SimpleDateFormat ft = new SimpleDateFormat ("MMM/dd/yyyy");
		      SimpleDateFormat ftTime = new SimpleDateFormat ("hh:mm:ss a");
		      String date = ft.format(dNow);
		      String Time = ftTime.format(dNow);
				HashMap map = new HashMap();
			// Builds one receipt per voucher: date and time, title, reseller name and phone,
			// product, amount with currency and the successful status. The PIN row follows when
			// one exists at this index, then the voucher's map entries.
			for(int i=0;i<arrPINVoucherDetails.size();i++){
				String print_name = "\n\n-------------------------------\n";			
				print_name = print_name +  getResources().getString(R.string.lbl_date) + " : " + date + "\n";
				print_name = print_name +  getResources().getString(R.string.lbl_time) + " : " + Time + "\n";
				print_name = print_name + "-------------------------------\n";
				print_name = print_name + getResources().getString(R.string.lbl_voucher_trans_receipt)+ "\n";
				print_name = print_name + "-------------------------------\n";
				print_name = print_name + getResources().getString(R.string.lbl_reseller_name) + " : " + appPreference.getAccountHolderName() + "\n";
				print_name = print_name + getResources().getString(R.string.lbl_reseller_ph_no) + " : " + appPreference.getPhone() + "\n \n";
				print_name = print_name + getResources().getString(R.string.lbl_products) + " : " + productName + "\n";
				print_name = print_name + getResources().getString(R.string.lbl_amt) + " : " + amount + " " + currency + "\n";
				print_name = print_name + getResources().getString(R.string.lbl_status) + " : " +getResources().getString(R.string.lbl_successful) + "\n \n";
				
				if(arrPinArrayList.size() > i )
					print_name = print_name + ((PinDetailsData) arrPinArrayList.get(i)).getKey() + " : " + ((PinDetailsData) arrPinArrayList.get(i)).getValue() + "\n";
				 
				 String keys[] = null;
				 String value[] = null;
				HashMap temp = (HashMap)arrPINVoucherDetails.get(i);
			    Set set = ((HashMap)(arrPINVoucherDetails.get(i))).keySet();
			    keys =  (String[]) set.toArray(new String[set.size()]);
			     value = (String[]) ((HashMap)(arrPINVoucherDetails.get(i))).values().toArray(new String[((HashMap)(arrPINVoucherDetails.get(i))).values().size()]);
			   // Map entries print as key:value without spaces, unlike the labelled lines above,
			   // and in the same hash order as on screen.
			   for(int j=0;j<keys.length;j++)
			   {
				   print_name = print_name + keys[j] + ":" + value[j]+"\n";
			   }

				// Receipts are joined with an extra blank line, and the whole text goes to
				// GetBTPairedDevices in one extra.
				array_list.append(print_name+"\n");
			}
			System.out.println("#####       \n"+array_list.length()); 
			Intent intent = new Intent(VoucherPINListForReports.this,GetBTPairedDevices.class);
			intent.putExtra("message", array_list.toString());
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucherpinlist_reports);

		tveaderText = (TextView) findViewById(R.id.tv_headerText);
		tvproductName = (TextView) findViewById(R.id.productName);
		tvqunatity = (TextView) findViewById(R.id.qunatity);
		tvrequestTime = (TextView) findViewById(R.id.reqTime);
		tvdescription = (TextView) findViewById(R.id.desc);
		tvamount = (TextView) findViewById(R.id.amt);
		tvcurrency = (TextView) findViewById(R.id.currency);
		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		btnPrint = (Button) findViewById(R.id.btnPrint);
		btnPrint.setOnClickListener(this);
		pinDetailsLinear = (LinearLayout) findViewById(R.id.pinDetailsLinear);

		getIntentExtra();

		/*
		 * SETTING THE HEADER TEXT
		 */
		tveaderText
				.setText(getResources().getString(R.string.lbl_voucher_transaction));
		// Long header text is cut with an ellipsis at the end and centred.
		tveaderText.setEllipsize(TextUtils.TruncateAt.END);
		tveaderText.setGravity(Gravity.CENTER);

		// Back finishes without setting a result.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		/*
		 * APP EXIT
		 */
		btnLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb = new AlertDialog.Builder(
						VoucherPINListForReports.this);
				adb.setTitle(getResources().getString(
						R.string.msg_exit_app_logout_header));
				adb.setMessage(getResources().getString(R.string.msg_logout));
				adb.setPositiveButton(
						getResources().getString(R.string.btn_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Result code 2 goes to the activity that started this one; this
								// is the only place in this activity that sets it.
								setResult(2);
								finish();
							}

							public void onClick(View v) {

							}
						});
				adb.setNegativeButton(
						getResources().getString(R.string.btn_no),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// No just closes the dialog and leaves the screen open.
								dialog.dismiss();
							}

							public void onClick(View v) {

							}
						});
				adb.show();
			}
		});
	}
}
