/*
 * Shows the captured response's ResponseDescription as a long Toast on the MyProducts context.
 */
package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MyProducts$4 implements Runnable {
    final MyProducts products;
    final JSONObject response;

    MyProducts$4(MyProducts products, JSONObject response) {
        this.products = products;
        this.response = response;
    }

    public void run() {
        try {
            // A missing ResponseDescription makes getString throw; the exception is printed and no
            // Toast is shown.
            Toast.makeText(this.products.context, this.response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
