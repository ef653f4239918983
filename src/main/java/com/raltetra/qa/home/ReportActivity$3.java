package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.view.View;

import com.dummy.inappupdate.R;

class ReportActivity$3
  implements View.OnClickListener
{
  final ReportActivity activity;

  ReportActivity$3(ReportActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Asks for confirmation before logging out. "Yes" finishes with result 2 through
   * ReportActivity$3$2, and "No" only dismisses through ReportActivity$3$1.
   */
  public void onClick(View view)
  {
    new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(this.activity.getResources().getString(R.string.msg_logout)).setPositiveButton(this.activity.getResources().getString(R.string.btn_yes), new ReportActivity$3$2(this)).setNegativeButton(this.activity.getResources().getString(R.string.btn_no), new ReportActivity$3$1(this)).show();
  }
}
