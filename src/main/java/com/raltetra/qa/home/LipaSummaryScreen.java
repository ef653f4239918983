/*
 * Shows the outcome of a Lipa transaction passed in through Intent extras and lets the user print
 * a receipt, go back or log out. onCreate binds every view first and then calls getIntentExtra,
 * which fills those views and stores the extras in fields. printMsg later reuses the same fields
 * to build a plain-text receipt and hands it to GetBTPairedDevices as the "message" extra.
 * Confirming logout finishes with result code 2, while Back finishes without setting a result.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.settings.AppPreferences;

public class LipaSummaryScreen extends MainActivity implements OnClickListener {
    private TextView txtsuccessfulTransDesc, confirmationCode, amount, tvResCode, tvResDesc,
            tvMobileNum, tvPro, txtheader;
    private LinearLayout ll_confiramtionCode;
    private Button btnBack, btnLogout, btnPrint;
    /**
     * These hold the raw extras that getIntentExtra reads, so the printed receipt uses exactly the
     * values shown on screen.
     */
    String confirmationCodeExtra,responseDesc, responseCode;
    private String topupAmt, MobileNum;
    AppPreferences appPreferences;
    ProgressDialog progressDialog = null;
    Handler handler = new Handler();
    MyApplication app;

    /**
     * Must run after the views are bound in onCreate, because it writes straight into them.
     */
    private void getIntentExtra() {

        responseCode = getIntent().getStringExtra("ResponseCode");
        responseDesc = getIntent().getStringExtra("ResponseDesc");
        confirmationCodeExtra = getIntent().getStringExtra("ConfirmationCode");
        topupAmt = getIntent().getStringExtra("Amount");
        MobileNum = getIntent().getStringExtra("MobileNumber");

        // Only response code "000" shows the success message; any other code hides it, and the
        // screen then relies on the raw code and description rows.
        if (responseCode.equals("000")) {
            txtsuccessfulTransDesc.setText(getResources().getString(R.string.msg_succsess_lipa));
        } else {
            txtsuccessfulTransDesc.setVisibility(View.GONE);
        }

        // The confirmation row is shown only when the extra is non-empty and is not the literal
        // text "null"; either case hides the whole row, not just the text.
        if (confirmationCodeExtra.length()>0 && !confirmationCodeExtra.toString().equals("null")) {
            confirmationCode.setText(confirmationCodeExtra);
        } else {
            ll_confiramtionCode.setVisibility(View.GONE);
        }

        tvPro.setText(getString(R.string.lbl_Lipa));
        tvMobileNum.setText(MobileNum);
        tvResCode.setText(responseCode);
        tvResDesc.setText(responseDesc);
        // The amount is displayed as received with a "KES " prefix, so an extra of "500" shows as
        // "KES 500".
        amount.setText("KES " + topupAmt);
    }

    /**
     * Builds the receipt as lines separated by blank lines: the header text indented ten spaces
     * between two 32-dash rules, then product, phone, amount, status and an optional confirmation
     * code. The header is read back from txtheader, which onCreate sets to the Lipa label.
     */
    private void printMsg() {

        String message = "--------------------------------\n" + "          "
                + txtheader.getText().toString() + "\n";
        message = (String) (message + "--------------------------------\n");
        message = (String) (message
                + getResources().getString(R.string.lbl_products) + " : "
                + getString( R.string.lbl_Lipa)
                + "\n\n");
        message = (String) (message + getString(R.string.lbl_phone) + " : "
                + MobileNum + "\n\n");
        message = (String) (message
                + getResources().getString(R.string.lbl_amt) + " : "
                + "KES " + topupAmt + "\n\n");
        message = (String) (message
                + getResources().getString(R.string.lbl_trans_status) + " : "
                + responseDesc + "\n\n");
        // Same visibility rule as the screen's confirmation row, so the receipt and screen agree
        // on when the code appears.
        if(confirmationCodeExtra.length()>0 && !confirmationCodeExtra.toString().equals("null")) {
            message = (String) (message + getResources().getString(R.string.lbl_confirmation_code) + " : "
                    + confirmationCodeExtra + "\n\n");
        }
        System.out.println("%%%%%%%% \n" + message);
        // Printing itself is left to GetBTPairedDevices; this screen only supplies the finished
        // text.
        startActivity(new Intent(this, GetBTPairedDevices.class).putExtra(
                "message", message));
    }

    @Override
    public void onClick(View v) {
        // Only btnPrint is registered with this listener; Back and Logout use their own anonymous
        // listeners.
        if (v == btnPrint) {
            printMsg();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lipa_summary_layout);
        this.txtheader = ((TextView) findViewById(R.id.tv_headerText));
        this.txtsuccessfulTransDesc = ((TextView) findViewById(R.id.txtsuccessfulTrans));
        this.confirmationCode = ((TextView) findViewById(R.id.txtConfirmationCode));
        this.amount = ((TextView) findViewById(R.id.txtAmt));
        this.tvResCode = ((TextView) findViewById(R.id.txtresCode));
        this.tvResDesc = ((TextView) findViewById(R.id.txtresDesc));
        this.tvMobileNum = ((TextView) findViewById(R.id.txtMobNum));
        this.tvPro = ((TextView) findViewById(R.id.txtPro));
        this.ll_confiramtionCode = ((LinearLayout) findViewById(R.id.ll_confirmationCode));
        this.btnBack = ((Button) findViewById(R.id.btnPrevious));
        this.btnLogout = ((Button) findViewById(R.id.btnLogout));
        this.btnPrint = (Button) findViewById(R.id.btnPrint);

        btnPrint.setOnClickListener(this);
        app = (MyApplication) getApplicationContext();
        appPreferences = new AppPreferences(this);

        // Kept after the findViewById calls, because it writes into those views.
        getIntentExtra();
        txtheader.setText(getResources().getString(R.string.lbl_Lipa));

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(LipaSummaryScreen.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                // Result code 2 sets logout apart from Back, which finishes
                                // without setting any result.
                                setResult(2);
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

    }

}
