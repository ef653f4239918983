package com.raltetra.qa.voucher;

import android.content.DialogInterface;
import android.view.View;

class ProductTransactionHistory$2$1 implements DialogInterface.OnClickListener {
    final ProductTransactionHistory$2 logoutListener;

    ProductTransactionHistory$2$1(ProductTransactionHistory$2 listener) {
        logoutListener = listener;
    }

    /**
     * "No" only closes the dialog, and the screen stays open.
     */
    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }

    public void onClick(View view) {
    }
}
