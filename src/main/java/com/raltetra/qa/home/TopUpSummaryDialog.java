/*
 * Dialog that shows the top-up receipt text and offers three actions. OK closes it. Continue
 * closes it and opens a new TopUpDialog for the same product, loading that product's fixed-product
 * data and notification info from the local database. Print hands the receipt text to the
 * Bluetooth paired-devices screen.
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

public class TopUpSummaryDialog extends Dialog implements View.OnClickListener
{

	Context				context;
	DataHelper			dataHelper;

	TopUpProcess		topUpProcess;
	TopUpStatus			topUpStatus;

	TextView			summaryTextView;
	Button				okButton, continueButton, printButton;

	String				summaryText;

	/**
	 * requestWindowFeature must run before setContentView, so the title bar is removed before the
	 * layout is set.
	 */
	public TopUpSummaryDialog(Context context, TopUpStatus topUpStatus, TopUpProcess topUpProcess, String summaryText)
	{
		super(context);

		this.context = context;
		this.topUpStatus = topUpStatus;
		this.topUpProcess = topUpProcess;
		this.summaryText = summaryText;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top_up_summary);

		summaryTextView = (TextView) findViewById(R.id.tvSummaryText);

		okButton = (Button) findViewById(R.id.btn_Ok_Summary);
		continueButton = (Button) findViewById(R.id.btn_Continue);
		printButton = (Button) findViewById(R.id.btn_print);

		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		printButton.setOnClickListener(this);

		summaryTextView.setText(this.summaryText);
	}

	@Override
	public void onClick(View v)
	{
		if (v == okButton)
		{
			dismiss();
		}
		else if (v == continueButton)
		{
			// Dismisses first, then opens a fresh top-up dialog so the user can make another
			// top-up of the same product.
			dismiss();
			ArrayList fixProData;
			ArrayList proIdData;

			try
			{
				dataHelper = new DataHelper(context);
				fixProData = dataHelper.getMaxvalueofFixPro(topUpProcess.getCurrentProduct().getProductID(), topUpProcess.getCurrentProduct().getProductType());
				proIdData = dataHelper.getDynamicNotificationInfoForTopup(topUpProcess.getCurrentProduct().getProductID(), topUpProcess.getCurrentProduct().getProductType());
				dataHelper.close();
				TopUpDialog topUpDialog = new TopUpDialog(context, topUpProcess.getCurrentProduct(), fixProData, proIdData);
				topUpDialog.show();
			}
			catch (JSONException e)
			{

				e.printStackTrace();
				// On a JSON error no new dialog opens; the helper is still closed if it was
				// created.
				if (dataHelper != null)
				{
					dataHelper.close();
				}

			}
		}
		else if (v == printButton)
		{
			System.out.println("%%%%%%%% \n"+summaryText);
			// The receipt goes to the Bluetooth screen under the "message" extra.
			context.startActivity(new Intent(context, GetBTPairedDevices.class).putExtra("message", summaryText));
		}
	}
}
