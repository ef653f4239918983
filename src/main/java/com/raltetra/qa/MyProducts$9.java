/*
 * Does nothing when run; it only keeps a MyProducts reference.
 */
package com.raltetra.qa;

class MyProducts$9 implements Runnable {
    final MyProducts products;

    MyProducts$9(MyProducts products) {
        this.products = products;
    }

    public void run() {
    }
}
