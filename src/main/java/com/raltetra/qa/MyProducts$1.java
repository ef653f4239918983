/*
 * Dismisses the MyProducts progress dialog if it is showing, then prints the captured exception's
 * stack trace without telling the user.
 */
package com.raltetra.qa;

class MyProducts$1 implements Runnable {
    final MyProducts products;
    final Exception error;

    MyProducts$1(MyProducts products, Exception error) {
        this.products = products;
        this.error = error;
    }

    public void run() {
        if (this.products.progressDialog.isShowing()) {
            this.products.progressDialog.dismiss();
        }
        this.error.printStackTrace();
    }
}
