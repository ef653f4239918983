package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;

class ProductTransactionHistory$2 implements View.OnClickListener {
    final ProductTransactionHistory history;

    ProductTransactionHistory$2(ProductTransactionHistory transactionHistory) {
        history = transactionHistory;
    }

    /**
     * Logout needs a confirmation. Nothing happens until the user picks Yes or No.
     */
    public void onClick(View view) {
        (new AlertDialog.Builder(history)).setTitle(history.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(history.getResources().getString(R.string.msg_logout)).setPositiveButton(history.getResources().getString(R.string.btn_yes), new ProductTransactionHistory$2$2(this)).setNegativeButton(history.getResources().getString(R.string.btn_no), new ProductTransactionHistory$2$1(this)).show();
    }
}
