/*
 * Shows a menu of transaction categories, built from the codes DataHelper reports, and either
 * opens TransactionHistory for a product type or, in refund mode, asks for a period and starts a
 * GetRefundTransactionRunnable on a new thread. The "From" extra picks the mode: "Product
 * Transaction" adds an inquiry report row and opens history screens, while any other value uses
 * the refund path. In refund mode a row click stores the category code in sysModuleID before
 * showing the period menu, whose TransactionMenuListener or DateDialog later reads that field
 * along with formatter, handler and progressDialog. Result code 2, from a child screen or from
 * logout, closes this screen and passes 2 upward.
 */
package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.TransactionHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProductTransactionHistory extends MainActivity {
	ListView listTransactionDetails;
	Button btnLogout, btnPrevious;
	InquiryReportDialog inquiryReportdialog;
	/**
	 * Category codes from DataHelper; "1", "2", "4" and "8" each add one menu row, in that order,
	 * and the same strings become sysModuleID on a refund click.
	 */
	ArrayList transMenuInfo;
	DataHelper dataHelper;
	/**
	 * menuLabels and menuIcons are filled together so that index i in one matches index i in the
	 * other; MyListAdapter relies on this pairing.
	 */
	ArrayList menuLabels = new ArrayList();
	ArrayList menuIcons = new ArrayList();

	String from;
	ProgressDialog progressDialog = null;
	Handler handler = new Handler();
	/**
	 * Category code of the last clicked refund row, read by TransactionMenuListener and DateDialog
	 * when they start a query, so it must be set before RefundTransactionDialog is shown.
	 */
	String sysModuleID;

	/**
	 * Shared with TransactionMenuListener to turn range bounds into the strings passed to
	 * GetRefundTransactionRunnable.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	AlertDialog RefundTransactionDialog;

	DateDialog datedialog;

	/**
	 * Builds a period menu from the given items, handled by a TransactionMenuListener bound to
	 * this activity.
	 */
	private AlertDialog RefundTransactionDialog(CharSequence[] items) {  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new TransactionMenuListener(this));
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 22 marks a TransactionHistory child; its result 2, the same code logout sets, is
		// passed on to this screen's caller, so the chain of screens closes together.
		if(resultCode==2 && requestCode==22){
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transaction_history);

		Intent intent = getIntent();
		// Must be present, because it is compared with equals below; a missing "From" extra throws
		// a NullPointerException.
		from = intent.getStringExtra("From");

		dataHelper = new DataHelper(this);

		transMenuInfo = dataHelper.getTransMenuInfo();
		if(transMenuInfo.contains("1")){
			menuLabels.add(getResources().getString(R.string.lbl_topup_transaction));
			menuIcons.add(R.drawable.topup_transaction);
		}
		if(transMenuInfo.contains("2")){
			menuLabels.add(getResources().getString(R.string.lbl_billpay_transaction));
			menuIcons.add(R.drawable.bill_pay_transaction);
		}
		if(transMenuInfo.contains("4")){
			menuLabels.add(getResources().getString(R.string.lbl_voucher_transaction));
			menuIcons.add(R.drawable.topup_transaction);
		}
		if(transMenuInfo.contains("8")){
			menuLabels.add(getResources().getString(R.string.lbl_wallet_transaction));
			menuIcons.add(R.drawable.topup_transaction);
		}
		dataHelper.close();

		// The inquiry row is added after every category row, and only in product mode.
		if(from.equals("Product Transaction")){
			menuLabels.add(getResources().getString(R.string.lbl_inquiry_report));
			menuIcons.add(R.drawable.transaction_query);
		}

		String[] settingsText = getResources().getStringArray(R.array.array_TransactionHistory);

		// Refund period menu; the position of each array entry is the item index
		// TransactionMenuListener acts on.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(settingsText, new TransactionMenuListener(this));  
        RefundTransactionDialog = builder.create();  
        
        // Built with an empty source, so its confirm button starts no query; the listener replaces
        // it with a refund instance when a custom range is picked.
        datedialog = new DateDialog(this, "");

        inquiryReportdialog = new InquiryReportDialog(this);

		listTransactionDetails = (ListView)findViewById(R.id.list_transactionDetails);
		btnLogout = (Button)findViewById(R.id.btnLogout);
		btnPrevious = (Button)findViewById(R.id.btnPrevious);

		TextView tv_headerText = (TextView)findViewById(R.id.tv_headerText);
		tv_headerText.setText(from.equals("Product Transaction")? getResources().getString(R.string.lbl_product_transaction) : getResources().getString(R.string.lbl_refund_transaction));
		tv_headerText.setEllipsize(TruncateAt.END);
		tv_headerText.setGravity(Gravity.CENTER);

		
		MyListAdapter adapter = new MyListAdapter(this, menuLabels, menuIcons);


		listTransactionDetails.setAdapter(adapter);
		listTransactionDetails.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows are matched by label text rather than position because which rows exist
				// depends on the category codes; in refund mode each branch records its code and
				// shows the period menu, and in product mode it opens TransactionHistory with
				// request 22.
				dataHelper = new DataHelper(ProductTransactionHistory.this);
				
				if (((String)menuLabels.get(arg2)).equals(getResources().getString(R.string.lbl_topup_transaction))){
					
					if(!from.equals("Product Transaction")){
						sysModuleID = "1";
						RefundTransactionDialog.show();
					}else{
						Intent intent = new Intent(ProductTransactionHistory.this, TransactionHistory.class);
						intent.putExtra("header", "Transaction History");
						intent.putExtra("ProductType", "Topup");
						startActivityForResult(intent, 22);
					}
					
				} else if (((String)menuLabels.get(arg2)).equals(getResources().getString(R.string.lbl_billpay_transaction))){
					
					if(!from.equals("Product Transaction")){
						sysModuleID = "2";
						RefundTransactionDialog.show();
					}else{
						Intent intent = new Intent(ProductTransactionHistory.this, TransactionHistory.class);
						intent.putExtra("header", "Transaction History");
						intent.putExtra("ProductType", "Billpay");
						startActivityForResult(intent, 22);
					}
					
				} else if (((String)menuLabels.get(arg2)).equals(getResources().getString(R.string.lbl_voucher_transaction))){
					
					if(!from.equals("Product Transaction")){
						sysModuleID = "4";
						RefundTransactionDialog.show();
					}else{
						Intent intent = new Intent(ProductTransactionHistory.this, TransactionHistory.class);
						intent.putExtra("header", "Transaction History");
						intent.putExtra("ProductType", "VoucherSell");
						startActivityForResult(intent, 22);
					}
					
				} else if (((String)menuLabels.get(arg2)).equals(getResources().getString(R.string.lbl_wallet_transaction))){
					
					if(!from.equals("Product Transaction")){
						sysModuleID = "8";
						RefundTransactionDialog.show();
					}else{
						Intent intent = new Intent(ProductTransactionHistory.this, TransactionHistory.class);
						intent.putExtra("header", "Transaction History");
						intent.putExtra("ProductType", "Wallet");
						startActivityForResult(intent, 22);
					}
					
				} else if (((String)menuLabels.get(arg2)).equals(getResources().getString(R.string.lbl_inquiry_report))){
					if(from.equals("Product Transaction")){
						// A fresh dialog is made on each click and stored in the field, so onPause
						// dismisses the latest one.
						inquiryReportdialog = new InquiryReportDialog(ProductTransactionHistory.this);
						inquiryReportdialog.show();
					}
				}

				dataHelper.close();
			}
		});


		btnLogout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(ProductTransactionHistory.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new Dialog.OnClickListener() {   
					public void onClick(View v) {}

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Result 2 tells the caller to close as well, in the same way this class's
						// own onActivityResult reacts to 2.
						setResult(2);
						finish();

					}
				}).setNegativeButton(getResources().getString(R.string.btn_no), new Dialog.OnClickListener() {   
					public void onClick(View v) {}

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();

			}
		});

		btnPrevious.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}


	@Override
	protected void onPause() {  
		
		super.onPause();

		// Dialogs left attached to a paused activity are closed here; all three fields are set in
		// onCreate, so none is null by this point.
		if(RefundTransactionDialog.isShowing()){
			RefundTransactionDialog.dismiss();
		}
		if(datedialog.isShowing())
			datedialog.dismiss();

		if(inquiryReportdialog.isShowing())
			inquiryReportdialog.dismiss();
	}
	
	

	class MyListAdapter extends ArrayAdapter {
		private final Context context;
		private final ArrayList values;
		private final ArrayList images;
		LayoutInflater inflater;


		public MyListAdapter(Context context, ArrayList values, ArrayList images) {
			// The superclass takes values so the row count follows the label list; getView fills
			// each row itself.
			super(context, R.layout.row_lv_settings, values);
			this.context = context;
			this.values = values;
			this.images = images;
			inflater = (LayoutInflater) ProductTransactionHistory.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder=null;
			View rowView = convertView;
			// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null, and a reused row reads the cached holder back.
			if (rowView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_lv_settings, null);
				holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
				holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			String s = (String)values.get(position);
			System.out.println(s);

			holder.tvItemName.setText(s);
			// images holds Integer drawable IDs at the same positions as values.
			holder.ivItemImage.setImageResource((Integer) images.get(position));

			return rowView;
		}
	}

	public static class ViewHolder{
		public TextView tvItemName;
		public ImageView ivItemImage;
	}
	
	/**
	 * Dialog for a custom date range; on confirm it checks the two pickers and, only for a "Refund
	 * Transaction" source, starts a refund query for that range.
	 */
	public class DateDialog extends Dialog implements android.view.View.OnClickListener {


		Button confirmButton;
		DatePicker fromDatePicker, toDatePicker;
		private String from;


		public DateDialog(Context context, String from) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.date_layout);

			this.from = from;


			confirmButton = (Button) findViewById(R.id.button1);


			fromDatePicker = (DatePicker) findViewById(R.id.datePickerFromDate);
			toDatePicker = (DatePicker) findViewById(R.id.datePickerToDate);


			confirmButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {


			Date date = new Date(System.currentTimeMillis());
			int day = date.getDate();
			System.out.println("From Date:"+fromDatePicker.getDayOfMonth()+","+fromDatePicker.getMonth()+","+fromDatePicker.getYear());
			System.out.println("To Date:"+toDatePicker.getDayOfMonth()+","+toDatePicker.getMonth()+","+toDatePicker.getYear());
			// DatePicker gives the full year and a zero-based month; the Date constructor wants
			// the year minus 1900 and also a zero-based month, so only the year is shifted.
			Date fromDate = new Date(fromDatePicker.getYear()-1900, fromDatePicker.getMonth(), fromDatePicker.getDayOfMonth());
			Date toDate = new Date(toDatePicker.getYear()-1900, toDatePicker.getMonth(), toDatePicker.getDayOfMonth());


			progressDialog = ProgressDialog.show(ProductTransactionHistory.this, getResources().getString(R.string.lbl_please_wait), null);
			progressDialog.setContentView(R.layout.progress);

			// Dates in the future or a reversed range are rejected
			if(date.before(fromDate)||date.before(toDate)||(fromDate.after(toDate))){
				progressDialog.dismiss();
				Toast.makeText(ProductTransactionHistory.this, getResources().getString(R.string.msg_select_proper_date), Toast.LENGTH_SHORT).show();
			}else{


				// The end moves to the last second of its day only after the check, so the range
				// covers the whole end day.
				toDate.setHours(23);toDate.setMinutes(59);toDate.setSeconds(59);

				// The end bound is passed before the start bound, matching the argument order
				// TransactionMenuListener uses.
				String strcurrentDate = formatter.format(toDate);
				String strpreviousDate = formatter.format(fromDate);

				// Only the date dialog closes; progressDialog stays up and is handed to the
				// runnable.
				dismiss();


				if(from!=null && from.equals("Refund Transaction"))
					new Thread(new GetRefundTransactionRunnable(ProductTransactionHistory.this, progressDialog, handler, strcurrentDate, strpreviousDate,
							"Custom Search", 0, sysModuleID)).start();
			}

		}
	}

}
