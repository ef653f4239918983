package com.raltetra.qa.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.dummy.inappupdate.R;

import java.util.Date;

/**
 * Date-range dialog for the custom commission search. Valid input is formatted with the activity's
 * formatter and passed to CommissionRunnable.
 */
public class ReportActivity$DateDialog extends Dialog implements View.OnClickListener {
	final ReportActivity activity;
	DatePicker fromDatePicker, toDatePicker;
	Button submitButton;
	private String from;

	public ReportActivity$DateDialog(ReportActivity activity,
			Context context, String from) {
		super(context);
		this.activity = activity;
		// 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
		requestWindowFeature(1);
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

		// cdate carries the current time while both picked dates are at midnight, so picking today
		// still passes the future-date check.
		Date dt = new Date(System.currentTimeMillis());
		cdate = dt;
		int today = cdate.getDate();
		System.out.println("From Date:" + this.fromDatePicker.getDayOfMonth()
				+ "," + this.fromDatePicker.getMonth() + ","
				+ this.fromDatePicker.getYear());
		System.out.println("To Date:" + this.toDatePicker.getDayOfMonth() + ","
				+ this.toDatePicker.getMonth() + ","
				+ this.toDatePicker.getYear());
		// DatePicker gives the full year and a 0-based month. The Date constructor wants the year
		// minus 1900 and the same 0-based month, so year Y becomes Y - 1900.
		Date sdate = new Date(this.fromDatePicker.getYear() - 1900,
				this.fromDatePicker.getMonth(),
				this.fromDatePicker.getDayOfMonth());
		Date edate = new Date(this.toDatePicker.getYear() - 1900,
				this.toDatePicker.getMonth(),
				this.toDatePicker.getDayOfMonth());

		// The progress dialog appears before validation and is dismissed again if the dates are
		// rejected.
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
							R.string.msg_select_proper_date), 0).show();
		} else {
			// The end moves to 23:59:59 so the whole last day falls in range, while the start
			// stays at 00:00:00.
			edate.setHours(23);
			edate.setMinutes(59);
			edate.setSeconds(59);
			enddt = this.activity.formatter.format(edate);

			startdt = this.activity.formatter.format(sdate);
			dismiss();
			// The instance built in onCreate has an empty from, so only a dialog opened from
			// ReportActivity$4 starts a query.
			if ((this.from != null) && (this.from.equals("Commission"))) {
				Thread t = new Thread(new CommissionRunnable(this.activity,
						this.activity.pd, this.activity.handler, enddt,
						startdt, "Custom Search"));
				t.start();
			}
		}
	}

}
