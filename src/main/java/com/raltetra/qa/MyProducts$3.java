package com.raltetra.qa;

class MyProducts$3 implements Runnable {
    final MyProducts this$0;

    MyProducts$3(MyProducts this$0) {
        this.this$0 = this$0;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
