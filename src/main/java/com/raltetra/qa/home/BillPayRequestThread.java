/*
 * Runs one bill-pay request on a worker thread by handing the product ID and listener to
 * BillPayProcess.process. When a TopUpStatus comes back, it builds a multi-line success text from
 * localized labels, the amount, the surcharge, the fee type and the net debit, then passes it to
 * listener.billPaySuccess. If process throws one of the caught exceptions, onBillPayFailure is
 * called instead. The constructor reads UserInfo through a DataHelper that it closes at once.
 */
package com.raltetra.qa.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.modal.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/**
 * Runs a bill pay request and reports the success message to the listener
 */
public class BillPayRequestThread extends Thread {

    Handler handler;
    BillPayProcess process;
    ProgressDialog progressDialog;
    TopUpStatus topUpStatus;
    BillPayListener listener;
    String productId;
    String amount;
    String successMessage;
    String feeType;
    DataHelper dataHelper;
    double feeValue;
    double surcharge;
    Context context;
    UserInfo userInfo;

    public BillPayRequestThread(Context context, Handler handler, ProgressDialog progressDialog,
                                BillPayProcess process, BillPayListener listener,
                                String productId, String amount,
                                double feeValue, double surcharge, String feeType) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.progressDialog = progressDialog;
        this.process = process;
        this.productId = productId;
        this.amount = amount;
        this.feeType = feeType;
        this.feeValue= feeValue;
        this.surcharge=surcharge;
        // The user info is read once, on the thread that builds this object rather than in run,
        // and the helper is closed right after the read.
        dataHelper = new DataHelper(context);
        userInfo = dataHelper.getUserInfo();
        dataHelper.close();

    }

    @Override
    public void run() {
        super.run();

        try {
            // If any of these three exceptions is thrown, topUpStatus stays null and the listener
            // is told of the failure.
            topUpStatus = process.process(productId, listener);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            listener.onBillPayFailure(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            listener.onBillPayFailure(e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onBillPayFailure(e.getMessage());
        }

        // Only a non-null status reaches the success path; if process returns null without
        // throwing, neither listener callback is made.
        if (topUpStatus != null) {
            // feeType is turned into display text: "Percentage" with feeValue 2.5 becomes "2.5 %",
            // "Fix Amount" becomes the localized label, and any other value is shown as passed in.
            if(feeType.equals("Percentage")) {

                feeType =  feeValue+" %";
            }
            else if(feeType.equals("Fix Amount"))
                feeType =  context.getResources().getString(R.string.lbl_fix_amt);

            successMessage =  context.getResources().getString(R.string.lbl_topup_success_msg_part1) + "\n";
            successMessage += context.getResources().getString(R.string.lbl_topup_amt) +" : " +  amount + " KES" + "\n";
            successMessage += context.getResources().getString(R.string.lbl_surcharge) + " :" + surcharge + " KES" +"\n" ;
            successMessage += "(" + feeType +")" +  "\n";
            // amount must parse as a number, or Double.valueOf throws NumberFormatException out of
            // run. For example, "100" plus a surcharge of 2.5 gives 102.5, which is formatted by
            // AppData.roundTwoDecimals.
            double AmttoDebit = Double.valueOf(amount)+surcharge;
            String roundtwo = AppData.roundTwoDecimals(AmttoDebit);
            successMessage += context.getResources().getString(R.string.lbl_net_amt) +" : " + roundtwo + " KES"+ "\n"  ;

            successMessage += context.getResources().getString(R.string.lbl_topup_success_msg_part3)+ "  "+ "\n";

            // The listener is called directly on this worker thread, not through the handler.
            listener.billPaySuccess(topUpStatus, process, successMessage);
        }
    }
}
