package com.raltetra.qa;

class MyProducts$12 implements Runnable {
    final MyProducts activity;

    MyProducts$12(MyProducts activity) {
        this.activity = activity;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
