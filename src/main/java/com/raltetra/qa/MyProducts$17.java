package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$17 implements Runnable {
    final MyProducts this$0;
    final Exception val$e;

    MyProducts$17(MyProducts this$0, Exception paramException) {
        this.this$0 = this$0;
        this.val$e = paramException;
    }

    /**
     * Shows the no-connection message whatever the exception's kind. The exception itself is only
     * printed.
     */
    public void run() {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
        Toast.makeText(this.this$0.context, this.this$0.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
        this.val$e.printStackTrace();
    }
}
