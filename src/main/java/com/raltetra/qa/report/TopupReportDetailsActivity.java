/*
 * Shows the details of a top-up report entry and can print them as a receipt. Unlike the refund
 * screen, it reads its data from AppData's static getDstGetReportDetail and getTransactionDetails,
 * so both must be filled before this activity starts. onCreate builds parallel label and value
 * lists for lv_info_adapter and works out the totals from the amount strings. It keeps a
 * BigDecimal text version of each total, and those texts are what the screen and receipt show. The
 * print menu item builds a receipt string and hands it to GetBTPairedDevices. Logout confirms,
 * then finishes with result code 2.
 */
package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.lv_info_adapter;
import com.raltetra.qa.home.GetBTPairedDevices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class TopupReportDetailsActivity extends MainActivity {

    private TextView tvheaderText;

    private Button btnLogout, btnBack;

    private  ListView lv_info;
    private Bundle bundle;

    private lv_info_adapter adapter;

    /**
     * Exact decimal texts of the screen total (with commission subtracted) and the receipt total
     * (without commission).
     */
    String viewTotalText, printTotalText;

    /**
     * Double versions of the same two totals.
     */
    Double viewTotal, printTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_report_layout);

        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);

        lv_info = (ListView) findViewById(R.id.lv_info);

        tvheaderText   = (TextView) findViewById(R.id.tv_headerText);
        // The header is always the top-up title; no module ID is checked here.
        tvheaderText    .setText(getResources().getString(R.string.lbl_topup_transaction));

        String[] labels = getResources().getStringArray(R.array.array_detailedTopReportlabels);
        // Labels from the resource array come first. The fixed and conditional labels added below
        // follow them in the same order as their values.
        ArrayList keysArrayList = new ArrayList();
        ArrayList valuesArrayList = new ArrayList();
        Collections.addAll(keysArrayList, labels);

        // Same formula as the refund screen: the view total nets out commission and the print
        // total does not. Face 100, surcharge 5, tax 2 and commission 3 give 104 on screen and
        // 107 printed. Every amount must parse as a number, or onCreate throws.
        viewTotal = Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount()) + Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())
                + Double.parseDouble(AppData.getDstGetReportDetail().getTax()) - Double.parseDouble(AppData.getDstGetReportDetail().getCommission());
        // Decimal sum of the amount strings, so a sum such as 0.1 + 0.2 shows as 0.3.
        viewTotalText = amount(AppData.getDstGetReportDetail().getFaceAmount()).add(amount(AppData.getDstGetReportDetail().getSurcharge()))
                .add(amount(AppData.getDstGetReportDetail().getTax())).subtract(amount(AppData.getDstGetReportDetail().getCommission())).toPlainString();

        // The receipt total leaves out commission: 100 + 5 + 2 gives 107.
        printTotal = Double.parseDouble(AppData.getDstGetReportDetail().getFaceAmount()) + Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())
                + Double.parseDouble(AppData.getDstGetReportDetail().getTax());
        // BigDecimal keeps the largest scale of its inputs, so "100.00" + "5.0" + "2" gives
        // "107.00".
        printTotalText = amount(AppData.getDstGetReportDetail().getFaceAmount()).add(amount(AppData.getDstGetReportDetail().getSurcharge()))
                .add(amount(AppData.getDstGetReportDetail().getTax())).toPlainString();

        System.out.println("tax-"+Double.parseDouble(AppData.getDstGetReportDetail().getTax()));
        System.out.println("Surcharge-"+Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge()));

        // The same greater-than-zero tests guard the surcharge and tax values further down, which
        // keeps each label at the same index as its value.
        if(Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())>0)
            keysArrayList   .add("Surcharge");
        if(Double.parseDouble(AppData.getDstGetReportDetail().getTax())>0)
            keysArrayList   .add("Tax");

        keysArrayList   .add("Commission");
        // The total label is always added here, while the refund screen shows its total only when
        // it differs from the face amount.
        keysArrayList   .add("Total Amount");
        keysArrayList   .add("Response Code");
        keysArrayList   .add("Response Description");

        // The first values pair by position with the labels loaded from the resource array.
        valuesArrayList .add(AppData.getDstGetReportDetail().getTRReqID());
        valuesArrayList .add(AppData.getDstGetReportDetail().getRequestTime());
        valuesArrayList .add(AppData.getDstGetReportDetail().getSystemModuleName()+" ("+AppData.getDstGetReportDetail().getSystemServiceName()+")");
        valuesArrayList .add(AppData.getDstGetReportDetail().getResellerName());
        valuesArrayList .add(AppData.getDstGetReportDetail().getProductDescription());
        // The reference number comes from the transaction details, not the report detail.
        valuesArrayList .add(AppData.getTransactionDetails().getReferenceNumber());
        valuesArrayList .add(AppData.getDstGetReportDetail().getFaceAmount());
        if(Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())>0)
            valuesArrayList .add(AppData.getDstGetReportDetail().getSurcharge());
        if(Double.parseDouble(AppData.getDstGetReportDetail().getTax())>0)
            valuesArrayList .add(AppData.getDstGetReportDetail().getTax());
        valuesArrayList .add(AppData.getDstGetReportDetail().getCommission());
        // The screen shows the BigDecimal text, not the double total.
        valuesArrayList .add(viewTotalText);
        // The response code and description also come from the transaction details.
        valuesArrayList .add(AppData.getTransactionDetails().getTransactionResponseCode());
        valuesArrayList .add(AppData.getTransactionDetails().getTransactionResponseDescription());


        adapter = new lv_info_adapter(TopupReportDetailsActivity.this, keysArrayList, valuesArrayList);
        lv_info.setAdapter(adapter);


        // handle the click event for the Back button
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(TopupReportDetailsActivity.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString((R.string.msg_logout)))
                        .setPositiveButton(getResources().getString((R.string.btn_yes)), new DialogInterface.OnClickListener() {
                            public void onClick(View view) {
                            }
                            public void onClick(DialogInterface dialog, int which) {

                                // Result code 2 marks a confirmed logout for the calling activity;
                                // Back finishes without setting a result.
                                setResult(2);
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            public void onClick(View view) {
                            }

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();//dismiss the alert
                            }
                        })
                        .show();
            }
        });


    }

    /**
     * Trims surrounding spaces and parses the text exactly, so " 5.50 " becomes 5.50 with scale 2.
     * Null throws NullPointerException, and non-numeric text throws NumberFormatException.
     */
    private static BigDecimal amount(String value) {
        return new BigDecimal(value.trim());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.print_menu, menu);
        return true;
    }

     @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {

            // The receipt repeats the screen rows but has no commission, reference-free response
            // code or response description.
            case R.id.myacc_print:

                String message =  "--------------------------------\n          "+getResources().getString(R.string.lbl_topup_transaction)+"\n";
                message+=        "--------------------------------\n";
                message+=        getResources().getString(R.string.lbl_requestid)+" : "+AppData.getDstGetReportDetail().getTRReqID()+"\n\n";
                message+=        getResources().getString(R.string.lbl_req_time)+" : "+AppData.getDstGetReportDetail().getRequestTime()+"\n\n";
                message+=        getResources().getString(R.string.lbl_servicereport)+" : "+AppData.getDstGetReportDetail().getSystemModuleName()+" ("+AppData.getDstGetReportDetail().getSystemServiceName()+")\n\n";
                message+=        getResources().getString(R.string.lbl_reseller_name)+" : "+AppData.getDstGetReportDetail().getResellerName()+"\n\n";
                message+=        getResources().getString(R.string.lbl_product_name)+" : "+AppData.getDstGetReportDetail().getProductDescription()+"\n\n";
                message+=        getResources().getString(R.string.lbl_ref_no)+" : "+AppData.getTransactionDetails().getReferenceNumber()+"\n\n";
                message+=        getResources().getString(R.string.lbl_amt)+" : "+AppData.getDstGetReportDetail().getFaceAmount()+"\n\n";
                // Surcharge and tax lines are printed only when above zero, using the same tests
                // as the detail list.
                if(Double.parseDouble(AppData.getDstGetReportDetail().getSurcharge())>0)
                    message+=    getResources().getString(R.string.lbl_surcharge)+" : "+AppData.getDstGetReportDetail().getSurcharge()+"\n\n";
                if(Double.parseDouble(AppData.getDstGetReportDetail().getTax())>0)
                    message+=    getResources().getString(R.string.lbl_tax)+" : "+AppData.getDstGetReportDetail().getTax()+"\n\n";

                // The total line is always printed, and it uses the commission-free print total.
                message+=        getResources().getString(R.string.lbl_total_amt)+" : "+printTotalText+"\n\n";



                System.out.println("%%%%%%%% \n"+message);

                // The receipt text is passed as the "message" extra to GetBTPairedDevices;
                // returning true consumes the menu event.
                startActivity(new Intent(this, GetBTPairedDevices.class).putExtra("message", message));//start the next activity

                return true;

            default:
                // Any other menu item goes to MainActivity's handling.
                return super.onOptionsItemSelected(item);
        }

    }
}
