/*
 * Dialog that shows a wallet transaction's result message and offers three actions: OK closes it,
 * Continue reopens the input dialog for the same product, and Print starts the Bluetooth
 * paired-devices screen with the message as the "message" extra. Views and listeners are set up in
 * the constructor, so the layout must contain the summary text and all three buttons.
 */
package com.raltetra.qa.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.home.GetBTPairedDevices;
import com.raltetra.qa.home.TopUpStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class WalletSummaryDialog extends Dialog implements View.OnClickListener{

	Button okButton,continueButton,printButton;
	TextView summaryText;
	Context context;
	TopUpStatus topUpStatus;
	WalletProcess walletProcess;

	String message;

	public WalletSummaryDialog(Context context, TopUpStatus topUpStatus,
			WalletProcess walletProcess, String message) {
		super(context);

		this.context = context;
		this.topUpStatus = topUpStatus;
		this.walletProcess = walletProcess;
		this.message = message;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.top_up_summary);
		summaryText = (TextView)findViewById(R.id.tvSummaryText);
		okButton = (Button)findViewById(R.id.btn_Ok_Summary);
		continueButton = (Button)findViewById(R.id.btn_Continue);
		printButton = (Button)findViewById(R.id.btn_print);
		okButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
		printButton.setOnClickListener(this);
		summaryText.setText(message);
	}

	@Override
	public void onClick(View v) {
		if((v == okButton)){
			dismiss();
		} else if(v == continueButton) {
			// Continue dismisses this dialog first, then reloads the current product's dynamic
			// fields; walletProcess must be non-null here.
			dismiss();
			DataHelper dataHelper = new DataHelper(context);
			ArrayList<HashMap<String, String>> areaCodes  = null;
			String productCode = walletProcess.getCurrentProduct().getProductCode();
			try {
				areaCodes = dataHelper.getDynamicFieldForWallet(productCode);
			} catch (JSONException e) {
				// After a parse failure areaCodes stays null and the new WalletDialog is still
				// shown, built with null fields.
				e.printStackTrace();
			}finally{
				dataHelper.close();
			}
			new WalletDialog(context, walletProcess.getCurrentProduct(), areaCodes).show();
		} else if(v == printButton){
			context.startActivity(new Intent(context, GetBTPairedDevices.class).putExtra("message", message));
		}
	}

}
