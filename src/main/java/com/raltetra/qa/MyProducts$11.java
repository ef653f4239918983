package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;

class MyProducts$11 implements Runnable {
    final MyProducts activity;
    final JSONException error;

    MyProducts$11(MyProducts activity, JSONException error) {
        this.activity = activity;
        this.error = error;
    }

    /**
     * Dismisses the dialog if it is showing, then shows the parse error text to the user and
     * prints the trace.
     */
    public void run() {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        Toast.makeText(this.activity.context, "JSON Exception:\n" + this.error.getMessage(), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
