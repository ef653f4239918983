package com.raltetra.qa;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class MyProducts$4 implements Runnable {
    final MyProducts this$0;
    final JSONObject val$response;

    MyProducts$4(MyProducts this$0, JSONObject paramJSONObject) {
        this.this$0 = this$0;
        this.val$response = paramJSONObject;
    }

    /**
     * Shows the server's ResponseDescription. If that field is missing, the JSONException is only
     * printed and no toast appears.
     */
    public void run() {
        try {
            Toast.makeText(this.this$0.context, this.val$response.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
