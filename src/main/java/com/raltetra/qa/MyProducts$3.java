package com.raltetra.qa;

class MyProducts$3 implements Runnable {
    final MyProducts activity;

    MyProducts$3(MyProducts activity) {
        this.activity = activity;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
