package com.raltetra.qa;

import android.widget.Toast;

class MyProducts$16 implements Runnable {
    final MyProducts activity;
    final Exception error;

    MyProducts$16(MyProducts activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    public void run() {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // The toast shows the exception's toString, which is its class name followed by its
        // message.
        Toast.makeText(this.activity.context, this.error.toString(), Toast.LENGTH_LONG).show();
        this.error.printStackTrace();
    }
}
