/*
 * Does nothing when run; it only keeps a MyProducts reference.
 */
package com.raltetra.qa;

class MyProducts$6 implements Runnable {
    final MyProducts products;

    MyProducts$6(MyProducts products) {
        this.products = products;
    }

    public void run() {
    }
}
