package com.raltetra.qa.voucher;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class GetVoucherTransactionRunnable$4 implements Runnable {
    final GetVoucherTransactionRunnable runnable;

    GetVoucherTransactionRunnable$4(GetVoucherTransactionRunnable transactionRunnable, Exception exception) {
        runnable = transactionRunnable;
        e = exception;
    }

    /**
     * Posted for any exception during sending. The user always sees the no-connection text,
     * whatever the actual cause.
     */
    public void run() {
        if (runnable.progressDialog.isShowing())
            runnable.progressDialog.dismiss();
        Toast.makeText(runnable.context, runnable.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
        e.printStackTrace();
    }

    final Exception e;
}
