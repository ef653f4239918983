package com.raltetra.qa.voucher;

import android.view.View;

class ProductTransactionHistory$3 implements View.OnClickListener {
    final ProductTransactionHistory history;

    ProductTransactionHistory$3(ProductTransactionHistory transactionHistory) {
        history = transactionHistory;
    }

    /**
     * Closes without setting a result, so the parent screen stays open.
     */
    public void onClick(View view) {
        history.finish();
    }
}
