package com.raltetra.qa.voucher;

import android.content.DialogInterface;
import android.view.View;

class ProductTransactionHistory$2$2 implements DialogInterface.OnClickListener {
    final ProductTransactionHistory$2 logoutListener;

    ProductTransactionHistory$2$2(ProductTransactionHistory$2 listener) {
        logoutListener = listener;
    }

    /**
     * "Yes" returns result 2, which makes the parent close too, step by step back along the chain.
     */
    public void onClick(DialogInterface dialoginterface, int which) {
        logoutListener.history.setResult(2);
        logoutListener.history.finish();
    }

    public void onClick(View view) {
    }
}
