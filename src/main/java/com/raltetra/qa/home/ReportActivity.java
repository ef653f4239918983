package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.CustomListAdapter;

import java.text.SimpleDateFormat;

/**
 * Report menu screen. A result code of 2 from a child screen, or a confirmed logout, is passed
 * back with setResult(2) and closes this screen.
 */
public class ReportActivity extends MainActivity {
	private TextView tvheaderText;
	private String[] values;
	private Integer[] images;
	private ListView lvReport;
	private Button btnBack, btnLogout;
	AlertDialog alert;
	ProgressDialog pd = null;
	Handler handler = new Handler();
	ReportActivity$DateDialog datedialog;
	/**
	 * Used by ReportActivity$DateDialog on the UI thread to format range bounds. SimpleDateFormat
	 * is not thread-safe, so keep it off worker threads.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_layout);

		values = getResources().getStringArray(R.array.array_ReportMenu);
		// Row positions 0 to 2 are what ReportActivity$1 switches on, so keep these images in the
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
		builder.setItems(items, new ReportActivity$4(this));
		alert = builder.create();
		// Built up front so onPause can call isShowing without a null check. ReportActivity$4
		// replaces it for each custom search.
		datedialog = new ReportActivity$DateDialog(ReportActivity.this, ReportActivity.this,
				"");
		lvReport.setOnItemClickListener(new ReportActivity$1(this));
		btnBack.setOnClickListener(new ReportActivity$2(this));
		btnLogout.setOnClickListener(new ReportActivity$3(this));

	}

	private AlertDialog createDialog(CharSequence[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new ReportActivity$4(this));
		return builder.create();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Showing dialogs are dismissed on pause so their windows are not left attached when the
		// activity goes away.
		if (alert.isShowing())
			alert.dismiss();
		if (datedialog.isShowing())
			datedialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result 2 from request 0 or 22 is forwarded and this screen finishes. Any other result
		// leaves it open.
		if ((resultCode == 2) && (requestCode == 0)) {
			setResult(2);
			finish();

		}
		if ((resultCode == 2) && (requestCode == 22)) {
			setResult(2);
			finish();

		}

	}
}
