package com.raltetra.qa.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.RefundTransaction;

import java.util.ArrayList;

/**
 * Adapter over the activity's list. items and the superclass hold the same list object, so getItem
 * and getView see the same rows.
 */
class TransactionRefundListActivity$MyListAdapter extends ArrayAdapter<RefundTransaction> {
    RefundTransaction item;
    private final Context context;
    ArrayList items;
    LayoutInflater inflater;
    final TransactionRefundListActivity activity;

    public TransactionRefundListActivity$MyListAdapter(TransactionRefundListActivity transactionRefundListActivity, Context context,
            ArrayList items)
    {
        super(context, R.layout.row_billpay_transaction_details, items);
        activity = transactionRefundListActivity;

        this.context = context;
        this.items = items;
        System.out.println((new StringBuilder("Size:")).append(this.items.size()).toString());
        inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
    }

    @Override
    public RefundTransaction getItem(int position)
    {
        return (RefundTransaction)super.getItem(position);
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        item = (RefundTransaction)items.get(position);
        TransactionRefundListActivity$ViewHolder vHolder;
        View rowView;
        // Rows are inflated once and then reused through the holder stored in the tag.
        if(convertView == null)
        {
            vHolder = new TransactionRefundListActivity$ViewHolder();
            rowView = inflater.inflate(R.layout.row_billpay_transaction_details, null);
            vHolder.tvProductDesc = (TextView)rowView.findViewById(R.id.tv_prouctName);
            vHolder.tvService = (TextView)rowView.findViewById(R.id.tv_servicename);
            vHolder.tvFaceAmt = (TextView)rowView.findViewById(R.id.tv_faceAmt);
            vHolder.tvCommision = (TextView)rowView.findViewById(R.id.tv_commission_amt);
            vHolder.tvReqTime = (TextView)rowView.findViewById(R.id.tv_reqTime);
            vHolder.tvStatus = (TextView)rowView.findViewById(R.id.tv_status);
            vHolder.mLlTransactionStatus = (LinearLayout)rowView.findViewById(R.id.ll_transaction_status);
            rowView.setTag(vHolder);
        } else
        {
            rowView = convertView;
            vHolder = (TransactionRefundListActivity$ViewHolder)convertView.getTag();
        }
        item = (RefundTransaction)items.get(position);
        vHolder.tvProductDesc.setText(item.getProductDescription());
        vHolder.tvService.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_requestid)))).append(" : ").append(item.getRequestID()).toString());
        vHolder.tvFaceAmt.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_amt)))).append(" : ").append(item.getFaceAmount()).toString());
        vHolder.tvCommision.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_commission)))).append(" : ").append(item.getCommission()).toString());
        vHolder.tvReqTime.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_time)))).append(" : ").append(item.getRequest_StartTime()).toString());
        vHolder.tvStatus.setText(item.getRefundStatus());
        // Only the exact text "Refund Rejected" gets a red background. Every other status,
        // including any other wording, is shown green.
        if(item.getRefundStatus().equals("Refund Rejected"))
        {
            vHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else
        {
            vHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        return rowView;
    }
}
