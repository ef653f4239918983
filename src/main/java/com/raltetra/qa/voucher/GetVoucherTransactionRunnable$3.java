package com.raltetra.qa.voucher;

import android.widget.Toast;

class GetVoucherTransactionRunnable$3 implements Runnable {
    final GetVoucherTransactionRunnable runnable;

    GetVoucherTransactionRunnable$3(GetVoucherTransactionRunnable transactionRunnable, Exception exception) {
        runnable = transactionRunnable;
        e = exception;
    }

    /**
     * Checks isShowing because the no-connection task may already have dismissed the dialog.
     */
    public void run() {
        if (runnable.progressDialog.isShowing())
            runnable.progressDialog.dismiss();
        // Shows the raw exception message from a parse or request failure in run().
        Toast.makeText(runnable.context, e.getMessage(), Toast.LENGTH_LONG).show();
        e.printStackTrace();
    }

    final Exception e;
}
