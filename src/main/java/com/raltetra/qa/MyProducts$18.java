/*
 * Closes the MyProducts progress dialog if showing, shows the msg_no_internet_conn string in a
 * long Toast and prints the exception's stack trace.
 */
package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$18 implements Runnable {
    final MyProducts products;
    final Exception error;

    MyProducts$18(MyProducts products, Exception error) {
        this.products = products;
        this.error = error;
    }

    public void run() {
        if (this.products.progressDialog.isShowing()) {
            this.products.progressDialog.dismiss();
        }
        // The text is the same whatever exception was captured; its details go only to the stack
        // trace.
        Toast.makeText(this.products.context, this.products.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
