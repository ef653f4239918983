/*
 * Shows a transaction result message in a title-less dialog with three buttons that act
 * independently. OK only closes it. Continue closes it, loads a list for the process's current
 * product from DataHelper and opens a VoucherSellDialog with that product and list. Print starts
 * the GetBTPairedDevices activity and passes the same message text as an extra.
 */
package com.raltetra.qa.voucher;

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

import java.util.ArrayList;

public class VoucherSummaryDialog extends Dialog implements
        android.view.View.OnClickListener {

    VoucherStatus status;
    VoucherProcess process;
    TextView summaryText;
    Button okButton, continueButton,printButton;
    Context context;
    String message;
    DataHelper dataHelper;

    public VoucherSummaryDialog(Context context, VoucherStatus status, VoucherProcess process, String message) {
        super(context);


        this.context = context;
        this.status = status;
        this.process = process;
        this.message = message;

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.top_up_summary);
        summaryText = (TextView) findViewById(R.id.tvSummaryText);
        okButton = (Button) findViewById(R.id.btn_Ok_Summary);
        continueButton = (Button) findViewById(R.id.btn_Continue);
        printButton = (Button)findViewById(R.id.btn_print);

        okButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        printButton.setOnClickListener(this);

        // The message is set once at construction; nothing here changes it later, so the Print
        // button forwards exactly the text shown.
        summaryText.setText(this.message);

    }

    @Override
    public void onClick(View v) {


        // Each button is tested in its own if; a view matches at most one field, so only one
        // branch runs per click.
        if (v == okButton) {


            dismiss();


        }


        if (v == continueButton) {
            // The summary is dismissed before the sell dialog opens, so the two dialogs are never
            // on screen together.
            dismiss();

            // If the lookup throws, the exception is only printed, arrayMaxval stays null and the
            // sell dialog is still opened with a null list.
            ArrayList arrayMaxval = null;
            try{
                dataHelper=new DataHelper(context);
                // Product ID and product type both come from the process's current product, the
                // same product that is handed to VoucherSellDialog below.
                arrayMaxval= dataHelper.getMaxvalueofFixVoucherPro(process.getCurrentProduct().getProductID(),process.getCurrentProduct().getProductType());
                dataHelper.close();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
            finally{
                dataHelper.close();
            }


            new VoucherSellDialog(context, process.getCurrentProduct(), arrayMaxval).show();


        }
        if(v == printButton){
            Intent intent = new Intent(context, GetBTPairedDevices.class);
            // The receiving activity reads the text under the key "message", so the key must match
            // there.
            intent.putExtra("message", message);
            context.startActivity(intent);
        }


    }
}
