package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;

class MyProducts$5 implements Runnable {
    final MyProducts this$0;
    final JSONException val$e;

    MyProducts$5(MyProducts this$0, JSONException paramJSONException) {
        this.this$0 = this$0;
        this.val$e = paramJSONException;
    }

    /**
     * Dismisses the dialog if it is showing, then shows the parse error text to the user and
     * prints the trace.
     */
    public void run() {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
        Toast.makeText(this.this$0.context, "JSON Exception:\n" + this.val$e.getMessage(), Toast.LENGTH_LONG).show();
        this.val$e.printStackTrace();
    }
}
