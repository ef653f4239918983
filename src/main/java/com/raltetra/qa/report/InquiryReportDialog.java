/*
 * Dialog that asks for a transaction reference number and runs the inquiry report for it. When OK
 * is pressed with a non-blank entry, it shows a progress dialog and starts
 * GetInquiryReportRunnable on a new thread, handing it this dialog, the progress dialog and a
 * handler. Cancel just dismisses.
 */
package com.raltetra.qa.report;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dummy.inappupdate.R;

public class InquiryReportDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button btnOk, btnCancel;
	private EditText etRefNo;
	private Context context;
	ProgressDialog progressDialog = null;
	/**
	 * Created on the thread that builds the dialog, so work the runnable posts to it runs there.
	 */
	Handler handler = new Handler();

	public InquiryReportDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_query_dialog);

		etRefNo = (EditText) findViewById(R.id.etReferenceNumber);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_Cancel);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		if (view == btnOk) {
			// Blank input is judged on the trimmed text, but the untrimmed text is what gets
			// passed to the runnable.
			if (etRefNo.getText().toString().trim().length() > 0) {
				progressDialog = ProgressDialog.show(context, context
						.getResources().getString(R.string.lbl_please_wait),
						null);
				progressDialog.setContentView(R.layout.progress);

				// The network work runs on its own thread; this dialog stays open and is passed
				// along.
				new Thread(new GetInquiryReportRunnable(this, context,
						progressDialog, handler, etRefNo.getText().toString()))
						.start();
			} else {
				Toast.makeText(context,
						context.getResources().getString(R.string.msg_plz_enter_txReference),
						Toast.LENGTH_SHORT).show();
			}
		} else if (view == btnCancel) {
			dismiss();
		}
	}
}
