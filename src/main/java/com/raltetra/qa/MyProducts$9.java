package com.raltetra.qa;

class MyProducts$9 implements Runnable {
    final MyProducts this$0;

    MyProducts$9(MyProducts this$0) {
        this.this$0 = this$0;
    }

    /**
     * Empty body; posting this has no visible effect.
     */
    public void run() {
    }
}
