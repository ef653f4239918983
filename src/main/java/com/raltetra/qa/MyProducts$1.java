package com.raltetra.qa;

class MyProducts$1 implements Runnable {
    final MyProducts activity;
    final Exception error;

    MyProducts$1(MyProducts activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    /**
     * Dismisses the progress dialog only if it is showing, then prints the exception without
     * telling the user.
     */
    public void run() {
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        this.error.printStackTrace();
    }
}
