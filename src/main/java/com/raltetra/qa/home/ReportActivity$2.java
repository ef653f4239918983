package com.raltetra.qa.home;

import android.view.View;

class ReportActivity$2
  implements View.OnClickListener
{
  final ReportActivity activity;

  ReportActivity$2(ReportActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Back finishes without setting a result, so the caller is not asked to close.
    this.activity.finish();
  }
}
