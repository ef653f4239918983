package com.raltetra.qa;

class MyProducts$9 implements Runnable {
    final MyProducts activity;

    MyProducts$9(MyProducts activity) {
        this.activity = activity;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
