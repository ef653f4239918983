/*
 * Dismisses the MyProducts progress dialog without first checking isShowing, then shows the
 * response's ResponseDescription in a long Toast.
 */
package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MyProducts$15 implements Runnable {
    final MyProducts products;
    final JSONObject response;

    MyProducts$15(MyProducts products, JSONObject response) {
        this.products = products;
        this.response = response;
    }

    public void run() {
        this.products.progressDialog.dismiss();
        try {
            // A missing ResponseDescription is only printed; the dialog has already been dismissed
            // by then.
            Toast.makeText(this.products.context, this.response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
