package com.raltetra.qa.favourite;

import android.view.View;

/**
 * Back button. It finishes without setting a result, so the caller gets the default cancelled
 * result and does not unwind.
 */
class Favourite_VoucherProSection$2
        implements android.view.View.OnClickListener {
    final Favourite_VoucherProSection section;

    Favourite_VoucherProSection$2(Favourite_VoucherProSection activity) {
        super();
        section = activity;
    }

    @Override
    public void onClick(View view) {
        section.finish();
    }
}
