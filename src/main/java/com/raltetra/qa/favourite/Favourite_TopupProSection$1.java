package com.raltetra.qa.favourite;

import android.view.View;

import com.dummy.inappupdate.R;

/**
 * Logout button handler. It asks first: yes runs $1$2 (result 2, then finish), and no runs $1$1
 * (dismiss only).
 */
class Favourite_TopupProSection$1
        implements android.view.View.OnClickListener {
    final Favourite_TopupProSection section;

    Favourite_TopupProSection$1(Favourite_TopupProSection activity) {
        super();
        section = activity;
    }

    @Override
    public void onClick(View view) {
        (new android.app.AlertDialog.Builder(section)).setTitle(section.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(section.getResources().getString(R.string.msg_logout)).setPositiveButton(section.getResources().getString(R.string.btn_yes), new Favourite_TopupProSection$1$2(this)).setNegativeButton(section.getResources().getString(R.string.btn_no), new Favourite_TopupProSection$1$1(this)).show();
    }
}
