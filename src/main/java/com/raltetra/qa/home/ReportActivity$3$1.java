package com.raltetra.qa.home;

import android.content.DialogInterface;
import android.view.View;

class ReportActivity$3$1
  implements DialogInterface.OnClickListener
{
  final ReportActivity$3 logoutListener;

  ReportActivity$3$1(ReportActivity$3 logoutListener)
  {
    this.logoutListener = logoutListener;
  }

  public void onClick(View view)
  {
  }

  /**
   * "No" only closes the confirmation, and the user stays on the report menu.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
