package com.raltetra.qa;

import android.widget.Toast;

class MyProducts$16 implements Runnable {
    final MyProducts this$0;
    final Exception val$e;

    MyProducts$16(MyProducts this$0, Exception paramException) {
        this.this$0 = this$0;
        this.val$e = paramException;
    }

    public void run() {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
        // The toast shows the exception's toString, which is its class name followed by its
        // message.
        Toast.makeText(this.this$0.context, this.val$e.toString(), Toast.LENGTH_LONG).show();
        this.val$e.printStackTrace();
    }
}
