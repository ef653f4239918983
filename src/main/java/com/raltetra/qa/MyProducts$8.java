/*
 * Closes the MyProducts progress dialog if showing and shows the captured JSONException's message,
 * prefixed with "JSON Exception:", in a long Toast.
 */
package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;

class MyProducts$8 implements Runnable {
    final MyProducts products;
    final JSONException error;

    MyProducts$8(MyProducts products, JSONException error) {
        this.products = products;
        this.error = error;
    }

    public void run() {
        // The isShowing check skips dismiss when the dialog is already closed.
        if (this.products.progressDialog.isShowing()) {
            this.products.progressDialog.dismiss();
        }
        Toast.makeText(this.products.context, "JSON Exception:\n" + this.error.getMessage(), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
