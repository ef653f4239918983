/*
 * Shows a bill-pay result message in a dialog with no title and three buttons. OK only dismisses
 * the dialog. Continue dismisses it and opens a new BillPayDialog for the same product, using
 * field and notification data loaded from DataHelper. Print starts GetBTPairedDevices and passes
 * the message along.
 */
package com.raltetra.qa.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class BillPaySummaryDialog extends Dialog implements android.view.View.OnClickListener {

	Button okButton;
	Button continueButton;
	Button printButton;
	TextView summaryText;
	TopUpStatus topUpStatus;
	BillPayProcess billPayProcess;
	String message;
	Context context;

	public BillPaySummaryDialog(Context context, TopUpStatus topUpStatus, BillPayProcess billPayProcess, String message) {
		super(context);
        this.context = context;
		this.topUpStatus = topUpStatus;
		this.billPayProcess = billPayProcess;
		this.message = message;
		// requestWindowFeature has to be called before setContentView, and findViewById only works
		// after the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top_up_summary);
		summaryText = (TextView) findViewById(R.id.tvSummaryText);
		okButton = (Button) findViewById(R.id.btn_Ok_Summary);
		continueButton = (Button) findViewById(R.id.btn_Continue);
        printButton = (Button) findViewById(R.id.btn_print);
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
		summaryText.setText(message);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			dismiss();
		} else if (v == continueButton) {
			dismiss();
            DataHelper dataHelper = new DataHelper(context);
            // The maximum values are read before the try, so a JSONException below does not affect
            // them.
            ArrayList maxvalueofBillPayPro = dataHelper.getMaxvalueofBillPayPro(billPayProcess.getCurrentProduct().getProductID());
            String productID =billPayProcess.getCurrentProduct().getProductID();
            ArrayList dynamicFieldArr = null;
            ArrayList dynamicNotificationArr;
            // If the field lookup throws, both lists stay null. If only the notification lookup
            // throws, just that list is null. Either way, the new dialog still opens with whatever
            // was loaded.
            try {
                 dynamicFieldArr = dataHelper.getDynamicFieldForBillPay(productID);
                 dynamicNotificationArr = dataHelper.getDynamicNotificationInfoForBillPay(productID);
            } catch (JSONException e) {
                e.printStackTrace();
                dynamicNotificationArr = null;
            } finally {
                // finally closes the helper on both the normal path and the exception path.
                dataHelper.close();
            }
            BillPayDialog topUpDialog = new BillPayDialog(context, billPayProcess.getCurrentProduct(),dynamicFieldArr,maxvalueofBillPayPro,dynamicNotificationArr);
            topUpDialog.show();
		} else if (v == printButton) {
            // The same text shown in the dialog is sent under the "message" extra.
            context.startActivity(new Intent(context,GetBTPairedDevices.class).putExtra("message",message));
		}
	}
}
