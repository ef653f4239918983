package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MyProducts$15 implements Runnable {
    final MyProducts this$0;
    final JSONObject val$response;

    MyProducts$15(MyProducts this$0, JSONObject paramJSONObject) {
        this.this$0 = this$0;
        this.val$response = paramJSONObject;
    }

    /**
     * Dismisses the dialog with no isShowing check, then shows ResponseDescription. A missing
     * field is only printed.
     */
    public void run() {
        this.this$0.progressDialog.dismiss();
        try {
            Toast.makeText(this.this$0.context, this.val$response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
