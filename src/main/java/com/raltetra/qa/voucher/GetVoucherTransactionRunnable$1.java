package com.raltetra.qa.voucher;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;

class GetVoucherTransactionRunnable$1 implements Runnable {
    final GetVoucherTransactionRunnable runnable;

    GetVoucherTransactionRunnable$1(GetVoucherTransactionRunnable transactionRunnable) {
        runnable = transactionRunnable;
    }

    /**
     * Runs on the handler's thread. The context must be an Activity, or the cast fails.
     */
    public void run() {
        runnable.progressDialog.dismiss();
        final Activity activity = (Activity) runnable.context;
        if (runnable.transactionDetails.size() > 0) {
            //Searched Data bind to data container
            AppData.Dst_transactionArray = runnable.transactionDetails;
            // Request code 22 lets the caller tell results from this screen apart from results of
            // other screens.
            activity.startActivityForResult(new Intent(runnable.context, TransactionListForVoucherSell.class).putExtra("JSONCONDITION_OBJECT", runnable.condition.toString())
                    .putExtra("From", runnable.requestType)
                    .putExtra("ProductType", "VoucherSell")
                    .putExtra("Counter", runnable.startPosition), 22);
        } else {
            Toast.makeText(runnable.context, runnable.context.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
        }
    }
}
