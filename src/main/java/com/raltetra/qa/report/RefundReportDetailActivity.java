/*
 * Shows the details of one refund transaction that arrives as a Parcelable intent extra, and can
 * print it as a text receipt. onCreate fills two parallel lists, one of labels and one of values,
 * and hands them to lv_info_adapter for the list view. It works out two totals from the
 * transaction's amount strings: one for the screen, which subtracts commission, and one for the
 * receipt, which does not. The print menu item builds the receipt text and passes it to
 * GetBTPairedDevices. Logout asks for confirmation, then finishes with result code 2.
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
import com.raltetra.qa.modal.RefundTransaction;

import java.util.ArrayList;
import java.util.Collections;

public class RefundReportDetailActivity extends MainActivity {

    /**
     * Extras of the launching intent; they must contain the transaction under "RefundTransObject".
     */
    private Bundle bundle;

    private ListView lv_info;
    private lv_info_adapter adapter;
    private Button btnLogout, btnBack, btnRefund;

    private TextView tvheaderText;

    // labels and values shown in the detail list
    private ArrayList keysArrayList = new ArrayList();
    /**
     * Each label added below is matched by one value added in the same order, so an entry at a
     * given index in one list belongs with the entry at the same index in the other.
     */
    private ArrayList valuesArrayList = new ArrayList();


    private RefundTransaction refundTransaction;
    /**
     * The view total is face + surcharge + tax − commission; the print total leaves commission
     * out. Both are kept as doubles and as rounded text.
     */
    private Double TotalAmount_view, TotalAmount_print;
    private String totamt_view, totamt_print, Product_Type;
    private View v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_report_layout);

        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnRefund = (Button) findViewById(R.id.btnRefund);
        // This screen only displays a refund, so the refund button from the shared layout is
        // hidden.
        btnRefund.setVisibility(View.GONE);

        lv_info = (ListView) findViewById(R.id.lv_info);

        tvheaderText   = (TextView) findViewById(R.id.tv_headerText);

        bundle = getIntent().getExtras();
        // Everything below reads this object, so onCreate depends on the extra being present.
        refundTransaction = (RefundTransaction)bundle.getParcelable("RefundTransObject");

        // Picks the header from the module ID: "1" top-up, "2" bill pay, "4" voucher, "8" wallet.
        // Any other ID leaves the header text as the layout sets it.
        if(refundTransaction.getSystemModuleID().equals("1")) {
            tvheaderText   .setText(getResources().getString(R.string.lbl_topup_transaction));
        } else if(refundTransaction.getSystemModuleID().equals("2")) {
            tvheaderText   .setText(getResources().getString(R.string.lbl_billpay_transaction));
        } else if(refundTransaction.getSystemModuleID().equals("4")) {
            tvheaderText   .setText(getResources().getString(R.string.lbl_voucher_transaction));
        } else if(refundTransaction.getSystemModuleID().equals("8")) {
            tvheaderText   .setText(getResources().getString(R.string.lbl_wallet_transaction));
        }

        String[] labels = getResources().getStringArray(R.array.array_detailedRefundReportlabels);
        // Fresh lists replace the field initialisers, so the list starts again if onCreate runs
        // again.
        keysArrayList = new ArrayList();
        valuesArrayList = new ArrayList();
        Collections.addAll(keysArrayList, labels);

        // values are taken from the refund transaction passed in the intent
        valuesArrayList.add(refundTransaction.getRequest_StartTime());
        valuesArrayList.add(refundTransaction.getRequest_EndTime());
        valuesArrayList.add(refundTransaction.getRequestID());
        valuesArrayList.add(refundTransaction.getAccountName());
        // First and last name are joined with one space into a single value.
        valuesArrayList.add(refundTransaction.getFName() +" "+ refundTransaction.getLName());
        valuesArrayList.add(refundTransaction.getSystemServiceName()+" ("+ refundTransaction.getSystemModuleName()+")");
        valuesArrayList.add(refundTransaction.getProductDescription());



        // From here on, each label is added together with its value, so rows added only when a
        // condition holds stay aligned.
        keysArrayList.add(getResources().getString(R.string.lbl_amt));
        valuesArrayList.add(refundTransaction.getFaceAmount());

        // Only a surcharge above zero gets a row, and zero or negative is left out. A surcharge
        // that is not a number throws NumberFormatException and stops onCreate.
        if(Double.parseDouble(refundTransaction.getSurcharge()) > 0) {
            keysArrayList.add(getResources().getString(R.string.lbl_convenience_fee));
            valuesArrayList.add(refundTransaction.getSurcharge());
        }


        if(Double.parseDouble(refundTransaction.getTax()) >0) {
            keysArrayList.add(getResources().getString(R.string.lbl_tax));
            valuesArrayList.add(refundTransaction.getTax());
        }

        keysArrayList.add(getResources().getString(R.string.lbl_commission));
        valuesArrayList.add(refundTransaction.getCommission());

        // With face 100, surcharge 5, tax 2 and commission 3, this gives 104 for the screen. It is
        // then rounded by AppData.roundTwoDecimals and turned into text.
        TotalAmount_view = Double.parseDouble(refundTransaction.getFaceAmount()) + Double.parseDouble(refundTransaction.getSurcharge())
                + Double.parseDouble(refundTransaction.getTax()) - Double.parseDouble(refundTransaction.getCommission());
        totamt_view = String.valueOf(AppData.roundTwoDecimals(TotalAmount_view));

        TotalAmount_print = Double.parseDouble(refundTransaction.getFaceAmount()) + Double.parseDouble(refundTransaction.getSurcharge())
                + Double.parseDouble(refundTransaction.getTax());
        totamt_print = String.valueOf(AppData.roundTwoDecimals(TotalAmount_print));

        System.out.println("tax-"+Double.parseDouble(refundTransaction.getTax()));
        System.out.println("Surcharge-"+Double.parseDouble(refundTransaction.getSurcharge()));

        // The total row appears only when the unrounded view total differs from the face amount.
        // For example, with surcharge 3, commission 3 and no tax, the total equals the face and
        // the row is left out.
        if(Double.parseDouble(refundTransaction.getFaceAmount()) != TotalAmount_view) {
            keysArrayList.add(getResources().getString(R.string.lbl_total_amt));
            valuesArrayList.add(totamt_view);
        }


        // The status row shows the refund status, not the transaction response.
        keysArrayList.add(getResources().getString(R.string.lbl_status));
        valuesArrayList.add(refundTransaction.getRefundStatus());

        keysArrayList.add(getResources().getString(R.string.lbl_resCode));
        valuesArrayList.add(refundTransaction.getTransactionResponseCode());

        keysArrayList.add(getResources().getString(R.string.lbl_resDesc));
        valuesArrayList.add(refundTransaction.getTransactionResponseDescription());

        // A refund ID gets a row only when its text is neither empty nor the literal "null".
        if(!refundTransaction.getRefundID().toString().equals("null") && refundTransaction.getRefundID().toString().length() >0) {
            keysArrayList.add(getResources().getString(R.string.lbl_refundID));
            valuesArrayList.add(refundTransaction.getRefundID());
        }

        if(!refundTransaction.getRefundStatus().toString().equals("null") && refundTransaction.getRefundStatus().toString().length() >0) {
            keysArrayList.add(getResources().getString(R.string.lbl_refundStatus));
            valuesArrayList.add(refundTransaction.getRefundStatus());
        }

        // The adapter gets both lists, so any change to the rows must keep labels and values in
        // step.
        adapter = new lv_info_adapter(RefundReportDetailActivity.this, keysArrayList, valuesArrayList);
        lv_info.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result, unlike the confirmed logout below.
                finish();
            }

        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(RefundReportDetailActivity.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString((R.string.msg_logout)))
                        .setPositiveButton(getResources().getString((R.string.btn_yes)), new DialogInterface.OnClickListener() {
                            public void onClick(View view) {
                            }
                            public void onClick(DialogInterface dialog, int which) {

                                // Result code 2 lets the activity that started this one tell a
                                // confirmed logout apart from a plain Back.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.print_menu, menu);
        // Returning true makes the print menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {

            // Builds the receipt as one newline-separated string.
            case R.id.myacc_print:

                // Receipt text uses 32-dash separator lines. Commission is never printed. The
                // total line appears only when the surcharge is positive, and it shows
                // totamt_print, the rounded total without commission, e.g. "107.0".
                String message =  "--------------------------------\n";
                message+=        "    "+getResources().getString(R.string.lbl_reselle_store_info) +"\n";
                message+=        "--------------------------------\n";
                // The reseller store section prints the transaction's first and last name.
                message+=        "    "+refundTransaction.getFName()+" "+ refundTransaction.getLName()+"\n";
                message+=        "\n\n";
                message+=        "--------------------------------\n";
                message+=        "    "+getResources().getString(R.string.lbl_payment_confirmation)+"\n";
                message+=        "--------------------------------\n";
                message+=        getResources().getString(R.string.lbl_req_start_time)+" : "+refundTransaction.getRequest_StartTime()+"\n\n";
                message+=        getResources().getString(R.string.lbl_req_end_time)+" : "+refundTransaction.getRequest_EndTime()+"\n\n";
                message+=        getResources().getString(R.string.lbl_terminal_id)+" : "+refundTransaction.getTerminalNumber()+"\n\n";
                message+=        getResources().getString(R.string.lbl_carrier)+" : "+refundTransaction.getProductDescription()+"\n\n";
                message+=        getResources().getString(R.string.lbl_requestid)+" : "+refundTransaction.getRequestID()+"\n\n";
                message+=        getResources().getString(R.string.lbl_amt)+" : KES "+refundTransaction.getFaceAmount()+"\n\n";

                if(Double.parseDouble(refundTransaction.getSurcharge()) > 0) {
                    message+=    getResources().getString(R.string.lbl_convenience_fee)+" : "+refundTransaction.getSurcharge()+"\n\n";
                    message+=    getResources().getString(R.string.lbl_total_amt)+" : " + totamt_print+"\n\n";
                }

                if(Double.parseDouble(refundTransaction.getTax()) > 0) {
                    message+=    getResources().getString(R.string.lbl_tax)+" : "+refundTransaction.getTax()+"\n\n";
                }

                // Uses the same non-empty, not-"null" rule as the detail list, so the receipt and
                // the screen show the same refund rows.
                if(!refundTransaction.getRefundID().toString().equals("null") && refundTransaction.getRefundID().toString().length() >0) {
                    message+=    getResources().getString(R.string.lbl_refundID)+" : "+refundTransaction.getRefundID()+"\n\n";
                }

                if(!refundTransaction.getRefundStatus().toString().equals("null") && refundTransaction.getRefundStatus().toString().length() >0) {
                    message+=    getResources().getString(R.string.lbl_refundStatus)+" : "+refundTransaction.getRefundStatus()+"\n\n";
                }

                // The receipt ends with the transaction response description as the transaction
                // status.
                message+=        getResources().getString(R.string.lbl_trans_status)+" : "+refundTransaction.getTransactionResponseDescription()+"\n\n";

                System.out.println("%%%%%%%% \n"+message);

                // The receipt text travels to GetBTPairedDevices as the "message" extra; returning
                // true marks the menu event as handled.
                startActivity(new Intent(RefundReportDetailActivity.this, GetBTPairedDevices.class).putExtra("message", message));//start the next activity

                return true;

            default:
                // Any other menu item goes to MainActivity's handling.
                return super.onOptionsItemSelected(item);
        }

    }
}
