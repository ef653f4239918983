package com.raltetra.qa;

class MyProducts$6 implements Runnable {
    final MyProducts activity;

    MyProducts$6(MyProducts activity) {
        this.activity = activity;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
