package com.raltetra.qa;

class MyProducts$1 implements Runnable {
    final MyProducts this$0;
    final Exception val$e;

    MyProducts$1(MyProducts this$0, Exception paramException) {
        this.this$0 = this$0;
        this.val$e = paramException;
    }

    /**
     * Dismisses the progress dialog only if it is showing, then prints the exception without
     * telling the user.
     */
    public void run() {
        if (this.this$0.progressDialog.isShowing()) {
            this.this$0.progressDialog.dismiss();
        }
        this.val$e.printStackTrace();
    }
}
