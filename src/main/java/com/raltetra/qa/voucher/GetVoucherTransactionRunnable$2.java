package com.raltetra.qa.voucher;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class GetVoucherTransactionRunnable$2 implements Runnable {
    final GetVoucherTransactionRunnable runnable;

    GetVoucherTransactionRunnable$2(GetVoucherTransactionRunnable transactionRunnable, JSONObject responseObject) {
        runnable = transactionRunnable;
        json = responseObject;
    }

    /**
     * The server rejected the request. Its own description is shown to the user.
     */
    public void run() {
        runnable.progressDialog.dismiss();
        try {
            Toast.makeText(runnable.context, json.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final JSONObject json;
}
