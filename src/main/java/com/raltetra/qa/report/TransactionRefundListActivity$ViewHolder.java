package com.raltetra.qa.report;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's child views so that getView skips findViewById when a row is reused.
 */
public class TransactionRefundListActivity$ViewHolder
{
    public TextView tvProductDesc;
    public TextView tvService;
    public TextView tvFaceAmt;
    public TextView tvCommision;
    public TextView tvReqTime;
    public TextView tvStatus;
    public LinearLayout mLlTransactionStatus;
}
