package com.raltetra.qa;

import android.widget.Toast;

import com.dummy.inappupdate.R;

class MyProducts$2 implements Runnable {
    final MyProducts activity;

    MyProducts$2(MyProducts activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the dialog with no isShowing check, then shows a short no-connection toast.
     */
    public void run() {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.context, this.activity.context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
    }
}
