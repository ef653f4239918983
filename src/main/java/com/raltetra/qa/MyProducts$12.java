package com.raltetra.qa;

class MyProducts$12 implements Runnable {
    final MyProducts this$0;

    MyProducts$12(MyProducts this$0) {
        this.this$0 = this$0;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
