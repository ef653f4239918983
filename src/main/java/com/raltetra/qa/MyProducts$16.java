/*
 * Closes the MyProducts progress dialog if showing, shows the exception's toString() (its class
 * name plus any message) in a long Toast, then prints the stack trace.
 */
package com.raltetra.qa;

import android.widget.Toast;

class MyProducts$16 implements Runnable {
    final MyProducts products;
    final Exception error;

    MyProducts$16(MyProducts products, Exception error) {
        this.products = products;
        this.error = error;
    }

    public void run() {
        if (this.products.progressDialog.isShowing()) {
            this.products.progressDialog.dismiss();
        }
        Toast.makeText(this.products.context, this.error.toString(), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
