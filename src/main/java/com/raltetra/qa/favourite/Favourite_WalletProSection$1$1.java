package com.raltetra.qa.favourite;

import android.content.DialogInterface;
import android.view.View;

/**
 * The "No" button of the logout dialog only closes the dialog and leaves the user on this screen.
 */
class Favourite_WalletProSection$1$1 implements DialogInterface.OnClickListener {
    final Favourite_WalletProSection$1 parent;

    public void onClick(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    Favourite_WalletProSection$1$1(Favourite_WalletProSection$1 listener) {
        super();
        parent = listener;
    }
}
