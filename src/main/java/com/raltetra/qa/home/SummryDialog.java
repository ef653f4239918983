/*
 * Picks a from date and a to date, formats each as a yyyy-MM-dd day string, and starts
 * BusinessSummaryActivity for result with request code 11, passing the two strings as startDate
 * and endDate extras. The range is not checked here, and the context passed in must be an Activity
 * because onClick casts it to one.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.dummy.inappupdate.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SummryDialog extends Dialog implements View.OnClickListener {

	DatePicker fromDatePicker, toDatePicker;
	Button submitButton;
	public String startdt;
	public String enddt;
	Context context;

	public SummryDialog(Context context) {

		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_layout);
		submitButton = (Button) findViewById(R.id.button1);
		fromDatePicker = (DatePicker) findViewById(R.id.datePickerFromDate);
		toDatePicker = (DatePicker) findViewById(R.id.datePickerToDate);
		submitButton.setOnClickListener(this);
	}

	public void onClick(View view) {
		// Only the submit button is registered with this listener, so this check is the one path
		// that does anything.
		if (view == submitButton) {
			// Years are stored as offsets from 1900 and months count from 0, just as in the
			// picker, so each Date is midnight of the picked day.
			Date sdate = new Date(fromDatePicker.getYear() - 1900,
					fromDatePicker.getMonth(), fromDatePicker.getDayOfMonth());
			Date edate = new Date(toDatePicker.getYear() - 1900,
					toDatePicker.getMonth(), toDatePicker.getDayOfMonth());
			System.out.println("Sdate:" + sdate.toString());
			System.out.println("EDate:" + edate.toString());
			// Only the day is sent, with no end-of-day time, unlike ReportActivity.DateDialog.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = sdf.format(sdate);
			String dateString1 = sdf.format(edate);
			Bundle b = new Bundle();
			b.putString("startDate", dateString);
			b.putString("endDate", dateString1);
			// The dialog is dismissed before the activity starts, so it does not remain over the
			// new screen.
			dismiss();
			((Activity) context).startActivityForResult(
					new Intent((Activity) context,
							BusinessSummaryActivity.class).putExtras(b), 11);
		}

	}
}
