/*
 * Dismisses the MyProducts progress dialog without an isShowing check and shows the
 * msg_no_internet_conn string in a short Toast; no exception is captured.
 */
package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$2 implements Runnable {
    final MyProducts products;

    MyProducts$2(MyProducts products) {
        this.products = products;
    }

    public void run() {
        this.products.progressDialog.dismiss();
        Toast.makeText(this.products.context, this.products.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
    }
}
