package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$2 implements Runnable {
    final MyProducts this$0;

    MyProducts$2(MyProducts this$0) {
        this.this$0 = this$0;
    }

    /**
     * Dismisses the dialog with no isShowing check, then shows a short no-connection toast.
     */
    public void run() {
        this.this$0.progressDialog.dismiss();
        Toast.makeText(this.this$0.context, this.this$0.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
    }
}
