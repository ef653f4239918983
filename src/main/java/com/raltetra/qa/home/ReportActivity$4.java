package com.raltetra.qa.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dummy.inappupdate.R;

class ReportActivity$4
  implements DialogInterface.OnClickListener
{
  final ReportActivity activity;

  ReportActivity$4(ReportActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int item)
  {
    if (item == 0)
    {
      // Item 0 runs the current billing report on a worker thread with empty start and end dates.
      // The runnable is handed pd and handler so it need not touch the UI thread directly.
      this.activity.pd = ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.lbl_please_wait), null);
      this.activity.pd.setContentView(R.layout.progress);
      Thread t = new Thread(new CommissionRunnable(this.activity, this.activity.pd, this.activity.handler, "", "", "Current Billing Report"));
      t.start();
      return;
    }
    if (item == 1)
    {
      // A fresh dialog per search resets both pickers. It is stored on the activity so onPause can
      // dismiss it.
      this.activity.datedialog = new ReportActivity$DateDialog(this.activity, this.activity, "Commission");
      this.activity.datedialog.show();
    }
  }
}
