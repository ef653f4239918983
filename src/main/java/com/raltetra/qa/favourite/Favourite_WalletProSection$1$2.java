package com.raltetra.qa.favourite;

import android.content.DialogInterface;
import android.view.View;

class Favourite_WalletProSection$1$2 implements DialogInterface.OnClickListener {
    final Favourite_WalletProSection$1 parent;

    public void onClick(View view) {
    }

    /**
     * "Yes" confirms logout. It sets result 2, the code these screens pass upward from their
     * children, and then closes the screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.section.setResult(2);

        parent.section.finish();
    }

    Favourite_WalletProSection$1$2(Favourite_WalletProSection$1 listener) {
        super();
        parent = listener;
    }
}
