package com.raltetra.qa.home;

import android.content.DialogInterface;
import android.view.View;

class ReportActivity$3$2
  implements DialogInterface.OnClickListener
{
  final ReportActivity$3 logoutListener;

  ReportActivity$3$2(ReportActivity$3 logoutListener)
  {
    this.logoutListener = logoutListener;
  }

  public void onClick(View view)
  {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // "Yes" returns result 2 to the caller and then closes this screen.
    this.logoutListener.activity.setResult(2);
    this.logoutListener.activity.finish();
  }
}
