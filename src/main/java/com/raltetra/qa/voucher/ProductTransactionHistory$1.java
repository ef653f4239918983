package com.raltetra.qa.voucher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltetra.qa.home.TransactionHistory;

class ProductTransactionHistory$1 implements AdapterView.OnItemClickListener {
    final ProductTransactionHistory history;

    ProductTransactionHistory$1(ProductTransactionHistory transactionHistory) {
        history = transactionHistory;
    }

    /**
     * The position maps to ProductType: 0 is Topup, 1 is Billpay, 2 is VoucherSell. This order
     * must match the label array. Any other position does nothing.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = null;
        if (position == 0) {
            intent = new Intent(history, TransactionHistory.class);
            intent.putExtra("header", "Transaction History");
            intent.putExtra("ProductType", "Topup");
            // Opened with request code 22, so a result of 2 from the history screen closes this
            // menu as well.
            history.startActivityForResult(intent, 22);
        } else if (position == 1) {
            intent = new Intent(history, TransactionHistory.class);
            intent.putExtra("header", "Transaction History");
            intent.putExtra("ProductType", "Billpay");
            history.startActivityForResult(intent, 22);
        } else if (position == 2) {
            intent = new Intent(history, TransactionHistory.class);
            intent.putExtra("header", "Transaction History");
            intent.putExtra("ProductType", "VoucherSell");
            history.startActivityForResult(intent, 22);
        }
    }
}
