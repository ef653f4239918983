package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$18 implements Runnable {
    final MyProducts activity;
    final Exception error;

    MyProducts$18(MyProducts activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    /**
     * Shows the no-connection message whatever the exception's kind. The exception itself is only
     * printed.
     */
    public void run() {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        Toast.makeText(this.activity.context, this.activity.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
