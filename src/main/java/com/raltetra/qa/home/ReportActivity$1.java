package com.raltetra.qa.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltetra.qa.report.ProductTransactionHistory;

class ReportActivity$1
  implements AdapterView.OnItemClickListener
{
  final ReportActivity activity;

  ReportActivity$1(ReportActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Rows follow the menu order: 0 is product history, 1 opens the billing choice dialog, and 2
    // is refund history. Both reports use request code 0, so result 2 from either closes this
    // screen.
    switch (position)
    {
    case 0:
      this.activity.startActivityForResult(new Intent(this.activity, ProductTransactionHistory.class).putExtra("From", "Product Transaction"), 0);
      break;
    case 1:
      this.activity.alert.show();
      break;
    case 2:
      this.activity.startActivityForResult(new Intent(this.activity, ProductTransactionHistory.class).putExtra("From", "Refund Transaction"), 0);
      break;
    default:
      break;
    }
  }
}
