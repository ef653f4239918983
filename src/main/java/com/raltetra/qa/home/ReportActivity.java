/*
 * Shows the report menu and acts on each row: positions 0 and 2 open ProductTransactionHistory for
 * result, and position 1 opens a billing choice dialog. That dialog either runs the current
 * billing report at once or opens DateDialog for a custom date range. Both report paths show a
 * ProgressDialog stored in pd, then start CommissionRunnable on a new thread with pd and the
 * shared handler. The listeners are static classes that hold the activity. Result code 2, whether
 * from a child activity or from the logout confirmation, finishes this activity with result 2 too.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.CustomListAdapter;
import com.raltetra.qa.report.ProductTransactionHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportActivity extends MainActivity {
	private TextView tvheaderText;
	private String[] values;
	private Integer[] images;
	private ListView lvReport;
	private Button btnBack, btnLogout;
	AlertDialog alert;
	/**
	 * Null until BillingChoiceClick or DateDialog starts a report; each report start replaces it
	 * with a fresh ProgressDialog.
	 */
	ProgressDialog pd = null;
	/**
	 * Built during field initialisation, so it is tied to the thread that constructs the activity,
	 * and every CommissionRunnable gets this same instance.
	 */
	Handler handler = new Handler();
	DateDialog datedialog;
	/**
	 * Used by DateDialog on the UI thread to format range bounds. SimpleDateFormat
	 * is not thread-safe, so keep it off worker threads.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_layout);

		values = getResources().getStringArray(R.array.array_ReportMenu);
		// Row positions 0 to 2 are what MenuItemClick switches on, so keep these images in the
		// same order as array_ReportMenu.
		images = new Integer[] { R.drawable.transaction_history,
				R.drawable.commision, R.drawable.refund_report };

		lvReport = (ListView) findViewById(R.id.lvReport);
		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		tvheaderText = (TextView) findViewById(R.id.tv_headerText);
		tvheaderText.setText(getResources().getString(R.string.lbl_report));
		CustomListAdapter adapter = new CustomListAdapter(ReportActivity.this,
				values, images);
		lvReport.setAdapter(adapter);

		final CharSequence[] items = {
				getResources().getString(R.string.lbl_current_billing_report),
				getResources().getString(R.string.lbl_custom_search) };

		// Creating and Building the Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new BillingChoiceClick(this));
		// Built once and kept in alert, which MenuItemClick shows again on each tap of row 1.
		alert = builder.create();
		// Built up front so onPause can call isShowing without a null check. BillingChoiceClick
		// replaces it for each custom search.
		datedialog = new DateDialog(ReportActivity.this, ReportActivity.this,
				"");
		lvReport.setOnItemClickListener(new MenuItemClick(this));
		btnBack.setOnClickListener(new BackClick(this));
		btnLogout.setOnClickListener(new LogoutClick(this));

	}

	/**
	 * Builds the same kind of billing choice dialog as onCreate, for whatever items are passed in.
	 */
	private AlertDialog createDialog(CharSequence[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new BillingChoiceClick(this));
		return builder.create();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses both dialogs so neither is left showing over an activity that is pausing or
		// finishing.
		if (alert.isShowing())
			alert.dismiss();
		if (datedialog.isShowing())
			datedialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Passes result 2 up from a child started with request 0 or 22, so the whole chain of
		// activities closes the same way a confirmed logout does.
		if ((resultCode == 2) && (requestCode == 0)) {
			setResult(2);
			finish();

		}
		if ((resultCode == 2) && (requestCode == 22)) {
			setResult(2);
			finish();

		}

	}

	static class MenuItemClick
		implements AdapterView.OnItemClickListener
	{
		final ReportActivity activity;

		MenuItemClick(ReportActivity activity)
		{
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			switch (position)
			{
			// Positions 0 and 2 start the same activity with the same request code 0 and differ
			// only in the From extra, so onActivityResult handles both the same way.
			case 0:
				this.activity.startActivityForResult(new Intent(this.activity, ProductTransactionHistory.class).putExtra("From", "Product Transaction"), 0);
				break;
			case 1:
				this.activity.alert.show();
				break;
			case 2:
				this.activity.startActivityForResult(new Intent(this.activity, ProductTransactionHistory.class).putExtra("From", "Refund Transaction"), 0);
				break;
			default:
				break;
			}
		}
	}

	static class BackClick
		implements View.OnClickListener
	{
		final ReportActivity activity;

		BackClick(ReportActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View view)
		{
			this.activity.finish();
		}
	}

	static class LogoutClick
		implements View.OnClickListener
	{
		final ReportActivity activity;

		LogoutClick(ReportActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * Asks for confirmation before logging out. "Yes" finishes with result 2 through
		 * LogoutYesClick, and "No" only dismisses through LogoutNoClick.
		 */
		public void onClick(View view)
		{
			new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(this.activity.getResources().getString(R.string.msg_logout)).setPositiveButton(this.activity.getResources().getString(R.string.btn_yes), new LogoutYesClick(this)).setNegativeButton(this.activity.getResources().getString(R.string.btn_no), new LogoutNoClick(this)).show();
		}
	}

	static class LogoutNoClick
		implements DialogInterface.OnClickListener
	{
		final LogoutClick logoutListener;

		LogoutNoClick(LogoutClick logoutListener)
		{
			this.logoutListener = logoutListener;
		}

		public void onClick(View view)
		{
		}

		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}

	static class LogoutYesClick
		implements DialogInterface.OnClickListener
	{
		final LogoutClick logoutListener;

		LogoutYesClick(LogoutClick logoutListener)
		{
			this.logoutListener = logoutListener;
		}

		public void onClick(View view)
		{
		}

		public void onClick(DialogInterface dialog, int which)
		{
			// setResult must come before finish so the caller gets 2 rather than the default
			// result.
			this.logoutListener.activity.setResult(2);
			this.logoutListener.activity.finish();
		}
	}

	static class BillingChoiceClick
		implements DialogInterface.OnClickListener
	{
		final ReportActivity activity;

		BillingChoiceClick(ReportActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int item)
		{
			// Item indexes follow the order of the items array built in onCreate, so 0 is the
			// current billing report and 1 is custom search.
			if (item == 0)
			{
				this.activity.pd = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.lbl_please_wait), null);
				this.activity.pd.setContentView(R.layout.progress);
				// Passes empty strings for both date bounds because the current billing report
				// takes no range.
				new Thread(new CommissionRunnable(this.activity, this.activity.pd, this.activity.handler, "", "", "Current Billing Report")).start();
				return;
			}
			if (item == 1)
			{
				// Creates a new dialog on each choice so the pickers start fresh, and stores it in
				// datedialog so onPause dismisses the instance that is actually showing.
				this.activity.datedialog = new DateDialog(this.activity, this.activity, "Commission");
				this.activity.datedialog.show();
			}
		}
	}

	/**
	 * Lets the user pick a from date and a to date and checks the range. If the dialog was opened
	 * with from set to Commission, a valid range starts a custom-search CommissionRunnable with
	 * the bounds formatted by the activity's formatter.
	 */
	public static class DateDialog extends Dialog implements View.OnClickListener {
		final ReportActivity activity;
		DatePicker fromDatePicker, toDatePicker;
		Button submitButton;
		private String from;

		public DateDialog(ReportActivity activity,
				Context context, String from) {
			super(context);
			this.activity = activity;
			// Android requires window features to be requested before any content is set, so this
			// call must stay ahead of setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.date_layout);
			this.from = from;
			this.submitButton = ((Button) findViewById(R.id.button1));
			this.fromDatePicker = ((DatePicker) findViewById(R.id.datePickerFromDate));
			this.toDatePicker = ((DatePicker) findViewById(R.id.datePickerToDate));
			this.submitButton.setOnClickListener(this);
		}

		public void onClick(View view) {
			String enddt = "";
			String startdt = "";
			Date cdate = null;

			cdate = new Date(System.currentTimeMillis());
			int today = cdate.getDate();
			System.out.println("From Date:" + this.fromDatePicker.getDayOfMonth()
					+ "," + this.fromDatePicker.getMonth() + ","
					+ this.fromDatePicker.getYear());
			System.out.println("To Date:" + this.toDatePicker.getDayOfMonth() + ","
					+ this.toDatePicker.getMonth() + ","
					+ this.toDatePicker.getYear());
			// The deprecated Date constructor counts years from 1900, so the picker's full year
			// has 1900 taken off. Both the picker and Date count months from 0, so the month is
			// passed through unchanged, and the result is midnight of the picked day.
			Date sdate = new Date(this.fromDatePicker.getYear() - 1900,
					this.fromDatePicker.getMonth(),
					this.fromDatePicker.getDayOfMonth());
			Date edate = new Date(this.toDatePicker.getYear() - 1900,
					this.toDatePicker.getMonth(),
					this.toDatePicker.getDayOfMonth());

			// The progress dialog goes up before validation. The invalid branch dismisses it, and
			// the valid Commission branch passes it on to CommissionRunnable.
			this.activity.pd = ProgressDialog.show(this.activity,
					this.activity.getResources()
							.getString(R.string.lbl_please_wait), null);
			this.activity.pd.setContentView(R.layout.progress);
			// Neither date may lie in the future, and the range must not be reversed
			if ((cdate.before(sdate)) || (cdate.before(edate))
					|| (sdate.after(edate))) {
				this.activity.pd.dismiss();

				Toast.makeText(
						this.activity,
						this.activity.getResources().getString(
								R.string.msg_select_proper_date), Toast.LENGTH_SHORT).show();
			} else {
				// The end time is moved to 23:59:59 only after the check. Doing it earlier would
				// make an end date of today later than cdate and reject it.
				edate.setHours(23);
				edate.setMinutes(59);
				edate.setSeconds(59);
				enddt = this.activity.formatter.format(edate);

				startdt = this.activity.formatter.format(sdate);
				dismiss();
				// The instance built in onCreate has an empty from, so only a dialog opened from
				// BillingChoiceClick starts a query.
				if ((this.from != null) && (this.from.equals("Commission"))) {
					// The end bound is passed before the start bound in this argument list, which
					// matches the order of the empty strings in BillingChoiceClick.
					new Thread(new CommissionRunnable(this.activity,
							this.activity.pd, this.activity.handler, enddt,
							startdt, "Custom Search")).start();
				}
			}
		}

	}
}
